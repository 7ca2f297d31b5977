/*
 * Robolectric tests of the derivatives order screen, run against the server data the tests read
 * and edit through server.state. Most tests reach the screen the way a user does: sign in, launch
 * HomeActivity, tap the trade item and launch the intent that tap started. The private helpers
 * read a TextView by id or from a row of a list, fill the contract picker, switch order tabs and
 * drive the PIN dialog. lastOrder reads whatever the screen last wrote to the tradeOrders array.
 * Expected figures follow the fixture, where VN30F2501 trades at 1250.5 against an index of
 * 1248.3.
 */
package vpbs.derivative.ui.TradeDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import vpbs.derivative.AppTest;
import vpbs.derivative.HomeActivity;
import vpbs.derivative.R;
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;
import vpbs.derivative.ui.login.LoginActivity;
import vpbs.derivative.utils.SymmetricAlgorithmAES;

public class TradeDetailActivityTest extends AppTest {

    /** Signs in and opens the order screen from the main screen's bottom bar. */
    private static Intent fromMainScreen() {
        MainBottomNav main = launch(HomeActivity.class, signIn());
        main.findViewById(R.id.navTrade).performClick();
        // getNextStartedActivity only returns the intent the tap would start and does not run it,
        // so callers must launch it themselves.
        return shadowOf(main).getNextStartedActivity();
    }

    private static TradeDetailActivity open() {
        return launch(TradeDetailActivity.class, fromMainScreen());
    }

    private static String text(TradeDetailActivity a, int id) {
        // Searching the decor view reaches ids anywhere in the window, not only those in the
        // content layout.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String row(TradeDetailActivity a, int list, int index, int id) {
        // The index counts rows from the top of the given LinearLayout, and the id is looked up
        // inside that one row.
        return text(((LinearLayout) a.findViewById(list)).getChildAt(index), id);
    }

    /**
     * The contract count is typed into the display field of the second number picker, while the
     * price lives in number_picker_price.
     */
    private static void contracts(TradeDetailActivity a, String value) {
        ((EditText) a.findViewById(R.id.number_picker2).findViewById(R.id.display)).setText(value);
    }

    private static void tab(TradeDetailActivity a, int index) {
        // Tabs are the children of lnViewLenhDieuKien: index 1 is used for the stop order and
        // index 2 for stop-loss/take-profit.
        click(((LinearLayout) a.findViewById(R.id.lnViewLenhDieuKien)).getChildAt(index));
    }

