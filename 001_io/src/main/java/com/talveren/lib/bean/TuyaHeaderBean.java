package com.talveren.lib.bean;

public class TuyaHeaderBean {
    private String version;
    private String namespace;
    private String name;
    private String type;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
