package com.tuya.smart.jsbridge.business;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.Business;

/**
 * Stand-in for the Tuya hybrid container's cloud requests (com.tuya.smart.jsbridge, not served):
 * the page token and the host configuration (domain whitelist), asked of the Tuya cloud.
 */
public class BrowserBusiness extends Business {

    public void getToken(ResultListener<JSONObject> listener) {
        asyncRequest("token", listener);
    }

    public void getConfigHost(ResultListener<JSONObject> listener) {
        asyncRequest("configHost", listener);
    }
}
