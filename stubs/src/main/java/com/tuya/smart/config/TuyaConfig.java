package com.tuya.smart.config;

/**
 * Stand-in for the Tuya SDK's TuyaConfig (no registry serves it): the pairing kinds.
 */
public class TuyaConfig {

    public static TuyaWiredConfig getWiredConfigInstance() {
        return TuyaWiredConfig.getInstance();
    }

    public static TuyaEZConfig getEZInstance() {
        return TuyaEZConfig.getInstance();
    }
}
