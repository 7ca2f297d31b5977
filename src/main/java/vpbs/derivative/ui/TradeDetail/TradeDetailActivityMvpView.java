package vpbs.derivative.ui.TradeDetail;

import vpbs.derivative.ui.base.MvpView;

public interface TradeDetailActivityMvpView extends MvpView {
}
