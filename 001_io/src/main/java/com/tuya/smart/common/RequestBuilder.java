/*
 * Configures a request (payload, name, type, sequence number, version and flag) through chained
 * setters, and build() passes the builder to ByteResultBuilder. The payload is cloned both when
 * stored and when returned, and null is kept as null.
 */
package com.tuya.smart.common;

public class RequestBuilder {
    private byte[] payload;
    private String name;
    private int type;
    private int seq;
    private boolean enabled;
    private int version;


    public String getName() {
        return name;
    }

    public RequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public byte[] getPayload() {
        // Returns a copy on each call so the stored payload cannot be modified; yields null if
        // unset.
        return payload != null ? payload.clone() : null;
    }

    public RequestBuilder setPayload(byte[] payload) {
        // Copies the caller's array so changes to it after this call don't affect the request;
        // null clears the payload.
        if (payload != null) {
            this.payload = payload.clone();
        } else {
            this.payload = null;
        }
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public RequestBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getType() {
        return type;
    }

    public RequestBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public ByteResultBuilder build() {
        // Each call creates a new ByteResultBuilder from this builder's current settings.
        return new ByteResultBuilder(this);
    }

    public int getSeq() {
        return seq;
    }

    public RequestBuilder setSeq(int seq) {
        this.seq = seq;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public RequestBuilder setVersion(int version) {
        this.version = version;
        return this;
    }
}
