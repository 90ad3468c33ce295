package com.tuya.smart.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tuya SDK's wired (gateway) pairing (no registry serves it): like
 * TuyaEZConfig, sends {"t":"tuyaWired","token":..} to the gateway on the LAN once a second until
 * stopConfig.
 */
public class TuyaWiredConfig {
    private static final TuyaWiredConfig INSTANCE = new TuyaWiredConfig();

    private Thread sender;

    static TuyaWiredConfig getInstance() {
        return INSTANCE;
    }

    public synchronized void startConfig(Context context, String token) {
        stopConfig();
        try {
            sender = TuyaEZConfig.repeat(new JSONObject().put("t", "tuyaWired").put("token", token).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void stopConfig() {
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
    }
}
