/*
 * Fragment base that forwards every MvpView call to its host BaseActivity. When the fragment has
 * no host, for example when a reply arrives after it has detached, the call is dropped. Subclasses
 * build their screen in setUp, which runs once the view exists.
 */
package vpbs.derivative.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import vpbs.derivative.di.component.ActivityComponent;

public abstract class BaseFragment extends Fragment implements MvpView {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUp(view);
    }

    @Nullable
    public ActivityComponent getActivityComponent() {
        // Returns null when the fragment is detached or hosted by another activity type, because
        // getActivity() then fails the instanceof check; callers that use !! on the result throw
        // in that case.
        return getActivity() instanceof BaseActivity ? ((BaseActivity) getActivity()).getActivityComponent() : null;
    }

    private BaseActivity base() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void showLoading() {
        if (base() != null) base().showLoading();
    }

    @Override
    public void hideLoading() {
        if (base() != null) base().hideLoading();
    }

    @Override
    public void onError(String message) {
        if (base() != null) base().onError(message);
    }

    @Override
    public void showMessage(String message) {
        if (base() != null) base().showMessage(message);
    }

    @Override
    public void showMessage(int resId) {
        if (base() != null) base().showMessage(resId);
    }

    @Override
    public void hideKeyboard() {
        if (base() != null) base().hideKeyboard();
    }

    protected abstract void setUp(View view);
}
