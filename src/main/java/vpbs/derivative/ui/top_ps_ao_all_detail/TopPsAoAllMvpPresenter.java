/*
 * Presenter contract for the ranking screen; adds nothing to MvpPresenter.
 */
package vpbs.derivative.ui.top_ps_ao_all_detail;

import vpbs.derivative.ui.base.MvpPresenter;

public interface TopPsAoAllMvpPresenter<V extends TopPsAoAllMvpView> extends MvpPresenter<V> {
}
