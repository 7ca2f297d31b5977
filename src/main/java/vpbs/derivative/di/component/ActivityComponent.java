/*
 * Dagger component, built from ActivityModule, that fills the @Inject fields of the listed
 * activities and fragments. Dagger generates one members-injection method per inject overload, and
 * Java picks the overload by the argument's static type, so a screen must pass itself as its own
 * class for its own fields to be filled.
 */
package vpbs.derivative.di.component;

import dagger.Component;
import vpbs.derivative.di.module.ActivityModule;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivity;
import vpbs.derivative.ui.Collaborate.SuggestCollaborate;
import vpbs.derivative.ui.copytrade.ConfirmForCopyTrade.ConfirmForCopyTrade;
import vpbs.derivative.ui.copytrade.ConfirmOnOffCopyTrade.ConfirmOnOffCopyTrade;
import vpbs.derivative.ui.copytrade.ConfirmRegisterCopyTrade.ConfirmCopyTradeFragment;
import vpbs.derivative.ui.copytrade.MasterRegisterWithVps.MasterRegisterWithVpsFragment;
import vpbs.derivative.ui.copytrade.OnOffAutoTrade.OnOffAutoTrade;
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.CopyTrade;
import vpbs.derivative.ui.copytrade.RegisterCopyTradeList.MasterRegisteredFragment;
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractActivity;
import vpbs.derivative.ui.smp_ver3.HomeNew3Fragment;
import vpbs.derivative.ui.top_ps_ao_all_detail.TopPsAoAllActivity;

@Component(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(AuthorizedContractActivity activity);

    void inject(TradeDetailActivity activity);

    void inject(SuggestCollaborate activity);

    void inject(HomeNew3Fragment fragment);

    void inject(TopPsAoAllActivity activity);
    /**
     * A new screen needs its own overload here before it can call inject.
     */
    void inject(CopyTrade activity);

    void inject(MasterRegisteredFragment fragment);

    void inject(ConfirmCopyTradeFragment fragment);

    void inject(OnOffAutoTrade activity);

    void inject(ConfirmOnOffCopyTrade fragment);

    void inject(ConfirmForCopyTrade activity);

    void inject(MasterRegisterWithVpsFragment fragment);
}
