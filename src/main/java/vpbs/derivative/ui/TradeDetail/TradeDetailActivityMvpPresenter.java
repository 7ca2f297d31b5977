/*
 * Requests behind the order screen: price and index loads, account and portfolio status, order
 * placing and cancelling, copy-trade status, PIN storage and the polling switch.
 */
package vpbs.derivative.ui.TradeDetail;

import java.util.List;

import vpbs.derivative.data.network.model.CancelOrderAllRequest;
import vpbs.derivative.data.network.model.LongShortRequest;
import vpbs.derivative.ui.base.MvpPresenter;

public interface TradeDetailActivityMvpPresenter<V extends TradeDetailActivityMvpView> extends MvpPresenter<V> {

    void stcDateTime();

    void stcDateTimeReload();

    void doServerLoadStockCodeDataPrivate();

    void INFO_LATEST_ACC_ONOFF_COPY();

    boolean isUserAo();

    void orderLongShort(LongShortRequest request);

    void savePin(String pin);

    Integer getUnitPrice();

    void loadPortfolioStatus();

    void loadAllIndex();

    void load10Price(String symbol);

    void loadAccStatus();

    List<String> getListSymbolPS();

    void isLoadContinue(boolean on);

    long getTimeConfig();

    void STATUS_COPY();

    void cancelAllOrder(CancelOrderAllRequest request);

    String getPin();

    void OFF_COPY(String accountPsaTrader, String accountPsCustomer);
}
