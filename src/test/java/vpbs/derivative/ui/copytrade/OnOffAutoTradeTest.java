/*
 * Robolectric tests of the copy-trade on/off screen OnOffAutoTrade, run against the server state
 * that AppTest keeps in server.state. A test may first edit that JSON. open() then signs in and
 * launches the screen. The checks read the expert list through Rows, the header through header(),
 * and the ONCOPY value each action writes back through onCopy(). Turning an expert on goes through
 * the frgConfirm fragment; turning one off goes through a Dialog.
 */
package vpbs.derivative.ui.copytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import vpbs.derivative.AppTest;
import vpbs.derivative.R;
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffAutoTrade;

public class OnOffAutoTradeTest extends AppTest {
    /**
     * Set only by open(), so header() and the view lookups need open() to have run first.
     */
    OnOffAutoTrade screen;

    /** The user copies an.nguyen (on, the latest) and binh.tran (off). */
    @Before
    public void copyingAnNguyenIsOn() {
        // Runs before every test, and addProperty replaces any ONCOPY already on entry 1. A test
        // that wants another start overwrites it after this, before calling open().
        server.state.getAsJsonObject("copytrade").getAsJsonArray("copies").get(1).getAsJsonObject().addProperty("ONCOPY", 1);
    }

    RecyclerView open() {
        signIn();
        screen = launch(OnOffAutoTrade.class);
        return screen.findViewById(R.id.rcViewMaster);
    }

    /**
     * Looks the id up inside the headergreen view's subtree only, so a view with the same id in a
     * list row cannot answer.
     */
    String header(int id) {
        return text(screen.findViewById(R.id.headergreen), id);
    }

    /**
     * Scans the copies for the entry whose ACCOUNTPSATRADER equals account. An unknown account
     * throws AssertionError carrying that account instead of giving a default, so a typo fails the
     * test loudly.
     */
    double onCopy(String account) {
        for (JsonElement copy : server.state.getAsJsonObject("copytrade").getAsJsonArray("copies")) {
            if (copy.getAsJsonObject().get("ACCOUNTPSATRADER").getAsString().equals(account)) {
                return copy.getAsJsonObject().get("ONCOPY").getAsDouble();
            }
        }
        throw new AssertionError(account);
    }

    @Test
    public void listsFollowedExpertsWithTheirStateAndTheLatestOnesHeader() {
        RecyclerView list = open();
        assertEquals(Arrays.asList("an.nguyen", "binh.tran"), Rows.texts(list, R.id.txtName));
        assertEquals(Arrays.asList("2.5 %", "-0.8 %"), Rows.texts(list, R.id.tylelai));
        assertEquals("an.nguyen", header(R.id.txtName));
        assertEquals("2.5 %", header(R.id.txtTyLeViThe));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnRegisterToggle).getVisibility());
    }

    @Test
    public void reloadsForEachPeriod() {
        RecyclerView list = open();
        screen.findViewById(R.id.txtFilterTime).performClick();
        // pick(2) answers the period chooser that the click opened. The label, the list rates and
        // the header rate must all move to that period's numbers, for example from 2.5 % to 8.4 %.
        pick(2);
        assertEquals("Theo tháng", text(screen.findViewById(android.R.id.content), R.id.txtFilterTime));
        assertEquals(Arrays.asList("8.4 %", "-2.1 %"), Rows.texts(list, R.id.tylelai));
        assertEquals("8.4 %", header(R.id.txtTyLeViThe));
    }

    @Test
    public void switchesOneOnThroughTheConfirmFragment() {
        RecyclerView list = open();
        Rows.with(list, R.id.txtName, "binh.tran").findViewById(R.id.toggleRealtime).performClick();
        idle();
        assertEquals("Chuyên gia: binh.tran", text(screen.findViewById(R.id.frgConfirm), R.id.txtOnName));
        screen.findViewById(R.id.btnConfirmOn).performClick();
        idle();
        // A delta of 0 demands exactly 1.0 in the server state for that expert's account.
        assertEquals(1.0, onCopy("0002028"), 0);
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.frgConfirm));
        assertEquals("binh.tran", header(R.id.txtName));
    }

    @Test
    public void aCancelledOnFromTheHeaderLeavesTheHeaderAsItWas() {
        // Switches the entry that the @Before turned on back off, before the screen opens.
        server.state.getAsJsonObject("copytrade").getAsJsonArray("copies").get(1).getAsJsonObject().addProperty("ONCOPY", 0);
        open();
        screen.findViewById(R.id.btnRegisterToggle).performClick();
        idle();
        // While the confirm fragment is up, the header toggle is INVISIBLE. Cancelling must
        // restore it and leave ONCOPY untouched.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnRegisterToggle).getVisibility());
        screen.findViewById(R.id.btnCancelOn).performClick();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.frgConfirm));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnRegisterToggle).getVisibility());
        assertEquals(0.0, onCopy("0001018"), 0);
    }

    @Test
    public void switchesOneOffThroughTheDialog() {
        RecyclerView list = open();
        Rows.with(list, R.id.txtName, "an.nguyen").findViewById(R.id.toggleRealtime).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the expert by account number, not by user name. getLatestDialog returns
        // the last dialog Robolectric saw shown.
        assertEquals("Tắt chức năng\nsinh lệnh theo Chuyên gia 0001018 ?", text(dialog.getWindow().getDecorView(), R.id.textView105));
        dialog.findViewById(R.id.btnSummary).performClick();
        idle();
        assertEquals(0.0, onCopy("0001018"), 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withNoExpertFollowedTheHeaderIsHidden() {
        // Replacing copies with an empty array leaves the list with no rows. The header's toggle
        // and name must then be GONE, not merely empty.
        server.state.getAsJsonObject("copytrade").add("copies", new JsonArray());
        RecyclerView list = open();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btnRegisterToggle).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txtName).getVisibility());
    }
}
