/*
 * View contract for the ranking screen; declares no callbacks beyond MvpView.
 */
package vpbs.derivative.ui.top_ps_ao_all_detail;

import vpbs.derivative.ui.base.MvpView;

public interface TopPsAoAllMvpView extends MvpView {
}
