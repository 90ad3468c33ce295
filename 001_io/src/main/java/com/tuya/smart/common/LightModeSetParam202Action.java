/*
 * Builds a light-mode set packet, parameter code 0xCA, carrying the given mode as a one-byte body.
 */
package com.tuya.smart.common;

public class LightModeSetParam202Action extends EncryptedPacket {

    private static final String ACTION_NAME = "LightModeSetAction";
    private static final int SERVICE_ID = 22868;
    private static final int SUB_CODE = 0xCD;
    private static final int PARAM_CODE = 0xCA;
    private int mode;

    public LightModeSetParam202Action(int mode) {
        // Casting keeps only the low 8 bits of mode: 257 is sent as 1.
        super(1498677252, SERVICE_ID, PARAM_CODE, SUB_CODE, new byte[]{(byte) mode});
        this.mode = mode;
    }
}
