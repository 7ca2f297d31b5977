/*
 * Turns each request of the collaboration screen into one server call and forwards the reply to
 * the matching view callback. Every method follows the same pattern: build a request with
 * request(...), then pass it to call(...) with a reply class and a success handler. Only getUser
 * reads local data, through the DataManager. A lost session is handed to the view's CancelSession.
 */
package vpbs.derivative.ui.Collaborate;

import android.widget.Button;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.R;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.data.network.model.BaseResponse;
import vpbs.derivative.data.network.model.ContractRenewStatusResponse;
import vpbs.derivative.data.network.model.DE_LoanGetAllExpireRespone;
import vpbs.derivative.data.network.model.DE_LoanGetAllRespone;
import vpbs.derivative.data.network.model.De_get_contract_renew_respone;
import vpbs.derivative.data.network.model.MaxLoanRespone;
import vpbs.derivative.ui.base.BasePresenter;
import vpbs.derivative.utils.rx.SchedulerProvider;

/**
 * Presenter of the collaboration lists. Dates go to the server as the screen shows them (dd/MM/yyyy).
 */
public class SuggestCollaboratePresenter<V extends SuggestCollaborateMvpView> extends BasePresenter<V>
        implements SuggestCollaborateMvpPresenter<V> {

    @Inject
    public SuggestCollaboratePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                                       CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void ServiceNotice() {
        // The notice text comes as rs.
        call(request("Q", "ServiceNotice"), BaseResponse.class, r -> getMvpView().showMessNotice(r.getRs()));
    }

    @Override
    public void getContractRenewStatus() {
        // Two independent calls with no ordering between their replies, so the view's two
        // callbacks may fire in either order.
        call(request("Q", "getContractRenewStatus"), ContractRenewStatusResponse.class,
                r -> getMvpView().setDataContractRenewStatus(r));
        call(request("Q", "De_get_contract_renew"), De_get_contract_renew_respone.class,
                r -> getMvpView().suss_De_get_contract_renew(r));
    }

    @Override
    public void doServerMaxLoan() {
        call(request("Q", "doServerMaxLoan"), MaxLoanRespone.class, r -> getMvpView().sussesMaxLoan(r));
    }

    @Override
    public void DE_LoanGetAll(String fromDate, String toDate) {
        // The view receives only the data list from the reply, not the whole response.
        call(request("Q", "DE_LoanGetAll", fromDate, toDate), DE_LoanGetAllRespone.class,
                r -> getMvpView().sussecDE_LoanGetAll(r.getData()));
    }

    @Override
    public void DE_LoanGetAllExpire(String date) {
        // As with DE_LoanGetAll, only the data list reaches the view.
        call(request("Q", "DE_LoanGetAllExpire", date), DE_LoanGetAllExpireRespone.class,
                r -> getMvpView().sussecDE_LoanGetAllExpire(r.getData()));
    }

    @Override
    public void getOTP(Button againOTP) {
        // The view shows a fixed SMS message from resources on success; nothing from the reply is
        // used.
        call(request("S", "GetOTP", "", "", ""), BaseResponse.class,
                r -> getMvpView().showMessage(R.string.smartotp_quy_khach__SMS));
    }

    @Override
    public String getUser() {
        return getDataManager().getUser();
    }

    @Override
    public void DE_LoanUpdate(String amount, String pin, String otp) {
        // On success the view is only told that the update went through; the reply body is not
        // passed on.
        call(request("B", "DE_LoanUpdate", amount, pin, otp), BaseResponse.class,
                r -> getMvpView().suscessDE_LoanUpdate());
    }

    @Override
    protected void onSessionLost() {
        // A lost session is passed to the view's CancelSession.
        getMvpView().CancelSession();
    }
}
