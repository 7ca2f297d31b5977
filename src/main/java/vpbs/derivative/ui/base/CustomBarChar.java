package vpbs.derivative.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import vpbs.derivative.R;

/**
 * A horizontal bar drawn from the left: its length is a percent of the view's width and its colour
 * follows the sign of a position (green long, red short, orange flat).
 */
public class CustomBarChar extends View {

    public CustomBarChar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPivotX(0);
        setScaleX(0);
    }

    /** 0..100; NaN or below 0 gives no bar, above 100 a full one. */
    public void setPercent(Float percent) {
        setScaleX(percent >= 0 ? Math.min(percent, 100f) / 100f : 0f);
    }

    /** Colours the bar and the given text by the sign of the position. */
    public void setColorVithe(Double position, TextView textView) {
        int color = position > 0 ? 0xFF1FC16E : position < 0 ? 0xFFDA3E42 : getResources().getColor(R.color.org);
        setBackgroundColor(color);
        textView.setTextColor(color);
    }
}
