/*
 * Sends each request of the order screen as one server call and passes the reply to the view.
 * Three load kinds poll: account status, stcDateTime and portfolio status. Each keeps its next due
 * time in nextPoll, and a reply asks the view to continue only when that time has passed. Extra
 * on-demand loads therefore never start a second chain of polls. The presenter also keeps the
 * symbol list and the unit from the latest replies.
 */
package vpbs.derivative.ui.TradeDetail;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.data.network.model.AccountStatusResponse;
import vpbs.derivative.data.network.model.BaseResponse;
import vpbs.derivative.data.network.model.CancelOrderAllRequest;
import vpbs.derivative.data.network.model.INFO_LATEST_ACC_ONOFF_COPY_Respone;
import vpbs.derivative.data.network.model.LoadAllIndexRespone;
import vpbs.derivative.data.network.model.LoadDerivativeDetail;
import vpbs.derivative.data.network.model.LongShortRequest;
import vpbs.derivative.data.network.model.PortfolioStatus2Respone;
import vpbs.derivative.data.network.model.PortfolioStatusResponse;
import vpbs.derivative.data.network.model.STATUS_COPY_Respone;
import vpbs.derivative.ui.base.BasePresenter;
import vpbs.derivative.utils.rx.SchedulerProvider;

/**
 * Loads the order screen's data and sends its orders. The account status, advanced position and
 * portfolio are polled every getTimeConfig() milliseconds while isLoadContinue is on, one poll of
 * each kind at a time however often they are also loaded on demand.
 */
public class TradeDetailActivityPresenter<V extends TradeDetailActivityMvpView> extends BasePresenter<V> implements TradeDetailActivityMvpPresenter<V> {

    /**
     * Indexes into nextPoll, one slot per polled kind.
     */
    private static final int POLL_ACC_STATUS = 0, POLL_STC_DATE_TIME = 1, POLL_PORTFOLIO = 2;
    /**
     * Uptime in ms at which each kind's next poll becomes due; the initial zeros make the first
     * reply of each kind due at once.
     */
    private final long[] nextPoll = new long[3];
    /**
     * Starts on; while it is off, poll always returns false, so no chain continues.
     */
    private boolean loadContinue = true;
    /**
     * Replaced as a whole by doServerLoadStockCodeDataPrivate, never edited in place; it is empty
     * until that first reply.
     */
    private List<String> listSymbolPS = new ArrayList<>();
    /**
     * Null until loadAccStatus has replied, so getUnitPrice returns null before then.
     */
    private Integer unit;

    @Inject
    public TradeDetailActivityPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void stcDateTime() {
        call(request("Q", "stcDateTime"), PortfolioStatus2Respone.class, reply -> {
            getMvpView().setPortfolioStatus2(reply);
            // Example with a 5000 ms interval: a reply at 10000 is due, so it sets 15000 and
            // continues. An on-demand reply at 12000 is earlier than 15000, so it only updates the
            // view.
            if (poll(POLL_STC_DATE_TIME)) {
                getMvpView().continueStcDateTime();
            }
        });
    }

    @Override
    public void stcDateTimeReload() {
        // Same call shape as stcDateTime, but it shows a dialog and never touches the poll
        // schedule.
        call(request("Q", "stcDateTimeReload"), PortfolioStatus2Respone.class, reply -> getMvpView().setPortfolioStatus2SHowDialog(reply));
    }

    @Override
    public void doServerLoadStockCodeDataPrivate() {
        call(request("Q", "doServerLoadStockCodeDataPrivate"), StockList.class, reply -> {
            List<String> symbols = new ArrayList<>();
            // Symbols are collected in reply order, so index i of listSymbolPS matches index i of
            // the data given to the view.
            for (LoadDerivativeDetail detail : reply.data) {
                symbols.add(detail.getSym());
            }
            listSymbolPS = symbols;
            getMvpView().setDataStockPrivate(reply.data);
        });
    }

    @Override
    public void INFO_LATEST_ACC_ONOFF_COPY() {
        call(request("Q", "INFO_LATEST_ACC_ONOFF_COPY"), INFO_LATEST_ACC_ONOFF_COPY_Respone.class, reply -> {
            // An empty list leaves the view unchanged; only the first row is used.
            if (!reply.getData().isEmpty()) {
                getMvpView().setLastDataInfo(reply.getData().get(0));
            }
        });
    }

    @Override
    public boolean isUserAo() {
        return getDataManager().isUserAo();
    }

    @Override
    public void orderLongShort(LongShortRequest request) {
        // The caller's request object is wrapped by request(...) together with the two type
        // strings.
        call(request(request, "B", "orderLongShort"), BaseResponse.class, reply -> {
            // The reply's message is shown first, then the view is told the order succeeded.
            getMvpView().showMessage(reply.getRs());
            getMvpView().messOrderSuccess();
        });
    }

    @Override
    public void savePin(String pin) {
        getDataManager().savePin(pin);
    }

    @Override
    public Integer getUnitPrice() {
        return unit;
    }

