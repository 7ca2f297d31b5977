// Stand-in for the library com.travijuu.numberpicker (NumberPicker), called members only: a whole
// number picker whose value is what its field R.id.display holds, with minus and plus buttons.
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import vpbs.derivative.R;

public class NumberPicker extends LinearLayout {
    private int value;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.number_picker_layout, this);
        EditText display = findViewById(R.id.display);
        display.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    value = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
        });
        display.setText("1");
        findViewById(R.id.decrement).setOnClickListener(v -> display.setText(String.valueOf(Math.max(0, value - 1))));
        findViewById(R.id.increment).setOnClickListener(v -> display.setText(String.valueOf(value + 1)));
    }

    public int getValue() {
        return value;
    }
}
