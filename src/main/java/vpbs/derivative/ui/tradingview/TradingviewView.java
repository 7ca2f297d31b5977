/*
 * View contract for the Tradingview screen; declares nothing beyond MvpView.
 */
package vpbs.derivative.ui.tradingview;

import vpbs.derivative.ui.base.MvpView;

public interface TradingviewView extends MvpView {
}
