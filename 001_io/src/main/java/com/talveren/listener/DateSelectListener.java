package com.talveren.listener;

import java.util.Date;

/**
 * 日期（时间）选择回调
 */
public interface DateSelectListener {

    void onDateSelected(Date date);
}
