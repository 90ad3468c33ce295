/*
 * A LinearLayout that claims every touch it receives.
 */
package com.talveren_11001;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LayoutBottom extends LinearLayout {

    public LayoutBottom(Context context) {
        super(context);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks each event as consumed, so it does not fall through to the parent's
        // touch handling.
        return true;
    }
}
