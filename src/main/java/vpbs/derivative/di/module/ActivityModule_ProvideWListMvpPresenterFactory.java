/*
 * Provides a WListMvpPresenter<WListMvpView>. get() takes a WListPresenter from the provider,
 * passes it to ActivityModule.provideWListMvpPresenter and returns the result after a null check.
 * create() returns a new factory bound to the given module and provider. The static proxy performs
 * the module call alone.
 */
package vpbs.derivative.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vpbs.derivative.ui.wlistactivity.WListMvpPresenter;
import vpbs.derivative.ui.wlistactivity.WListMvpView;
import vpbs.derivative.ui.wlistactivity.WListPresenter;

public final class ActivityModule_ProvideWListMvpPresenterFactory implements Factory<WListMvpPresenter<WListMvpView>> {
    private final ActivityModule module;
    /**
     * This is read once per get(). How many WListPresenter instances exist depends on how this
     * provider was built.
     */
    private final Provider<WListPresenter<WListMvpView>> presenterProvider;

    public ActivityModule_ProvideWListMvpPresenterFactory(ActivityModule module, Provider<WListPresenter<WListMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public WListMvpPresenter<WListMvpView> get() {
        // If the module method returns null, this throws a NullPointerException with the message,
        // so dependents never receive null.
        return Preconditions.checkNotNull(this.module.provideWListMvpPresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WListMvpPresenter<WListMvpView>> create(ActivityModule module, Provider<WListPresenter<WListMvpView>> presenterProvider) {
        return new ActivityModule_ProvideWListMvpPresenterFactory(module, presenterProvider);
    }

    public static WListMvpPresenter<WListMvpView> proxyProvideWListMvpPresenter(ActivityModule instance, WListPresenter<WListMvpView> presenter) {
        // This bypasses both the provider and the null check.
        return instance.provideWListMvpPresenter(presenter);
    }
}
