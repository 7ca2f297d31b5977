/*
 * View contract for the WList screen; declares nothing beyond MvpView.
 */
package vpbs.derivative.ui.wlistactivity;

import vpbs.derivative.ui.base.MvpView;

public interface WListMvpView extends MvpView {
}
