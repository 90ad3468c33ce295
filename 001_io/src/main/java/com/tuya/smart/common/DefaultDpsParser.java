/*
 * A do-nothing DPS parser: each method here returns null, an empty string, an empty list or a
 * zero-length array, whatever the input.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class DefaultDpsParser extends AbstractDpsParser {
    @Override
    public DpsParseBean parseDps(String data) {
        return null;
    }


    @Override
    public DpsParseBean getDpsBean(String data) {
        return null;
    }

    public String parseText(String data) {
        return "";
    }

    @Override
    public Object parseValue(String data) {
        // Goes through parseText, so callers get an empty string rather than null.
        return parseText(data);
    }

    @Override
    public String parseFrame(String devId, byte opcode, byte[] payload, String seq) {
        return "";
    }

    @Override
    public String parseWithCallback(String data, ParseCallback callback, DeviceBean deviceBean) {
        return "";
    }



    @Override
    public List<DpsParseBean> getDpsBeans() {
        // A new list on each call, so callers can add to it without affecting later calls.
        return new ArrayList<>();
    }

    @Override
    public String[] getKeys() {
        return new String[0];
    }
}
