/*
 * Supplies the presenter type for the TranferFragment screen, spelled TranferFragmentMvpPrensenter
 * in the code. get() obtains a TranferFragmentPresenter from presenterProvider, forwards it to
 * ActivityModule.provideTranferFragmentPresenter and fails fast on null. create() wraps the
 * constructor so the factory can be held as a Factory. The proxy method exposes the same module
 * call for a presenter the caller has already built.
 */
package vpbs.derivative.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vpbs.derivative.ui.Transfers.TranferFragmentMvpPrensenter;
import vpbs.derivative.ui.Transfers.TranferFragmentMvpView;
import vpbs.derivative.ui.Transfers.TranferFragmentPresenter;

public final class ActivityModule_ProvideTranferFragmentPresenterFactory implements Factory<TranferFragmentMvpPrensenter<TranferFragmentMvpView>> {
    private final ActivityModule module;
    /**
     * The constructor stores this without checks. A null provider would only surface as an
     * exception inside get().
     */
    private final Provider<TranferFragmentPresenter<TranferFragmentMvpView>> presenterProvider;

    public ActivityModule_ProvideTranferFragmentPresenterFactory(ActivityModule module, Provider<TranferFragmentPresenter<TranferFragmentMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TranferFragmentMvpPrensenter<TranferFragmentMvpView> get() {
        // Control runs in this order: provider, then module method, then null check. A null result
        // yields a NullPointerException with the given message instead of an injected null.
        return Preconditions.checkNotNull(this.module.provideTranferFragmentPresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TranferFragmentMvpPrensenter<TranferFragmentMvpView>> create(ActivityModule module, Provider<TranferFragmentPresenter<TranferFragmentMvpView>> presenterProvider) {
        return new ActivityModule_ProvideTranferFragmentPresenterFactory(module, presenterProvider);
    }

    public static TranferFragmentMvpPrensenter<TranferFragmentMvpView> proxyProvideTranferFragmentPresenter(ActivityModule instance, TranferFragmentPresenter<TranferFragmentMvpView> presenter) {
        // This has no null check, so whatever the module method returns, null included, goes back
        // unchanged.
        return instance.provideTranferFragmentPresenter(presenter);
    }
}
