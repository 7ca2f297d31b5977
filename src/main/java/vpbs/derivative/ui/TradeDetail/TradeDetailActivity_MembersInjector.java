/*
 * Static helper that writes a presenter straight into a TradeDetailActivity's mPresenter field;
 * the private constructor prevents instances.
 */
package vpbs.derivative.ui.TradeDetail;

public final class TradeDetailActivity_MembersInjector {

    private TradeDetailActivity_MembersInjector() {
    }

    public static void injectMPresenter(TradeDetailActivity instance, TradeDetailActivityPresenter<TradeDetailActivityMvpView> mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
