/*
 * A LinearLayout that claims every touch reaching its own onTouchEvent, so those touches never
 * pass on to its parent.
 */
package com.talveren_11010;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LayoutBottom extends LinearLayout{

	public LayoutBottom(Context context) {
		super(context);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return true;
	}
	
}
