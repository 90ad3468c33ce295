/*
 * Bottom, full-width date picker. Pressing confirm reports the chosen day through a
 * DateSelectListener, and cancel closes the dialog without calling it. getSelectedDate sets the
 * time to the last second of the chosen day.
 */
package com.talveren.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talveren.base.BaseDialog;
import com.talveren.ewpesmart.R;
import com.talveren.listener.DateSelectListener;

import java.util.Calendar;
import java.util.Date;

public class LockDatePickerDialog extends BaseDialog {

    private Button confirmButton;
    private Button cancelButton;
    private TextView titleView;
    private LockDatePicker datePicker;
    private DateSelectListener listener;

    public LockDatePickerDialog(Context context) {
        super(context);
    }

    public void setOnDateSelectedListener(DateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_door_lock_date_picker;
    }

    @Override
    protected void initViews() {
        setGravityAndFullWidth(Gravity.BOTTOM);
        confirmButton = (Button) findViewById(R.id.btn_pick_confirm);
        cancelButton = (Button) findViewById(R.id.btn_pick_cancel);
        titleView = (TextView) findViewById(R.id.tv_picker_title);
        datePicker = (LockDatePicker) findViewById(R.id.datePicker);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then builds the Date from the picker at the moment of the tap.
                dismiss();
                if (listener != null) {
                    listener.onDateSelected(getSelectedDate());
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public Date getSelectedDate() {
        // Starts from now, so milliseconds keep the current clock's value. For example, picking
        // the 5th gives the 5th at 23:59:59 plus whatever milliseconds the clock had.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, datePicker.getYear());
        // The picker's month is passed unchanged into Calendar.MONTH, where January is 0.
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }
}
