/*
 * Contract between presenters and storage: the getters return values AppDataManager keeps in
 * preferences, and clearInfoWhenLogout wipes them. In AppDataManager each server call returns a
 * cold Observable that sends nothing until subscribed.
 */
package vpbs.derivative.data;

import io.reactivex.Observable;
import vpbs.derivative.data.network.model.AccountStatusRequest;
import vpbs.derivative.data.network.model.AccountStatusResponse;
import vpbs.derivative.data.network.model.BaseResponse;
import vpbs.derivative.data.network.model.CheckPinRequest;
import vpbs.derivative.data.network.model.GetOTPRequest;
import vpbs.derivative.data.network.model.Update_contract_renew_flag_request;
import vpbs.derivative.data.network.model.WebsListProductRequest;
import vpbs.derivative.data.network.model.WebsListProductRespone;

/**
 * The one way presenters reach the server and the stored sign-in ("vpbs_pref").
 */
public interface DataManager {

    String getUser();

    String getSid();

    String getAuthenType();

    String getPin();

    void savePin(String pin);

    boolean isUserAo();

    void clearInfoWhenLogout();

    <T> Observable<T> doServer(Object request, Class<T> type);

    /**
     * Each typed call only fixes the response class passed to doServer; all of them post to the
     * same URL, so the request object decides what the server does.
     */
    Observable<BaseResponse> doServerGetOTP(GetOTPRequest request);

    Observable<BaseResponse> update_contract_renew_flag(Update_contract_renew_flag_request request);

    Observable<BaseResponse> checkPin(CheckPinRequest request);

    Observable<AccountStatusResponse> doServerAccStatus(AccountStatusRequest request);

    Observable<WebsListProductRespone> WebsListProduct(WebsListProductRequest request);
}
