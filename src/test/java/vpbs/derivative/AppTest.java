package vpbs.derivative;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.socket.emitter.Emitter;
import vpbs.derivative.server.ApiServer;
import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;
import vpbs.derivative.ui.login.LoginActivity;

/**
 * Runs each test against its own server stand-in on Robolectric's clock, with Rx made synchronous.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = new ApiServer(SystemClock::uptimeMillis).start();
        prefs().edit().putString("API_URL", server.url()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("vpbs_pref", Context.MODE_PRIVATE);
    }

    /** Signs in through the launcher as user; returns the intent it started (the main screen, HomeActivity). */
    protected static Intent signIn(String user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUser)).setText(user);
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        return shadowOf(login).getNextStartedActivity();
    }

    protected static Intent signIn() {
        return signIn("demo");
    }

    protected static <T extends AppCompatActivity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends AppCompatActivity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock by seconds, running what falls due. */
    protected static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps a view; idling lets ButterKnife take the next tap (its debounce re-enables on the main looper). */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The text of the TextView id under view (public: the copy-trade Rows helper reads rows with it). */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a line of the list popup the screen opened last. */
    protected static void pick(int position) {
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position);
        idle();
    }

    /** What the app registered for a feed event (not the socket.io client's own listeners). */
    protected static List<Emitter.Listener> registered(String event) {
        List<Emitter.Listener> listeners = new ArrayList<>(MainBottomNav.mSocket.listeners(event));
        listeners.removeIf(listener -> listener.getClass().getName().startsWith("io.socket"));
        return listeners;
    }

    /** Delivers a feed event to what the app registered, as the feed would. */
    protected static void feed(String event, Object... args) {
        for (Emitter.Listener listener : registered(event)) listener.call(args);
        idle();
    }

    /** What a GET of url returns, as the web view would fetch it. */
    protected static String fetch(String url) throws IOException {
        try (InputStream in = ((HttpURLConnection) new URL(url).openConnection()).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
