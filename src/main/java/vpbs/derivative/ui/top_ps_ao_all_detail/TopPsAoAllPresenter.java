/*
 * Ranking-screen presenter that only passes its injected dependencies to BasePresenter and defines
 * no requests of its own.
 */
package vpbs.derivative.ui.top_ps_ao_all_detail;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.ui.base.BasePresenter;
import vpbs.derivative.utils.rx.SchedulerProvider;

public class TopPsAoAllPresenter<V extends TopPsAoAllMvpView> extends BasePresenter<V> implements TopPsAoAllMvpPresenter<V> {

    /**
     * Built by the injector through this constructor; every argument goes straight to
     * BasePresenter.
     */
    @Inject
    public TopPsAoAllPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
