/*
 * Get action with command 0x8201 that expects response 0x8204; buildPayload only parses resultCode
 * from the decoded payload and returns null as the encoded data.
 */
package com.tuya.smart.common;

public class GenericOnOffGetAction extends BaseOnOffGetAction {
    private static final String NAME = "GenericOnOffGetAction";
    private static final int COMMAND_ID = 0x8201;

    public GenericOnOffGetAction() throws IllegalArgumentException {
        super();
    }

    @Override
    public int getCommandId() {
        return COMMAND_ID;
    }

    @Override
    public int getResponseCode() {
        return 0x8204;
    }

    @Override
    public byte[] buildPayload() {
        resultCode = ByteCodec.parseResultCode(payload);
        return null;
    }
}
