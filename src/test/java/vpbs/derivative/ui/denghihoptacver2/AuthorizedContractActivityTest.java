/*
 * Robolectric tests of AuthorizedContractActivity, which takes a contract-renew section and a
 * delever section through PIN and OTP steps. Each test signs in first. open() then starts the
 * activity with a ContractRenewStatusResponse parsed from a short JSON status, whose
 * cFlagContractRenew and cDeleverFlag decide which sections show. Results are checked through
 * toasts, view visibility, the flags written into server.state, and a count of
 * CollaborateReturnActivityEventBus posts.
 */
package vpbs.derivative.ui.denghihoptacver2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vpbs.derivative.AppTest;
import vpbs.derivative.R;
import vpbs.derivative.data.network.model.ContractRenewStatusResponse;
import vpbs.derivative.ui.CollaborateReturn.CollaborateReturnActivityEventBus;
import vpbs.derivative.ui.login.LoginActivity;

public class AuthorizedContractActivityTest extends AppTest {
    /**
     * Counts CollaborateReturnActivityEventBus posts, but only while this test object is
     * registered on EventBus, which only the PIN-then-OTP test does.
     */
    private int returns;

    @Subscribe
    public void onReturn(CollaborateReturnActivityEventBus event) {
        returns++;
    }

    /**
     * Every test starts signed in; the smart-OTP test then signs in a second time with the smart
     * account.
     */
    @Before
    public void signInFirst() {
        signIn();
    }

