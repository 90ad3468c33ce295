/*
 * One unlock record, read-only: its ctime string and note, filled by reflective parsing.
 */
package com.talveren.corelibrary.Bean;

public class RecordBean {
    private String ctime;
    private String note;

    public String getCtime() {
        return ctime;
    }

    public String getNote() {
        return note;
    }
}
