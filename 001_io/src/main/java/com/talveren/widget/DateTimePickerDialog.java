/*
 * Lets the user pick a date, a time or both, and hands the result to a DateSelectListener when
 * confirm is pressed. The constructor applies the mode right after super, so it relies on
 * BaseDialog having run initViews and bound the pickers. getSelectedDate merges both pickers into
 * one Date, whichever of them is visible.
 */
package com.talveren.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talveren.base.BaseDialog;
import com.talveren.ewpesmart.R;
import com.talveren.listener.DateSelectListener;

import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends BaseDialog {

    private LockDatePicker datePicker;
    private TimePicker timePicker;
    private Button confirmButton;
    private TextView titleView;
    private DateSelectListener listener;

    public DateTimePickerDialog(Context context, int mode) {
        super(context);
        setPickerMode(mode);
    }

    public void setOnDateTimeSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_datetime;
    }

    @Override
    protected void initViews() {
        confirmButton = (Button) findViewById(R.id.btn_pick_confirm);
        titleView = (TextView) findViewById(R.id.tv_picker_title);
        datePicker = (LockDatePicker) findViewById(R.id.datePicker);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then reads the pickers, so the Date reflects their values at the
                // moment of the tap.
                dismiss();
                if (listener != null) {
                    listener.onDateSelected(getSelectedDate());
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * 选择器模式：1 日期选择，2 时间选择，其他 日期时间选择
     */
    public void setPickerMode(int mode) {
        if (mode == 1) {
            timePicker.setVisibility(View.GONE);
            datePicker.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            datePicker.setVisibility(View.GONE);
            timePicker.setVisibility(View.VISIBLE);
        } else {
            timePicker.setVisibility(View.VISIBLE);
            datePicker.setVisibility(View.VISIBLE);
        }
    }

    public Date getSelectedDate() {
        // Starts from the current moment, so seconds and milliseconds keep the current time's
        // values. In mode 1 the hidden time picker still supplies hour and minute, and in mode 2
        // the hidden date picker still supplies the date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datePicker.getYear());
        // Calendar.MONTH counts January as 0, so the picker's month must use that base.
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHourOfDay());
        calendar.set(Calendar.MINUTE, timePicker.getMinute());
        return calendar.getTime();
    }
}
