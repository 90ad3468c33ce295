/*
 * Pairs a group_id string with a TuyaUpdateTimerMsgBean; TuyaPayloadBean carries the same two
 * fields under the same names.
 */
package com.talveren.lib.bean;

public class TuyaUpdateTimerBean {
    private String group_id;
    private TuyaUpdateTimerMsgBean message;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public TuyaUpdateTimerMsgBean getMessage() {
        return message;
    }

    public void setMessage(TuyaUpdateTimerMsgBean message) {
        this.message = message;
    }
}
