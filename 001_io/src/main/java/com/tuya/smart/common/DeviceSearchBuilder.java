/*
 * Holds the parameters of a device search through chained setters: payload bytes, a
 * BleRequestAction.Callback, a sequence number, a code, a flag and several text fields. build()
 * turns them into a DeviceSearchResult. The payload is copied in both directions. getDescription
 * is the only String getter that never returns null.
 */
package com.tuya.smart.common;

public class DeviceSearchBuilder {

    private byte[] payload;
    private String name;
    private BleRequestAction.Callback messageType;
    private int seq;
    private boolean enabled;
    private String tag;
    private String description;
    private String title;
    private int code;

    public String getName() {
        return name;
    }

    public DeviceSearchBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public byte[] getPayload() {
        // Returns a clone, so the stored payload cannot be altered through the returned array.
        return payload.clone();
    }

    public DeviceSearchBuilder setPayload(byte[] payload) {
        // Keeps a private copy of the caller's array.
        this.payload = payload.clone();
        return this;
    }

    public BleRequestAction.Callback getMessageType() {
        return messageType;
    }

    public DeviceSearchBuilder setMessageType(BleRequestAction.Callback messageType) {
        this.messageType = messageType;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DeviceSearchBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getCode() {
        return code;
    }

    public DeviceSearchBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    /**
     * Creates a new DeviceSearchResult from this builder on every call.
     */
    public DeviceSearchResult build() {
        return new DeviceSearchResult(this);
    }

    public int getSeq() {
        return seq;
    }

    public DeviceSearchBuilder setSeq(int seq) {
        this.seq = seq;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public DeviceSearchBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getDescription() {
        // Maps an unset or null description to the empty string, so callers can use the result
        // without a null check.
        return description == null ? "" : description;
    }

    public DeviceSearchBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DeviceSearchBuilder setTitle(String title) {
        this.title = title;
        return this;
    }
}
