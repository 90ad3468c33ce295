/*
 * Collects the input for parsing a local response (raw data, name, type, tag and a RespParser),
 * and build() wraps the builder in a RespParseResultImpl. The data array is stored and returned by
 * reference, so later changes to the caller's array show through getData.
 */
package com.tuya.smart.common;

public class LocalRespParseBuilder {

    private static final String TAG = "TuyaLocalRespParseBuilder";
    private String name;
    private byte[] data;
    private String type;
    private RespParser parser;
    private String tag;

    public String getName() {
        return name;
    }

    public byte[] getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public LocalRespParseBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public LocalRespParseBuilder setData(byte[] data) {
        this.data = data;
        return this;
    }

    public LocalRespParseBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LocalRespParseBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public LocalRespParseBuilder setParser(RespParser parser) {
        this.parser = parser;
        return this;
    }

    /**
     * Sets the same field as setParser but returns nothing, so it cannot be used inside a setter
     * chain.
     */
    public void bindParser(RespParser parser) {
        this.parser = parser;
    }

    public RespParser getParser() {
        return parser;
    }

    /**
     * Each call wraps this builder in a new RespParseResultImpl.
     */
    public RespParseResult build() {
        return new RespParseResultImpl(this);
    }
}
