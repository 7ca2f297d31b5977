package vpbs.derivative;

import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;

/**
 * The main screen under the name the order screen's back button opens.
 */
public class HomeActivity extends MainBottomNav {
}
