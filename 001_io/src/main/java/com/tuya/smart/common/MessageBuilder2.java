/*
 * Both build and withLocalKey ignore their arguments and return null, so a chain of build followed
 * by withLocalKey ends with null and no publish bean.
 */
package com.tuya.smart.common;

import com.tuya.sdk.mqttprotocol.bean.PublishBean;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public class MessageBuilder2 {

    public static PublishBean build(String p0, long p1, String p2, int p3, String p4) {
        return null;
    }

    public static PublishBean withLocalKey(PublishBean p0, String p1) {
        return null;
    }
}
