// Stand-in for the ToggleButton of the com.zcw togglebutton library, which no registry serves:
// the members the app calls, written from its callers. A tap toggles and calls back; setToggleOn/Off don't.
package com.zcw.togglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private boolean toggleOn;
    private OnToggleChanged listener;

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            toggleOn = !toggleOn;
            show();
            if (listener != null) {
                listener.onToggle(toggleOn);
            }
        });
        show();
    }

    private void show() {
        setBackgroundColor(toggleOn ? 0xFF2E7D32 : 0xFF9E9E9E);
    }

    public void setToggleOn() {
        toggleOn = true;
        show();
    }

    public void setToggleOff() {
        toggleOn = false;
        show();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }
}
