package com.talveren.lib.bean;

public class TuyaTimerParamsBean {
    private String code;
    private String value;

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
