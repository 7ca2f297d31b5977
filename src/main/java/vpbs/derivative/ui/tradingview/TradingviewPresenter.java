/*
 * Presenter contract for the Tradingview screen; adds nothing to MvpPresenter.
 */
package vpbs.derivative.ui.tradingview;

import vpbs.derivative.ui.base.MvpPresenter;

public interface TradingviewPresenter<V extends TradingviewView> extends MvpPresenter<V> {
}
