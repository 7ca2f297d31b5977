package vpbs.derivative.ui.CustomViewBase;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import vpbs.derivative.R;

/**
 * A price picker: the field R.id.display between a minus and a plus button that step by 0.1 from the
 * price the field shows.
 */
public class NumberPickerCustom extends LinearLayout {
    private float value;
    private final EditText display;

    public NumberPickerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.number_picker_layout, this);
        display = findViewById(R.id.display);
        findViewById(R.id.decrement).setOnClickListener(v -> setValue(Math.round((shown() - 0.1f) * 10) / 10f));
        findViewById(R.id.increment).setOnClickListener(v -> setValue(Math.round((shown() + 0.1f) * 10) / 10f));
    }

    public void setValue(float value) {
        this.value = value;
        display.setText(String.valueOf(value));
    }

    /**
     * The price the field shows, typed or set; text that is no price (a market keyword) gives the last value set.
     */
    private float shown() {
        try {
            return Float.parseFloat(display.getText().toString());
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
