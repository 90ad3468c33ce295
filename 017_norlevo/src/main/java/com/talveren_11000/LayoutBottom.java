/*
 * A LinearLayout that consumes every touch event reaching its own onTouchEvent.
 */
package com.talveren_11000;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

@SuppressLint("ClickableViewAccessibility")
public class LayoutBottom extends LinearLayout {

	public LayoutBottom(Context context) {
		super(context);
	}

	/**屏蔽底部线性布局*/
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Returning true marks the touch as handled, so it is not passed on to the parent.
		return true;
	}
}
