/*
 * Decodes BLE mesh control payloads into data-point values for one mesh subdevice, while the other
 * parser entry points here return empty strings, null or empty collections. parseBleData passes
 * only the control opcode on to parseSubDevDps, which first checks that the node is known in the
 * mesh. It then reads the payload as id, type and length records, merges the decoded values into
 * the cached subdevice response, reports them as JSON and returns that JSON.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;
import com.tuya.crypto.Opcode;
import com.tuya.smart.android.blemesh.bean.DpsParseBean;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BleDpsParser extends AbstractDpsParser{
    public BleDpsParser() {
    }

    @Override
    public Object parseRaw(String devId) {
        // Delegates to parseRawValue, which returns "" here, so the raw result is always an empty
        // string.
        return this.parseRawValue(devId);
    }

    public String parseRawValue(String devId) {
        return "";
    }

    @Override
    public String parseWithBean(String devId, AbstractDpsParser.ParseCallback callback, DeviceBean deviceBean) {
        return "";
    }

    @Override
    public DpsParseBean parseDps(String devId) {
        return null;
    }

    @Override
    public DpsParseBean parseDpsBean(String devId) {
        return null;
    }

    @Override
    public String parseBleData(String devId, byte opcode, byte[] data, String nodeId) {
        // Any opcode other than BLE_GATT_OP_CTRL_EB returns "" without touching the cache or
        // reporting anything.
        return Opcode.BLE_GATT_OP_CTRL_EB.getValue() == opcode?this.parseSubDevDps(devId, data, nodeId):"";
    }

    /**
     * Returns "" when nodeId is not a known subdevice of meshId; otherwise returns the decoded map
     * as JSON, which is "{}" when data is null or begins with a zero byte.
     */
    private String parseSubDevDps(String meshId, byte[] data, String nodeId) {
        if((new MeshDeviceHelper(meshId)).getMeshSubDevBeanByNodeId(nodeId) == null) {
            return "";
        } else {
            HashMap<String, Object> dpMap = new HashMap<>();
            int dpCmdHeaderLen = 4;
            int index = 0;

            // A record may only start while index is below 4 + 6 = 10, so only records beginning
            // in the first ten bytes are decoded.
            while(data != null && index < dpCmdHeaderLen + 6 && index < data.length) {
                byte dpId = data[index++];
                int exceptionByte = dpId & 255;
                // Masking keeps the id in 0..255, so this stops only on a zero id byte, which ends
                // the record list.
                if(exceptionByte <= 0) {
                    break;
                }

                // Makes sure the type and length bytes exist before both are read.
                if(index + 2 > data.length) {
                    break;
                }

                int dpType = data[index++] & 255;
                // length byte, used to skip the value of other types
                int dpDataLen = data[index++] & 255;
                if(dpType == 1) {
                    if(index >= data.length) {
                        break;
                    }
                    // Example: bytes 05 01 01 01 give id 5, type 1 and value 1, stored as "5"
                    // mapped to true.
                    boolean bleDp = (data[index++] & 255) == 1;
                    dpMap.put(String.valueOf(exceptionByte), Boolean.valueOf(bleDp));
                    // skip the byte following the boolean value
                    index++;
                } else if(dpType == 2) {
                    // A type 2 value is two big-endian bytes: 0x01 0x2C gives 1*256 + 44 = 300.
                    // Other types skip their value bytes.
                    if(index + 2 > data.length) {
                        break;
                    }
                    int highByte = (data[index++] & 255) << 8;
                    int bleDp1 = highByte + (data[index++] & 255);
                    dpMap.put(String.valueOf(exceptionByte), Integer.valueOf(bleDp1));
                } else {
                    // Example: type 4 with length 3 moves index past three value bytes; a length
                    // running past the end just ends the loop at its next bounds check.
                    index += dpDataLen;
                }
            }

            // Copies the new values into the cached subdevice dps so later reads see them,
            // overwriting keys already present; with no cache entry the values are only reported.
            DeviceRespBean deviceRespBean = SdkServiceHolder.getService(DeviceService.class).getDeviceCache().getSubDevRespBean(meshId, nodeId);
            if(deviceRespBean != null) {
                Map<String, Object> dps = deviceRespBean.getDps();
                dps.putAll(dpMap);
            }

            String dpsString = JSONObject.toJSONString(dpMap);
            DpsReporter.reportDps(meshId, nodeId, null, -2, dpsString);
            return dpsString;
        }
    }

    @Override
    public List<DpsParseBean> getDpsParseBeans() {
        // A new empty list on every call.
        ArrayList dpsParseBeans = new ArrayList();
        return dpsParseBeans;
    }

    @Override
    public String[] getDpsKeys() {
        return new String[0];
    }
}
