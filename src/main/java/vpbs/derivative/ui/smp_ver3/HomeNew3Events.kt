package vpbs.derivative.ui.smp_ver3

/** Posted by the main screen when its socket connects (or is connected as home starts): home starts its live index updates. */
class HomeNew3FragmentSocketIOEventbus

/** Asks home to scroll to its order area. */
class EventBusScrollToLongShortBtn

/** Posted by the main screen when home is chosen again: home scrolls to the top. */
class EventBusRefreshScrollHomeNew3

/** Posted by the main screen when home shows after sign-in: home shows the real or the virtual (AO) view. */
class HomeNew3UpdateViewAoThat
