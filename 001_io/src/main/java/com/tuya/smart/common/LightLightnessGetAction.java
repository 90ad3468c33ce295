package com.tuya.smart.common;

/**
 * Action that requests lightness state, answered by response code 33358; buildPayload sends no
 * bytes and only records the result code.
 */
public class LightLightnessGetAction extends BaseOnOffGetAction {
    private static final String ACTION_NAME = "LightLightnessGetAction";
    private static final int ACTION_CODE = 33355;

    public LightLightnessGetAction() throws IllegalArgumentException {
    }

    @Override
    public int getCommandId() {
        return ACTION_CODE;
    }

    @Override
    public int getResponseCode() {
        return 33358;
    }


    /**
     * Reads the result code from the payload; this action sends no payload of its own.
     */
    @Override
    public byte[] buildPayload() {
        // Sets resultCode from the held payload as a side effect; callers reading resultCode
        // depend on buildPayload having run first.
        resultCode = ByteCodec.readResultCode(payload);


        return null;
    }
}
