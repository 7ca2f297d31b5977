/*
 * Backs DataManager with two stores: the private vpbs_pref preferences for the signed-in user's
 * values, and ApiHelper for server calls. Every typed server method funnels into doServer, which
 * reads API_URL from the same preferences on each call, so a changed URL takes effect on the next
 * request; when none is saved it falls back to the api_url resource. String values go through
 * getPref, so a key never written reads as "" rather than null.
 */
package vpbs.derivative.data;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Observable;
import vpbs.derivative.R;
import vpbs.derivative.data.network.ApiHelper;
import vpbs.derivative.data.network.model.AccountStatusRequest;
import vpbs.derivative.data.network.model.AccountStatusResponse;
import vpbs.derivative.data.network.model.BaseResponse;
import vpbs.derivative.data.network.model.CheckPinRequest;
import vpbs.derivative.data.network.model.GetOTPRequest;
import vpbs.derivative.data.network.model.Update_contract_renew_flag_request;
import vpbs.derivative.data.network.model.WebsListProductRequest;
import vpbs.derivative.data.network.model.WebsListProductRespone;
import vpbs.derivative.utils.SymmetricAlgorithmAES;

public class AppDataManager implements DataManager {
    /**
     * MvpApp reads SOCKET_URL from this same file, so renaming it would split the two readers
     * apart.
     */
    public static final String PREF_NAME = "vpbs_pref";

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final ApiHelper mApiHelper = new ApiHelper();

    public AppDataManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getUser() {
        return getPref("USER");
    }

    @Override
    public String getSid() {
        // SID is kept encrypted in the preferences and decrypted on every read, so whatever stores
        // it must write the form decryptString accepts.
        return SymmetricAlgorithmAES.decryptString(getPref("SID"));
    }

    @Override
    public String getAuthenType() {
        return getPref("AUTHEN_TYPE");
    }

    private String getPref(String key) {
        return mPrefs.getString(key, "");
    }

    @Override
    public String getPin() {
        return getPref("PIN");
    }

    @Override
    public void savePin(String pin) {
        // apply() writes to disk in the background, but getPin sees the new value at once.
        mPrefs.edit().putString("PIN", pin).apply();
    }

    @Override
    public boolean isUserAo() {
        return mPrefs.getBoolean("STATUS_USER_AO_THAT", false);
    }

    @Override
    public void clearInfoWhenLogout() {
        // All removals land in one apply(); API_URL and SOCKET_URL are not removed, so server
        // addresses survive logout.
        mPrefs.edit().remove("USER").remove("SID").remove("KEY_LOGIN").remove("ACC_PS").remove("ACCFT")
                .remove("NAME").remove("AUTHEN_TYPE").remove("PIN").remove("STATUS_USER_AO_THAT").apply();
    }

    @Override
    public <T> Observable<T> doServer(Object request, Class<T> type) {
        return mApiHelper.post(mPrefs.getString("API_URL", mContext.getString(R.string.api_url)), request, type);
    }

    @Override
    public Observable<BaseResponse> doServerGetOTP(GetOTPRequest request) {
        return doServer(request, BaseResponse.class);
    }

    @Override
    public Observable<BaseResponse> update_contract_renew_flag(Update_contract_renew_flag_request request) {
        return doServer(request, BaseResponse.class);
    }

    @Override
    public Observable<BaseResponse> checkPin(CheckPinRequest request) {
        return doServer(request, BaseResponse.class);
    }

    @Override
    public Observable<AccountStatusResponse> doServerAccStatus(AccountStatusRequest request) {
        return doServer(request, AccountStatusResponse.class);
    }

    @Override
    public Observable<WebsListProductRespone> WebsListProduct(WebsListProductRequest request) {
        return doServer(request, WebsListProductRespone.class);
    }
}
