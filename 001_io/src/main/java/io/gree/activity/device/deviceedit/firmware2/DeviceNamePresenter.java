/*
 * Renames a device on the server and, on success, copies the new name into the local device and
 * home state. renameDevice builds a ModHomeDeviceBean from the cached device plus the user's token
 * and id, then sends it. It maps the JSON reply to a toast on the ToastView and one
 * NameChangeListener callback. Failure codes are shown through string resources named GR_R_<r>,
 * with a fallback to the server's "msg".
 */
package io.gree.activity.device.deviceedit.firmware2;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.ModHomeDeviceBean;
import com.talveren.lib.d.EmptyOrStringCallback;

import io.gree.activity.device.deviceedit.EditDeviceNameActivity;
import io.gree.activity.device.deviceedit.firmware.DeviceNameApi;
import io.gree.activity.device.deviceedit.firmware.DeviceNameApiImpl;
import io.gree.activity.device.deviceedit.firmware.NameChangeListener;
import io.gree.activity.device.deviceedit.view.ToastView;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNamePresenter {

    private EditDeviceNameActivity activity;
    private ToastView view;
    private DeviceNameApi api;

    private ConcurrentHashMap<String, DeviceBean> deviceCache = new ConcurrentHashMap<String, DeviceBean>();



    public DeviceNamePresenter(EditDeviceNameActivity activity, ToastView view) {
        this.activity = activity;
        this.view = view;
        this.api = new DeviceNameApiImpl();
    }

    /**
     * The mac must be known to the device manager, because the bean's brand, catalog and MACs are
     * read without a null check. The outcome reaches the caller through listener, not through a
     * return value.
     */
    public void renameDevice(String mac, String name, int lock, NameChangeListener listener) {
        //编辑设备名称
            DeviceBean deviceBean = GreeApplaction.getDeviceManager().getDevice(mac);
            ModHomeDeviceBean modHomeDeviceBean = new ModHomeDeviceBean();
            modHomeDeviceBean.setBrand(deviceBean.getBrand());
            modHomeDeviceBean.setCatalog(deviceBean.getCatalog());
            // A sub-device is sent as "mac@mainMac", e.g. "aa11@bb22", and a device whose main MAC
            // is "" is sent by its own MAC. The same string is the key passed to updateDeviceName.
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
                    // Null and empty replies both fail the rename with DEVICE_NETWORK_DELAY.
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
                                // Only r == 200 succeeds. The cached bean, the device manager
                                // entry (keyed by the combined MAC) and the home manager entry
                                // (keyed by MAC and main MAC) are updated before the toast.
                                if (r == 200) {
                                    deviceBean.setDeviceName(name);
                                    deviceBean.setDeviceLock(lock);
                                    GreeApplaction.getDeviceManager().updateDeviceName(modHomeDeviceBean.getMac(), name);
                                    GreeApplaction.getHomeManager().renameDevice(deviceBean.getMac(), deviceBean.getMainMac(), name);
                                    view.showToastMsg(Constants.SAVE_SUCCESS);
                                    listener.onRenameSuccess();
                                } else {
                                    // Any other code is looked up as a resource named from it,
                                    // e.g. r = 402 reads GR_R_402. If none exists, the reply's
                                    // "msg" is shown.
                                    String message = getStringResource("GR_R_" + r);
                                    if (message.equals("")) {
                                        view.showToastMsg(jObject.getString("msg"));
                                    } else {
                                        view.showToastMsg(message);
                                    }
                                    listener.onRenameFailed();
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or lacks "r", is only printed: there
                                // is no toast and no listener callback.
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

    /**
     * 按资源名读取字符串资源，找不到时返回空串
     */
    public String getStringResource(String resName) {
        // getIdentifier gives 0 for a name missing from the activity's package, which leaves ""
        // and makes renameDevice fall back to "msg".
        int resId = activity.getResources().getIdentifier(resName, "string", activity.getPackageName());
        String stringResource = "";
        if (resId != 0) {
            stringResource = activity.getString(resId);
        }
        return stringResource;
    }
}
