/*
 * Checks and requests what Bluetooth LE scanning needs, shows the related prompt dialogs, and
 * matches device model ids against resource lists. checkLocationPermission reports to a
 * PermissionCallback either at once, when permission, location and Bluetooth are all ready, or
 * after an RxPermissions request, using numbered denial reasons. The model lookups read string
 * arrays through the application instance. checkDeviceLimit uses isBleDevice to count the
 * Bluetooth devices in a home.
 */
package com.talveren.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.LocationUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.widget.ConfirmDialog;
import com.ralbevik.ble.gatt.BleScanner;

import android.support.v4.content.ContextCompat;

import rx.functions.Action1;
import rx.permissions.RxPermissions;

/**
 * 蓝牙权限工具类
 *
 */
public class BlePermissionHelper {
    public static void checkLocationPermission(Context context, PermissionCallback callback) {
        BleScanner bleScanner = BleScanner.getInstance();
        // Fast path: when the coarse location permission is held, location is on, and the adapter
        // exists, supports BLE and is enabled, onGranted fires without any permission request.
        if (isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION) && LocationUtils.isLocationEnabled(context)           //定位权限
                && bleScanner.isBluetoothAvailable()      //硬件支持蓝牙、低功耗
                && bleScanner.isBleSupported()
                && bleScanner.isBluetoothEnabled()) { //蓝牙已打开
            callback.onGranted();
        } else {
            // The request result arrives through this subscription and handleResult maps it to a
            // callback, checking the fast-path conditions again but testing location with
            // isLocationServiceDisabled.
            RxPermissions.getInstance(context).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    handleResult(granted);
                }

                // With the permission granted and everything ready, onGranted fires.
                public void handleResult(Boolean granted) {
                    if (granted) {
                        // The checks run in a fixed order, so with location off and Bluetooth also
                        // off the caller gets reason 2, not 4; each failure reports only the first
                        // unmet condition.
                        if (LocationUtils.isLocationServiceDisabled(context)) {
                            callback.onDenied(2);
                        } else if (bleScanner.isBluetoothAvailable() && bleScanner.isBleSupported()) {
                            if (!bleScanner.isBluetoothEnabled()) {
                                callback.onDenied(4);
                            } else {
                                callback.onGranted();
                            }
                        } else {
                            callback.onDenied(3);
                        }
                    } else {
                        // Every denial, "do not ask again" included, is reported so the caller can explain it.
                        callback.onDenied(1);
                    }
                }
            });
        }
    }

    public interface PermissionCallback {
        void onGranted();

        /**
         * @param reason 1:定位权限被拒绝，2:定位服务未打开，3:蓝牙不可用，4:未打开蓝牙
         */
        void onDenied(int reason);
    }

    public static void showPermissionHintDialog(Context context, ConfirmDialog.OnButtonClickListener onButtonClickListener) {
        //显示两个按钮dialog
        ConfirmDialog confirmDialog = new ConfirmDialog(context)
                .setButtonMode(2)
                .setMessageRes(R.string.GR_Bluetooth_permissions_hint4)
                .setLeftTextRes(R.string.GR_Back)
                .setRightTextRes(R.string.GR_Setting)
                .setOnButtonClickListener(onButtonClickListener);
        // Neither touching outside nor pressing back dismisses it, so the user must pick one of
        // the two buttons.
        confirmDialog.setCancelableOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    public static void showOpenGpsDialog(Context context, ConfirmDialog.OnButtonClickListener onButtonClickListener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitleRes(R.string.GR_Open_GPS);
        confirmDialog.setMessageRes(R.string.GR_Open_GPS_Bluetooth);
        confirmDialog.setOnButtonClickListener(onButtonClickListener);
        confirmDialog.show();
    }

    public static void showOpenBluetoothDialog(Context context, ConfirmDialog.OnButtonClickListener onButtonClickListener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.setTitleRes(R.string.GR_Open_Bluetooth_title);
        confirmDialog.setMessageRes(R.string.GR_Bluetooth_permissions_hint3);
        confirmDialog.setRightTextRes(R.string.GR_OK);
        confirmDialog.setLeftTextRes(R.string.GR_Cancel);
        // Without a listener, the right button turns Bluetooth on through the scanner and the left
        // button does nothing here.
        if (onButtonClickListener != null) {
            confirmDialog.setOnButtonClickListener(onButtonClickListener);
        } else {
            confirmDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                @Override
                public void onLeftClick(View v) {

                }

                @Override
                public void onRightClick(View v) {
                    BleScanner.getInstance().enableBluetooth();
                }
            });
        }
        confirmDialog.show();
    }

    /**
     * 权限是否授予
     *
     * @param permission
     * @return
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        // Below Android 6.0 permissions are granted at install time, so any permission is reported
        // as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLockedModel(String mid) {
        boolean isLockedModel = false;
        Context context = GreeApplaction.getInstance();
        // A null id is never locked; otherwise it must equal one of the GR_Lock entries exactly.
        if (mid != null) {
            String[] lockPro = context.getResources().getStringArray(R.array.GR_Lock);
            for (String pro : lockPro) {
                if (mid.equals(pro)) {
                    isLockedModel = true;
                    break;
                }
            }
        }
        return isLockedModel;
    }

    public static boolean isBleDevice(String mid) {
        Context context = GreeApplaction.getInstance();
        String bleDevice[] = context.getResources().getStringArray(R.array.ble_device_mid);
        String meshDevice[] = context.getResources().getStringArray(R.array.mesh_device_mid);
        boolean isBluetoothDevice = false;
        for (String device : bleDevice) {
            if (device.equals(mid)) {
                isBluetoothDevice = true;
            }
        }
        // The mesh loop runs second, so an id listed in both arrays counts as not a BLE device; an
        // id in neither list, or null, also yields false.
        for (String device : meshDevice) {
            if (device.equals(mid)) {
                isBluetoothDevice = false;
            }
        }
        return isBluetoothDevice;
    }

    /**
     * 设备数量上限判断 @param 上下文 @param 家的id @param 正在搜索newMdAc @return
     */
    public static boolean checkDeviceLimit(Context context, String homeId, boolean newMdAc) {
        int deviceCount = 0;
        int bleDeviceCount = 0;
        // 型号80300的设备不计入总数
        for (DeviceBean deviceBean : GreeApplaction.getDataManager().getDevicesInHome(Integer.parseInt(homeId))) {
            if (!deviceBean.getMid().equals("80300")) {
                if (BlePermissionHelper.isBleDevice(deviceBean.getMid())) {
                    bleDeviceCount++;
                } else {
                    deviceCount++;
                }
            }
        }
        // Only the BLE count sets the limit: with three BLE devices already in the home and
        // newMdAc true, a toast is shown and true returned; with newMdAc false the result is
        // always false.
        if (newMdAc && bleDeviceCount >= 3) {
            ToastHelper.showLongToastRes(context, R.string.GR_Devices_Reach_The_Upper_Limit_ble);
            return true;
        }
        return false;
    }
}
