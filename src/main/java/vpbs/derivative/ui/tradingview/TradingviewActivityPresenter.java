/*
 * Presenter for the Tradingview screen that only passes its injected dependencies to BasePresenter
 * and adds no requests.
 */
package vpbs.derivative.ui.tradingview;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.ui.base.BasePresenter;
import vpbs.derivative.utils.rx.SchedulerProvider;

public class TradingviewActivityPresenter<V extends TradingviewView> extends BasePresenter<V> implements TradingviewPresenter<V> {

    /**
     * Built by the injector through this constructor; every argument goes straight to
     * BasePresenter.
     */
    @Inject
    public TradingviewActivityPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
