/*
 * Base class for data-point parsers, whose methods take a device id or raw data and return parsed
 * values, beans, key arrays or strings. Every method here returns null, so a subclass has to
 * override each one that a caller relies on.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import java.util.List;

/**
 * Stand-in for the Tuya SDK's class of the same name (no registry serves the SDK): only what the program calls.
 */
public abstract class AbstractDpsParser {
    /**
     * Declares no methods, so any object can implement it and be passed to the callback-taking
     * parse methods.
     */
    public interface ParseCallback {
    }

    public Object parseRaw(String devId) {
        return null;
    }

    public String parseWithBean(String devId, AbstractDpsParser.ParseCallback callback, DeviceBean deviceBean) {
        return null;
    }

    public DpsParseBean parseDps(String devId) {
        return null;
    }

    public DpsParseBean parseDpsBean(String devId) {
        return null;
    }

    public String parseBleData(String devId, byte opcode, byte[] data, String nodeId) {
        return null;
    }

    public List<DpsParseBean> getDpsParseBeans() {
        return null;
    }

    public String[] getDpsKeys() {
        return null;
    }

    public DpsParseBean getDpsBean(String data) {
        return null;
    }

    public Object parseValue(String data) {
        return null;
    }

    public String parseFrame(String devId, byte opcode, byte[] payload, String seq) {
        return null;
    }

    public String parseWithCallback(String data, ParseCallback callback, DeviceBean deviceBean) {
        return null;
    }

    /**
     * getDpsBeans and getKeys have the same shape as getDpsParseBeans and getDpsKeys; all four
     * return null, not empty collections, so callers that iterate the result must check for null
     * first.
     */
    public List<DpsParseBean> getDpsBeans() {
        return null;
    }

    public String[] getKeys() {
        return null;
    }
}
