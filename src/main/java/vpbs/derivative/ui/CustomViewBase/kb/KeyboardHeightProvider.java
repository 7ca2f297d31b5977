/*
 * Works out the soft keyboard's height from global layout passes of the activity's decor view and
 * reports each change to one observer. start registers the listener and close removes it; no
 * height is reported between close and the next start. The keyboard height is the bottom space
 * lost beyond the smallest loss seen so far. That smallest loss is taken to be the system bars.
 */
package vpbs.derivative.ui.CustomViewBase.kb;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the observer the soft keyboard's height whenever it changes: what the window's visible
 * frame lost at the bottom beyond the least it ever lost (the system bars).
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardHeightObserver {
        void onKeyboardHeightChanged(int height, int orientation);
    }

    private final Activity activity;
    private KeyboardHeightObserver observer;
    /**
     * Starts at MAX_VALUE so that the first layout pass always replaces it. Because it only ever
     * shrinks, it ends up as the smallest bottom loss seen.
     */
    private int bars = Integer.MAX_VALUE;
    private int keyboardHeight;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void close() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Example: root height 2000 and visible bottom 1900 give a loss of 100, so bars becomes
        // 100 and the height is 0. With the keyboard open, a visible bottom of 1100 gives a loss
        // of 900, so the height is 800.
        int lost = decor.getRootView().getHeight() - visible.bottom;
        bars = Math.min(bars, lost);
        // Reports only on change, so repeated layout passes at the same height stay silent.
        if (lost - bars != keyboardHeight) {
            keyboardHeight = lost - bars;
            // Without an observer the height is still tracked, so setting one later does not reset
            // the comparison.
            if (observer != null) {
                observer.onKeyboardHeightChanged(keyboardHeight, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}
