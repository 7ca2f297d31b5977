/*
 * Callbacks the collaboration presenter uses to deliver each reply to the screen, one method per
 * request kind, plus CancelSession for a lost session and setDataContractRenewStatus for renewal
 * status.
 */
package vpbs.derivative.ui.Collaborate;

import java.util.List;

import vpbs.derivative.data.network.model.ContractRenewStatusResponse;
import vpbs.derivative.data.network.model.DE_LoanGetAllExpireRespone;
import vpbs.derivative.data.network.model.DE_LoanGetAllRespone;
import vpbs.derivative.data.network.model.De_get_contract_renew_respone;
import vpbs.derivative.data.network.model.MaxLoanRespone;
import vpbs.derivative.ui.base.MvpView;

public interface SuggestCollaborateMvpView extends MvpView {
    void sussecDE_LoanGetAll(List<DE_LoanGetAllRespone.Datum> datumList);

    void sussesMaxLoan(MaxLoanRespone data);

    void sussecDE_LoanGetAllExpire(List<DE_LoanGetAllExpireRespone.Datum> datumList);

    void CancelSession();

    void suscessDE_LoanUpdate();

    void suss_De_get_contract_renew(De_get_contract_renew_respone data);

    void showMessNotice(String message);

    void setDataContractRenewStatus(ContractRenewStatusResponse data);
}
