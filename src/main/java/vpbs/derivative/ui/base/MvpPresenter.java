package vpbs.derivative.ui.base;

/**
 * A presenter is attached to its view before any call.
 */
public interface MvpPresenter<V extends MvpView> {

    void onAttach(V mvpView);
}
