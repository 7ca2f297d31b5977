/*
 * Robolectric tests of HomeNew3Fragment as HomeActivity shows it in frameMain, for a real account
 * and for a virtual (AO) one. home() sets userAo on the server account, registers this class on
 * EventBus, signs in and builds the activity. closeMain undoes both after each test, so every test
 * must call home() exactly once. Live prices arrive through feed(), which fires socket events at
 * the app's listeners. page(), row() and opened() read the index pages, the ranking rows and the
 * activities started from home.
 */
package vpbs.derivative.ui.smp_ver3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.JsonArray;

import java.lang.reflect.Field;

import io.socket.client.Socket;
import vpbs.derivative.AppTest;
import vpbs.derivative.HomeActivity;
import vpbs.derivative.R;
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;
import vpbs.derivative.ui.base.CustomBarChar;
import vpbs.derivative.ui.copytrade.CopyTradeMenu;
import vpbs.derivative.ui.detailpsao.DetailPsAo;
import vpbs.derivative.ui.indexdetailhome2.IndexDetailHome2Activity;
import vpbs.derivative.ui.smp_ver3.info_ps.EventBusShowHideButtonHtdt;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllActivity;

public class HomeNew3FragmentTest extends AppTest {
    /**
     * Expected ARGB colors: RED for the loss on the virtual panel, GREEN for a ranking row's bar.
     */
    private static final int GREEN = 0xFF1FC16E;
    private static final int RED = 0xFFDA3E42;

    private ActivityController<HomeActivity> controller;
    private MainBottomNav main;
    /**
     * Boxed so it stays null until an EventBusShowHideButtonHtdt event arrives; assertEquals
     * against true or false then also tells a missing event apart.
     */
    private Boolean htdtShown;

    /** Signs in as a real or a virtual (AO) account and returns home as the main screen shows it. */
    private HomeNew3Fragment home(boolean virtual) {
        // Set before sign-in so that the account the app loads is already real or virtual.
        server.account().addProperty("userAo", virtual);
        // Registered before setup so that events posted while the fragment is being created are
        // caught.
        EventBus.getDefault().register(this);
        // setup() takes the activity through create, start and resume; idle() then runs the work
        // the lifecycle queued.
        controller = Robolectric.buildActivity(HomeActivity.class, signIn()).setup();
        idle();
        main = controller.get();
        return (HomeNew3Fragment) main.getSupportFragmentManager().findFragmentById(R.id.frameMain);
    }

    @After
    public void closeMain() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    @Subscribe
    public void onHtdt(EventBusShowHideButtonHtdt event) {
        htdtShown = event.getShow();
    }

    private String text(int id) {
        return text(main.findViewById(android.R.id.content), id);
    }

    private View page(int position) {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. A position has a holder
        // only once the pager has bound it, which is why tests move the pager before reading a far
        // page.
        RecyclerView pages = (RecyclerView) ((ViewPager2) main.findViewById(R.id.viewpagerIndex)).getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int i) {
        return ((TableLayout) main.findViewById(R.id.tab_layoutpsa)).getChildAt(i);
    }

    private Intent opened(Class<?> screen) {
        // getNextStartedActivity takes the intent off the shadow's queue, so successive calls see
        // successive starts.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The feed connects: the client counts as connected and the app's connect listeners run. */
    private static void connect() throws Exception {
        // Sets the private connected field of the shared socket by reflection, so the app sees a
        // connected client, then fires the connect event at its listeners.
        Field connected = Socket.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.setBoolean(MainBottomNav.mSocket, true);
        feed(Socket.EVENT_CONNECT);
    }

    private PorterDuffColorFilter dot(int color) {
        // The dots are compared by color filter. PorterDuffColorFilter equality goes by color and
        // mode, so this builds the filter the app should have set.
        return new PorterDuffColorFilter(main.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    @Test
    public void homeShowsFourIndexPagesWithDotsAndChartsAndFollowsPageChanges() {
        home(false);
        ViewPager2 pager = main.findViewById(R.id.viewpagerIndex);
        LinearLayout dots = main.findViewById(R.id.lnDots);
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals(4, dots.getChildCount());
        assertEquals("VN30", text(page(0), R.id.txtName1));
        assertEquals("1250.12", text(page(0), R.id.txtPrice1));
        assertEquals("-2.10", text(page(0), R.id.txtChange2));
        assertNotNull(((ImageView) page(0).findViewById(R.id.imgChart)).getDrawable());

        // Jumps without a smooth scroll. After idle, the fourth dot must be white and the first
        // must keep the hint grey.
        pager.setCurrentItem(3, false);
        idle();
        assertEquals("NIKKEI225", text(page(3), R.id.txtName2));
        assertNotNull(((ImageView) page(3).findViewById(R.id.imgChart)).getDrawable());
        assertEquals(dot(R.color.white), ((ImageView) dots.getChildAt(3)).getColorFilter());
        assertEquals(dot(R.color.colorGrayTextHint), ((ImageView) dots.getChildAt(0)).getColorFilter());
    }

    @Test
    public void aNewViewOfHomeBuildsItsOwnIndexPagerAndDots() {
        HomeNew3Fragment home = home(false);
        // Detach then attach destroys and rebuilds the fragment's view on the same instance. The
        // new view must again hold four pages and exactly four dots.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        idle();
        assertEquals(4, ((ViewPager2) main.findViewById(R.id.viewpagerIndex)).getAdapter().getItemCount());
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.lnDots)).getChildCount());
    }

