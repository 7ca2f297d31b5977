/*
 * Presenter contract for TranferFragmentMvpView, adding nothing to MvpPresenter's onAttach.
 */
package vpbs.derivative.ui.Transfers;

import vpbs.derivative.ui.base.MvpPresenter;

public interface TranferFragmentMvpPrensenter<V extends TranferFragmentMvpView> extends MvpPresenter<V> {
}
