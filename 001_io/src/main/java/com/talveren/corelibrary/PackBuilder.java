/*
 * Builds the JSON envelopes sent to devices: a plain scan request, plus query, bind and status
 * requests. Their inner JSON is encrypted and wrapped in a PackInfoBean with pack, tag, i, tcid,
 * uid and cid fields. buildEncryptedPack chooses the cipher: a non-local request to a device whose
 * ver contains "V2." goes through GcmLib and carries a tag, and every other request goes through
 * greelib.encryptString. Pack version 0 uses the device's private key and other versions use an
 * empty key, which is how the bind request is built.
 */
package com.talveren.corelibrary;

import android.text.TextUtils;

import com.aes.gcm.GcmLib;
import com.aes.gcm.GcmRequest;
import com.talveren.corelibrary.Bean.BindDeviceBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.PackInfoBean;
import com.talveren.corelibrary.Bean.QuerySubDeviceBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.Logger;
import com.talveren.nativelib.Greelib;

public class PackBuilder {
    // ====================== 成员变量 ========================
    private Greelib greelib;//需要调用so 库
    private String broadcastAddress = "255.255.255.255";
    private int port = 7000;

    public PackBuilder(Greelib greelib) {
        this.greelib = greelib;
    }

    protected String buildScanJson() {
        return "{\"t\":\"scan\"}";
    }
    /**
     * version only fills the inner query's i field; the outer pack is always built as version 0
     * with the device key.
     */
    protected String buildQueryJson(long messageId, int version, DeviceBean device, Boolean isLocal) {
        QuerySubDeviceBean query = new QuerySubDeviceBean();
        query.setMac(device.getMac());
        query.setI(version);
        query.setCid(device.getCid());
        //将数据转换为JSON 字符串
        String json = JsonUtil.toJson2(query);
        return buildEncryptedPack(messageId, device, json, 0, isLocal);
    }

    protected String buildBindJson(long messageId, DeviceBean device) {
        BindDeviceBean mBindDeviceBean = new BindDeviceBean();
        mBindDeviceBean.setMac(device.getMac());
        // Both mac and cid of the bind body carry the device mac, and version 1 selects the
        // empty-key branch of buildEncryptedPack.
        mBindDeviceBean.setCid(device.getMac());
        String json = JsonUtil.toJson2(mBindDeviceBean);
        Logger.verbose("WifiAdminHelperTryjso", json);
        return buildEncryptedPack(messageId, device, json, 1,false);
    }
    protected String buildStatusJson(long messageId, DeviceBean device,Boolean isLocal) {
        // A null or empty private key yields "" instead of a pack, so no status request is built
        // without a key.
        if(device.getPrivateKey()==null||device.getPrivateKey().equals("")){
            return  "";
        }
        String parameter = device.getStatusJsonParameter();
        return buildEncryptedPack(messageId, device, parameter, 0,isLocal);
    }

    protected String buildPack(long messageId, DeviceBean device, String encrypted, int version) {
        PackInfoBean packInfoBean = new PackInfoBean();
        packInfoBean.setPack(encrypted);
        packInfoBean.setI(version);
        // buildPack routes sub-devices through their main device by getIsSubDev, whereas
        // buildEncryptedPack decides by whether getMainMac is non-empty.
        if (device.getIsSubDev()) {
            packInfoBean.setTcid(device.getMainMac());
        } else {
            packInfoBean.setTcid(device.getMac());
        }
        packInfoBean.setUid(messageId);
        packInfoBean.setCid("app");
        return JsonUtil.toJson2(packInfoBean);
    }

    protected String buildEncryptedPack(long messageId, DeviceBean device, String parameter, int version,Boolean isLocal) {
        PackInfoBean packInfoBean = new PackInfoBean();
        switch (version) {
            case 0:
                // isLocal is a Boolean, so a null value throws on unboxing once the earlier checks
                // pass. For example, a remote request with ver "V2.1" uses GCM, while ver "V1.3"
                // or any local request uses greelib with mode 0.
                if(device!=null && device.getVer()!=null&&device.getVer().contains("V2.")&& !isLocal) {
                    GcmRequest request = new GcmRequest();
                    request.input = parameter; // 数据
                    request.key = device.getPrivateKey(); // key
                    GcmLib.encrypt(request);
                    packInfoBean.setPack(request.output); // 给packInfoBean的setPack方法
                    packInfoBean.setTag(request.tag); // 给setTag赋tag值
                }else {
                    packInfoBean.setPack(greelib.encryptString(parameter, device.getPrivateKey(), 0));
                }
                break;
            default:
                if (device != null && device.getVer() != null && device.getVer().contains("V2.")&& !isLocal) {
                    Logger.verbose("WifiAdminHelperTryjso","pack = "+parameter);
                    GcmRequest request = new GcmRequest();
                    request.input = parameter; // 数据
                    request.key = "";
                    GcmLib.encrypt(request);
                    packInfoBean.setPack(request.output); // 给packInfoBean的setPack方法
                    packInfoBean.setTag(request.tag); // 给setTag赋tag值
                } else {
                    // greelib's third argument matches the pack version: 0 with the device key in
                    // case 0, and 1 with an empty key here.
                    packInfoBean.setPack(greelib.encryptString(parameter, "", 1));
                    packInfoBean.setTag(null);
                }
                break;
        }
        packInfoBean.setI(version);
        // tcid is the main device's mac when one is set, otherwise the device's own mac.
        if (!TextUtils.isEmpty(device.getMainMac())) {
            packInfoBean.setTcid(device.getMainMac());
        } else {
            packInfoBean.setTcid(device.getMac());
        }
        // uid echoes the caller's messageId, and cid is always "app".
        packInfoBean.setUid(messageId);
        packInfoBean.setCid("app");
        return JsonUtil.toJson2(packInfoBean);
    }

    /**
     * Uses a key supplied by the caller instead of the device's stored key, always through greelib
     * mode 0, and returns "" when that key is null or empty.
     */
    protected String buildEncryptedStatus(long messageId, String keyString, DeviceBean device) {
        String parameter;
        if (keyString == null || keyString.equals("")) {
            return "";
        } else {
            parameter = device.getStatusJsonParameter();
            String encrypted = greelib.encryptString(parameter, keyString, 0);
            return buildPack(messageId, device, encrypted, 0);
        }
    }
}
