package vpbs.derivative.ui.MainBottomNavigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import io.socket.client.Socket;
import vpbs.derivative.R;
import vpbs.derivative.ui.Collaborate.SuggestCollaborate;
import vpbs.derivative.ui.DieuKhoan.DieuKhoan;
import vpbs.derivative.ui.base.BaseActivity;
import vpbs.derivative.ui.community.adapter.AdapterCommunity;
import vpbs.derivative.ui.copytrade.CopyTradeMenu;

/**
 * The main screen: the home tab, the community pager and a bottom bar to the other screens.
 * mSocket is the realtime feed, created by the Application from the socket URL setting.
 */
public class MainBottomNav extends BaseActivity {
    public static Socket mSocket;

    private ViewPager pagerCommunity;
    private View frameMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bottom_nav);
        setUp();
    }

    @Override
    protected void setUp() {
        frameMain = findViewById(R.id.frameMain);
        pagerCommunity = findViewById(R.id.pagerCommunity);
        findViewById(R.id.navHome).setOnClickListener(v -> showCommunity(false));
        findViewById(R.id.navCopyTrade).setOnClickListener(v -> startActivity(new Intent(this, CopyTradeMenu.class)));
        findViewById(R.id.navCommunity).setOnClickListener(v -> showCommunity(true));
        findViewById(R.id.navCollaborate).setOnClickListener(v -> startActivity(new Intent(this, SuggestCollaborate.class)));
        findViewById(R.id.navDocs).setOnClickListener(v -> startActivity(new Intent(this, DieuKhoan.class).putExtra("type", 0)));
    }

    private void showCommunity(boolean show) {
        if (show && pagerCommunity.getAdapter() == null) {
            pagerCommunity.setAdapter(new AdapterCommunity(getSupportFragmentManager()));
        }
        pagerCommunity.setVisibility(show ? View.VISIBLE : View.GONE);
        frameMain.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
