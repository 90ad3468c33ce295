/*
 * Forwards AP-mode network configuration calls to the TuyaAPConfig singleton and exposes them
 * through the ApConfigService interface via one shared instance.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.config.TuyaAPConfig;

public class ApConfigImpl implements ApConfigService {

    /**
     * Created eagerly when the class loads and never reassigned here, so getInstance returns the
     * same object every time.
     */
    private static ApConfigService INSTANCE = new ApConfigImpl();

    public static ApConfigService getInstance(){
        return INSTANCE;
    }

    @Override
    public void startConfig2(String ssid, String passwd, String token) {
        TuyaAPConfig.getInstance().startConfig(ssid, passwd, token);
    }

    @Override
    public void startConfig3(Context context, String ssid, String passwd, String token) {
        TuyaAPConfig.getInstance().startConfig(context, ssid, passwd, token);
    }

    @Override
    public void stopConfig2() {
        TuyaAPConfig.getInstance().stopConfig();
    }
}
