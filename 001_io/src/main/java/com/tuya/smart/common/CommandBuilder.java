/*
 * Collects the fields of a command through chained setters, each returning the same builder, and
 * build() passes the builder to CommandImpl to produce a Command. No setter validates its input,
 * and value holds any Object as given.
 */
package com.tuya.smart.common;

public class CommandBuilder {
    private String name;
    private String tag;
    private int type;
    private int code;
    private String path;
    private int flags;
    private Object value;

    public int getType() {
        return type;
    }

    public CommandBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public CommandBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public Object getValue() {
        return value;
    }

    public CommandBuilder setValue(Object value) {
        this.value = value;
        return this;
    }

    public String getPath() {
        return path;
    }

    public CommandBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public CommandBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public int getCode() {
        return code;
    }

    public CommandBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public CommandBuilder setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    /**
     * Each call creates a new CommandImpl from the builder's current fields, so one configured
     * builder can yield several commands.
     */
    public Command build() {
        return new CommandImpl(this);
    }
}
