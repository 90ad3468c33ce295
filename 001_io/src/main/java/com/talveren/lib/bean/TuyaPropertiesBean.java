package com.talveren.lib.bean;

public class TuyaPropertiesBean {
    private String code;
    private String value;

    public TuyaPropertiesBean(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