    @Test
    public void liveIndexEventsUpdateOnlyThePageOnScreen() {
        home(false);
        // VNI lands in page 0's second column. The HNX value fed while page 0 is on screen must
        // not reach page 1, which still shows its loaded 230.41 after the swipe.
        feed(Socket.EVENT_CONNECT);
        feed("REALTIME_INDEX_VNI", "1190.00|+9.45");
        feed("REALTIME_INDEX_HNX", "231.00|+1.44");
        assertEquals("1190.00", text(page(0), R.id.txtPrice2));
        assertEquals("+9.45", text(page(0), R.id.txtChange2));

        ((ViewPager2) main.findViewById(R.id.viewpagerIndex)).setCurrentItem(1, false);
        idle();
        assertEquals("230.41", text(page(1), R.id.txtPrice1));
    }

    @Test
    public void afterARecreateLiveIndexEventsReachOnlyTheNewHome() throws Exception {
        home(false);
        connect();
        // screens earlier tests left open may hold listener sets too: the recreate swaps one set for one
        int sets = registered("REALTIME_INDEX_VNI").size(), connects = registered(Socket.EVENT_CONNECT).size();
        // recreate replaces the activity and its fragment, so main is read again. The new home
        // must get the fed price, and the listener counts must match those taken before, so the
        // old home's listeners were removed.
        controller.recreate();
        idle();
        main = controller.get();
        feed("REALTIME_INDEX_VNI", "1190.00|+9.45");
        assertEquals("1190.00", text(page(0), R.id.txtPrice2));
        assertEquals(sets, registered("REALTIME_INDEX_VNI").size());
        assertEquals(connects, registered(Socket.EVENT_CONNECT).size());
    }

    @Test
    public void aChartSeriesWithNoPointsShowsThePageWithoutAChart() {
        // An empty point list for the VN30,VNI series must still build page 0, just with no chart
        // drawable.
        server.state.getAsJsonObject("charts").add("VN30,VNI", new JsonArray());
        home(false);
        assertEquals("VN30", text(page(0), R.id.txtName1));
        assertNull(((ImageView) page(0).findViewById(R.id.imgChart)).getDrawable());
    }

