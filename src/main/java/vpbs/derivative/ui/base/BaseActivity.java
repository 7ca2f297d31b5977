/*
 * Base for screens that act as an MvpView. In onCreate it builds the Dagger ActivityComponent from
 * a new ActivityModule and the application's DataManager, and subclasses and their fragments
 * inject from that component. Errors and messages both end up as short toasts, and the loading
 * calls do nothing. A ButterKnife Unbinder handed in by a subclass is released in onDestroy.
 */
package vpbs.derivative.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;
import vpbs.derivative.MvpApp;
import vpbs.derivative.di.component.ActivityComponent;
import vpbs.derivative.di.component.DaggerActivityComponent;
import vpbs.derivative.di.module.ActivityModule;
import vpbs.derivative.utils.KeyboardUtils;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    private ActivityComponent mActivityComponent;
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so subclasses must inject after calling super; before
        // this point getActivityComponent returns null.
        mActivityComponent = DaggerActivityComponent.builder()
                .activityModule(new ActivityModule())
                .dataManager(((MvpApp) getApplication()).getDataManager())
                .build();
    }

    public ActivityComponent getActivityComponent() {
        return mActivityComponent;
    }

    public Unbinder getUnBinder() {
        return mUnBinder;
    }

    public void setUnBinder(Unbinder unBinder) {
        mUnBinder = unBinder;
    }

    @Override
    public void showLoading() {
        // no progress indicator on these screens
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int resId) {
        showMessage(getString(resId));
    }

    @Override
    public void hideKeyboard() {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onDestroy() {
        // The Unbinder is null when the subclass never set one, and unbinding happens before
        // super.onDestroy.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        super.onDestroy();
    }

    protected abstract void setUp();
}
