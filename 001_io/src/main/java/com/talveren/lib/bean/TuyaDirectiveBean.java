/*
 * Directive holder in four parts: header, endpoint, payload and vendorinfo. TuyaInfoBean wraps one
 * directive, TuyaEndpointBean names its target, and TuyaPayloadBean carries its data. All four
 * parts start null and are set separately.
 */
package com.talveren.lib.bean;

public class TuyaDirectiveBean {
    private TuyaHeaderBean header;
    private TuyaEndpointBean endpoint;
    private TuyaPayloadBean payload;
    private TuyaVendorinfoBean vendorinfo;

    public TuyaVendorinfoBean getVendorinfo() {
        return vendorinfo;
    }

    public void setVendorinfo(TuyaVendorinfoBean vendorinfo) {
        this.vendorinfo = vendorinfo;
    }

    public TuyaHeaderBean getHeader() {
        return header;
    }

    public void setHeader(TuyaHeaderBean header) {
        this.header = header;
    }

    public TuyaEndpointBean getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(TuyaEndpointBean endpoint) {
        this.endpoint = endpoint;
    }

    public TuyaPayloadBean getPayload() {
        return payload;
    }

    public void setPayload(TuyaPayloadBean payload) {
        this.payload = payload;
    }
}
