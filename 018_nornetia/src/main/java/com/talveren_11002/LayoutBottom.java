/*
 * A LinearLayout whose own touch handler claims every gesture from its first down event; its
 * children still get each event first through normal dispatch.
 */
package com.talveren_11002;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LayoutBottom extends LinearLayout{
	
	public LayoutBottom(Context context) {
		super(context);
	}

	// 消费所有触摸事件，不向下层传递
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
}
