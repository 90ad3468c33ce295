/*
 * Lets a presenter toggle the empty state, deliver record beans and show text toasts.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.callback;

import com.talveren.corelibrary.Bean.RecordBean;

import java.util.List;

public interface RecordView {

    void showEmpty();
    void hideEmpty();
    void initDataActivity(List<RecordBean> list);
    void showToast(String s);


}