    @Test
    public void pullToRefreshStopsWhenThePsDataArrives() {
        HomeNew3Fragment home = home(false);
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipeRefreshLayout);
        // Refreshing is switched on by hand so the check can see onRefresh switch it off once the
        // data arrives during idle.
        swipe.setRefreshing(true);
        home.onRefresh();
        idle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void realAccountSeesTheBannerAndOpensTheCopyTradeMenu() {
        home(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.viewAo).getVisibility());
        // The real account's htdt event carries show true; the virtual account's carries false.
        assertEquals(true, htdtShown);
        click(main.findViewById(R.id.btnTraiNghiem));
        opened(CopyTradeMenu.class);
    }

    @Test
    public void virtualAccountSeesItsPanel() {
        home(true);
        assertEquals(View.GONE, main.findViewById(R.id.btnTraiNghiem).getVisibility());
        assertEquals(false, htdtShown);
        assertEquals("@demo", text(R.id.textView47));
        assertEquals("487,500,000", text(R.id.txtTaiSanMyAcc));
        assertEquals("8", text(R.id.txt_number_command_myAcc));
        assertEquals("16", text(R.id.txtSoHD_myAcc));
        assertEquals("-2.50%", text(R.id.txtLaiLoPerCent));
        assertEquals("-12,500,000", text(R.id.textView46));
        assertEquals("5/6", text(R.id.textView52));
        // The bar on the panel's own row: scaleX 0.25 and a red background for the loss.
        CustomBarChar bar = main.findViewById(R.id.myAccMain2).findViewById(R.id.v_chart);
        assertEquals(0.25f, bar.getScaleX(), 0.001f);
        assertEquals(RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(RED, ((TextView) main.findViewById(R.id.txtTaiSanMyAcc)).getCurrentTextColor());
    }

    @Test
    public void topTradersByProfitAndByContractsPerPeriodWithMedals() {
        home(true);
        // There are five rows. The loop checks only the first four, and only the top three carry a
        // medal drawable.
        assertEquals(5, ((TableLayout) main.findViewById(R.id.tab_layoutpsa)).getChildCount());
        assertEquals("@tuanpham", text(row(0), R.id.txtNameUser));
        assertEquals("5.12%", text(row(0), R.id.txt_percent_interest_hole));
        for (int i = 0; i < 4; i++) {
            ImageView medal = row(i).findViewById(R.id.imgTopVangBac);
            if (i < 3) assertNotNull(medal.getDrawable()); else assertNull(medal.getDrawable());
        }
        // txt1W, txt1M and txt1D pick the period, and button21 ranks by contract count. The period
        // chosen last (1M) stays in force when switching to contracts, and the count changes again
        // with 1D.
        click(main.findViewById(R.id.txt1W));
        assertEquals("@linhtran", text(row(0), R.id.txtNameUser));
        assertEquals("12.50%", text(row(0), R.id.txt_percent_interest_hole));
        click(main.findViewById(R.id.txt1M));
        assertEquals("@tuanpham", text(row(0), R.id.txtNameUser));
        click(main.findViewById(R.id.button21));
        assertEquals("@linhtran", text(row(0), R.id.txtNameUser));
        assertEquals("900", text(row(0), R.id.txt_number_command));
        click(main.findViewById(R.id.txt1D));
        assertEquals("55", text(row(0), R.id.txt_number_command));
    }

    @Test
    public void rowAvatarAndNameOpenTheTraderDetail() {
        home(true);
        // A row click opens DetailPsAo for that trader, with cup set to the row's rank as text
        // ("2" for the second row). The avatar and the name open the panel's own account (demo8,
        // demo, cup 5).
        row(1).performClick();
        Intent row = opened(DetailPsAo.class);
        assertEquals("ao0028", row.getStringExtra("accget"));
        assertEquals("linhtran", row.getStringExtra("username"));
        assertEquals("1d", row.getStringExtra("period"));
        assertEquals("2", row.getStringExtra("cup"));
        assertEquals("gd", row.getStringExtra("type"));
        click(main.findViewById(R.id.cimg_avatar));
        Intent avatar = opened(DetailPsAo.class);
        assertEquals("demo8", avatar.getStringExtra("accget"));
        assertEquals("5", avatar.getStringExtra("cup"));
        click(main.findViewById(R.id.textView47));
        assertEquals("demo", opened(DetailPsAo.class).getStringExtra("username"));
    }

    @Test
    public void moreOpensTheWholeRanking() {
        home(true);
        click(main.findViewById(R.id.imgPsaoLoadMore));
        // Launches the intent home started, to check that the ranking screen gets its presenter.
        assertNotNull(launch(TopPsAoAllActivity.class, opened(TopPsAoAllActivity.class)).getMPresenter());
    }

    @Test
    public void indexDetailOpens() {
        home(false);
        click(main.findViewById(R.id.imgIndexDetail));
        opened(IndexDetailHome2Activity.class);
    }

    @Test
    public void panelPeriodSelectorShowsThatPeriodAndLeavesTheRowBars() {
        home(true);
        // textView70 switches the panel's period. The panel numbers change while the first ranking
        // row's bar keeps 0.6 and green.
        click(main.findViewById(R.id.textView70));
        assertEquals("41", text(R.id.txt_number_command_myAcc));
        assertEquals("85", text(R.id.txtSoHD_myAcc));
        assertEquals("3/6", text(R.id.textView52));
        assertEquals("22,000,000", text(R.id.textView46));
        CustomBarChar firstRowBar = row(0).findViewById(R.id.v_chart);
        assertEquals(0.6f, firstRowBar.getScaleX(), 0.001f);
        assertEquals(GREEN, ((ColorDrawable) firstRowBar.getBackground()).getColor());
    }

    @Test
    public void homeChosenAgainScrollsToTheTop() {
        home(true);
        ScrollView scroll = main.findViewById(R.id.scrollMain);
        // Choosing navHome while home is already shown must scroll back to 0; wait(1) runs before
        // the check.
        scroll.scrollTo(0, 200);
        assertTrue(scroll.getScrollY() > 0);
        click(main.findViewById(R.id.navHome));
        wait(1);
        assertEquals(0, scroll.getScrollY());
    }
}
