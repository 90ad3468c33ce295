/*
 * Gathers the settings of a control message (payload, opcode, sequence number, version, extra
 * bytes, flag and a CommandResult.CommandListener) through chained setters, then build() passes
 * the builder to the CommandResult constructor. The payload and extra byte arrays are cloned on
 * the way in and out, so the builder and its callers never share an array. The other fields are
 * stored exactly as given.
 */
package com.tuya.smart.common;

public class ControlMessageBuilder {
    private byte[] payload;
    private String name;
    private byte opcode;
    private String label;
    private CommandResult.CommandListener listener;
    private String tag;
    private boolean enabled;
    private int seq;
    private byte[] extra;
    private int version;


    public String getName() {
        return name;
    }

    public ControlMessageBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public ControlMessageBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    public CommandResult.CommandListener getListener() {
        return listener;
    }

    public ControlMessageBuilder setListener(CommandResult.CommandListener listener) {
        this.listener = listener;
        return this;
    }

    public byte[] getPayload() {
        // Returns a fresh copy on each call, so edits to the returned array do not reach the
        // stored payload; an unset payload comes back as null.
        return payload != null ? payload.clone() : null;
    }

    public ControlMessageBuilder setPayload(byte[] payload) {
        // Clones the caller's array so later changes to it leave this builder unaffected; passing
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

    public ControlMessageBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public byte getOpcode() {
        return opcode;
    }

    public ControlMessageBuilder setOpcode(byte opcode) {
        this.opcode = opcode;
        return this;
    }

    public int getSeq() {
        return seq;
    }

    public ControlMessageBuilder setSeq(int seq) {
        this.seq = seq;
        return this;
    }

    public ControlMessageBuilder setExtra(byte[] extra) {
        // Stores a copy of the extra bytes, so the caller may reuse or change its array after this
        // call.
        this.extra = extra.clone();
        return this;
    }

    /**
     * Each call yields a new CommandResult built from this builder's current settings.
     */
    public CommandResult build() {
        return new CommandResult(this);
    }

    public byte[] getExtra() {
        // Hands out a copy, so callers cannot change the stored extra bytes.
        return extra.clone();
    }

    public String getTag() {
        return tag;
    }

    public ControlMessageBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ControlMessageBuilder setVersion(int version) {
        this.version = version;
        return this;
    }

    public int getVersion() {
        return version;
    }
}
