/*
 * Robolectric tests of the main screen. Signing in must produce an intent for HomeActivity and
 * leave the account number and name in shared preferences. Tapping the community item must show a
 * pager whose adapter serves four fragments in a fixed order.
 */
package vpbs.derivative.ui.MainBottomNavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import vpbs.derivative.AppTest;
import vpbs.derivative.HomeActivity;
import vpbs.derivative.R;
import vpbs.derivative.ui.community.adapter.AdapterCommunity;
import vpbs.derivative.ui.community.groups.GroupsFragment;
import vpbs.derivative.ui.community.news.NewsFeedFragment;
import vpbs.derivative.ui.community.notifications.NotificationCommunity;
import vpbs.derivative.ui.community.personalPage.PersonalPageFragment;

public class MainBottomNavTest extends AppTest {

    @Test
    public void signInStoresTheAccountAndOpensTheMainScreen() {
        // The same intent signIn returns is what the second test passes to launch, so both start
        // from one signed-in path.
        Intent main = signIn();
        assertEquals(HomeActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("0001238", prefs().getString("ACC_PS", ""));
        assertEquals("Nguyễn Văn An", prefs().getString("NAME", ""));
    }

    @Test
    public void theCommunityPagerShowsItsFourTabs() {
        MainBottomNav main = launch(HomeActivity.class, signIn());
        main.findViewById(R.id.navCommunity).performClick();
        idle();
        ViewPager pager = main.findViewById(R.id.pagerCommunity);
        assertEquals(View.VISIBLE, pager.getVisibility());
        AdapterCommunity adapter = (AdapterCommunity) pager.getAdapter();
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof PersonalPageFragment);
        // Only the first page is checked for arguments, and it must carry the key Personal.
        assertTrue(adapter.getItem(0).getArguments().containsKey("Personal"));
        assertTrue(adapter.getItem(1) instanceof NewsFeedFragment);
        assertTrue(adapter.getItem(2) instanceof GroupsFragment);
        assertTrue(adapter.getItem(3) instanceof NotificationCommunity);
    }
}
