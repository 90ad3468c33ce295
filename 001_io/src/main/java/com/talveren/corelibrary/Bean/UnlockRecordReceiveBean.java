/*
 * Unlock-record reply that adds a records list of RecordBean to what BaseBean holds; getRecords
 * returns that same list object, not a copy.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.bean.BaseBean;

import java.util.List;

public class UnlockRecordReceiveBean extends BaseBean {
    private List<RecordBean> records;

    public List<RecordBean> getRecords() {
        return records;
    }
}
