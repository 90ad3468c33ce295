package com.tuya.smart.android.network;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class TuyaApiParams {

    private final String apiName;

    public TuyaApiParams(String apiName, String version) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }

    public void setSessionRequire(boolean p0) {
    }
}
