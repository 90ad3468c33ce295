/*
 * A compound view that inflates an hour and a minute NumberPicker and mirrors them in a private
 * Calendar. The constructor starts from the current time in 24-hour mode. setCalendar copies only
 * the hour of day and the minute into that Calendar and then calls refreshPickers, which sets the
 * hour range (0–23 or 1–12) and the AM/PM flag. The picker listeners write changes back into the
 * Calendar, so getMinute reads the Calendar while the hour getters read the picker. Call
 * setIs24Hour before setCalendar, because the flag only reshapes the pickers at the next refresh.
 */
package com.talveren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talveren.ewpesmart.R;

import java.util.Calendar;

public class TimePicker extends FrameLayout {
	/**
	 * the views of the picker
	 */
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;

	private Context context;

	boolean is24Hour = true;
	boolean isAm = true;
	private Calendar calendar;

	public TimePicker(Context context) {
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		calendar = Calendar.getInstance();

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_time_picker, this, true);

		hourPicker = (NumberPicker) findViewById(R.id.time_hours);

		minutePicker = (NumberPicker) findViewById(R.id.time_minutes);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);

		hourPicker.setFormatter(NumberPicker.TWO_DIGIT_FORMATTER);

		minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				calendar.set(Calendar.MINUTE, newVal);
			}
		});
		hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				calendar.set(Calendar.HOUR, newVal);
			}
		});

		refreshPickers();

	}

	private void refreshPickers() {
		System.out.println(calendar.getTime());
		if (is24Hour) {
			hourPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));

		} else {
			hourPicker.setMinValue(1);
			hourPicker.setMaxValue(12);
			hourPicker.setValue(calendar.get(Calendar.HOUR));
			// isAm is updated only here, so in 24-hour mode it keeps its last value.
			if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
				isAm = false;
			} else {
				isAm = true;
			}
		}

		minutePicker.setValue(calendar.get(Calendar.MINUTE));
	}

	public void setIs24Hour(boolean is24Hour) {
		this.is24Hour = is24Hour;
	}

	public String getTime() {
		// Values are not zero-padded here. For example, hour 9 and minute 5 in 12-hour mode give
		// "9:5 pm".
		return is24Hour ? hourPicker.getValue() + ":" + minutePicker.getValue() : hourPicker.getValue() + ":"
				+ minutePicker.getValue() + " " + (isAm ? "am" : "pm");
	}

	public int getHourOfDay() {
		if (is24Hour) {
			return hourPicker.getValue();
		}
		// Maps the 1–12 picker value to 0–23: 12 am gives 0, 12 pm gives 12, and 3 pm gives 15.
		int hour = hourPicker.getValue() % 12;
		return isAm ? hour : hour + 12;
	}

	public int getHour() {
		// In 12-hour mode this returns the raw 1–12 value, not the hour of day.
		return hourPicker.getValue();
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}

	public void setCalendar(Calendar calendar) {
		this.calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		this.calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		refreshPickers();
	}
}
