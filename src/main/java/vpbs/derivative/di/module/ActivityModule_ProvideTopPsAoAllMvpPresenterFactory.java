/*
 * Supplies a TopPsAoAllMvpPresenter on request. get() takes a TopPsAoAllPresenter from the
 * injected provider, passes it through ActivityModule.provideTopPsAoAllMvpPresenter and rejects a
 * null result. create() builds the factory that the object graph holds. The static proxy calls the
 * same module method directly, with no provider and no null check.
 */
package vpbs.derivative.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllMvpPresenter;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllMvpView;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllPresenter;

public final class ActivityModule_ProvideTopPsAoAllMvpPresenterFactory implements Factory<TopPsAoAllMvpPresenter<TopPsAoAllMvpView>> {
    /**
     * The module does the actual providing. The constructor does not check for null, so a null
     * module only fails once get() runs.
     */
    private final ActivityModule module;
    private final Provider<TopPsAoAllPresenter<TopPsAoAllMvpView>> presenterProvider;

    public ActivityModule_ProvideTopPsAoAllMvpPresenterFactory(ActivityModule module, Provider<TopPsAoAllPresenter<TopPsAoAllMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public TopPsAoAllMvpPresenter<TopPsAoAllMvpView> get() {
        // The provider is asked again on every get(), so whether callers share one presenter
        // depends on that provider. A null from the module method fails here with a
        // NullPointerException carrying this message, before it reaches any injection site.
        return Preconditions.checkNotNull(this.module.provideTopPsAoAllMvpPresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TopPsAoAllMvpPresenter<TopPsAoAllMvpView>> create(ActivityModule module, Provider<TopPsAoAllPresenter<TopPsAoAllMvpView>> presenterProvider) {
        return new ActivityModule_ProvideTopPsAoAllMvpPresenterFactory(module, presenterProvider);
    }

    public static TopPsAoAllMvpPresenter<TopPsAoAllMvpView> proxyProvideTopPsAoAllMvpPresenter(ActivityModule instance, TopPsAoAllPresenter<TopPsAoAllMvpView> presenter) {
        return instance.provideTopPsAoAllMvpPresenter(presenter);
    }
}
