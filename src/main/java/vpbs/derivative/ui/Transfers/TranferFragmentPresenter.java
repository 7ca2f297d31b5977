/*
 * Presenter for TranferFragmentMvpView with no operations of its own. Dagger builds it through the
 * @Inject constructor, and BasePresenter supplies attaching, request building and server calls.
 */
package vpbs.derivative.ui.Transfers;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.ui.base.BasePresenter;
import vpbs.derivative.utils.rx.SchedulerProvider;

public class TranferFragmentPresenter<V extends TranferFragmentMvpView> extends BasePresenter<V> implements TranferFragmentMvpPrensenter<V> {

    /**
     * The three dependencies go straight to BasePresenter, which keeps them for its helpers.
     */
    @Inject
    public TranferFragmentPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
