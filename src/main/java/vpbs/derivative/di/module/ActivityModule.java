/*
 * Supplies the pieces presenters are built from and binds presenter interfaces to their
 * implementations. provideCompositeDisposable and provideSchedulerProvider build a new object on
 * every call, so each caller gets its own. The other provide methods take a concrete presenter and
 * return it unchanged, typed as its MVP interface. DaggerActivityComponent calls the public
 * methods directly when it builds presenters by hand.
 */
package vpbs.derivative.di.module;

import dagger.Module;
import dagger.Provides;
import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.ui.Collaborate.SuggestCollaborateMvpPresenter;
import vpbs.derivative.ui.Collaborate.SuggestCollaborateMvpView;
import vpbs.derivative.ui.Collaborate.SuggestCollaboratePresenter;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityMvpPresenter;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityMvpView;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityPresenter;
import vpbs.derivative.ui.Transfers.TranferFragmentMvpPrensenter;
import vpbs.derivative.ui.Transfers.TranferFragmentMvpView;
import vpbs.derivative.ui.Transfers.TranferFragmentPresenter;
import vpbs.derivative.ui.WatchListUser.WatchListUserMvpPresenter;
import vpbs.derivative.ui.WatchListUser.WatchListUserMvpView;
import vpbs.derivative.ui.WatchListUser.WatchListUserPresenter;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllMvpPresenter;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllMvpView;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllPresenter;
import vpbs.derivative.ui.tradingview.TradingviewActivityPresenter;
import vpbs.derivative.ui.tradingview.TradingviewPresenter;
import vpbs.derivative.ui.tradingview.TradingviewView;
import vpbs.derivative.ui.wlistactivity.WListMvpPresenter;
import vpbs.derivative.ui.wlistactivity.WListMvpView;
import vpbs.derivative.ui.wlistactivity.WListPresenter;
import vpbs.derivative.utils.rx.AppSchedulerProvider;
import vpbs.derivative.utils.rx.SchedulerProvider;

/**
 * Its factories are Dagger's output, checked in (di/module/ActivityModule_Provide...Factory).
 */
@Module
public class ActivityModule {

    /**
     * There is no caching: two calls give two disposables, so disposing one presenter's
     * subscriptions leaves another's running.
     */
    @Provides
    public CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    /**
     * A new AppSchedulerProvider per call, the only SchedulerProvider implementation this module
     * hands out.
     */
    @Provides
    public SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    /**
     * A pure binding: a request for the interface type is answered with the concrete presenter
     * passed in, with nothing wrapped or changed.
     */
    @Provides
    TopPsAoAllMvpPresenter<TopPsAoAllMvpView> provideTopPsAoAllMvpPresenter(TopPsAoAllPresenter<TopPsAoAllMvpView> presenter) {
        return presenter;
    }

    @Provides
    TradeDetailActivityMvpPresenter<TradeDetailActivityMvpView> provideTradeDetailActivityMvpPresenter(TradeDetailActivityPresenter<TradeDetailActivityMvpView> presenter) {
        return presenter;
    }

    @Provides
    TradingviewPresenter<TradingviewView> provideTradingviewActivityPresenter(TradingviewActivityPresenter<TradingviewView> presenter) {
        return presenter;
    }

    @Provides
    TranferFragmentMvpPrensenter<TranferFragmentMvpView> provideTranferFragmentPresenter(TranferFragmentPresenter<TranferFragmentMvpView> presenter) {
        return presenter;
    }

    @Provides
    WListMvpPresenter<WListMvpView> provideWListMvpPresenter(WListPresenter<WListMvpView> presenter) {
        return presenter;
    }

    @Provides
    WatchListUserMvpPresenter<WatchListUserMvpView> provideWatchListUserMvpPresenter(WatchListUserPresenter<WatchListUserMvpView> presenter) {
        return presenter;
    }

    /**
     * Public, unlike the package-private bindings above, which lets DaggerActivityComponent in the
     * di.component package call it directly.
     */
    @Provides
    public SuggestCollaborateMvpPresenter<SuggestCollaborateMvpView> provideSuggestCollaborateMvpPresenter(SuggestCollaboratePresenter<SuggestCollaborateMvpView> presenter) {
        return presenter;
    }
}
