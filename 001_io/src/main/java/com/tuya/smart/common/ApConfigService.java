/*
 * Interface that starts a configuration run from an SSID, password and token, with a
 * Context-taking variant, and stops it with stopConfig2.
 */
package com.tuya.smart.common;

import android.content.Context;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public interface ApConfigService {

    void startConfig2(String ssid, String passwd, String token);

    void startConfig3(Context context, String ssid, String passwd, String token);

    void stopConfig2();
}
