package vpbs.derivative;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vpbs.derivative.ui.MainBottomNavigation.MainBottomNav;

/**
 * Starts the app the way a phone would, under Robolectric (the host): the server stand-in on this
 * machine, the launcher activity, sign-in as -Duser (default demo), then prints what the main screen shows.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("vpbs.derivative");
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        System.out.println("Launcher: " + info.activityInfo.name + ", server stand-in at " + server.url());
        Intent main = signIn(System.getProperty("user", "demo"));
        if (main == null) {
            System.out.println("Sign-in refused: " + lastToast());
            return;
        }
        MainBottomNav screen = launch(HomeActivity.class, main);
        System.out.println("Main screen shows:");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
