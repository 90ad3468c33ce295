/*
 * Endpoint part of a TuyaDirectiveBean: an endpointId string plus a TuyaScopeBean, both plain
 * fields with a getter and setter.
 */
package com.talveren.lib.bean;

public class TuyaEndpointBean {
    private TuyaScopeBean scope;
    private String endpointId;

    public TuyaScopeBean getScope() {
        return scope;
    }

    public void setScope(TuyaScopeBean scope) {
        this.scope = scope;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }
}
