/*
 * Drives the collaboration screen against the test server's JSON state. Each test writes loans and
 * the first contract-status entry into server.state, signs in, opens the screen and compares what
 * it shows as pipe-joined text. The tests cover the default and date-ranged request lists, the
 * unpaid list ordered by days left, and the request form with its amount limit and PIN/OTP
 * confirmation. They also cover the contract and renewal routes and sign-out on a lost session.
 * Dates are relative to today, so the tests hold on any run day.
 */
package vpbs.derivative.ui.Collaborate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import vpbs.derivative.AppTest;
import vpbs.derivative.HomeActivity;
import vpbs.derivative.R;
import vpbs.derivative.data.network.model.ContractRenewStatusResponse;
import vpbs.derivative.ui.CollaborateReturn.KyLaiHdUyQuyen;
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractActivity;
import vpbs.derivative.ui.login.LoginActivity;

public class SuggestCollaborateTest extends AppTest {

    /**
     * Runs after AppTest's startServer, so the server already exists. It empties the loans and
     * sets a signed contract with both flags at 1, the state in which neither the renewal prompt
     * nor the authorization screen appears.
     */
    @Before
    public void seed() {
        server.state.getAsJsonObject("collaborate").add("loans", new JsonArray());
        contract("SIGNED", 1, 1);
    }

    @Test
    public void openShowsNoticeAndLastSevenDays() {
        // Only the loan received two days ago falls in the default seven-day window; the one from
        // ten days ago is left out.
        loan(-2, 88, 50_000_000, 51_000_000);
        loan(-10, 80, 25_000_000, 0);
        // Opening through the home screen's tab, rather than launching directly, also checks the
        // intent that tab builds.
        MainBottomNav main = launch(HomeActivity.class, signIn());
        click(main.findViewById(R.id.navCollaborate));
        SuggestCollaborate a = launch(SuggestCollaborate.class, shadowOf(main).getNextStartedActivity());
        // The server's notice text is shown as a toast when the screen opens.
        assertEquals(server.state.getAsJsonObject("collaborate").get("notice").getAsString(), lastToast());
        assertEquals(Arrays.asList("Thời gian|Tài khoản|Số tiền hợp tác|TT",
                day(-2) + "|demo8|50,000,000|Đã giải ngân"), rows(a));
    }

    @Test
    public void searchByDateRange() {
        loan(-2, 88, 50_000_000, 51_000_000);
        loan(-10, 80, 25_000_000, 0);
        SuggestCollaborate a = open();
        // The range from -12 to -5 days includes the loan received at -10 and excludes the one at
        // -2.
        pick(a, R.id.txtFromDate, -12);
        pick(a, R.id.txtToDate, -5);
        click(a.findViewById(R.id.btnSearch));
        assertEquals(Arrays.asList("Thời gian|Tài khoản|Số tiền hợp tác|TT",
                day(-10) + "|demo8|25,000,000|Đã giải ngân"), rows(a));
    }

    @Test
    public void unpaidListByDaysLeftAndSearchByDate() {
        loan(-20, 40, 100_000_000, 103_000_000);
        loan(-3, 10, 50_000_000, 50_500_000);
        loan(-30, 5, 25_000_000, 0);
        SuggestCollaborate a = open();
        // A date is picked before switching lists so the test can see that the switch resets it to
        // today.
        pick(a, R.id.txtDateCurrent, -10);
        click(a.findViewById(R.id.txtStockCode));
        pick(1);
        assertEquals(day(0), text(a.getWindow().getDecorView(), R.id.txtDateCurrent));
        assertEquals(View.VISIBLE, a.findViewById(R.id.headerSearch2).getVisibility());
        // Rows are ordered by days left, 10 before 40; the loan with 0 owed is not listed.
        assertEquals(Arrays.asList("Ngày nhận HT|Ngày hết hạn|Số ngày còn lại|Số tiền HT và phí",
                day(-3) + "|" + day(10) + "|10|50,500,000",
                day(-20) + "|" + day(40) + "|40|103,000,000"), rows(a));

        // Counting from ten days ago, the loan expiring in 40 days has 50 days left. The loan
        // received three days ago, after the chosen date, drops out.
        pick(a, R.id.txtDateCurrent, -10);
        click(a.findViewById(R.id.btnSearchheader2));
        assertEquals(Arrays.asList("Ngày nhận HT|Ngày hết hạn|Số ngày còn lại|Số tiền HT và phí",
                day(-20) + "|" + day(40) + "|50|103,000,000"), rows(a));
        // Switching lists and searching again must not stack a second divider on the list.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycleview)).getItemDecorationCount());
    }

