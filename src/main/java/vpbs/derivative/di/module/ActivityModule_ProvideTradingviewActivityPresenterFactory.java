/*
 * Makes the tradingview screen's presenter available as a TradingviewPresenter<TradingviewView>.
 * get() fetches a TradingviewActivityPresenter from the provider, runs it through
 * ActivityModule.provideTradingviewActivityPresenter and requires a non-null answer. The module
 * method is what turns the concrete presenter into the type exposed here. create() is an alternate
 * way to call the constructor, and the static proxy invokes the module method directly.
 */
package vpbs.derivative.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vpbs.derivative.ui.tradingview.TradingviewActivityPresenter;
import vpbs.derivative.ui.tradingview.TradingviewPresenter;
import vpbs.derivative.ui.tradingview.TradingviewView;

public final class ActivityModule_ProvideTradingviewActivityPresenterFactory implements Factory<TradingviewPresenter<TradingviewView>> {
    private final ActivityModule module;
    /**
     * The provider of the concrete presenter type. Only the module method's return value is
     * exposed through this factory's type.
     */
    private final Provider<TradingviewActivityPresenter<TradingviewView>> presenterProvider;

    public ActivityModule_ProvideTradingviewActivityPresenterFactory(ActivityModule module, Provider<TradingviewActivityPresenter<TradingviewView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TradingviewPresenter<TradingviewView> get() {
        // The presenter is fetched anew on every call, and a null result from the module raises a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.provideTradingviewActivityPresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TradingviewPresenter<TradingviewView>> create(ActivityModule module, Provider<TradingviewActivityPresenter<TradingviewView>> presenterProvider) {
        return new ActivityModule_ProvideTradingviewActivityPresenterFactory(module, presenterProvider);
    }

    /**
     * This takes a presenter the caller already has and skips the null check done in get().
     */
    public static TradingviewPresenter<TradingviewView> proxyProvideTradingviewActivityPresenter(ActivityModule instance, TradingviewActivityPresenter<TradingviewView> presenter) {
        return instance.provideTradingviewActivityPresenter(presenter);
    }
}