    /**
     * The status goes in as the data extra. Gson parses leniently, so it accepts the unquoted
     * names and single-quoted strings in the tests' JSON.
     */
    private AuthorizedContractActivity open(String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorizedContractActivity.class)
                .putExtra("data", new Gson().fromJson(status, ContractRenewStatusResponse.class));
        return launch(AuthorizedContractActivity.class, intent);
    }

    private static void type(AuthorizedContractActivity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void showsTheThresholdsOfTheAccountsProduct() {
        AuthorizedContractActivity a = open("{rc:1,data:[{cFlagContract:'SIGNED',cFlagContractRenew:0,cDeleverFlag:0}]}");
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_delever_two).contains("85%"));
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_delever_three).contains("95%"));
    }

    @Test
    public void aProductMissingFromTheListLeavesTheThresholdsEmpty() {
        // Pointing accountStatus entry 0 at a product the list lacks must leave the threshold text
        // empty rather than fail.
        server.state.getAsJsonArray("accountStatus").get(0).getAsJsonObject().addProperty("product", "PS_OTHER");
        AuthorizedContractActivity a = open("{rc:1,data:[{cFlagContract:'SIGNED',cFlagContractRenew:0,cDeleverFlag:0}]}");
        assertEquals("", text(a.getWindow().getDecorView(), R.id.tv_delever_two));
    }

    @Test
    public void confirmedSectionsAreHiddenAndCountAsAccepted() {
        // A renew flag of 1 hides the renew section and counts it as accepted, so ticking only the
        // delever box is enough to show btn_apply.
        AuthorizedContractActivity a = open("{rc:1,data:[{cFlagContract:'SIGNED',cFlagContractRenew:1,cDeleverFlag:0}]}");
        assertEquals(View.GONE, a.findViewById(R.id.ll_contract_renew).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_delever).getVisibility());
        ((CheckBox) a.findViewById(R.id.cb_delever)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_apply).getVisibility());
    }

    @Test
    public void pinStepThenOtpStepConfirmsTheContract() {
        // Registered before open() so the post made on success is counted; unregistered at the
        // end.
        EventBus.getDefault().register(this);
        AuthorizedContractActivity a = open("{rc:1,data:[{cFlagContract:'SIGNED',cFlagContractRenew:0,cDeleverFlag:0}]}");
        ((CheckBox) a.findViewById(R.id.cb_contract_renew)).setChecked(true);
        // The PIN field stays INVISIBLE until both boxes are ticked.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.edt_pin).getVisibility());
        ((CheckBox) a.findViewById(R.id.cb_delever)).setChecked(true);
        assertEquals(View.VISIBLE, a.findViewById(R.id.edt_pin).getVisibility());

        click(a.findViewById(R.id.btn_apply));
        assertEquals("Vui lòng nhập mã PIN!", lastToast());
        type(a, R.id.edt_pin, "111111");
        click(a.findViewById(R.id.btn_apply));
        // A wrong PIN keeps the form at the PIN step, so the OTP field stays GONE.
        assertEquals("Mã PIN không đúng", lastToast());
        assertEquals(View.GONE, a.findViewById(R.id.edt_otp).getVisibility());
        type(a, R.id.edt_pin, "123456");
        click(a.findViewById(R.id.btn_apply));
        assertEquals(View.VISIBLE, a.findViewById(R.id.edt_otp).getVisibility());

        click(a.findViewById(R.id.btn_apply));
        assertEquals("Vui lòng nhập mã OTP!", lastToast());
        // For an SMS account, resend gives the SMS message and the server keeps the code under the
        // account's otp property, which is typed next.
        click(a.findViewById(R.id.tv_resend_otp));
        assertEquals(a.getString(R.string.smartotp_quy_khach__SMS), lastToast());
        type(a, R.id.edt_otp, server.account().get("otp").getAsString());
        click(a.findViewById(R.id.btn_apply));

        assertTrue(a.isFinishing());
        assertEquals(1, returns);
        // Success writes 1 into both flags of contractRenewStatus entry 0 and posts exactly one
        // return event before the activity finishes.
        assertEquals(1, server.state.getAsJsonArray("contractRenewStatus").get(0).getAsJsonObject().get("cFlagContractRenew").getAsInt());
        assertEquals(1, server.state.getAsJsonArray("contractRenewStatus").get(0).getAsJsonObject().get("cDeleverFlag").getAsInt());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void smartOtpUsersGetAMessageInsteadOfAnOtpAndConfirmWithTheDeviceCode() {
        signIn("smart");
        AuthorizedContractActivity a = open("{rc:1,data:[{cFlagContract:'SIGNED',cFlagContractRenew:1,cDeleverFlag:0}]}");
        ((CheckBox) a.findViewById(R.id.cb_delever)).setChecked(true);
        type(a, R.id.edt_pin, "654321");
        click(a.findViewById(R.id.btn_apply));
        click(a.findViewById(R.id.tv_resend_otp));
        // A smart-OTP account gets the smatone message instead, and no otp is stored on the server
        // account.
        assertEquals(a.getString(R.string.smartotp_quy_khach__smatone), lastToast());
        assertFalse(server.account().has("otp"));
        type(a, R.id.edt_otp, "482913");
        click(a.findViewById(R.id.btn_apply));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theContractOpensInTheWebViewAndCancelCloses() throws Exception {
        // An empty status still lets the contract open. tv_contract toggles the WebView, and fetch
        // reads the page at the URL the WebView was last given.
        AuthorizedContractActivity a = open("{}");
        click(a.findViewById(R.id.tv_contract));
        WebView wv = a.findViewById(R.id.wv);
        assertEquals(View.VISIBLE, wv.getVisibility());
        assertTrue(fetch(shadowOf(wv).getLastLoadedUrl()).contains("<title>Hợp đồng ủy quyền</title>"));
        click(a.findViewById(R.id.tv_contract));
        assertEquals(View.GONE, wv.getVisibility());
        click(a.findViewById(R.id.btn_cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLostSessionReturnsToSignIn() {
        // Changing the server's session value leaves the app holding an out-of-date session.
        // Opening must then start LoginActivity and clear the stored USER.
        server.account().addProperty("session", "S-new");
        AuthorizedContractActivity a = open("{}");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("USER", ""));
    }
}
