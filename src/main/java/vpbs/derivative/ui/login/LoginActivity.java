/*
 * Signs in with only the typed user name. It builds a BaseRequest with the command Login, sends it
 * through the application's DataManager on an io thread and handles the reply on the main thread.
 * On reply code 1 it writes the account fields into AppDataManager.PREF_NAME, sets the avatar
 * name, opens HomeActivity and finishes. Any other code shows the server's message. The pending
 * request is kept in compositeDisposable, which onDestroy clears.
 */
package vpbs.derivative.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import vpbs.derivative.HomeActivity;
import vpbs.derivative.MvpApp;
import vpbs.derivative.R;
import vpbs.derivative.data.AppDataManager;
import vpbs.derivative.data.network.model.BaseRequest;
import vpbs.derivative.data.network.model.BaseResponse;
import vpbs.derivative.ui.base.BaseActivity;
import vpbs.derivative.utils.Common;
import vpbs.derivative.utils.SymmetricAlgorithmAES;

/**
 * Stand-in of the broker's sign-in service (not rebuilt here): a user field and a button. It asks the
 * server for the account, stores what the other screens read from "vpbs_pref" and opens the main screen
 * (HomeActivity, the name the order screen's back button returns to).
 */
public class LoginActivity extends BaseActivity {
    /**
     * Holds the sign-in request so it can be dropped when the activity is destroyed.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /** The reply of "Login": the account of the user. */
    public static class LoginResponse extends BaseResponse {
        /**
         * signIn reads this object by key name, so each key it uses must be present.
         */
        JsonObject data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setUp();
    }

    @Override
    protected void setUp() {
        // The field is read at click time, so the text present at that moment is sent.
        findViewById(R.id.btnLogin).setOnClickListener(v -> signIn(((EditText) findViewById(R.id.edtUser)).getText().toString()));
    }

    private void signIn(String user) {
        BaseRequest request = new BaseRequest();
        request.setGroup("Q");
        request.setUser(user);
        request.setSession("");
        BaseRequest.Data data = new BaseRequest.Data();
        data.setType("string");
        data.setCmd("Login");
        data.setP1(user);
        request.setData(data);
        compositeDisposable.add(((MvpApp) getApplication()).getDataManager().doServer(request, LoginResponse.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The null check comes first because comparing a null Integer with 1 would
                    // unbox it and throw.
                    if (response.getRc() == null || response.getRc() != 1) {
                        showMessage(response.getRs());
                        return;
                    }
                    JsonObject account = response.data;
                    // If a key is missing, get returns null and getAsString throws before apply
                    // runs, so nothing is written; RxJava then passes that exception to the error
                    // lambda.
                    getSharedPreferences(AppDataManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                            .putString("USER", user)
                            .putString("SID", SymmetricAlgorithmAES.encryptString(this, account.get("session").getAsString()))
                            .putString("KEY_LOGIN", SymmetricAlgorithmAES.encryptString(this, account.get("keyLogin").getAsString()))
                            .putString("ACC_PS", account.get("accPs").getAsString())
                            .putString("ACCFT", account.get("accFt").getAsString())
                            .putString("NAME", account.get("name").getAsString())
                            .putString("AUTHEN_TYPE", account.get("authenType").getAsString())
                            .putString("URL_MEMBER_URL", account.get("memberUrl").getAsString())
                            .putBoolean("STATUS_USER_AO_THAT", account.get("userAo").getAsBoolean())
                            .apply();
                    // For example, user abc gives the avatar name abc.png.
                    Common.getInstance().setImgAvatar(user + ".png");
                    startActivity(new Intent(this, HomeActivity.class));
                    // Finishing removes sign-in from the back stack, so Back from HomeActivity
                    // does not come here.
                    finish();
                }, e -> onError(e.getMessage())));
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the pending request, so a late reply no longer reaches this finished
        // activity.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
