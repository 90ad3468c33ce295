/*
 * Number picker that shows labels built from a range while its value is always the zero-based
 * index of the chosen label. setItems rebuilds both the labels and the bounds, and
 * getCurrentPostion returns the index, not the number shown.
 */
package com.talveren.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚动选择器: 选项为 0..count-1 (时、分) 或一段温度, getCurrentPostion 为选中的序号
 */
public class PickerView extends NumberPicker {

    public PickerView(Context context) {
        super(context);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 选项 0..count-1, 选中 position */
    public void setRange(int count, int position) {
        // A count of 24 gives the labels 00 to 23, and the index equals the number shown.
        setItems(0, count - 1, position);
    }

    /** 摄氏温度 16..max, 选中第 position 项 */
    public void setRangeC(int max, int position) {
        // A max of 30 gives 15 labels, 16 to 30; position is an index into them, so position 4
        // selects 20.
        setItems(16, max, position);
    }

    /** 华氏温度 61..max, 选中第 position 项 */
    public void setRangeF(int max, int position) {
        setItems(61, max, position);
    }

    public int getCurrentPostion() {
        return getValue();
    }

    private void setItems(int from, int to, int position) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            // Only a range starting at 0 is zero-padded; the temperature ranges print plain
            // numbers.
            values[i] = from == 0 ? String.format("%02d", i) : String.valueOf(from + i);
        }
        // The labels are cleared first and set again only after the new bounds, so the label array
        // and the min..max range never disagree in length.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        // The position is clamped into 0..length-1, so -1 selects the first label and 99 on 24
        // labels selects the last.
        setValue(Math.max(0, Math.min(position, values.length - 1)));
    }
}
