/*
 * Builds a light-mode set packet, parameter code 0xC9, carrying the given mode as a one-byte body.
 */
package com.tuya.smart.common;

public class LightModeSetParam201Action extends EncryptedPacket {

    private static final String ACTION_NAME = "LightModeSetAction";
    private static final int SERVICE_ID = 22868;
    private static final int SUB_CODE = 0xCD;
    private static final int PARAM_CODE = 0xC9;
    private int mode;

    public LightModeSetParam201Action(int mode) {
        // Casting keeps only the low 8 bits of mode: 257 is sent as 1.
        super(1498677252, SERVICE_ID, PARAM_CODE, SUB_CODE, new byte[]{(byte) mode});
        this.mode = mode;
    }
}
