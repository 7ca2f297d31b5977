/*
 * Presenter contract for WatchListUserMvpView, adding nothing to MvpPresenter's onAttach.
 */
package vpbs.derivative.ui.WatchListUser;

import vpbs.derivative.ui.base.MvpPresenter;

public interface WatchListUserMvpPresenter<V extends WatchListUserMvpView> extends MvpPresenter<V> {
}
