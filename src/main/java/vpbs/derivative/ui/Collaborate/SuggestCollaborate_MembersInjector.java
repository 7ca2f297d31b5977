/*
 * Writes a presenter straight into SuggestCollaborate's mPresenter field.
 * DaggerActivityComponent.inject(SuggestCollaborate) is the caller shown.
 */
package vpbs.derivative.ui.Collaborate;

public final class SuggestCollaborate_MembersInjector {
  private SuggestCollaborate_MembersInjector() {
  }

  public static void injectMPresenter(SuggestCollaborate instance,
      SuggestCollaborateMvpPresenter<SuggestCollaborateMvpView> mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
