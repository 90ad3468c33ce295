/*
 * Forwards EZ-mode configuration start and stop calls to the TuyaEZConfig singleton, reachable
 * through one eagerly created shared instance.
 */
package com.tuya.smart.common;

import com.tuya.smart.config.TuyaEZConfig;

public class EzConfigImpl implements EzConfigService {

    private static final EzConfigImpl INSTANCE = new EzConfigImpl();

    @Override
    public void startConfig4(String ssid, String passwd, String token) {
        TuyaEZConfig.getInstance().startConfig(ssid, passwd, token);
    }

    @Override
    public void stopConfig3() {
        TuyaEZConfig.getInstance().stopConfig();
    }

    /**
     * Returns the final static field, so every caller gets the same object.
     */
    public static EzConfigService getInstance(){
        return INSTANCE;
    }

}
