/*
 * Builds each screen's presenter by hand and hands it to that screen, standing in for Dagger's
 * generated component. The Builder takes the module and the shared DataManager, and requires both.
 * Each inject call then builds a new presenter from that DataManager plus a scheduler provider and
 * a CompositeDisposable. Those two come from the module's provide methods, which build new objects
 * on every call. Screens that use the same presenter type still get separate instances, whose only
 * shared state is the DataManager.
 */
package vpbs.derivative.di.component;

import dagger.internal.Preconditions;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.di.module.ActivityModule;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivity;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityMvpView;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivityPresenter;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivity_MembersInjector;
import vpbs.derivative.di.module.ActivityModule_ProvideTopPsAoAllMvpPresenterFactory;
import vpbs.derivative.ui.Collaborate.SuggestCollaborate;
import vpbs.derivative.ui.Collaborate.SuggestCollaborateMvpView;
import vpbs.derivative.ui.Collaborate.SuggestCollaboratePresenter;
import vpbs.derivative.ui.Collaborate.SuggestCollaborate_MembersInjector;
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTrade;
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTradeMvpView;
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTradePresenter;
import vpbs.derivative.ui.copytrade.ConfirmOnOffCopyTrade.ConfirmOnOffCopyTrade;
import vpbs.derivative.ui.copytrade.ConfirmRegisterCopyTrade.ConfirmCopyTradeFragment;
import vpbs.derivative.ui.copytrade.CopyTradeMvpView;
import vpbs.derivative.ui.copytrade.MasterRegisterWithVps.MasterRegisterWithVpsFragment;
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffAutoTrade;
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffCopyTradeMvpView;
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffCopyTradePresenter;
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.CopyTrade;
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.MasterRegisteredFragment;
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.RegisterCopyTradeListPresenter;
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractActivity;
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractMvpView;
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractPresenter;
import vpbs.derivative.ui.smp_ver3.HomeNew3Fragment;
import vpbs.derivative.ui.smp_ver3.HomeNew3Presenter;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllActivity;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllPresenter;

