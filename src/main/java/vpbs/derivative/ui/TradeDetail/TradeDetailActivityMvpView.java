/*
 * Callbacks through which the trade presenter fills the order screen. It delivers price levels,
 * indices, account and portfolio data, order results and the copy-trade state. The three continue
 * methods ask the screen to run the next poll of each kind.
 */
package vpbs.derivative.ui.TradeDetail;

import java.util.List;

import vpbs.derivative.data.network.model.AccountStatusResponse;
import vpbs.derivative.data.network.model.INFO_LATEST_ACC_ONOFF_COPY_Respone;
import vpbs.derivative.data.network.model.LoadAllIndexRespone;
import vpbs.derivative.data.network.model.LoadDerivativeDetail;
import vpbs.derivative.data.network.model.PortfolioStatus2Respone;
import vpbs.derivative.data.network.model.PortfolioStatusResponse;
import vpbs.derivative.ui.base.MvpView;

public interface TradeDetailActivityMvpView extends MvpView {

    void setData10Price(List<String> lsVolBuy, List<String> lsPriceBuy, List<String> lsVolSell, List<String> lsPriceSell, int tongba, int tongsau);

    void CancelSession();

    void setAssetTableData(AccountStatusResponse accountStatusResponse);

    void setDataStockPrivate(List<LoadDerivativeDetail> stockCodeDataRespone);

    void setPortfolioStatus(PortfolioStatusResponse portfolioStatusResponse);

    void messOrderSuccess();

    void onSuccessCancelOrderAll();

    void setAllIndex(List<LoadAllIndexRespone> loadAllIndexRespone);

    void continueLoadAccStatus();

    void continueStcDateTime();

    void continuePortfolioStatus();

    void setPortfolioStatus2(PortfolioStatus2Respone portfolioStatus2Respone);

    void setPortfolioStatus2SHowDialog(PortfolioStatus2Respone portfolioStatus2Respone);

    void offViewAutoTrade(boolean on);

    void setLastDataInfo(INFO_LATEST_ACC_ONOFF_COPY_Respone.Datum data);

    void setUnit(Integer unit);
}
