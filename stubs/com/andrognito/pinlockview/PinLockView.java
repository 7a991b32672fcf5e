/*
 * Stand-in for com.andrognito:pinlockview, which no registry here serves: a keypad of digits and
 * delete that builds a pin up to the set length, tells PinLockListener of each change and fills
 * the attached IndicatorDots.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "\u232B";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private final List<Button> keys = new ArrayList<>();
    private String pin = "";
    /**
     * This starts at 4 whatever the layout says, whereas the library reads pin length and keypad
     * colours from the XML attributes, which this stub only passes on to LinearLayout.
     */
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setTextSize(24);
            key.setBackgroundColor(Color.TRANSPARENT);
            key.setVisibility(KEYS[i].isEmpty() ? INVISIBLE : VISIBLE);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            keys.add(key);
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setPinLength(pinLength);
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    public void setTextColor(int color) {
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    /** Clears the entered pin. */
    public void b() {
        pin = "";
        changed();
    }

    @Override
    public void onClick(View view) {
        String key = ((Button) view).getText().toString();
        if (DELETE.equals(key)) {
            if (pin.isEmpty()) {
                return;
            }
            pin = pin.substring(0, pin.length() - 1);
        } else {
            if (pin.length() >= pinLength) {
                return;
            }
            pin += key;
        }
        changed();
    }

    private void changed() {
        if (indicatorDots != null) {
            indicatorDots.fill(pin.length());
        }
        if (listener == null) {
            return;
        }
        if (pin.isEmpty()) {
            listener.onEmpty();
            return;
        }
        listener.onPinChange(pin.length(), pin);
        if (pin.length() == pinLength) {
            listener.onComplete(pin);
        }
    }
}