    /** Taps LONG or SHORT and, when the confirm dialog opens, confirms with the PIN. */
    private static Dialog order(TradeDetailActivity a, int button, String pin) {
        click(a.findViewById(button));
        // If the tap failed validation no dialog exists; the PIN step is then skipped and null is
        // returned.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            ((EditText) dialog.findViewById(R.id.editPin)).setText(pin);
            click(dialog.findViewById(R.id.btnSaveOrder));
        }
        return dialog;
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.state.getAsJsonArray("tradeOrders");
        // The newest order is taken to be the last element. If nothing was stored, get(-1) throws
        // instead of returning null.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void opensFromTheMainScreenWithTheFirstSymbolItsBookAssetsPriceAndIndex() {
        TradeDetailActivity a = open();
        assertEquals("VN30F2501", text(a, R.id.txtStockCode));
        // The price picker starts at the symbol's last price, the same 1250.5 that txtPrice shows.
        assertEquals("1250.5", text(a.findViewById(R.id.number_picker_price), R.id.display));
        assertEquals(8, ((LinearLayout) a.findViewById(R.id.lnBuyTenPrice)).getChildCount());
        assertEquals("1250.5", row(a, R.id.lnBuyTenPrice, 0, R.id.txt10Price));
        assertEquals("40", row(a, R.id.lnBuyTenPrice, 0, R.id.txt10Vol));
        assertEquals("1250.4", row(a, R.id.lnSellTenPrice, 0, R.id.txt10Price));
        assertEquals("30", row(a, R.id.lnSellTenPrice, 0, R.id.txt10Vol));
        // a bid at the reference price is yellow, whatever the ask beside it
        assertEquals(a.getResources().getColor(R.color.yellow), ((TextView) ((LinearLayout) a.findViewById(R.id.lnSellTenPrice)).getChildAt(4).findViewById(R.id.txt10Price)).getCurrentTextColor());
        // The first asset row pairs 250,000,000 with SM(10). The other tests keep 25,000,000 per
        // contract: 500,000,000 gives 20, 750,000,000 gives 30 and 5,000,000,000 gives 200.
        assertEquals("SM(10)", row(a, R.id.lnAsset, 0, R.id.txtKey));
        assertEquals("250,000,000", row(a, R.id.lnAsset, 0, R.id.txtValue));
        assertEquals("35.5%", row(a, R.id.lnAsset, 1, R.id.txtValue));
        assertEquals("1,250,000", row(a, R.id.lnAsset, 2, R.id.txtValue));
        assertEquals("3", row(a, R.id.lnAsset, 3, R.id.txtValue));
        assertEquals("-300,000", row(a, R.id.lnAsset, 4, R.id.txtValue));
        assertEquals("1250.5", text(a, R.id.txtPrice));
        assertEquals("1248.3", text(a, R.id.txtPriceVn30));
        // Basis is last price minus index, shown with two decimals: 1250.5 - 1248.3 = 2.20.
        assertEquals("2.20", text(a, R.id.txtOtherCoso));
        assertEquals("0001238 - Nguyễn Văn An", text(a, R.id.txtAcc));
        // With auto-trade off the LONG button shows; the copy-trade test covers the hidden case.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnLong).getVisibility());
        // auto-trade off with no dialog built yet shows no error
        assertNull(lastToast());
    }

    @Test
    public void collateralBeyondIntRangeStillCountsTheContractsItBuys() {
        // 5,000,000,000 is above Integer.MAX_VALUE (2,147,483,647). It is set before the screen
        // opens so the first load reads it, and it must still give 200 contracts.
        server.state.getAsJsonArray("accountStatus").get(0).getAsJsonObject().addProperty("avaiColla", "5000000000");
        assertEquals("SM(200)", row(open(), R.id.lnAsset, 0, R.id.txtKey));
    }

    @Test
    public void pickingAnotherSymbolReloadsItsPriceAndBook() {
        TradeDetailActivity a = open();
        click(a.findViewById(R.id.lnStockCode));
        // lnStockCode opens a picker, and pick(1) chooses the second symbol.
        pick(1);
        assertEquals("VN30F2502", text(a, R.id.txtStockCode));
        // The new symbol's price replaces the picker value and the top row of both book lists.
        assertEquals("1255.3", text(a.findViewById(R.id.number_picker_price), R.id.display));
        assertEquals("1255.3", row(a, R.id.lnBuyTenPrice, 0, R.id.txt10Price));
        assertEquals("1255.2", row(a, R.id.lnSellTenPrice, 0, R.id.txt10Price));
    }

    @Test
    public void feedListenersAreSetOncePerSymbolAndGoWithTheScreen() {
        // Built with ActivityController instead of launch so the test can itself drive pause, stop
        // and destroy.
        ActivityController<TradeDetailActivity> screen = Robolectric.buildActivity(TradeDetailActivity.class, fromMainScreen()).setup();
        idle();
        click(screen.get().findViewById(R.id.lnStockCode));
        pick(1);
        // After the switch, the first symbol's book event still has exactly one listener, so
        // selecting symbols must not register it twice.
        assertEquals(1, registered("REALTIME_3211_VN30F2501_B_NDATA").size());
        assertEquals(1, registered("REALTIME_1101_11_CINDEX").size());
        // Destroying the screen must remove listeners. The check uses the second symbol's
        // last-price event, which was only registered after the switch.
        screen.pause().stop().destroy();
        assertEquals(0, registered("REALTIME_3220_VN30F2502_SYM_LASTPRICE").size());
    }

    @Test
    public void longSendsANormalOrderWithThePin() {
        TradeDetailActivity a = open();
        View picker = a.findViewById(R.id.number_picker_price);
        EditText price = picker.findViewById(R.id.display);
        price.setText("1311.5");
        // Increment adds 0.1, taking 1311.5 to 1311.6. The field is reset before the decrement, so
        // the order goes out at 1311.4, as the toast and stored price confirm.
        click(picker.findViewById(R.id.increment));
        assertEquals("1311.6", price.getText().toString());
        price.setText("1311.5");
        click(picker.findViewById(R.id.decrement));
        contracts(a, "2");
        Dialog dialog = order(a, R.id.btnLong, "123456");
        assertFalse(dialog.isShowing());
        assertEquals("Đặt lệnh thành công: 2 HĐ VN30F2501 giá 1311.4", lastToast());
        JsonObject order = lastOrder();
        // A normal long order stores side B, the typed volume and orderType 0.
        assertEquals("B", order.get("side").getAsString());
        assertEquals("VN30F2501", order.get("symbol").getAsString());
        assertEquals("1311.4", order.get("price").getAsString());
        assertEquals(2, order.get("volume").getAsInt());
        assertEquals("0", order.get("orderType").getAsString());
    }

    @Test
    public void shortStopOrderSendsTheStopPriceAndDirection() {
        TradeDetailActivity a = open();
        tab(a, 1);
        // Opening the stop tab prefills the trigger price with the last price, 1250.5.
        assertEquals("1250.5", a.editStopOrder.getText().toString());
        // The first tap on lnTyleThan makes orderType an ADV= hh:mm:ss stamp followed by
        // SOL=1250.5. A second tap switches the suffix to SOU.
        click(a.findViewById(R.id.lnTyleThan));
        order(a, R.id.btnShort, "123456");
        assertEquals("S", lastOrder().get("side").getAsString());
        assertTrue(lastOrder().get("orderType").getAsString().matches("ADV=\\d\\d:\\d\\d:\\d\\dSOL=1250.5"));
        click(a.findViewById(R.id.lnTyleThan));
        order(a, R.id.btnShort, "123456");
        assertTrue(lastOrder().get("orderType").getAsString().endsWith("SOU=1250.5"));
    }

    @Test
    public void stopLossTakeProfitOrderSendsBothDistances() {
        TradeDetailActivity a = open();
        tab(a, 2);
        a.editStopLost.setText("1.5");
        a.editTakeProfit.setText("2");
        order(a, R.id.btnLong, "123456");
        // Both distances go into one orderType field as typed, stop-loss first.
        assertEquals("SLP=1.5,2", lastOrder().get("orderType").getAsString());
    }

    @Test
    public void marketKeywordsSkipThePriceRangeAndFiveHundredContractsPass() {
        TradeDetailActivity a = open();
        // The first child of lnViewTypeOrder selects a market keyword, so the price goes out as
        // ATO instead of a number.
        click(((LinearLayout) a.findViewById(R.id.lnViewTypeOrder)).getChildAt(0));
        // 500 is accepted here, while 501 is refused in the validation test.
        contracts(a, "500");
        order(a, R.id.btnLong, "123456");
        assertEquals("ATO", lastOrder().get("price").getAsString());
        assertEquals(500, lastOrder().get("volume").getAsInt());
    }

    @Test
    public void eachValidationFailureShowsItsMessageAndNoDialog() {
        TradeDetailActivity a = open();
        EditText price = a.findViewById(R.id.number_picker_price).findViewById(R.id.display);
        // Each row holds a price, a contract count and the expected toast. The rows cover an empty
        // price, 1000 and 1400 on either side of the allowed range around 1250.5, zero contracts,
        // and one contract over 500.
        String[][] cases = {
                {"", "1", "Nhập giá là giá trị trong khoảng giá trần,giá sàn cho phép số lẻ sau dấu phẩy 2 chữ số"},
                {"1000", "1", "Giá đặt đang nhỏ hơn giá sàn "},
                {"1400", "1", "Giá đặt đang lớn hơn giá trần "},
                {"1250", "0", "Hãy nhập số hợp đồng"},
                {"1250", "501", "Số hợp đồng không được lớn hơn 500"},
        };
        for (String[] c : cases) {
            price.setText(c[0]);
            contracts(a, c[1]);
            // btnLong is tapped directly rather than through order(), because no dialog should
            // open.
            click(a.findViewById(R.id.btnLong));
            assertEquals(c[2], lastToast());
        }
        // A valid count is set first so that the stop-order and stop-loss rules are the ones that
        // fail.
        contracts(a, "1");
        tab(a, 1);
        a.editStopOrder.setText("");
        click(a.findViewById(R.id.btnShort));
        assertEquals("Giá kích hoạt không được để trống", lastToast());
        tab(a, 2);
        // 1.25 has two decimals and is refused. 1.2 has one and passes, so the next toast reports
        // the empty take profit.
        a.editStopLost.setText("1.25");
        click(a.findViewById(R.id.btnShort));
        assertEquals("Stop Lost chỉ nhập sau phần đơn vị 1 chữ số", lastToast());
        a.editStopLost.setText("1.2");
        a.editTakeProfit.setText("");
        click(a.findViewById(R.id.btnShort));
        assertEquals("Take Profit chỉ nhập sau phần đơn vị 1 chữ số", lastToast());
        // None of these failures may have built a confirm dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aWrongPinIsRefusedAndTheDialogStays() {
        // A wrong PIN stores nothing on the server, shows the refusal toast and keeps the dialog
        // open for another try.
        Dialog dialog = order(open(), R.id.btnLong, "000000");
        assertEquals("Mã PIN không đúng", lastToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, server.state.getAsJsonArray("tradeOrders").size());
    }

    @Test
    public void cancelAllWithThePinClearsTheSymbolsOrders() {
        // Of three existing orders, two are for the opened symbol. Cancel-all must remove only
        // those two and leave the VN30F2502 one.
        server.state.add("tradeOrders", JsonParser.parseString("[{symbol:'VN30F2501'},{symbol:'VN30F2502'},{symbol:'VN30F2501'}]"));
        TradeDetailActivity a = open();
        click(a.findViewById(R.id.btnHuyAll));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel dialog names the symbol whose orders it will clear.
        assertEquals("VN30F2501", ((TextView) dialog.findViewById(R.id.txtStockCode)).getText().toString());
        ((EditText) dialog.findViewById(R.id.editPin)).setText("123456");
        click(dialog.findViewById(R.id.btnSaveOrder));
        assertFalse(dialog.isShowing());
        assertEquals("Đã hủy 2 lệnh VN30F2501", lastToast());
        JsonArray left = server.state.getAsJsonArray("tradeOrders");
        assertEquals(1, left.size());
        assertEquals("VN30F2502", left.get(0).getAsJsonObject().get("symbol").getAsString());
    }

    @Test
    public void aSavedPinFillsTheNextDialog() {
        TradeDetailActivity a = open();
        click(a.findViewById(R.id.btnLong));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editPin)).setText("123456");
        ((CheckBox) dialog.findViewById(R.id.checkboxPin)).setChecked(true);
        // Ticking the box saves the PIN at once, AES-encrypted under PIN in preferences, before
        // any order is sent.
        assertEquals("123456", SymmetricAlgorithmAES.decryptString(prefs().getString("PIN", "")));
        // The first dialog is cancelled, so only the saved PIN can fill the cancel-all dialog and
        // tick its box.
        click(dialog.findViewById(R.id.btnCancle));
        click(a.findViewById(R.id.btnHuyAll));
        Dialog cancelAll = ShadowDialog.getLatestDialog();
        assertEquals("123456", ((EditText) cancelAll.findViewById(R.id.editPin)).getText().toString());
        assertTrue(((CheckBox) cancelAll.findViewById(R.id.checkboxPin)).isChecked());
    }

    @Test
    public void feedEventsUpdateTheBookPriceIndexAndBasis() {
        TradeDetailActivity a = open();
        // The B book event is expected in lnSellTenPrice rows 0 and 1, and the S event below in
        // lnBuyTenPrice.
        feed("REALTIME_3211_VN30F2501_B_NDATA", "1251.0:7OH1250.9:3S");
        assertEquals("1251.0", row(a, R.id.lnSellTenPrice, 0, R.id.txt10Price));
        assertEquals("3", row(a, R.id.lnSellTenPrice, 1, R.id.txt10Vol));
        feed("REALTIME_3211_VN30F2501_S_NDATA", "1251.5:9");
        assertEquals("1251.5", row(a, R.id.lnBuyTenPrice, 0, R.id.txt10Price));
        assertEquals("9", row(a, R.id.lnBuyTenPrice, 0, R.id.txt10Vol));
        EditText price = a.findViewById(R.id.number_picker_price).findViewById(R.id.display);
        // A last-price event moves txtPrice and the basis (1260.1 - 1248.3 = 11.80). The price
        // picker stays at 1250.5 until toggleRealtime is tapped.
        feed("REALTIME_3220_VN30F2501_SYM_LASTPRICE", "1260.1|0|0|0|VN30F2501");
        assertEquals("1260.1", text(a, R.id.txtPrice));
        assertEquals("11.80", text(a, R.id.txtOtherCoso));
        assertEquals("1250.5", price.getText().toString());
        click(a.findViewById(R.id.toggleRealtime));
        feed("REALTIME_3220_VN30F2501_SYM_LASTPRICE", "1261.0|0|0|0|VN30F2501");
        // After the toggle the picker follows each last-price event.
        assertEquals("1261.0", price.getText().toString());
        // An index event recomputes the basis against the latest price: 1261.0 - 1255.0 = 6.00.
        feed("REALTIME_1101_11_CINDEX", "1255.0");
        assertEquals("1255.0", text(a, R.id.txtPriceVn30));
        assertEquals("6.00", text(a, R.id.txtOtherCoso));
    }

    @Test
    public void theAdvancedPositionCountsDownAndOpensItsList() {
        TradeDetailActivity a = open();
        TextView position = a.findViewById(R.id.txtPSNangcao);
        assertEquals(View.VISIBLE, position.getVisibility());
        assertEquals("S (2) 00:01:29", position.getText().toString());
        // The countdown runs on the test clock: wait(12) takes 00:01:29 to 00:01:17.
        wait(12);
        assertEquals("S (2) 00:01:17", position.getText().toString());
        click(position);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt(0)
        // would have nothing to return without these calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2", text(list.getChildAt(0), R.id.txtNet));
        assertEquals("00:01:17", text(list.getChildAt(0), R.id.txtTime));
    }

    @Test
    public void copyTradeAutoModeHidesLongShortUntilSwitchedOff() {
        JsonObject copy = server.state.getAsJsonObject("copytrade").getAsJsonArray("copies").get(1).getAsJsonObject();
        // Setting ONCOPY on the second copy entry before the screen loads puts the account in auto
        // mode.
        copy.addProperty("ONCOPY", 1);
        TradeDetailActivity a = open();
        assertEquals(View.GONE, a.findViewById(R.id.btnLong).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnShort).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lnHuyAll).getVisibility());
        click(a.findViewById(R.id.btnOffAutoTrade));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txtPS)).getText().toString().contains("0001018"));
        // btnPhanHoi clears ONCOPY on the server, closes the dialog and brings back the order
        // buttons.
        click(dialog.findViewById(R.id.btnPhanHoi));
        assertEquals(0, copy.get("ONCOPY").getAsInt());
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnLong).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnOffAutoTrade).getVisibility());
    }

    @Test
    public void pollingReloadsTheAccountOnlyWhileTheScreenIsShown() {
        // A controller is used so the test can pause and resume the same screen.
        ActivityController<TradeDetailActivity> screen = Robolectric.buildActivity(TradeDetailActivity.class, fromMainScreen()).setup();
        idle();
        JsonObject status = server.state.getAsJsonArray("accountStatus").get(0).getAsJsonObject();
        status.addProperty("avaiColla", "500000000");
        // Five seconds are enough for one reload, so 500,000,000 shows as SM(20). While paused,
        // the value changes and ten more seconds pass, yet the count stays at 20. Five seconds
        // after resume it reads 30.
        wait(5);
        assertEquals("SM(20)", row(screen.get(), R.id.lnAsset, 0, R.id.txtKey));
        screen.pause();
        wait(5);
        status.addProperty("avaiColla", "750000000");
        wait(10);
        assertEquals("SM(20)", row(screen.get(), R.id.lnAsset, 0, R.id.txtKey));
        screen.resume();
        wait(5);
        assertEquals("SM(30)", row(screen.get(), R.id.lnAsset, 0, R.id.txtKey));
    }

    @Test
    public void joinsTheSymbolsFeedOnResumeAndLeavesOnPause() {
        List<String> sent = new ArrayList<>();
        Intent intent = fromMainScreen();
        // The stub socket reports an id and records each emit as the event name plus its first
        // argument.
        MainBottomNav.mSocket = new Socket(new Manager(), "/", null) {
            @Override
            public String id() {
                return "connected";
            }

            @Override
            public Emitter emit(String event, Object... args) {
                sent.add(event + " " + args[0]);
                return this;
            }
        };
        // setup runs through resume, which sends the join. pause sends the matching leave, and
        // both list every symbol.
        Robolectric.buildActivity(TradeDetailActivity.class, intent).setup().pause();
        assertEquals(Arrays.asList("regs {\"action\":\"join\",\"list\":\"VN30F2501,VN30F2502\"}",
                "regs {\"action\":\"leave\",\"list\":\"VN30F2501,VN30F2502\"}"), sent);
    }

    @Test
    public void backOpensTheMainScreen() {
        TradeDetailActivity a = open();
        click(a.findViewById(R.id.btnBack));
        // Back starts HomeActivity and finishes this screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLostSessionReturnsToSignIn() {
        TradeDetailActivity a = open();
        // Changing the server session must be noticed within six seconds. The screen then starts
        // LoginActivity exactly once (the second read is null) and empties SID.
        server.account().addProperty("session", "S-other");
        wait(6);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", prefs().getString("SID", ""));
    }
}
