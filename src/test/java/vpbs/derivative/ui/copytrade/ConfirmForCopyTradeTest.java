/*
 * Robolectric tests of the copy-trade expert screen, which shows the expert status from the server
 * state and changes it through registration and an OTP-checked cancellation. open writes
 * statusExpert before signing in and launching, so each status is seen on first load. expert()
 * returns the object the screen's actions update, which lets tests check the new status after each
 * step. askOtp drives the cancel dialog up to the OTP prompt.
 */
package vpbs.derivative.ui.copytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vpbs.derivative.AppTest;
import vpbs.derivative.R;
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTrade;

public class ConfirmForCopyTradeTest extends AppTest {
    ConfirmForCopyTrade screen;

    JsonObject expert() {
        return server.state.getAsJsonObject("copytrade").getAsJsonObject("expert");
    }

    void open(int status) {
        // The status is written before launch. Calling open again relaunches with the new status,
        // as the status test does three times.
        expert().addProperty("statusExpert", status);
        signIn();
        screen = launch(ConfirmForCopyTrade.class);
    }

    String text(int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }

    int visibility(int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Opens the cancel dialog and asks for the OTP (its first step). */
    Dialog askOtp() {
        click(screen.findViewById(R.id.btnRegisterChuyenGia));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap on btnRegister asks for an OTP. Tests tap it again once edtOTP is filled,
        // to confirm.
        dialog.findViewById(R.id.btnRegister).performClick();
        idle();
        return dialog;
    }

    @Test
    public void showsAnExpertWithItsFigures() {
        open(1);
        assertEquals("Quý khách đang là Chuyên gia", text(R.id.subTitle0));
        assertEquals(View.VISIBLE, visibility(R.id.layoutInfomationTrade));
        assertEquals(View.VISIBLE, visibility(R.id.groupLoiNhuan));
        // Status 1 shows the figures block and hides the empty-state text.
        assertEquals("2", text(R.id.textView900));
        assertEquals("4,500,000", text(R.id.v_fee_saochep_total));
        assertEquals("1.8 %", text(R.id.v_perprof));
        assertEquals("demo", text(R.id.txtName));
        assertEquals("Hủy đăng ký", text(R.id.btnRegisterChuyenGia));
        assertEquals(View.GONE, visibility(R.id.txtEmty));
    }

    @Test
    public void showsThePendingLockedAndUnregisteredStatuses() {
        open(0);
        assertEquals("Khách hàng đang chờ xác nhận để trở thành chuyên gia", text(R.id.subTitle0));
        assertEquals(View.GONE, visibility(R.id.layoutInfomationTrade));
        assertEquals(View.VISIBLE, visibility(R.id.txtEmty));
        open(-1);
        assertEquals("Chuyên gia đang bị tạm khóa", text(R.id.subTitle0));
        // While the status is -1, pressing the button shows the locked toast.
        click(screen.findViewById(R.id.btnRegisterChuyenGia));
        assertEquals("Chuyên gia đang bị tạm khóa . Quý khách vui lòng không Hủy", lastToast());
        open(-2);
        assertEquals("Đăng ký làm chuyên gia", text(R.id.subTitle0));
        assertEquals("Đăng ký", text(R.id.btnRegisterChuyenGia));
    }

    @Test
    public void showsTheProfitOfEachPeriod() {
        open(1);
        click(screen.findViewById(R.id.txtFilterTime));
        // pick(1) selects the weekly period. Its negative profit, -0.6 %, is drawn in
        // CopyTradeTest.RED.
        pick(1);
        assertEquals("-0.6 %", text(R.id.v_perprof));
        assertEquals(CopyTradeTest.RED, ((android.widget.TextView) screen.findViewById(R.id.v_perprof)).getCurrentTextColor());
        assertEquals("Theo tuần", text(R.id.txtFilterTime));
    }

    @Test
    public void registersAsExpert() {
        open(-2);
        click(screen.findViewById(R.id.btnRegisterChuyenGia));
        // Registering hides the main button while the form shows. Confirming sets status 0 and
        // shows the button again.
        assertEquals(View.GONE, visibility(R.id.btnRegisterChuyenGia));
        click(screen.findViewById(R.id.btnRegisterExpert));
        assertEquals(0, expert().get("statusExpert").getAsInt());
        assertEquals("Khách hàng đang chờ xác nhận để trở thành chuyên gia", text(R.id.subTitle0));
        assertEquals(View.VISIBLE, visibility(R.id.btnRegisterChuyenGia));
    }

    @Test
    public void cancelsTheRegistrationWithTheOtp() {
        open(1);
        Dialog dialog = askOtp();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.groupOtp).getVisibility());
        ((EditText) dialog.findViewById(R.id.edtOTP)).setText(server.account().get("otp").getAsString());
        dialog.findViewById(R.id.btnRegister).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancelling sets the status to -2. The subtitle only changes after one more second on the
        // test clock.
        assertEquals(-2, expert().get("statusExpert").getAsInt());
        wait(1);
        assertEquals("Đăng ký làm chuyên gia", text(R.id.subTitle0));
    }

    @Test
    public void anEmptyOtpIsNotSentAndAWrongOneIsRefused() {
        // Cancellation works from status 0 too. An empty OTP only raises a toast, and 000000 is
        // refused with status left at 0.
        open(0);
        Dialog dialog = askOtp();
        dialog.findViewById(R.id.btnRegister).performClick();
        idle();
        assertEquals("Vui lòng nhập OTP", lastToast());
        ((EditText) dialog.findViewById(R.id.edtOTP)).setText("000000");
        dialog.findViewById(R.id.btnRegister).performClick();
        idle();
        assertEquals("Mã OTP không đúng", lastToast());
        assertEquals(0, expert().get("statusExpert").getAsInt());
        ((EditText) dialog.findViewById(R.id.edtOTP)).setText(server.account().get("otp").getAsString());
        dialog.findViewById(R.id.btnRegister).performClick();
        idle();
        assertEquals(-2, expert().get("statusExpert").getAsInt());
    }

    @Test
    public void resendWaitsForTheCountdown() {
        open(1);
        Dialog dialog = askOtp();
        View resend = dialog.findViewById(R.id.tvAgainOTP);
        assertEquals(View.VISIBLE, resend.getVisibility());
        // Removing otp shows whether a resend reached the server. At 30 seconds the tap does
        // nothing; at 61 seconds in total it issues a new one.
        server.account().remove("otp");
        wait(30);
        resend.performClick();
        idle();
        assertFalse(server.account().has("otp"));
        wait(31);
        resend.performClick();
        idle();
        assertTrue(server.account().has("otp"));
    }
}
