/*
 * Wraps the platform NumberPicker with a two-digit formatter and its own change-listener type,
 * whose callback receives this subclass rather than the platform picker.
 */
package com.talveren.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 数字选择器: 两位数格式 TWO_DIGIT_FORMATTER，值变化时回调 OnValueChangeListener
 */
public class NumberPicker extends android.widget.NumberPicker {

	public static final Formatter TWO_DIGIT_FORMATTER = new Formatter() {
		@Override
		public String format(int value) {
			// A fixed locale keeps the digits ASCII and pads to two places, so 7 becomes "07";
			// values of 100 or more print in full.
			return String.format(Locale.US, "%02d", value);
		}
	};

	public interface OnValueChangeListener {
		void onValueChange(NumberPicker picker, int oldVal, int newVal);
	}

	public NumberPicker(Context context) {
		super(context);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnValueChangedListener(final OnValueChangeListener listener) {
		// A null listener clears the platform listener; otherwise the adapter forwards the old and
		// new values with this instance as the picker.
		super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
				listener.onValueChange(NumberPicker.this, oldVal, newVal);
			}
		});
	}
}
