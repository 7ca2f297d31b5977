/*
 * Screen operations a presenter may call: loading indicator, errors, messages and keyboard hiding;
 * BaseActivity and BaseFragment implement them.
 */
package vpbs.derivative.ui.base;

import androidx.annotation.StringRes;

/**
 * What every screen offers its presenter.
 */
public interface MvpView {

    void showLoading();

    void hideLoading();

    void onError(String message);

    void showMessage(String message);

    void showMessage(@StringRes int resId);

    void hideKeyboard();
}