/**
 * ActivityComponent's implementation in Dagger's generated style (Dagger's processor does not run:
 * the module's factories are checked in). The DataManager is the Application's one.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Source of every presenter's scheduler provider and CompositeDisposable; its provide methods
     * build a new object per call, so no two presenters built here share a disposable.
     */
    private final ActivityModule activityModule;
    /**
     * The one DataManager passed to every presenter this component builds, so anything it holds,
     * such as the user or the PIN, is seen by all screens.
     */
    private final DataManager dataManager;

    private DaggerActivityComponent(ActivityModule activityModule, DataManager dataManager) {
        this.activityModule = activityModule;
        this.dataManager = dataManager;
    }

    /**
     * The constructor is private, so the Builder is the only way in; both of its setters must be
     * called before build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called once per inject, so each AuthorizedContractActivity instance gets its own presenter
     * rather than a shared one.
     */
    private AuthorizedContractPresenter<AuthorizedContractMvpView> getAuthorizedContractPresenter() {
        return new AuthorizedContractPresenter<>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable());
    }

    @Override
    public void inject(AuthorizedContractActivity activity) {
        activity.setMPresenter(getAuthorizedContractPresenter());
    }

    @Override
    public void inject(SuggestCollaborate activity) {
        // The module's provide method returns the concrete presenter unchanged, typed as
        // SuggestCollaborateMvpPresenter; the members injector then writes it straight into the
        // activity's field.
        SuggestCollaborate_MembersInjector.injectMPresenter(activity, activityModule.provideSuggestCollaborateMvpPresenter(
                new SuggestCollaboratePresenter<SuggestCollaborateMvpView>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable())));
    }

    @Override
    public void inject(HomeNew3Fragment fragment) {
        // A recreated fragment goes through inject again and receives a new presenter; the old
        // one's state is not carried over.
        fragment.setMPresenter$derivative(new HomeNew3Presenter<>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable()));
    }

    @Override
    public void inject(TopPsAoAllActivity activity) {
        // The presenter passes through the module's factory proxy, whose provide method hands it
        // back as it is, so the activity holds the concrete TopPsAoAllPresenter.
        activity.setMPresenter(ActivityModule_ProvideTopPsAoAllMvpPresenterFactory.proxyProvideTopPsAoAllMvpPresenter(activityModule,
                new TopPsAoAllPresenter<>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable())));
    }

    /**
     * Shared by the CopyTrade activity and two of its fragments, but each call builds a new
     * presenter. The three screens therefore keep separate presenter state and share only the
     * DataManager.
     */
    private RegisterCopyTradeListPresenter<CopyTradeMvpView> getRegisterCopyTradeListPresenter() {
        return new RegisterCopyTradeListPresenter<>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable());
    }

    /**
     * Used by both OnOffAutoTrade and ConfirmOnOffCopyTrade, each getting its own instance.
     */
    private OnOffCopyTradePresenter<OnOffCopyTradeMvpView> getOnOffCopyTradePresenter() {
        return new OnOffCopyTradePresenter<>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable());
    }

    /**
     * Used by both ConfirmForCopyTrade and MasterRegisterWithVpsFragment, each getting its own
     * instance.
     */
    private ConfirmForCopyTradePresenter<ConfirmForCopyTradeMvpView> getConfirmForCopyTradePresenter() {
        return new ConfirmForCopyTradePresenter<>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable());
    }

    @Override
    public void inject(CopyTrade activity) {
        activity.setMPresenter$derivative(getRegisterCopyTradeListPresenter());
    }

    @Override
    public void inject(MasterRegisteredFragment fragment) {
        // A different instance from the one CopyTrade holds, even when this fragment sits inside
        // that activity.
        fragment.setMPresenter(getRegisterCopyTradeListPresenter());
    }

    @Override
    public void inject(ConfirmCopyTradeFragment fragment) {
        fragment.setMPresenter(getRegisterCopyTradeListPresenter());
    }

    @Override
    public void inject(OnOffAutoTrade activity) {
        activity.setMPresenter$derivative(getOnOffCopyTradePresenter());
    }

    @Override
    public void inject(ConfirmOnOffCopyTrade fragment) {
        fragment.setMPresenter(getOnOffCopyTradePresenter());
    }

    @Override
    public void inject(ConfirmForCopyTrade activity) {
        activity.setMPresenter$derivative(getConfirmForCopyTradePresenter());
    }

    @Override
    public void inject(MasterRegisterWithVpsFragment fragment) {
        fragment.setMPresenter(getConfirmForCopyTradePresenter());
    }

    private TradeDetailActivityPresenter<TradeDetailActivityMvpView> getTradeDetailActivityPresenter() {
        return new TradeDetailActivityPresenter<>(dataManager, activityModule.provideSchedulerProvider(), activityModule.provideCompositeDisposable());
    }

    @Override
    public void inject(TradeDetailActivity activity) {
        // Set through the members injector rather than a setter.
        TradeDetailActivity_MembersInjector.injectMPresenter(activity, getTradeDetailActivityPresenter());
    }

    /**
     * Collects the two required inputs; setters can be chained because each returns the Builder.
     */
    public static final class Builder {
        private ActivityModule activityModule;
        private DataManager dataManager;

        private Builder() {
        }

        public Builder activityModule(ActivityModule activityModule) {
            // A null module is rejected here at the setter, not later at build.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder dataManager(DataManager dataManager) {
            this.dataManager = Preconditions.checkNotNull(dataManager);
            return this;
        }

        public ActivityComponent build() {
            // Build fails if either setter was never called, so a component never exists without
            // both inputs.
            Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
            Preconditions.checkBuilderRequirement(dataManager, DataManager.class);
            return new DaggerActivityComponent(activityModule, dataManager);
        }
    }
}
