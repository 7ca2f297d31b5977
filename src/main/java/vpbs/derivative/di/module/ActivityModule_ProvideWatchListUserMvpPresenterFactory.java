/*
 * Provides the WatchListUser screen's presenter under the WatchListUserMvpPresenter type. On each
 * get() it asks presenterProvider for a WatchListUserPresenter, passes it to
 * ActivityModule.provideWatchListUserMvpPresenter and checks the answer for null. create() builds
 * the factory instance. proxyProvideWatchListUserMvpPresenter repeats only the module call, for
 * code that supplies the presenter itself.
 */
package vpbs.derivative.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vpbs.derivative.ui.WatchListUser.WatchListUserMvpPresenter;
import vpbs.derivative.ui.WatchListUser.WatchListUserMvpView;
import vpbs.derivative.ui.WatchListUser.WatchListUserPresenter;

public final class ActivityModule_ProvideWatchListUserMvpPresenterFactory implements Factory<WatchListUserMvpPresenter<WatchListUserMvpView>> {
    private final ActivityModule module;
    /**
     * Both fields are final and set once in the constructor, so a factory stays bound to one
     * module and one provider.
     */
    private final Provider<WatchListUserPresenter<WatchListUserMvpView>> presenterProvider;

    public ActivityModule_ProvideWatchListUserMvpPresenterFactory(ActivityModule module, Provider<WatchListUserPresenter<WatchListUserMvpView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public WatchListUserMvpPresenter<WatchListUserMvpView> get() {
        // A null from the module is turned into a NullPointerException with this message. Each
        // call asks the provider again rather than caching a presenter here.
        return Preconditions.checkNotNull(this.module.provideWatchListUserMvpPresenter(this.presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WatchListUserMvpPresenter<WatchListUserMvpView>> create(ActivityModule module, Provider<WatchListUserPresenter<WatchListUserMvpView>> presenterProvider) {
        return new ActivityModule_ProvideWatchListUserMvpPresenterFactory(module, presenterProvider);
    }

    public static WatchListUserMvpPresenter<WatchListUserMvpView> proxyProvideWatchListUserMvpPresenter(ActivityModule instance, WatchListUserPresenter<WatchListUserMvpView> presenter) {
        // Unlike get(), no null check is applied, so a null from the module method is returned as
        // is.
        return instance.provideWatchListUserMvpPresenter(presenter);
    }
}
