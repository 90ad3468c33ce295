/*
 * A LinearLayout whose onTouchEvent returns true for every event, so touches that reach it are
 * consumed and never handed on to its parent.
 */
package com.talveren_10002;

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
