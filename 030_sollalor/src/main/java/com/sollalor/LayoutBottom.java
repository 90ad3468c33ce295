/*
 * LinearLayout whose onTouchEvent returns true for every event, so touches reaching it are
 * consumed rather than passed up to its parent.
 */
package com.sollalor;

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
		return true;
	}

}
