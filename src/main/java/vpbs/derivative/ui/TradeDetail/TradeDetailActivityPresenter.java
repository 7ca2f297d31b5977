package vpbs.derivative.ui.TradeDetail;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.ui.base.BasePresenter;
import vpbs.derivative.utils.rx.SchedulerProvider;

public class TradeDetailActivityPresenter<V extends TradeDetailActivityMvpView> extends BasePresenter<V> implements TradeDetailActivityMvpPresenter<V> {

    @Inject
    public TradeDetailActivityPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
