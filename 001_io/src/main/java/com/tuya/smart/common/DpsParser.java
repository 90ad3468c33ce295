/*
 * Declares the contract that DPS parsers such as DefaultDpsParser implement: key lookup and
 * validation, bean retrieval, value parsing, and turning raw frames into strings.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.Set;

public interface DpsParser {
    boolean isValid(Set keys);

    String[] getKeys();

    List<DpsParseBean> getDpsBeans();

    DpsParseBean getDpsBean(String name);

    Object parseValue(String name);

    /**
     * RawFrameParser calls this with the opcode, 10-byte payload and formatted sequence it takes
     * from a frame.
     */
    String parseFrame(String devId, byte opcode, byte[] payload, String seq);

    String parseWithCallback(String devId, AbstractDpsParser.ParseCallback callback, DeviceBean deviceBean);

    DpsParseBean decodeDps(String dpsName);

    DpsParseBean parseDps(String deviceId);

    void handleFrame(String deviceId, byte[] frameData);
}
