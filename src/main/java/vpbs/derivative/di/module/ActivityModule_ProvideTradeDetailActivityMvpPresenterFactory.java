/*
 * Produces the TradeDetailActivityMvpPresenter for the trade detail screen. On each get() it draws
 * a TradeDetailActivityPresenter from presenterProvider, hands it to the module's
 * provideTradeDetailActivityMvpPresenter and returns the result only if it is non-null. create()
 * and the constructor build the same object. proxyProvideTradeDetailActivityMvpPresenter lets
 * other code call the module method with a presenter it already holds.
 */
package vpbs.derivative.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vpbs.derivative.ui.TradeDetail.TradeDetailActivityMvpPresenter;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityMvpView;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityPresenter;

public final class ActivityModule_ProvideTradeDetailActivityMvpPresenterFactory implements Factory<TradeDetailActivityMvpPresenter<TradeDetailActivityMvpView>> {
    private final ActivityModule module;
    /**
     * This holds a provider rather than a presenter. Resolving the presenter is put off until
     * get() is called, and it is repeated on every call.
     */
    private final Provider<TradeDetailActivityPresenter<TradeDetailActivityMvpView>> presenterProvider;

    public ActivityModule_ProvideTradeDetailActivityMvpPresenterFactory(ActivityModule module, Provider<TradeDetailActivityPresenter<TradeDetailActivityMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TradeDetailActivityMvpPresenter<TradeDetailActivityMvpView> get() {
        // The provider is resolved first, then the module decides what to return. A null result
        // throws a NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideTradeDetailActivityMvpPresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TradeDetailActivityMvpPresenter<TradeDetailActivityMvpView>> create(ActivityModule module, Provider<TradeDetailActivityPresenter<TradeDetailActivityMvpView>> presenterProvider) {
        return new ActivityModule_ProvideTradeDetailActivityMvpPresenterFactory(module, presenterProvider);
    }

    public static TradeDetailActivityMvpPresenter<TradeDetailActivityMvpView> proxyProvideTradeDetailActivityMvpPresenter(ActivityModule instance, TradeDetailActivityPresenter<TradeDetailActivityMvpView> presenter) {
        // Unlike get(), this performs no null check, so a null from the module method passes
        // straight through to the caller.
        return instance.provideTradeDetailActivityMvpPresenter(presenter);
    }
}
