/*
 * Runs once per process start: builds the AppDataManager handed out by getDataManager, then points
 * MainBottomNav's static socket at the SOCKET_URL saved in vpbs_pref, or at the socket_url
 * resource when none is saved.
 */
package vpbs.derivative;

import android.app.Application;

import java.net.URISyntaxException;

import io.socket.client.IO;
import vpbs.derivative.data.AppDataManager;
import vpbs.derivative.data.DataManager;
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;

/**
 * Holds the one DataManager and creates the realtime socket before any screen uses it.
 */
public class MvpApp extends Application {
    private DataManager mDataManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mDataManager = new AppDataManager(this);
        try {
            MainBottomNav.mSocket = IO.socket(getSharedPreferences(AppDataManager.PREF_NAME, MODE_PRIVATE)
                    .getString("SOCKET_URL", getString(R.string.socket_url)));
        } catch (URISyntaxException e) {
            // A malformed URL stops start-up instead of leaving the static socket unset.
            throw new IllegalStateException(e);
        }
    }

    public DataManager getDataManager() {
        return mDataManager;
    }
}
