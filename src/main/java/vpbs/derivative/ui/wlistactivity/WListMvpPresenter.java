/*
 * Presenter contract for the WList screen; adds nothing to MvpPresenter.
 */
package vpbs.derivative.ui.wlistactivity;

import vpbs.derivative.ui.base.MvpPresenter;

public interface WListMvpPresenter<V extends WListMvpView> extends MvpPresenter<V> {
}
