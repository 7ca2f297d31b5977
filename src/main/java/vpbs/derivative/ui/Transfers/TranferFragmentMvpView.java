/*
 * Marker view type that adds no methods to MvpView's display operations.
 */
package vpbs.derivative.ui.Transfers;

import vpbs.derivative.ui.base.MvpView;

public interface TranferFragmentMvpView extends MvpView {
}
