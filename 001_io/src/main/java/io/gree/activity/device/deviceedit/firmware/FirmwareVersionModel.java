/*
 * Fetches firmware versions from devices and from the server, and reshapes each reply into what
 * its caller reads. The device queries go through DeviceCommandApi and pass a String[] to a
 * VersionResultListener. queryLatestFirmwareVersion yields [code, version] and queryBleCubeVersion
 * yields [hex code, decimal version]. queryHidFirmwareVersions yields [code1, version1, code2,
 * version2]. The server lookups go through the application's API manager: requestBoardLastVersion
 * hands back the raw reply, while queryDeviceVersionList parses it into a result bean. The class
 * keeps no state, so its calls need no particular order.
 */
package io.gree.activity.device.deviceedit.firmware;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.GreeFirmwareVersionResultBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionRequestBean;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;

import io.gree.ble.device.PacketCodec;

import org.json.JSONArray;
import org.json.JSONException;

public class FirmwareVersionModel {

    /**
     * Reports through listener rather than a return value, and every error it reports uses
     * DEVICE_NETWORK_DELAY.
     */
    public void queryLatestFirmwareVersion(String mac, VersionResultListener listener) {
        DeviceCommandApi.queryFirmwareVersion(mac, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                String versionStirng = "";
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Each pass overwrites versionStirng, so only the last element of the array is
                    // kept; an empty array leaves it as the empty string.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        versionStirng = jsonArray.getString(i);
                    }
                } catch (JSONException e) {
                    // A parse failure is printed and reported as DEVICE_NETWORK_DELAY.
                    e.printStackTrace();
                    listener.onError(Constants.DEVICE_NETWORK_DELAY);
                    return;
                }
                // A value like "5000+V1.2.bin" gives ["5000", "V1.2"]: the text before the first
                // "+", then from the first "V" up to the last ".". If there is no "+", including
                // the empty-array case, neither listener method is called.
                if (versionStirng.indexOf("+") != -1) {
                    String[] versions = {
                            versionStirng.substring(0, versionStirng.indexOf("+")),
                            versionStirng.substring(versionStirng.indexOf("V"), versionStirng.lastIndexOf("."))};
                    listener.onVersionsLoaded(versions);
                }
            }

            @Override
            public void onEmpty() {
                listener.onError(Constants.DEVICE_NETWORK_DELAY);
            }
        });
    }


    /**
     * Sends PacketCodec's status command with the byte 0x66 and the flag set to true. A text reply
     * is treated as failure and a byte reply as success.
     */
    public void queryBleCubeVersion(String mac, VersionResultListener listener) {
        Logger.info("DeviceEditModel", "查询版本的mac是:" + mac);
        DeviceCommandApi.sendEncryptedData((byte) 0x66, mac, PacketCodec.getStatusCommand(), true, new DataCallback() {
            @Override
            public void onText(String result) {
                // Any text reply, whatever it says, is reported as DEVICE_NETWORK_DELAY.
                Logger.info("DeviceEditModel", "getBleCubeDeviceVersion onFail");
                listener.onError(Constants.DEVICE_NETWORK_DELAY);
            }

            @Override
            public void onBytes(byte[] dgus) {
                String ver = HexUtil.encodeHex(dgus);
                Logger.info("DeviceEditModel", "查询回来的版本是:" + ver);
                String[] versions = new String[2];
                byte[] macBytes = PacketCodec.extractMac(dgus);
                Logger.info("DeviceEditModel", "查询回来的固件编码是:" + HexUtil.encodeHexBytes(macBytes));
                // versions[0] is the hex form of the bytes that PacketCodec.extractMac takes from
                // the reply; the presenter uses it as the firmware code.
                versions[0] = HexUtil.encodeHex(macBytes);
                // The version is the reply's last byte read as base 16, so a reply ending in hex
                // "1a" gives "26". A reply of one byte or less makes the hex string no longer than
                // 2 characters, and the version is then "".
                if (ver != null && ver.length() > 2) {
                    versions[1] = Integer.parseInt(ver.substring(ver.length() - 2), 16) + "";
                } else {
                    versions[1] = "";
                }
                Logger.info("DeviceEditModel", "查询回来的固件版本是:" + versions[1]);
                listener.onVersionsLoaded(versions);
            }
        });
    }

    /**
     * Static pass-through: the callback gets the API manager's reply unchanged, with no parsing.
     */
    public static void requestBoardLastVersion(DevBoardFullOrPTPLastVersionRequestBean request, EmptyOrStringCallback listener) {
        GreeApplaction.getCoreLib().getApiManager().devBoardFullOrPTPLastVersion(request, listener);
    }


    // 查询hid设备的版本列表
    public void queryHidFirmwareVersions(String mac, VersionResultListener listener) {
        DeviceCommandApi.pollFirmwareVersion(mac, new EmptyOrStringCallback() {

            @Override
            public void onSuccess(String result) {
                // Each of the first two entries is split into a code (the text before its first
                // "+") and a version (the four characters just before ".bin"). For example,
                // "1234+FW_V1.5.bin" gives "1234" and "V1.5".
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    String firmwareCodeAndName = jsonArray.getString(0);
                    String firmwareCodeAndName2 = jsonArray.getString(1);

                    String firmwareCode1 = firmwareCodeAndName.substring(0, firmwareCodeAndName.indexOf("+"));
                    // The cut position for the second code is taken from the second string's "+".
                    String firmwareCode2 = firmwareCodeAndName2.substring(0, firmwareCodeAndName2.indexOf("+"));

                    // The layout is [code1, version1, code2, version2], and the HID branch of
                    // DeviceEditPresenter reads it in that order.
                    String[] firmwareCodeAndNames = new String[4];

                    firmwareCodeAndNames[0] = firmwareCode1;
                    // A missing ".bin" makes the index -5 and throws
                    // StringIndexOutOfBoundsException, which is reported as DEVICE_NETWORK_DELAY.
                    firmwareCodeAndNames[1] = firmwareCodeAndName.substring(firmwareCodeAndName.indexOf(".bin") - 4, firmwareCodeAndName.indexOf(".bin"));
                    firmwareCodeAndNames[2] = firmwareCode2;
                    firmwareCodeAndNames[3] = firmwareCodeAndName2.substring(firmwareCodeAndName2.indexOf(".bin") - 4, firmwareCodeAndName2.indexOf(".bin"));

                    listener.onVersionsLoaded(firmwareCodeAndNames);

                } catch (NullPointerException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    listener.onError(Constants.DEVICE_NETWORK_DELAY);

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(Constants.DEVICE_NETWORK_DELAY);
                }

            }

            @Override
            public void onEmpty() {
                listener.onError(Constants.DEVICE_NETWORK_DELAY);
            }
        });
    }

    // 根据固件标识码查询设备版本列表
    public void queryDeviceVersionList(String firmCode, FirmwareVersionListener listener) {
        // The JSON is parsed with JsonUtil.fromJson2, and the bean goes to the listener as
        // returned. DeviceEditPresenter checks it for null and for r == 200 before using it.
        GreeApplaction.getCoreLib().getApiManager().getDeviceVersionList(firmCode, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                GreeFirmwareVersionResultBean rspBean = JsonUtil.fromJson2(result, GreeFirmwareVersionResultBean.class);
                listener.onVersionLoaded(rspBean);
            }

            @Override
            public void onEmpty() {
                listener.onError();
            }
        });
    }
}
