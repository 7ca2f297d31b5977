package vpbs.derivative.di.module;

import static org.junit.Assert.assertSame;

import org.junit.Test;

import io.reactivex.disposables.CompositeDisposable;
import vpbs.derivative.AppTest;
import vpbs.derivative.MvpApp;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityMvpView;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityPresenter;
import vpbs.derivative.ui.Transfers.TranferFragmentMvpView;
import vpbs.derivative.ui.Transfers.TranferFragmentPresenter;
import vpbs.derivative.ui.WatchListUser.WatchListUserMvpView;
import vpbs.derivative.ui.WatchListUser.WatchListUserPresenter;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllMvpView;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllPresenter;
import vpbs.derivative.ui.tradingview.TradingviewActivityPresenter;
import vpbs.derivative.ui.tradingview.TradingviewView;
import vpbs.derivative.ui.wlistactivity.WListMvpView;
import vpbs.derivative.ui.wlistactivity.WListPresenter;
import vpbs.derivative.utils.rx.AppSchedulerProvider;

import org.robolectric.RuntimeEnvironment;

public class ActivityModuleFactoriesTest extends AppTest {

    @Test
    public void eachFactoryReturnsTheModulesPresenter() {
        ActivityModule module = new ActivityModule();
        DataManager dm = ((MvpApp) RuntimeEnvironment.getApplication()).getDataManager();
        AppSchedulerProvider sp = new AppSchedulerProvider();
        TopPsAoAllPresenter<TopPsAoAllMvpView> top = new TopPsAoAllPresenter<>(dm, sp, new CompositeDisposable());
        assertSame(top, ActivityModule_ProvideTopPsAoAllMvpPresenterFactory.create(module, () -> top).get());
        TradeDetailActivityPresenter<TradeDetailActivityMvpView> trade = new TradeDetailActivityPresenter<>(dm, sp, new CompositeDisposable());
        assertSame(trade, ActivityModule_ProvideTradeDetailActivityMvpPresenterFactory.create(module, () -> trade).get());
        TradingviewActivityPresenter<TradingviewView> tv = new TradingviewActivityPresenter<>(dm, sp, new CompositeDisposable());
        assertSame(tv, ActivityModule_ProvideTradingviewActivityPresenterFactory.create(module, () -> tv).get());
        TranferFragmentPresenter<TranferFragmentMvpView> tr = new TranferFragmentPresenter<>(dm, sp, new CompositeDisposable());
        assertSame(tr, ActivityModule_ProvideTranferFragmentPresenterFactory.create(module, () -> tr).get());
        WListPresenter<WListMvpView> wl = new WListPresenter<>(dm, sp, new CompositeDisposable());
        assertSame(wl, ActivityModule_ProvideWListMvpPresenterFactory.create(module, () -> wl).get());
        WatchListUserPresenter<WatchListUserMvpView> wu = new WatchListUserPresenter<>(dm, sp, new CompositeDisposable());
        assertSame(wu, ActivityModule_ProvideWatchListUserMvpPresenterFactory.create(module, () -> wu).get());
    }
}
