/*
 * Hosts the home fragment and the community pager in one activity and shows exactly one of them at
 * a time. The other bottom-bar buttons open separate activities. On create it listens for the
 * static socket's connect event and connects. Each connect is turned into a
 * HomeNew3FragmentSocketIOEventbus post for the home fragment. The listener is removed in
 * onDestroy, but the socket is not disconnected there.
 */
package vpbs.derivative.ui.MainBottomNavigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import vpbs.derivative.R;
import vpbs.derivative.ui.Collaborate.SuggestCollaborate;
import vpbs.derivative.ui.DieuKhoan.DieuKhoan;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivity;
import vpbs.derivative.ui.base.BaseActivity;
import vpbs.derivative.ui.community.adapter.AdapterCommunity;
import vpbs.derivative.ui.copytrade.CopyTradeMenu;
import vpbs.derivative.ui.smp_ver3.EventBusRefreshScrollHomeNew3;
import vpbs.derivative.ui.smp_ver3.HomeNew3Fragment;
import vpbs.derivative.ui.smp_ver3.HomeNew3FragmentSocketIOEventbus;
import vpbs.derivative.ui.smp_ver3.HomeNew3UpdateViewAoThat;

/**
 * The main screen: the home tab, the community pager and a bottom bar to the other screens.
 * mSocket is the realtime feed, created by the Application from the socket URL setting.
 */
public class MainBottomNav extends BaseActivity {
    /**
     * Static and assigned outside this class; it must be non-null before onCreate runs, or the
     * on() and connect() calls throw.
     */
    public static Socket mSocket;

    private ViewPager pagerCommunity;
    private View frameMain;
    /**
     * Kept as one field so that off() in onDestroy removes the same listener that on() added.
     */
    private final Emitter.Listener onConnect = args -> EventBus.getDefault().post(new HomeNew3FragmentSocketIOEventbus());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottom_nav);
        setUp();
        // Added only on a first creation; after a recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameMain, new HomeNew3Fragment()).commit();
        }
        mSocket.on(Socket.EVENT_CONNECT, onConnect);
        mSocket.connect();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // home is started by now: it shows the view of the signed-in account (real or virtual)
        EventBus.getDefault().post(new HomeNew3UpdateViewAoThat());
        // If the socket was already connected, EVENT_CONNECT will not fire again, so the listener
        // is called directly to give home its event.
        if (mSocket.connected()) onConnect.call();
    }

    @Override
    protected void onDestroy() {
        // Unhooks this activity's listener from the static socket, so a destroyed activity no
        // longer receives connect callbacks.
        mSocket.off(Socket.EVENT_CONNECT, onConnect);
        super.onDestroy();
    }

    @Override
    protected void setUp() {
        frameMain = findViewById(R.id.frameMain);
        pagerCommunity = findViewById(R.id.pagerCommunity);
        findViewById(R.id.navHome).setOnClickListener(v -> {
            // A home tap while home is already showing posts a scroll-refresh event; from the
            // community pager it only switches back.
            if (frameMain.getVisibility() == View.VISIBLE) EventBus.getDefault().post(new EventBusRefreshScrollHomeNew3());
            showCommunity(false);
        });
        findViewById(R.id.navTrade).setOnClickListener(v -> startActivity(new Intent(this, TradeDetailActivity.class)));
        findViewById(R.id.navCopyTrade).setOnClickListener(v -> startActivity(new Intent(this, CopyTradeMenu.class)));
        findViewById(R.id.navCommunity).setOnClickListener(v -> showCommunity(true));
        findViewById(R.id.navCollaborate).setOnClickListener(v -> startActivity(new Intent(this, SuggestCollaborate.class)));
        findViewById(R.id.navDocs).setOnClickListener(v -> startActivity(new Intent(this, DieuKhoan.class).putExtra("type", 0)));
    }

    private void showCommunity(boolean show) {
        // The community adapter is built on first display and reused afterwards.
        if (show && pagerCommunity.getAdapter() == null) {
            pagerCommunity.setAdapter(new AdapterCommunity(getSupportFragmentManager()));
        }
        // The two views are always set to opposite visibility, so exactly one is shown.
        pagerCommunity.setVisibility(show ? View.VISIBLE : View.GONE);
        frameMain.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
