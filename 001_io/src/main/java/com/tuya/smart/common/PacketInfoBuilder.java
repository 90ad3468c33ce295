/*
 * Carries a name, raw data bytes and a code into a ScanResultImpl created by build(). The data
 * array is kept by reference, so later edits by the caller show through getData.
 */
package com.tuya.smart.common;

public class PacketInfoBuilder {
    private String name;
    private byte[] data;
    private int code;

    public int getCode() {
        return code;
    }

    public PacketInfoBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public String getName() {
        return name;
    }

    public PacketInfoBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public PacketInfoBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    /**
     * Each call creates a new ScanResultImpl from the current fields.
     */
    public ScanResult build() {
        return new ScanResultImpl(this);
    }


}
