package vpbs.derivative;

import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;

/**
 * The main screen under the name that sign-in opens and the order screen's back button returns to.
 */
public class HomeActivity extends MainBottomNav {
}