    @Test
    public void traderRequestsCollaborationRecordedAndListed() {
        loan(-2, 88, 50_000_000, 51_000_000);
        SuggestCollaborate a = open();
        click(a.findViewById(R.id.btnTrader));
        Dialog form = ShadowDialog.getLatestDialog();
        // Remaining is the maximum less what was received: 300,000,000 - 50,000,000 = 250,000,000.
        // The amount field starts at that remaining sum.
        assertEquals("0001238|Nguyễn Văn An|550,000,000|300,000,000|50,000,000|250,000,000|10|250,000,000", figures(form));

        set(form, R.id.editSoTienHopTac, "250000001");
        click(form.findViewById(R.id.btnSave));
        // One more than the remaining sum is refused by toast, and the PIN field stays hidden.
        assertEquals("Số tiền đề nghị hợp tác không được lớn hơn 250,000,000|" + View.GONE, lastToast() + "|" + form.findViewById(R.id.editPin).getVisibility());
        set(form, R.id.editSoTienHopTac, "100000000");
        click(form.findViewById(R.id.btnSave));
        // A valid amount requests an OTP and reveals the OTP field.
        assertEquals("Mã OTP đã được gửi tới số điện thoại của Quý khách|" + View.VISIBLE, lastToast() + "|" + form.findViewById(R.id.editOTP).getVisibility());

        // The right OTP with a wrong PIN is refused for the PIN; next, the PIN that later succeeds
        // with a wrong OTP is refused for the OTP.
        assertEquals("Mã PIN không đúng", confirm(form, "000000", server.account().get("otp").getAsString()));
        assertEquals("Mã OTP không đúng", confirm(form, "123456", "x"));
        // After the resend, the OTP is read again from the server account, so the final confirm
        // uses the code that is current now.
        click(form.findViewById(R.id.btnAgainOTP));
        assertNull(confirm(form, "123456", server.account().get("otp").getAsString()));
        assertFalse(form.isShowing());
        // The new request appears dated today with the pending status, after the existing loan.
        assertEquals(Arrays.asList("Thời gian|Tài khoản|Số tiền hợp tác|TT", day(-2) + "|demo8|50,000,000|Đã giải ngân",
                day(0) + "|demo8|100,000,000|Chờ giải ngân"), rows(a));

        click(a.findViewById(R.id.btnTrader));
        // Reopening reflects the request: received 50,000,000 + 100,000,000 = 150,000,000, and
        // remaining 300,000,000 - 150,000,000 = 150,000,000. The amount field again defaults to
        // the remaining sum.
        assertEquals("0001238|Nguyễn Văn An|550,000,000|300,000,000|150,000,000|150,000,000|6|150,000,000", figures(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void traderWithoutSignedContractShowsMessage() {
        // An empty contract flag means unsigned, so the tap only shows a toast and starts no
        // activity.
        contract("", 1, 1);
        SuggestCollaborate a = open();
        click(a.findViewById(R.id.btnTrader));
        assertEquals("Tài khoản chưa kí hợp đồng hợp tác", lastToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void traderWithSectionToConfirmOpensAuthorizedContract() {
        // Delivery flag 0 makes the trader button open the authorization screen, carrying the
        // server's status response as the "data" extra.
        contract("SIGNED", 1, 0);
        SuggestCollaborate a = open();
        click(a.findViewById(R.id.btnTrader));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthorizedContractActivity.class.getName(), next.getComponent().getClassName());
        ContractRenewStatusResponse status = (ContractRenewStatusResponse) next.getSerializableExtra("data");
        assertEquals(0.0, status.getData().get(0).getcDeleverFlag(), 0);
    }

    @Test
    public void renewPromptSkippedStaysHidden() {
        // Renew flag 0 shows the renewal fragment in the container and hides the toolbar while it
        // is there.
        contract("SIGNED", 0, 1);
        SuggestCollaborate a = open();
        assertTrue(prompt(a) instanceof KyLaiHdUyQuyen);
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());

        // Skipping removes the fragment and restores the toolbar.
        click(a.findViewById(R.id.btnSkip));
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        assertNull(prompt(a));
    }

    @Test
    public void renewPromptSignedThroughAuthorizedContract() {
        contract("SIGNED", 0, 0);
        SuggestCollaborate a = open();
        click(a.findViewById(R.id.btnSign));
        AuthorizedContractActivity contract = launch(AuthorizedContractActivity.class, shadowOf(a).getNextStartedActivity());
        contract.<android.widget.CheckBox>findViewById(R.id.cb_contract_renew).setChecked(true);
        contract.<android.widget.CheckBox>findViewById(R.id.cb_delever).setChecked(true);
        contract.<EditText>findViewById(R.id.edt_pin).setText("123456");
        // The first apply sends both boxes and the PIN before any OTP is entered. The resend then
        // makes the server's current OTP the one read below.
        click(contract.findViewById(R.id.btn_apply));
        click(contract.findViewById(R.id.tv_resend_otp));
        contract.<EditText>findViewById(R.id.edt_otp).setText(server.account().get("otp").getAsString());
        click(contract.findViewById(R.id.btn_apply));
        // Success finishes the authorization screen, clears the prompt on the collaboration screen
        // and sets the server's renew flag to 1.
        assertTrue(contract.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar).getVisibility());
        assertNull(prompt(a));
        assertEquals(1, server.state.getAsJsonArray("contractRenewStatus").get(0).getAsJsonObject().get("cFlagContractRenew").getAsInt());
    }

    @Test
    public void sessionLossReturnsToSignInOnce() {
        // Signs in first, then marks the server session expired, so the screen's first request is
        // refused.
        signIn();
        server.account().addProperty("session", "expired");
        SuggestCollaborate a = launch(SuggestCollaborate.class);
        // One second of looper time lets the handling of the refusal run.
        wait(1);
        assertTrue(a.isFinishing());
        // Exactly one sign-in screen is started, and the stored user is cleared.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", prefs().getString("USER", ""));
    }

    /**
     * Launches the screen directly after sign-in, skipping the home tab.
     */
    private SuggestCollaborate open() {
        signIn();
        return launch(SuggestCollaborate.class);
    }

    private void contract(String signed, int renew, int deliver) {
        // Edits the first contract-status entry in place, so the change reaches the next request
        // the screen makes.
        JsonObject status = server.state.getAsJsonArray("contractRenewStatus").get(0).getAsJsonObject();
        status.addProperty("cFlagContract", signed);
        status.addProperty("cFlagContractRenew", renew);
        status.addProperty("cDeleverFlag", deliver);
    }

    /** A loan of demo received `received` days from today, expiring `expires` days from today. */
    private void loan(int received, int expires, long amount, long owed) {
        // CTOTALEND is what the unpaid list shows in its last column, and a loan with 0 there
        // stays out of that list. Every loan gets the disbursed status.
        JsonObject loan = new JsonObject();
        loan.addProperty("CACCOUNT", "demo8");
        loan.addProperty("CDATE", day(received));
        loan.addProperty("CEXPDATE", day(expires));
        loan.addProperty("CAMOUNT", amount);
        loan.addProperty("CTOTALEND", owed);
        loan.addProperty("CSTATUS", "Đã giải ngân");
        server.state.getAsJsonObject("collaborate").getAsJsonArray("loans").add(loan);
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        // Produces the same dd/MM/yyyy text the screen shows, so results compare as plain strings;
        // it uses today's date in the default time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    /** Taps a date field and picks the day `offset` days from today. */
    private static void pick(Activity a, int id, int offset) {
        click(a.findViewById(id));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, offset);
        // The tap must have opened a DatePickerDialog; the date is set on it and confirmed the way
        // a user would.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirms the field took the picked date before the test goes on.
        assertEquals(day(offset), text(a.getWindow().getDecorView(), id));
    }

    /** Enters PIN and OTP, taps Save, then the confirmation's Save; null when it closes, else the refusal (then cancels it). */
    private static String confirm(Dialog form, String pin, String otp) {
        set(form, R.id.editPin, pin);
        set(form, R.id.editOTP, otp);
        // After the first Save, the latest dialog is taken to be the confirmation, and its own
        // Save submits.
        click(form.findViewById(R.id.btnSave));
        Dialog last = ShadowDialog.getLatestDialog();
        click(last.findViewById(R.id.btnSave));
        // A closed confirmation means the request went through. Otherwise the confirmation is
        // cancelled so the next attempt starts from the form, and the toast holds the refusal.
        if (!last.isShowing()) return null;
        click(last.findViewById(R.id.btnCancle));
        return lastToast();
    }

    private static void set(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Account, name, collateral, maximum, received, remaining, contracts and amount of the request form. */
    private static String figures(Dialog form) {
        return texts(form.getWindow().getDecorView(), R.id.txtSoTaiKoan, R.id.txtTenKhachHang, R.id.txtTongTaiSanDamBao,
                R.id.txtSotienHopTacToiDa, R.id.txtSoTienDaNhanHoptac, R.id.txtSoTienConDuocNhanHopTac,
                R.id.edtSoHopDongMo, R.id.editSoTienHopTac);
    }

    private static androidx.fragment.app.Fragment prompt(SuggestCollaborate a) {
        // Null when no prompt fragment is attached in the container.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The header, then each row the list adapter binds, as "col1|col2|col3|col4". */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(SuggestCollaborate a) {
        List<String> rows = new ArrayList<>();
        // findViewById returns the first match in a depth-first search, so the header's txt1 to
        // txt4 must come before any list row's.
        rows.add(columns(a.findViewById(android.R.id.content)));
        RecyclerView list = a.findViewById(R.id.recycleview);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row is bound into a fresh holder of view type 0, so every item is read whether
            // or not the list has laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.add(columns(holder.itemView));
        }
        return rows;
    }

    private static String columns(View v) {
        return texts(v, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4);
    }

    private static String texts(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : "|").append(text(v, id));
        }
        return s.toString();
    }
}
