/*
 * DatePicker that adds getDay as another name for getDayOfMonth, while the inherited getMonth
 * stays zero-based, so January is 0.
 */
package com.talveren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * 日期选择器: getYear/getMonth(0起)/getDay 为选中的年、月、日
 */
public class LockDatePicker extends DatePicker {

    public LockDatePicker(Context context) {
        super(context);
    }

    public LockDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDay() {
        return getDayOfMonth();
    }
}
