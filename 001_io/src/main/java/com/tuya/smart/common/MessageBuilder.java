/*
 * Configures a message (payload, extra bytes, opcode, sequence number, version, flag and a
 * BleRequestAction.Callback) through chained setters. build() passes the builder to ResultBuilder.
 * Both byte arrays are copied when set and when read, and null is accepted for either, so the
 * builder never shares an array with its callers.
 */
package com.tuya.smart.common;

public class MessageBuilder {

    private byte[] payload;
    private String name;
    private BleRequestAction.Callback messageType;
    private int seq;
    private boolean enabled;
    private byte opcode;
    private byte[] extra;
    private int version;

    public String getName() {
        return name;
    }

    public MessageBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public byte[] getPayload() {
        // Returns a new copy on each call; an unset payload comes back as null.
        return payload != null ? payload.clone() : null;
    }

    public MessageBuilder setPayload(byte[] payload) {
        // Clones the caller's array so it can be reused after the call; null resets the payload.
        if (payload != null) {
            this.payload = payload.clone();
        } else {
            this.payload = null;
        }
        return this;
    }

    public BleRequestAction.Callback getMessageType() {
        return messageType;
    }

    public MessageBuilder setMessageType(BleRequestAction.Callback messageType) {
        this.messageType = messageType;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public MessageBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public byte getOpcode() {
        return opcode;
    }

    public MessageBuilder setOpcode(byte opcode) {
        this.opcode = opcode;
        return this;
    }

    public int getSeq() {
        return seq;
    }

    public MessageBuilder setSeq(int seq) {
        this.seq = seq;
        return this;
    }

    public byte[] getExtra() {
        // Same copy-out rule as the payload: a fresh array, or null if none was set.
        return extra != null ? extra.clone() : null;
    }

    public MessageBuilder setExtra(byte[] extra) {
        // Copies the extra bytes in, or stores null when null is passed.
        if (extra != null) {
            this.extra = extra.clone();
        } else {
            this.extra = null;
        }
        return this;
    }

    public ResultBuilder build() {
        // Each call builds a new ResultBuilder from this builder's current fields.
        return new ResultBuilder(this);
    }

    public int getVersion() {
        return version;
    }

    public MessageBuilder setVersion(int version) {
        this.version = version;
        return this;
    }
}
