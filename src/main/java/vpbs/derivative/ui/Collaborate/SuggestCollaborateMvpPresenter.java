/*
 * Requests for the collaboration screen: notices, contract renewal status, loan limit, loan lists,
 * an OTP, and a loan update needing amount, PIN and OTP.
 */
package vpbs.derivative.ui.Collaborate;

import android.widget.Button;

import vpbs.derivative.ui.base.MvpPresenter;

public interface SuggestCollaborateMvpPresenter<V extends SuggestCollaborateMvpView> extends MvpPresenter<V> {
    void ServiceNotice();

    void getContractRenewStatus();

    void doServerMaxLoan();

    void DE_LoanGetAll(String fromDate, String toDate);

    void DE_LoanGetAllExpire(String date);

    void clearInfoWhenLogout();

    void getOTP(Button againOTP);

    String getUser();

    void DE_LoanUpdate(String amount, String pin, String otp);
}
