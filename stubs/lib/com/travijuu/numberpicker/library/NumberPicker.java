// Stand-in for the library com.travijuu.numberpicker (NumberPicker), called members only: a whole
// number picker whose value is what its field R.id.display holds, with minus and plus buttons.
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import vpbs.derivative.R;

public class NumberPicker extends LinearLayout {
    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.number_picker_layout, this);
        EditText display = findViewById(R.id.display);
        display.setText("1");
        findViewById(R.id.decrement).setOnClickListener(v -> display.setText(String.valueOf(Math.max(0, getValue() - 1))));
        findViewById(R.id.increment).setOnClickListener(v -> display.setText(String.valueOf(getValue() + 1)));
    }

    /** The number the display holds, 0 when it holds none. */
    public int getValue() {
        try {
            return Integer.parseInt(((EditText) findViewById(R.id.display)).getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
