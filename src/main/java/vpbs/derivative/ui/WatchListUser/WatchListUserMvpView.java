/*
 * Marker view type that adds no methods to MvpView's display operations.
 */
package vpbs.derivative.ui.WatchListUser;

import vpbs.derivative.ui.base.MvpView;

public interface WatchListUserMvpView extends MvpView {
}
