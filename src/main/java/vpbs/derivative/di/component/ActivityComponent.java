package vpbs.derivative.di.component;

import dagger.Component;
import vpbs.derivative.di.module.ActivityModule;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivity;
import vpbs.derivative.ui.Collaborate.SuggestCollaborate;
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
}
