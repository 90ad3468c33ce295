/*
 * Write-only cloud timer description: each field has a setter and none has a getter, so values
 * leave only through reflective serialization. Unset int fields stay 0, and weeks and etime stay
 * null.
 */
package com.talveren.corelibrary.Bean;

public class CloudTimerInfoBean {
    private int timeType;
    private String[] weeks;
    private int timeZone;
    private int status;
    private String etime;

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setWeeks(String[] weeks) {
        this.weeks = weeks;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }
}
