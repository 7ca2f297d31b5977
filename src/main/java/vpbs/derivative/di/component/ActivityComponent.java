package vpbs.derivative.di.component;

import dagger.Component;
import vpbs.derivative.di.module.ActivityModule;
import vpbs.derivative.ui.TradeDetail.TradeDetailActivity;
import vpbs.derivative.ui.Collaborate.SuggestCollaborate;
import vpbs.derivative.ui.denghihoptacver2.AuthorizedContractActivity;

@Component(modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(AuthorizedContractActivity activity);

    void inject(TradeDetailActivity activity);

    void inject(SuggestCollaborate activity);
}
