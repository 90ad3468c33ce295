/*
 * Assembles a mesh response's payload, name, sequence number, result code and
 * MeshResponse.MeshListener through chained setters. build() passes the builder to the
 * MeshResponse constructor. The payload is cloned both when set and when read, and null stays
 * null.
 */
package com.tuya.smart.common;

public class MeshResponseBuilder {

    private byte[] payload;
    private String name;
    private int seq;
    private MeshResponse.MeshListener listener;
    private int code;

    public String getName() {
        return name;
    }

    public MeshResponseBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public byte[] getPayload() {
        // Returns a copy so callers cannot change the stored payload; an unset payload yields
        // null.
        return payload != null ? payload.clone() : null;
    }

    public MeshResponseBuilder setPayload(byte[] payload) {
        // Copies the incoming array so the caller's later edits don't leak in; null clears the
        // payload.
        if (payload != null) {
            this.payload = payload.clone();
        } else {
            this.payload = null;
        }
        return this;
    }

    public MeshResponseBuilder setListener(MeshResponse.MeshListener listener) {
        this.listener = listener;
        return this;
    }

    public int getCode() {
        return code;
    }

    public MeshResponseBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public MeshResponse build() {
        // Creates a new MeshResponse from the builder's current settings on each call.
        return new MeshResponse(this);
    }

    public int getSeq() {
        return seq;
    }

    public MeshResponseBuilder setSeq(int seq) {
        this.seq = seq;
        return this;
    }

    public MeshResponse.MeshListener getListener() {
        return listener;
    }
}
