package com.tuya.smart.common;

/**
 * Action that requests HSL state; its command id and expected response code are fixed, and
 * buildPayload sends nothing.
 */
public class LightHslGetAction extends BaseOnOffGetAction {
    private static final String ACTION_NAME = "LightHslGetAction";
    private static final int ACTION_CODE = 33389;

    public LightHslGetAction() throws IllegalArgumentException {
    }

    @Override
    public int getCommandId() {
        return ACTION_CODE;
    }

    @Override
    public int getResponseCode() {
        return 33400;
    }

    /**
     * Reads the result code from the payload; this action sends no payload of its own.
     */
    @Override
    public byte[] buildPayload() {
        // Sets resultCode from the held payload as a side effect of building, so it must run
        // before resultCode is read.
        resultCode = ByteCodec.readResultCode(payload);

        return null;
    }
}
