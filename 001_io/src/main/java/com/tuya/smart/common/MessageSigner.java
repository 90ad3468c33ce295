/*
 * sign ignores the bean and key it receives and always returns null instead of a signature string.
 */
package com.tuya.smart.common;

import com.tuya.sdk.mqttprotocol.bean.PublishBean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class MessageSigner {

    public static String sign(PublishBean p0, String p1) {
        return null;
    }
}
