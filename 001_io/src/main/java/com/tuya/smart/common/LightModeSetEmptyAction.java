/*
 * Builds a light-mode set packet for service 22868 with parameter code 0xCC, passing null so no
 * body is sent.
 */
package com.tuya.smart.common;

public class LightModeSetEmptyAction extends EncryptedPacket {

    private static final String ACTION_NAME = "LightModeSetAction";
    private static final int SERVICE_ID = 22868;
    private static final int SUB_CODE = 0xCD;
    private static final int PARAM_CODE = 0xCC;

    public LightModeSetEmptyAction() {
        super(1498677252, SERVICE_ID, PARAM_CODE, SUB_CODE, null);
    }
}
