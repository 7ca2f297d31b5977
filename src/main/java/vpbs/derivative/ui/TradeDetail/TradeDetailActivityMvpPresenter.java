package vpbs.derivative.ui.TradeDetail;

import vpbs.derivative.ui.base.MvpPresenter;

public interface TradeDetailActivityMvpPresenter<V extends TradeDetailActivityMvpView> extends MvpPresenter<V> {
}