    @Override
    public void loadPortfolioStatus() {
        call(request("Q", "loadPortfolioStatus"), PortfolioStatusResponse.class, reply -> {
            getMvpView().setPortfolioStatus(reply);
            if (poll(POLL_PORTFOLIO)) {
                getMvpView().continuePortfolioStatus();
            }
        });
    }

    @Override
    public void loadAllIndex() {
        call(request("Q", "loadAllIndex"), IndexList.class, reply -> getMvpView().setAllIndex(reply.data));
    }

    /**
     * Ten price levels a side; the lists go to the view as buy volumes, sell volumes, buy prices,
     * sell prices, then each side's total volume.
     */
    @Override
    public void load10Price(String symbol) {
        call(request("Q", "load10Price", symbol), Book.class, reply -> {
            Book.Data book = reply.data;
            // Each total is that side's volume strings added as ints; for example, "10", "20" and
            // "5" give 35.
            getMvpView().setData10Price(book.buyVol, book.sellVol, book.buyPrice, book.sellPrice, sum(book.buyVol), sum(book.sellVol));
        });
    }

    @Override
    public void loadAccStatus() {
        call(request("Q", "loadAccStatus"), AccStatus.class, reply -> {
            // The unit is stored before the view is updated, so getUnitPrice already returns the
            // new value inside those callbacks.
            unit = reply.unit;
            getMvpView().setUnit(unit);
            getMvpView().setAssetTableData(reply);
            if (poll(POLL_ACC_STATUS)) {
                getMvpView().continueLoadAccStatus();
            }
        });
    }

    @Override
    public List<String> getListSymbolPS() {
        return listSymbolPS;
    }

    /**
     * Turning it back on restarts the polls that stopped while it was off.
     */
    @Override
    public void isLoadContinue(boolean on) {
        loadContinue = on;
        // Switching off makes every poll return false, so nothing restarts. Switching on resumes
        // each kind whose due time has passed. For example, off at 20000 and on at 30000 with the
        // next poll due at 25000 restarts that chain.
        if (poll(POLL_ACC_STATUS)) {
            getMvpView().continueLoadAccStatus();
        }
        if (poll(POLL_STC_DATE_TIME)) {
            getMvpView().continueStcDateTime();
        }
        if (poll(POLL_PORTFOLIO)) {
            getMvpView().continuePortfolioStatus();
        }
    }

    @Override
    public long getTimeConfig() {
        // A fixed 5000 ms, used both as the poll interval and as the value the view reads.
        return 5000;
    }

    @Override
    public void STATUS_COPY() {
        // Only the first row's ONCOPY is read: 1 passes true and any other value passes false.
        call(request("Q", "STATUS_COPY"), STATUS_COPY_Respone.class, reply -> getMvpView().offViewAutoTrade(reply.getData().get(0).getONCOPY() == 1));
    }

    @Override
    public void cancelAllOrder(CancelOrderAllRequest request) {
        call(request(request, "B", "cancelAllOrder"), BaseResponse.class, reply -> {
            getMvpView().showMessage(reply.getRs());
            getMvpView().onSuccessCancelOrderAll();
        });
    }

    @Override
    public String getPin() {
        return getDataManager().getPin();
    }

    @Override
    public void OFF_COPY(String accountPsaTrader, String accountPsCustomer) {
        // Any success reply turns the auto-trade view off; the reply content is ignored.
        call(request("B", "OFF_COPY", accountPsaTrader, accountPsCustomer), BaseResponse.class, reply -> getMvpView().offViewAutoTrade(false));
    }

    @Override
    protected void onSessionLost() {
        getMvpView().CancelSession();
    }

    /**
     * Whether a poll of this kind is due now; if so the next one is due getTimeConfig() later.
     */
    private boolean poll(int kind) {
        // uptimeMillis does not follow wall-clock changes, so changing the device time cannot skip
        // or stall a poll.
        long now = SystemClock.uptimeMillis();
        if (!loadContinue || now < nextPoll[kind]) {
            return false;
        }
        nextPoll[kind] = now + getTimeConfig();
        return true;
    }

    /**
     * An empty list gives 0; a volume that is not an integer, such as "" or "1.5", makes parseInt
     * throw NumberFormatException.
     */
    private static int sum(List<String> volumes) {
        int total = 0;
        for (String volume : volumes) {
            total += Integer.parseInt(volume);
        }
        return total;
    }

    /**
     * Reply classes handed to call; each carries its payload in data, which the success handlers
     * read directly.
     */
    static class StockList extends BaseResponse {
        List<LoadDerivativeDetail> data;
    }

    static class IndexList extends BaseResponse {
        List<LoadAllIndexRespone> data;
    }

    static class Book extends BaseResponse {
        Data data;

        static class Data {
            List<String> buyPrice, buyVol, sellPrice, sellVol;
        }
    }

    /**
     * The account status with the contract unit the buying power is counted in.
     */
    static class AccStatus extends AccountStatusResponse {
        /**
         * Read by loadAccStatus into the unit field and sent to the view through setUnit.
         */
        Integer unit;
    }
}
