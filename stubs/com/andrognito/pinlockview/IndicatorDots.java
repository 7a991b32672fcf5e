/*
 * Stand-in for com.andrognito:pinlockview, which no registry here serves: one dot per digit of the
 * pin length, filled as digits are entered.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Only the fixed type, 0, is drawn: as many dots as the pin is long. */
    public void setIndicatorType(int indicatorType) {
    }

    void setPinLength(int pinLength) {
        removeAllViews();
        // The dot size is fixed at 14 dp with a white outline here, whereas the library takes dot
        // diameter, spacing and drawables from XML attributes, which this stub ignores.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        fill(0);
    }

    void fill(int filled) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(3, Color.WHITE);
            dot.setColor(i < filled ? Color.WHITE : Color.TRANSPARENT);
            getChildAt(i).setBackground(dot);
        }
    }
}
