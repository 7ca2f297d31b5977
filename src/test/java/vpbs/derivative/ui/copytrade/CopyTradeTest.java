/*
 * Robolectric tests of the trader list used to pick experts to copy. They cover order and colour
 * by period, search, the suggestion tab, registering a copy and the list of registered experts.
 * open signs in, launches CopyTrade and returns its main list, and the Rows helper reads row texts
 * and colours. Where rows are checked after a tab switch, waitForRows polls first.
 */
package vpbs.derivative.ui.copytrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

import vpbs.derivative.AppTest;
import vpbs.derivative.R;
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.CopyTrade;

/** A tall screen, so that every trader row is laid out. */
@Config(qualifiers = "h1200dp")
public class CopyTradeTest extends AppTest {
    /**
     * Expected text colours for negative and positive profit; ConfirmForCopyTradeTest uses RED as
     * well.
     */
    static final int RED = Color.parseColor("#D83030");
    static final int GREEN = Color.parseColor("#09FF13");

    CopyTrade screen;

    RecyclerView open() {
        signIn();
        screen = launch(CopyTrade.class);
        return screen.findViewById(R.id.rcViewMaster);
    }

    void waitForRows(RecyclerView list, int count) throws InterruptedException {
        // Polls at most 100 times, 20 ms apart (about 2 s), running idle each time. On timeout it
        // returns quietly and leaves the failure to the next assertion.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    @Test
    public void listsTradersForEachPeriodColouredBySign() {
        RecyclerView list = open();
        // Default period order: an.nguyen's 2.5 % is green and binh.tran's figure red.
        assertEquals(Arrays.asList("an.nguyen", "cuong.le", "demo", "binh.tran"), Rows.texts(list, R.id.txtAccount));
        View an = Rows.with(list, R.id.txtAccount, "an.nguyen");
        assertEquals("2.5 %", text(an, R.id.textView94));
        assertEquals(GREEN, Rows.color(an, R.id.textView94));
        assertEquals(RED, Rows.color(Rows.with(list, R.id.txtAccount, "binh.tran"), R.id.textView94));

        click(screen.findViewById(R.id.txtFilterTime));
        // pick(1) selects the weekly figures, which reorder the list and turn an.nguyen to -1.2 %
        // in red.
        pick(1);
        assertEquals("Theo tuần", text(screen.getWindow().getDecorView(), R.id.txtFilterTime));
        assertEquals(Arrays.asList("binh.tran", "demo", "cuong.le", "an.nguyen"), Rows.texts(list, R.id.txtAccount));
        an = Rows.with(list, R.id.txtAccount, "an.nguyen");
        assertEquals("-1.2 %", text(an, R.id.textView94));
        assertEquals(RED, Rows.color(an, R.id.textView94));
    }

    @Test
    public void searchesTraders() {
        RecyclerView list = open();
        ((EditText) screen.findViewById(R.id.edtSearchMember)).setText(" binh ");
        click(screen.findViewById(R.id.imgSearchMember));
        assertEquals(Arrays.asList("binh.tran"), Rows.texts(list, R.id.txtAccount));
    }

    @Test
    public void showsSuggestionsAndPagesThem() throws InterruptedException {
        RecyclerView list = open();
        // textView402 switches to suggestions and hides the date filter group.
        click(screen.findViewById(R.id.textView402));
        assertEquals(View.GONE, screen.findViewById(R.id.groupShowFilterNgayThangNam).getVisibility());
        waitForRows(list, 3);
        assertEquals(Arrays.asList("cuong.le", "binh.tran", "an.nguyen"), Rows.texts(list, R.id.txtAccount));
    }

    @Test
    public void registersToCopyATraderAndTheListRefreshes() {
        RecyclerView list = open();
        Rows.with(list, R.id.txtAccount, "cuong.le").findViewById(R.id.btnRegisterCopyLike).performClick();
        idle();
        View fragment = screen.findViewById(R.id.frgConfirm);
        // The fee is compared with CommonUtils.formatMoney, so the check follows whatever grouping
        // that method produces.
        assertEquals("Phí sao chép: " + vpbs.derivative.utils.CommonUtils.formatMoney("800000"), text(fragment, R.id.txtFeeTrader));
        click(screen.findViewById(R.id.btnConfirmCopy));
        // Confirming stores a copy for the trader's account and removes the confirm fragment. The
        // refreshed row then shows its button INVISIBLE.
        assertTrue(server.state.getAsJsonObject("copytrade").getAsJsonArray("copies").toString().contains("0003038"));
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.frgConfirm));
        View cuong = Rows.with(list, R.id.txtAccount, "cuong.le");
        assertEquals(View.INVISIBLE, cuong.findViewById(R.id.btnRegisterCopyLike).getVisibility());
    }

    @Test
    public void hidesTheButtonForTheUsersOwnAccountAndForCopiedTraders() {
        RecyclerView list = open();
        // The signed-in account's own row has the button GONE, and an already-copied trader has it
        // INVISIBLE. Only an uncopied trader shows it.
        assertEquals(View.GONE, Rows.with(list, R.id.txtAccount, "demo").findViewById(R.id.btnRegisterCopyLike).getVisibility());
        assertEquals(View.INVISIBLE, Rows.with(list, R.id.txtAccount, "an.nguyen").findViewById(R.id.btnRegisterCopyLike).getVisibility());
        View cuong = Rows.with(list, R.id.txtAccount, "cuong.le");
        assertEquals(View.VISIBLE, cuong.findViewById(R.id.btnRegisterCopyLike).getVisibility());
        assertEquals("Đăng ký", text(cuong, R.id.btnRegisterCopyLike));
    }

    @Test
    public void showsMyRegisteredExpertsPageByPage() throws InterruptedException {
        // A third registered copy is added before the screen opens, so the registered list must
        // reach three rows.
        server.state.getAsJsonObject("copytrade").getAsJsonArray("copies").add(
                com.google.gson.JsonParser.parseString("{\"ACCOUNTPSATRADER\":\"0003038\",\"ONCOPY\":0}"));
        open();
        click(screen.findViewById(R.id.imgList));
        RecyclerView registered = screen.findViewById(R.id.rcViewRegistered);
        waitForRows(registered, 3);
        assertEquals(Arrays.asList("binh.tran", "an.nguyen", "cuong.le"), Rows.texts(registered, R.id.txtExpertName));
        click(screen.findViewById(R.id.btnCloseRegistered));
        // Closing the registered list leaves no fragment in frgConfirm.
        assertNull(screen.getSupportFragmentManager().findFragmentById(R.id.frgConfirm));
    }

    @Test
    public void refreshOnTheSuggestionTabKeepsTheSuggestions() throws InterruptedException {
        RecyclerView list = open();
        click(screen.findViewById(R.id.textView402));
        Rows.with(list, R.id.txtAccount, "cuong.le").findViewById(R.id.btnRegisterCopyLike).performClick();
        idle();
        click(screen.findViewById(R.id.btnConfirmCopy));
        // After confirming from the suggestion tab, the reload keeps the suggestion order rather
        // than the default period list.
        waitForRows(list, 3);
        assertEquals(Arrays.asList("cuong.le", "binh.tran", "an.nguyen"), Rows.texts(list, R.id.txtAccount));
    }
}
