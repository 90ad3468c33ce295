/*
 * Drives the device edit screen. It shows the device's host area, reads the firmware code and
 * version from the device, and fetches the newest server version for a badge. It also checks the
 * server version on request and renames the device. DeviceInfoView supplies the MAC and parent MAC
 * and receives versions, codes, badges and toasts. FirmwareVersionModel runs the device and badge
 * queries, and FirmwareVersionService runs the server check. checkFirmware saves firmwareCode and
 * version in fields, and showBoardVersionBadge reads version from there, so it depends on that
 * step having run first.
 */
package io.gree.activity.device.deviceedit.firmware2;

import android.content.Context;
import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.GreeFirmwareVersionResultBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.ModHomeDeviceBean;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionRequestBean;
import com.talveren.lib.bean.DevBoardFullOrPTPLastVersionResponseBean;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.PreferenceUtil;

import io.gree.activity.device.deviceedit.firmware.FirmwareVersionListener;
import io.gree.activity.device.deviceedit.firmware.FirmwareVersionModel;
import io.gree.activity.device.deviceedit.firmware.FirmwareVersionService;
import io.gree.activity.device.deviceedit.firmware.NameChangeListener;
import io.gree.activity.device.deviceedit.firmware.VersionResultListener;
import io.gree.activity.device.deviceedit.view.DeviceInfoView;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceEditPresenter {

    private DeviceInfoView view;
    private FirmwareVersionService versionService;
    private FirmwareVersionModel versionModel;
    /**
     * Written by the BLE and HID branches of checkFirmware. version is read back by
     * showBoardVersionBadge when it builds its request.
     */
    private String firmwareCode;
    private String version;
    /**
     * Used only to resolve GR_R_ string resources in getStringResource.
     */
    private Context context;


    public DeviceEditPresenter(Context context, DeviceInfoView editDeviceActivity) {
        this.view = editDeviceActivity;
        versionService = new FirmwareVersionService();
        versionModel = new FirmwareVersionModel();
        this.context = context;
    }
    /**
     * A null or empty reply, or onEmpty, shows an empty area, so the view always gets a
     * displayArea call.
     */
    public void showDisplayArea(String mac){
        DeviceCommandApi.queryDeviceHost(mac, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    // Only brackets and double quotes are removed; commas stay. For example,
                    // ["A","B"] is shown as A,B and ["Hall"] as Hall.
                    String area = result.replace("[", "")
                            .replace("]", "")
                            .replace("\"", "");
                    view.displayArea(area);
                } else {
                    view.displayArea("");
                }
            }

            @Override
            public void onEmpty() {
                view.displayArea("");
            }
        });
    }
    /**
     * 查询设备的固件版本号，固件标识码
     */
    public void checkFirmware() {
        // view.getMacAddress() must not return null, because equals is called on it.
        String mac = view.getMacAddress();
        String phMac = view.getPmac();
        // A device reached through a parent is addressed as "mac@pmac", e.g. "aa11" with "bb22"
        // gives "aa11@bb22". The plain mac is used when pmac is empty or equal to mac.
        if (!mac.equals(phMac) && !TextUtils.isEmpty(phMac)) {
            mac = mac + "@" + phMac;
        }
        String finalMac = mac;
        // The device is looked up by the possibly combined key. Its mid picks one of three query
        // paths, and an unknown device falls through to the generic query.
        DeviceBean deviceBean = GreeApplaction.getDeviceManager().getDevice(mac);

        // 查询蓝牙立方版本号
        if (deviceBean != null && deviceBean.getMid().equals("80202")) {
            // Mid "80202" uses the BLE status query, which returns [hex code, decimal version].
            versionModel.queryBleCubeVersion(finalMac, new VersionResultListener() {
                @Override
                public void onVersionsLoaded(String[] versions) {
                    // The length check means both entries exist before either is read.
                    if (versions != null && versions.length > 1) {
                        //蓝牙立方
                        firmwareCode = versions[0];
                        // firmwareCode is saved before this check, so it updates even when the
                        // version is empty. An empty version leaves the version field and the
                        // view's version as they were.
                        if (!"".equals(versions[1])) {
                            version = versions[1];
                            if (versions[1].contains("V")) {
                                view.setVersion(version);
                            } else {
                                view.setVersion("V" + version);
                            }
                            view.setVersion(version);
                        }

                        /**
                         * 查询主板在服务器上的最新版本号
                         */
                        view.getFirmwareCode(firmwareCode);
                        // The badge request reads the version field, so after an empty version it
                        // carries the earlier value, or null if none was ever set.
                        showBoardVersionBadge(versions[0]);

                    }


                }

                // Errors from the BLE query show nothing in the view.
                @Override
                public void onError(int code) {

                }
            });
        }

        // 查询hid设备的版本号
        else if (deviceBean != null && deviceBean.getMid().equals("80300")) {
            // Mid "80300" uses the HID query, whose array is [code1, version1, code2, version2].
            versionModel.queryHidFirmwareVersions(finalMac, new VersionResultListener() {
                @Override
                public void onVersionsLoaded(String[] versions) {
                    String demo = versions[0];
                    String fwd = versions[1];
                    String mcu = versions[2];
                    String pt = versions[3];
                    // Both versions are parsed as decimals after dropping "V", so "V1.5" becomes
                    // 1.5. The lower of the two is kept as the original string: V1.5 against V1.2
                    // gives V1.2. firmwareCode is versions[0] either way.
                    double fwdVersion = Double.parseDouble(fwd.replace("V", ""));
                    double ptVersion = Double.parseDouble(pt.replace("V", ""));
                    if (fwdVersion <= ptVersion) {
                        firmwareCode = demo;
                        version = fwd;
                    } else {
                        firmwareCode = demo;
                        version = pt;
                    }
                    view.getFirmwareCode(firmwareCode);
                    view.setVersion(version);
                    // The badge is looked up from the first code's version list on the server.
                    showVersionBadge(demo);

                }

                @Override
                public void onError(int code) {

                }
            });
        } else {
            // 查询版本号
            versionModel.queryLatestFirmwareVersion(finalMac, new VersionResultListener() {
                @Override
                public void onVersionsLoaded(String[] versions) {
                    // Generic path: [code, version] from queryLatestFirmwareVersion is passed to
                    // the view as is.
                    view.getFirmwareCode(versions[0]);
                    view.setVersion(versions[1]);

                }

                @Override
                public void onError(int code) {
                    // The model only ever emits DEVICE_NETWORK_DELAY, so showing that constant
                    // matches every code this listener can receive.
                    view.showToastMsg(Constants.DEVICE_NETWORK_DELAY);

                }
            });
        }

    }

    /**
     * Follows the same server flow as DeviceNamePresenter.renameDevice. It adds a local-only path
     * for the experience device and sets a preference flag on success.
     */
    public void renameDevice(String mac, String name, int lock, NameChangeListener listener) {
        //体验设备直接修改本地的 DeviceBean
        if (Constants.experience_Mac.equals(mac)) {
            // The experience device is renamed and locked in memory only: no request is sent, and
            // the listener gets success. It must already be in the device manager.
            DeviceBean experienceDevice = GreeApplaction.getDeviceManager().getDevice(mac);
            experienceDevice.setDeviceName(name);
            experienceDevice.setDeviceLock(lock);
            view.showToastMsg(Constants.SAVE_SUCCESS);
            listener.onRenameSuccess();
        }
        //编辑设备名称
        else {
            // For any other mac, the device must be in the device manager, because brand, catalog
            // and MACs are read without a null check.
            DeviceBean deviceBean = GreeApplaction.getDeviceManager().getDevice(mac);
            ModHomeDeviceBean modHomeDeviceBean = new ModHomeDeviceBean();
            modHomeDeviceBean.setBrand(deviceBean.getBrand());
            modHomeDeviceBean.setCatalog(deviceBean.getCatalog());
            // A sub-device is sent as "mac@mainMac", e.g. "aa11@bb22", and a device whose main MAC
            // is "" is sent by its own MAC. The same string is later the key for updateDeviceName.
            if (!"".equals(deviceBean.getMainMac())) {
                modHomeDeviceBean.setMac(deviceBean.getMac() + "@" + deviceBean.getMainMac());
            } else {
                modHomeDeviceBean.setMac(deviceBean.getMac());
            }
            modHomeDeviceBean.setName(name);
            modHomeDeviceBean.setToken(GreeApplaction.getUserInfo().getUserToken());
            modHomeDeviceBean.setUid(GreeApplaction.getUserInfo().getUserId());
            GreeApplaction.getCoreLib().getApiManager().modDevHomeDeviceRequest(modHomeDeviceBean, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String result) {
                    // Null and empty replies both count as a network delay and fail the rename.
                    if (result == null) {
                        view.showToastMsg(Constants.DEVICE_NETWORK_DELAY);
                        listener.onRenameFailed();
                    } else {
                        if (result.equals("")) {
                            view.showToastMsg(Constants.DEVICE_NETWORK_DELAY);
                            listener.onRenameFailed();
                        } else {
                            try {
                                JSONObject jObject = new JSONObject(result);
                                int r = jObject.getInt("r");
                                // Only r == 200 counts as success. Before the toast and callback,
                                // the cached bean, the device manager entry (keyed by the combined
                                // MAC) and the home manager entry (keyed by MAC and main MAC) are
                                // all updated.
                                if (r == 200) {
                                    deviceBean.setDeviceName(name);
                                    deviceBean.setDeviceLock(lock);
                                    GreeApplaction.getDeviceManager().updateDeviceName(modHomeDeviceBean.getMac(), name);
                                    GreeApplaction.getHomeManager().renameDevice(deviceBean.getMac(), deviceBean.getMainMac(), name);
                                    view.showToastMsg(Constants.SAVE_SUCCESS);
                                    // The "latest_time" preference is set to true only here;
                                    // DeviceNamePresenter's copy of this flow does not set it.
                                    PreferenceUtil.putValue(GreeApplaction.getInstance(), "latest_time", true);
                                    listener.onRenameSuccess();
                                } else {
                                    // Any other code is looked up as a string resource, e.g. r =
                                    // 402 reads GR_R_402. With no such resource, the server's
                                    // "msg" field is shown instead.
                                    String message = getStringResource("GR_R_" + r);
                                    if (message.equals("")) {
                                        view.showToastMsg(jObject.getString("msg"));
                                    } else {
                                        view.showToastMsg(message);
                                    }
                                    listener.onRenameFailed();
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or has no "r", only prints the
                                // exception: no toast and no listener callback.
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onEmpty() {
                    // onEmpty shows DEVICE_WARMING_NETWORK, a different message from the null or
                    // empty reply path.
                    view.showToastMsg(Constants.DEVICE_WARMING_NETWORK);
                    listener.onRenameFailed();
                }
            });

        }

    }

    /**
     * 按资源名读取字符串资源，找不到时返回空串
     */
    public String getStringResource(String resName) {
        // getIdentifier returns 0 for a name missing from the app's package, such as a code with
        // no GR_R_ entry. renameDevice relies on the resulting empty string to fall back to "msg".
        int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        String stringResource = "";
        if (resId != 0) {
            stringResource = context.getString(resId);
        }
        return stringResource;
    }

    /**
     * 根据主板固件标识码查询服务器上主板的最新版本号，显示在角标上
     */
    public void showBoardVersionBadge(String firmwareCode) {

        // The request carries the version field set by checkFirmware's BLE branch.
        String mac = view.getMacAddress();
        String phMac = view.getPmac();
        // The arguments in order are the firmware code, the version field, the fixed "BT", the
        // parent MAC and the device MAC.
        DevBoardFullOrPTPLastVersionRequestBean boardVersionRequestRequestBean = new DevBoardFullOrPTPLastVersionRequestBean(firmwareCode, version, "BT", phMac, mac);
        versionModel.requestBoardLastVersion(boardVersionRequestRequestBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                //主板版本查询逻辑处理,返回结果
                DevBoardFullOrPTPLastVersionResponseBean firmVersion = JsonUtil.fromJson2(result, DevBoardFullOrPTPLastVersionResponseBean.class);
                // Only a parsed reply with r == 200 updates the badge. A missing "V" is prefixed,
                // so "1.3" is shown as "V1.3". Other replies and onEmpty leave the badge
                // unchanged.
                if (firmVersion != null && firmVersion.getR() == 200) {
                    if (!firmVersion.getVer().contains("V")) {
                        String handVersion = "V";
                        firmVersion.setVer(handVersion + firmVersion.getVer());
                    }
                    view.initBadgeView(firmVersion.getVer());
                } else if (result.contains("The mainboard version record was not found")) {
                }
            }

            @Override
            public void onEmpty() {
            }
        });
    }

    /**
     * Looks up the server version list for a firmware code and shows the newest version on the
     * badge, with a "V" prefix added if it is missing.
     */
    public void showVersionBadge(String firmwareCode) {
        view.getMacAddress();
        String pmac = view.getPmac();
        DeviceBean deviceBean = GreeApplaction.getDeviceManager().getDevice(pmac);
        // The code is swapped only when pmac is non-empty, the parent device is known, its MAC
        // starts with "b4430", its mid is "60" and the code is "36200100812". All five conditions
        // must hold.
        if (!TextUtils.isEmpty(pmac) && deviceBean != null
                && deviceBean.getMac().startsWith("b4430") && "60".equals(deviceBean.getMid()) && "36200100812".equals(firmwareCode)) {
            firmwareCode = "36300000257";
        }
        versionModel.queryDeviceVersionList(firmwareCode, new FirmwareVersionListener() {
            @Override
            public void onVersionLoaded(GreeFirmwareVersionResultBean rspBean) {
                // A null bean, or any r other than 200, leaves the badge as it was.
                if (rspBean != null) {
                    if (rspBean.getR() == 200) {
                        if (!rspBean.getVer().contains("V")) {
                            String handVersion = "V";
                            rspBean.setVer(handVersion + rspBean.getVer());
                        }
                        view.initBadgeView(rspBean.getVer());
                    }
                }
            }

            @Override
            public void onError() {
                // A server error shows FIRM__WARMING_NETWORK.
                view.showToastMsg(Constants.FIRM__WARMING_NETWORK);
            }
        });
    }

    /**
     * Applies the same code swap as showVersionBadge, but keyed by the phMac argument and run
     * through FirmwareVersionService. The result goes to view.getServerVersion rather than the
     * badge.
     */
    public void checkServerVersion(String phMac, String firmwareCode) {
        // An empty phMac skips the device lookup and the swap, and the given code is queried as
        // is.
        if (!"".equals(phMac)) {

            DeviceBean deviceBean = GreeApplaction.getDeviceManager().getDevice(phMac);
            if (deviceBean != null) {
                if (deviceBean.getMac().startsWith("b4430")) {
                    if (deviceBean.getMid().equals("60") && firmwareCode.equals("36200100812")) {
                        firmwareCode = "36300000257";
                    }
                }
            }
        }
        versionService.queryDeviceVersionList(firmwareCode, new FirmwareVersionListener() {
            @Override
            public void onVersionLoaded(GreeFirmwareVersionResultBean rspBean) {
                // A null bean shows MAC_ADDRESS_URL_NETWORK_DELAY, r == 200 passes the version on,
                // and any other r shows FIRM__NO_FIRMWARE. onError shows nothing.
                if (rspBean == null) {
                    view.showToastMsg(Constants.MAC_ADDRESS_URL_NETWORK_DELAY);
                } else if (null != rspBean && rspBean.getR() == 200) {
                    view.getServerVersion(rspBean.getVer());
                } else {
                    view.showToastMsg(Constants.FIRM__NO_FIRMWARE);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
