/*
 * Navigation only: the main screen's copy-trade item starts CopyTradeMenu, and the menu's three
 * buttons start CopyTrade, OnOffAutoTrade and ConfirmForCopyTrade.
 */
package vpbs.derivative.ui.copytrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import vpbs.derivative.AppTest;
import vpbs.derivative.HomeActivity;
import vpbs.derivative.R;
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTrade;
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffAutoTrade;
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.CopyTrade;

public class CopyTradeMenuTest extends AppTest {
    /**
     * Clicks a button and returns the intent it started. Robolectric records that intent without
     * running the next activity, so one menu can be clicked three times in a row.
     */
    static Intent opened(Activity from, int button) {
        from.findViewById(button).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void theMainScreenOpensTheMenuWhichOpensTheThreeScreens() {
        MainBottomNav main = launch(HomeActivity.class, signIn());
        Intent menuIntent = opened(main, R.id.navCopyTrade);
        assertEquals(CopyTradeMenu.class.getName(), menuIntent.getComponent().getClassName());
        // The menu is launched from the recorded intent, so it gets whatever extras the main
        // screen put in it.
        CopyTradeMenu menu = launch(CopyTradeMenu.class, menuIntent);
        assertEquals(CopyTrade.class.getName(), opened(menu, R.id.btnMenuCopyTrade).getComponent().getClassName());
        assertEquals(OnOffAutoTrade.class.getName(), opened(menu, R.id.btnMenuOnOffAutoTrade).getComponent().getClassName());
        assertEquals(ConfirmForCopyTrade.class.getName(), opened(menu, R.id.btnMenuConfirmForCopyTrade).getComponent().getClassName());
    }
}
