/*
 * Bridges the HTML device pages and the native Android app as a Cordova plugin. `execute` maps
 * each action string sent from JavaScript to one private handler and reads that handler's
 * arguments by position from the JSONArray. Handlers open activities or dialogs, read and write
 * local stores, call the data manager or the remote API manager, or exchange frames with BLE locks
 * and cubes. Results return through the action's CallbackContext, mostly as strings, with an empty
 * string standing for "no data". Blocking work runs on Cordova's thread pool and view work on the
 * UI thread. Many handlers read "pmac" from the hosting activity's intent to build a "mac@pmac"
 * device key.
 */
package com.talveren.codovaplugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talveren.callback.CallbackAware;
import com.talveren.listener.DateSelectListener;
import com.talveren.dbimpl.HomeManager;
import com.talveren.callback.TimerListCallback;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeDeviceBean;
import com.talveren.bean.MultiSubDeviceBean;
import com.talveren.bean.TranalateValueBean;
import com.talveren.helper.AvatarPicker;
import com.talveren.helper.VibratorHelper;
import com.talveren.corelibrary.Bean.Constants;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.DeviceCommonRequestBean;
import com.talveren.corelibrary.Bean.GetElecGenerLisBean;
import com.talveren.corelibrary.CoreLib;
import com.talveren.db.BLEMESHListBean;
import com.talveren.db.StoreDbBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.GWSubDevBean;
import com.talveren.lib.bean.GatewaySubPackBean;
import com.talveren.lib.bean.InfoBean;
import com.talveren.lib.bean.SetDevCustomDataBean;
import com.talveren.lib.bean.TimerInfoBean;
import com.talveren.lib.bean.TuyaPropertiesBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.d.StringResultCallback;
import com.talveren.lib.e.RequestManager;
import com.talveren.lib.util.AppUtil;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.StringUtils;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.BlePermissionHelper;
import com.talveren.util.ResourceUtil;
import com.talveren.util.StatusBarUtil;
import com.talveren.widget.ConfirmDialog;
import com.talveren.widget.DateTimePickerDialog;
import com.talveren.widget.LoadingDialog;
import com.ralbevik.ble.connection.BleConnection;
import com.ralbevik.ble.gatt.BleScanResult;

import io.gree.activity.account.login.LoginActivity;
import io.gree.activity.device.blecfg.CatalogBluetoothDevicesActivity;
import io.gree.activity.device.control.ControlActivity;
import io.gree.activity.device.control.NotifyActivity;
import io.gree.activity.device.control.blesearch.BleDeviceSearcher;
import io.gree.activity.device.control.callback.SearchCallback;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigSelectActivity;
import io.gree.activity.device.deviceedit.DeviceEditActivity;
import io.gree.activity.device.timer.timer.CloudTimerActivity;
import io.gree.activity.device.timer.timer.TimerActivity;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.leftmenu.feedback.FeedBackActivity;
import io.gree.activity.speech.SpeechActivity;
import io.gree.activity.tuya.Activity.tuyaDeviceMoreActivity;
import io.gree.activity.webview.WebActivity;
import io.gree.activity.webview.WebViewActivity;
import io.gree.ble.bean.DeleteTempPasswordBean;
import io.gree.ble.bean.SetTempPasswordBean;
import io.gree.ble.bean.TempPasswordBean;
import io.gree.ble.device.BleEventDispatcher;
import io.gree.ble.device.PacketCodec;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.LockDeviceEditActivity;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.BleCubeScenesActivity;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.LockPswListActivity;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.LockVeinListActivity;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.KeyCommand;
import io.gree.ble.doorlocklayer.command.LockCommand;
import io.gree.ble.doorlocklayer.command.PasswordCommand;
import io.gree.ble.doorlocklayer.command.StringListCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.KeyFrame;
import io.gree.ble.doorlocklayer.frame.RecordFrame;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.permissions.RxPermissions;

public class PluginInterface extends CordovaPlugin {
    /**
     * Tag passed to every Logger call in this plugin, so all of its log lines can be filtered
     * together.
     */
    private static String TAG = "PluginInterface";
    /**
     * One searcher is shared by every connectBleDevice call on this plugin instance, so scans for
     * different devices go through the same object.
     */
    BleDeviceSearcher controlHelper = new BleDeviceSearcher();

    /**
     * Compares the action string against each known name in turn and passes the positional
     * arguments on to the matching handler. It always returns true, so Cordova never reports an
     * unknown action; an unrecognised name simply gets no reply. A missing or mistyped argument
     * makes data.getString, getInt or getBoolean throw JSONException, which leaves this method
     * before any handler runs. Handlers that are not given the callbackContext never answer the
     * JavaScript call.
     */
    @Override
    public boolean execute(String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {

        // Logs every incoming action name, so the log shows the order in which the page called
        // into native code.
        Logger.debug(TAG, "execute_action:" + action);
        if ("showToast".equals(action)) {
            // The second argument picks the toast length: 1 gives a short toast, and any other
            // number gives a long one.
            showToastMessage(data.getString(0), data.getInt(1));
        } else if ("editDevice".equals(action)) {
            openDeviceEdit(data.getString(0));
        } else if ("timerListDevice".equals(action)) {
            openTimer(data.getString(0));
        } else if ("sendDataToDevice".equals(action)) {
            sendDataToDevice(data.getString(0), data.getString(1), data
                    .getBoolean(2), callbackContext);
        } else if ("sendDataToDevicePublic".equals(action)) {
            sendDataPublic(data.getString(0), data.getString(1), data
                    .getBoolean(2), callbackContext);
        } else if ("sendDataToDeviceDayPublic".equals(action)) {
            sendDataDayPublic(data.getString(0), data.getString(1), data
                    .getBoolean(2), callbackContext);
        } else if ("closePage".equals(action)) {
            closePage(data.getString(0));
        } else if ("getCCcmd".equals(action)) {
            // The four strings are handed back to the calling activity as result extras, and the
            // page is then closed.
            setResultAndFinish(data.getString(0), data.getString(1), data
                    .getString(2), data.getString(3));
        } else if ("getInfo".equals(action)) {
            getDeviceInfo(data.getString(0), callbackContext);
        } else if ("changeBarColor".equals(action)) {
            changeBarColor(data.getString(0));
        } else if ("voiceDevice".equals(action)) {
            openSpeech(data.getString(0));
        } else if ("updateStates".equals(action)) {
            updateStates(data.getString(0), data.getString(1));
        } else if ("newPage".equals(action)) {
            openWebActivity(data.getString(0));
        } else if ("onCallBack".equals(action)) {
            // Keeps this callback open for later events sent from native code, instead of
            // answering it once.
            registerCallback(callbackContext);
        } else if ("showTimePicker".equals(action)) {
            showTimePicker(data.getInt(0), callbackContext);
        } else if ("showAlert".equals(action)) {
            showAlertDialog(data.getString(0), data.getString(1), callbackContext);
        } else if ("showConfirm".equals(action)) {
            showConfirmDialog(data.getString(0), data.getString(1), callbackContext);
        } else if ("showMenuDialog".equals(action)) {
            showMenuDialog(data.getString(0), callbackContext);
        } else if ("addStore".equals(action)) {
            addStore(data.getString(0), data.getString(1), data.getString(2), callbackContext);
        } else if ("deleteStore".equals(action)) {
            deleteStore(data.getString(0), data.getString(1));
        } else if ("queryStore".equals(action)) {
            queryStore(data.getString(0), data.getString(1), callbackContext);
        } else if ("queryAllStore".equals(action)) {
            queryAllStore(data.getString(0), callbackContext);
        } else if ("updateStore".equals(action)) {
            updateStore(data.getString(0), data.getString(1), data.getString(2));
        } else if ("deleteAllStore".equals(action)) {
            deleteAllStore(data.getString(0));
        } else if ("feedbackCommit".equals(action)) {
            openFeedback(data.getString(0));
        } else if ("startVoice".equals(action)) {
            startVoice(callbackContext);
        } else if ("startSpeak".equals(action)) {
            startSpeak(data.getString(0));
        } else if ("stopSpeak".equals(action)) {
            stopSpeak();
        } else if ("translateValue".equals(action)) {
            returnTranslateValue(data.getString(0));
        } else if ("pluginTranslateData".equals(action)) {
            translateData(data.getString(0), data.getString(1), callbackContext);
        } else if ("backToHomePage".equals(action)) {
            backToHome();
        } else if ("saveUserInfo".equals(action)) {
            saveUserInfo(data.getString(0), data.getString(1));
        } else if ("getUserInfo".equals(action)) {
            getUserInfo(data.getString(0), data.getString(1), callbackContext);
        } else if ("startListening".equals(action)) {
            startListening(callbackContext);
        } else if ("sendDataToDeviceNoCallback".equals(action)) {
            // Fire-and-forget variant: the callbackContext is deliberately not passed, so
            // JavaScript receives no reply at all.
            sendDataNoCallback(data.getString(0), data.getString(1), data
                    .getBoolean(2));
        } else if ("pluginHttpPost".equals(action)) {
            postHttpRequest(data.getString(0), data.getString(1), data.getString(2), callbackContext);
        } else if ("addStoreList".equals(action)) {
            addStoreList(data.getString(0), callbackContext);
        } else if ("getAllTimerList".equals(action)) {
            getAllTimerList(data.getString(0), data.getString(1), callbackContext);
        } else if ("getAllSubDevices".equals(action)) {
            getAllSubDevices(data.getString(0), data.getString(1), callbackContext);
        } else if ("searchSubBLE".equals(action)) {
            // The boolean comes first and the string second here, unlike most actions, which start
            // with a mac string.
            searchSubBle(data.getBoolean(0), data.getString(1), callbackContext);
        } else if ("BLEAddMESH".equals(action)) {
            addBleMesh(data.getString(0), data.getInt(1), data.getJSONArray(2), callbackContext);
        } else if ("BLEDelMESHSubDev".equals(action)) {
            deleteBleMeshSubDev(data.getString(0), data.getInt(1), data.getJSONArray(2), callbackContext);
        } else if ("sendDataToDevicebyPower".equals(action)) {
            sendDataByPower(data.getString(0), data.getString(1), data
                    .getBoolean(2), callbackContext);
        } else if ("callNumber".equals(action)) {
            callPhoneNumber(data.getString(0));
        } else if ("toWebPage".equals(action)) {
            openWebPage(data.getString(0), data.getString(1));
        } else if ("sendDataToDevicePublicWithNoHandle".equals(action)) {
            sendDataWithNoHandle(data.getString(0), data.getString(1), data
                    .getBoolean(2), callbackContext);
        } else if ("getElecGenerList".equals(action)) {
            // Argument order for this action is (pmac, mac), and the handler forwards them in that
            // order.
            getElecGenerList2(data.getString(0), data.getString(1), callbackContext);
        } else if ("getGridConList".equals(action)) {
            getGridConList2(data.getString(0), data.getString(1), callbackContext);
        } else if ("photovoltaicElecStatic".equals(action)) {
            getPhotovoltaicStatic(data.getString(0), callbackContext);
        } else if ("getDayUseAndGenerElec".equals(action)) {
            getDayUseAndGenerElec2(data.getString(0), callbackContext);
        } else if ("tuyaRequestDevData".equals(action)) {
            tuyaRequestDevData(data.getString(0), callbackContext);
        } else if ("tuyaGetDevLogs".equals(action)) {
            tuyaGetDevLogs(data.getString(0), callbackContext);
        } else if ("tuyaGetDeviceLogs".equals(action)) {
            tuyaGetDeviceLogs(data.getString(0), data.getString(1), data.getString(2), callbackContext);
        } else if ("tuyaControlDev".equals(action)) {
            tuyaControlDev(data.getString(0), data.getString(1), data.getString(2), callbackContext);
        } else if ("tuyaGetDevFunction".equals(action)) {
            tuyaGetDevFunction(data.getString(0), callbackContext);
        } else if ("tuyaGetSubDevListByGateWay".equals(action)) {
            tuyaGetSubDevListByGateWay(data.getString(0), callbackContext);
        } else if ("tuyaZigbeeDevSelectPage".equals(action)) {
            openTuyaZigbeeSelect(data.getString(0));
        } else if ("tuyaDeviceMore".equals(action)) {
            openTuyaDeviceMore(data.getString(0));
        } else if ("finishLoad".equals(action)) {
            finishLoad();
        } else if ("getGatewayDevList".equals(action)) {
            getGatewayDevList(data.getString(0), callbackContext);
        } else if ("addBleSubDevice".equals(action)) {
            addBleSubDevice();
        } else if ("startPlugin".equals(action)) {
            startPlugin(data.getString(0));
        } else if ("connectBleDevice".equals(action)) {
            connectBleDevice(data.getString(0), callbackContext);
        } else if ("bleConnectSuccess".equals(action)) {
            // Lets the page report a BLE connection outcome itself, using the same path the
            // connection listeners use.
            onBleConnectResult(data.getBoolean(0), data.getString(1), callbackContext);
        } else if ("showLoading".equals(action)) {
            showLoading();
        } else if ("hideLoading".equals(action)) {
            hideLoading();
        } else if ("SetDevCustomData".equals(action)) {
            setDevCustomData2(data.getString(0), data.getString(1), data.getString(2), data.getString(3), callbackContext);
        } else if ("GetDevCustomData".equals(action)) {
            getDevCustomData2(data.getString(0), data.getString(1), data.getString(2), callbackContext);
        } else if ("getAreaValue".equals(action)) {
            getAreaValue(data.getString(0), callbackContext);
        }
        // Reached for every action, matched or not, so Cordova always treats the call as handled.
        return true;
    }

    /**
     * Sends an HTTP request for the page and replies with the raw response body, or with "" when
     * there is none. No error reply is sent.
     */
    private void postHttpRequest(final String url, String parmas, final String requestType, final CallbackContext callbackContext) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type at
        // runtime, which Gson needs to build a typed map from the JSON object of parameters.
        HashMap<String, String> map = gson.fromJson(parmas, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Requests run asynchronously, so the callbackContext is answered later from the request's
        // own callback, not from this method.
        RequestManager.requestAsyncWithMap(url, map, requestType, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                callbackContext.success(s);
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Opens a WebViewActivity showing the given url, with title as its header text; nothing is
     * reported back to the page.
     */
    private void openWebPage(String url,String title) {
        Intent intent = new Intent(cordova.getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Asks the user to confirm before dialling. Only the right button acts, and it leads on to the
     * runtime CALL_PHONE permission request.
     */
    private void callPhoneNumber(final String phoneNumber) {
        ConfirmDialog dialog = new ConfirmDialog(cordova.getActivity());
        dialog.alignMessageLeft();
        dialog.hideTitle();
        dialog.setRightTextRes(R.string.GR_Call);
        dialog.setMessageRes(R.string.GR_Call_Phone);
        dialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                //请求打电话的权限
                RxPermissions.getInstance(cordova.getActivity())
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // A granted request places the call straight away with ACTION_CALL
                                // on a "tel:" URI, rather than opening the dialler first.
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                    // Checks the permission again just before startActivity, so
                                    // the call is placed only while CALL_PHONE is actually held.
                                    if (ActivityCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.CALL_PHONE) ==
                                            PackageManager.PERMISSION_GRANTED) {
                                        cordova.getActivity().startActivity(intent);
                                    }
                                } else {
                                    //检查是否勾选过禁止后不再提示
                                    if (!ActivityCompat.shouldShowRequestPermissionRationale(cordova.getActivity(),
                                            Manifest.permission.CALL_PHONE)) {
                                        openPermissionSettings(cordova.getActivity());
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onLeftClick(View view) {

            }
        });
        dialog.show();
    }

    /**
     * Explains why the phone permission is needed and offers a way to the app's system settings
     * page. The dialog cannot be dismissed by touching outside it.
     */
    private void openPermissionSettings(final Activity activity) {

        String mesg = ResourceUtil.getStringById(R.string.GR_Permission_Phone);
        new ConfirmDialog(activity).setButtonMode(1)
                .setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                    @Override
                    public void onRightClick(View view) {
                        // AppUtil opens this app's settings page, where the user can grant the
                        // permission by hand.
                        AppUtil.openAppSettings(activity);
                    }

                    @Override
                    public void onLeftClick(View view) {

                    }
                }).setMessage(mesg).setCancelableOnTouchOutside(false)
                .setRightTextRes(R.string.GR_Setting).show();
    }

    /**
     * Stores a string under the given key in the shared preferences tied to the application
     * instance.
     */
    private void saveUserInfo(String key, String value) {
        PreferenceUtil.putValue(GreeApplaction.getInstance(), key, value);
    }

    /**
     * Returns the stored preference, or value as the default when the key is absent. The cast
     * expects a String, as saveUserInfo stores.
     */
    private void getUserInfo(String key, String value, CallbackContext callbackContext) {
        String result = (String) PreferenceUtil.getValue(GreeApplaction.getInstance(), key, value);
        callbackContext.success(result);
    }

    /**
     * Hands this callback to the hosting activity, which must implement CallbackAware or the cast
     * throws. The native side can then push events to the page later.
     */
    private void registerCallback(CallbackContext callbackContext) {
        ((CallbackAware) cordova.getActivity()).setCallback(callbackContext);
        JSONArray params = new JSONArray();
        params.put("onInit");
        // The first message is the JSON array string ["onInit"]. setKeepCallback(true) keeps the
        // JavaScript callback open for the events that follow it.
        PluginResult result = new PluginResult(PluginResult.Status.OK, params.toString());
        result.setKeepCallback(true);
        callbackContext.sendPluginResult(result);
    }

    /**
     * A duration of 1 selects the short toast. Any other value, including 0, selects the long
     * toast.
     */
    private void showToastMessage(String m, int duration) {
        if (duration == 1) {
            ToastHelper.showToast(cordova.getActivity(), m);
        } else {
            ToastHelper.showLongToast(cordova.getActivity(), m);
        }
    }

    /**
     * Opens the edit screen for a device. The lookup key includes the parent mac when the host
     * intent carries "pmac"; for example, mac "AA" with pmac "BB" gives key "AA@BB".
     */
    private void openDeviceEdit(String mac) {
        String pmac = cordova.getActivity().getIntent().getStringExtra("pmac");
        String key = TextUtils.isEmpty(pmac) ? mac : mac + "@" + pmac;
        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(key);
        Intent intent = new Intent();
        // Only a known device whose mid is "70102" goes to LockDeviceEditActivity. An unknown
        // device (null bean) falls back to DeviceEditActivity.
        if (deviceBean != null && "70102".equals(deviceBean.getMid())) {
            intent.putExtra("mac", mac);
            intent.putExtra("pmac", pmac);
            // Passes the target class's simple name as the "activity" extra next to mac and pmac.
            intent.putExtra("activity", LockDeviceEditActivity.class.getSimpleName());
            intent.setClass(cordova.getActivity(), LockDeviceEditActivity.class);
        } else {
            intent.putExtra("mac", mac);
            intent.putExtra("pmac", pmac);
            intent.setClass(cordova.getActivity(), DeviceEditActivity.class);
        }
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Starts HomeActivity with a plain intent and no flags or extras, then leaves the current page
     * as it is.
     */
    private void backToHome() {
        Intent intent = new Intent();
        intent.setClass(cordova.getActivity(), HomeActivity.class);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Opens the timer screen for a device. The fixed mac "0123456789" gets a "not supported"
     * dialog instead of any navigation.
     */
    private void openTimer(String mac) {
        Intent intent = new Intent();
        intent.putExtra("mac", mac);
        if ("0123456789".equals(mac)) {
            new ConfirmDialog(cordova.getActivity()).setMessage(
                    ResourceUtil.getStringById(R.string.GR_Virtual_No_Support))
                    .setButtonMode(1).show();

        } else {
            // Starts as "" so that an unknown device matches neither model below and falls through
            // to TimerActivity.
            String model = "";
            if (GreeApplaction.getDataManager().getDevice(mac) != null) {
                model = GreeApplaction.getDataManager().getDevice(mac).getMid();
            }
            // Mids "5000" and "5001" use CloudTimerActivity; every other mid uses TimerActivity.
            // Both receive the mac as the "mac" extra.
            if (model.equals("5000") || model.equals("5001")) {
                intent.setClass(cordova.getActivity(), CloudTimerActivity.class);
            } else {
                intent.setClass(cordova.getActivity(), TimerActivity.class);
            }
            cordova.getActivity().startActivity(intent);
        }
    }

    /**
     * Main command path to a device. The reply is the device's answer string, "" when there is
     * none, or "mac null" for the experience mac or an empty mac.
     */
    private void sendDataToDevice(final String mac, final String data, final boolean vibrate, final CallbackContext callbackContext) {

        if (Constants.experience_Mac.equals(mac) || StringUtils.isEmpty(mac)) {
            callbackContext.success("mac null");
        } else {
            String pmac = cordova.getActivity().getIntent().getStringExtra("pmac");
            // Looks up the plain mac first and only then tries "mac@pmac". The second key covers
            // sub-devices registered under their parent.
            DeviceBean bean = GreeApplaction.getDataManager().getDevice(mac);
            if (bean == null) {
                bean = GreeApplaction.getDataManager().getDevice(mac + "@" + pmac);
            }
            // When neither key finds a device, the method returns without replying, so the
            // JavaScript callback never fires.
            if (bean == null) {
                return;
            }
            final DeviceBean myDevice = bean;

            Logger.info(TAG, "mac: " + mac + "sendDataToDevice:" + data);
            // Mid "80202" takes the BLE JSON path in handleBleCmd instead of the data manager.
            if ("80202".equals(myDevice.getMid())) {
                handleBleCmd(mac, data, callbackContext);
            } else if (!StringUtils.isEmpty(data)) {
                // The data manager query blocks, so it runs on Cordova's thread pool rather than
                // on the WebView thread that called execute.
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (vibrate) {
                            VibratorHelper.vibrateIfEnabled();
                        }
                        // Models that BlePermissionHelper marks as locks are handed to
                        // sendDataToLock, which keeps its own reply handling.
                        if (BlePermissionHelper.isLockedModel(myDevice.getMid())) {
                            sendDataToLock(mac, data, vibrate, callbackContext);
                        } else {
                            try {
                                // A synchronous round trip to the device. An empty result counts
                                // as no answer.
                                String logInfo = GreeApplaction.getDataManager().query(mac, data);
                                //如果有返回就返回，否则返回空字符串
                                if (!StringUtils.isEmpty(logInfo)) {
                                    callbackContext.success(logInfo);
                                } else {
                                    callbackContext.success("");
                                    // A plain substring test, so any payload containing "cmd"
                                    // anywhere triggers the timeout toast on an empty answer. The
                                    // empty reply is sent before the toast appears.
                                    if (data.contains("cmd")) {
                                        Logger.info(TAG, "cmd超时-mac: " + mac + "sendDataToDevice:" + data);
                                        // Toasts need the UI thread, and this code is running on a
                                        // pool thread.
                                        cordova.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastHelper.showToastRes(cordova.getActivity(),
                                                        R.string.GR_Warning_Request_Timeout);
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            } else {
                // An empty data string is answered at once with "" and sends nothing to the
                // device.
                callbackContext.success("");
            }

        }

    }

    /**
     * Sends data to the device and ignores any answer. An empty mac or empty data does nothing,
     * and the device need not be known locally.
     */
    private void sendDataNoCallback(final String mac, final String data, final boolean vibrate) {

        if (!StringUtils.isEmpty(mac)) {
            Logger.info(TAG, "mac: " + mac + "sendDataToDevice:" + data);

            if (!StringUtils.isEmpty(data)) {
                cordova.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (vibrate) {
                            VibratorHelper.vibrateIfEnabled();
                        }
                        try {
                            // Errors from sendDataNoResult are caught and dropped, since there is
                            // no callback to report them to.
                            GreeApplaction.getDataManager().sendDataNoResult(mac, data);
                        } catch (Exception e) {
                        }
                    }
                });

            }

        }

    }

    /**
     * Sends data through the data manager's public channel on a pool thread and replies with its
     * answer, or "" when that answer is empty.
     */
    private void sendDataPublic(final String mac, final String data,
                                final boolean vibrate, final CallbackContext callbackContext) {

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (vibrate) {
                    VibratorHelper.vibrateIfEnabled();
                }
                try {
                    String logInfo = GreeApplaction.getDataManager().sendPublicData(mac, data);
                    //如果有返回就返回，否则返回空字符串
                    if (!StringUtils.isEmpty(logInfo)) {
                        callbackContext.success(logInfo);
                    } else {
                        callbackContext.success("");
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Same flow as sendDataPublic, but through sendDayPublicData. An empty answer becomes "".
     */
    private void sendDataDayPublic(final String mac, final String data,
                                   final boolean vibrate, final CallbackContext callbackContext) {

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (vibrate) {
                    VibratorHelper.vibrateIfEnabled();
                }
                try {
                    String logInfo = GreeApplaction.getDataManager().sendDayPublicData(mac, data);
                    //如果有返回就返回，否则返回空字符串
                    if (!StringUtils.isEmpty(logInfo)) {
                        callbackContext.success(logInfo);
                    } else {
                        callbackContext.success("");
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Replies with the raw bytes from sendDataForBytes. Cordova delivers a byte[] success to
     * JavaScript as an ArrayBuffer, not as a string.
     */
    private void sendDataByPower(final String mac, final String data,
                                 final boolean vibrate, final CallbackContext callbackContext) {

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (vibrate) {
                    VibratorHelper.vibrateIfEnabled();
                }
                try {
                    byte[] logInfo = GreeApplaction.getDataManager().sendDataForBytes(mac, data);
                    callbackContext.success(logInfo);
                } catch (Exception e) {
                }
            }

        });

    }

    /**
     * Same flow and bytes reply as sendDataByPower. Only the action name that reaches it differs.
     */
    private void sendDataWithNoHandle(final String mac, final String data,
                                      final boolean vibrate, final CallbackContext callbackContext) {

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                if (vibrate) {
                    VibratorHelper.vibrateIfEnabled();
                }
                try {
                    byte[] logInfo = GreeApplaction.getDataManager().sendDataForBytes(mac, data);
                    callbackContext.success(logInfo);
                } catch (Exception e) {
                }
            }

        });

    }

    /**
     * Closes the hosting page. A WebActivity closed with non-empty data first sets result code 100
     * with a "data" extra, which openWebActivity's caller receives.
     */
    private void closePage(String data) {
        try {
            Activity activity = cordova.getActivity();
            if (!TextUtils.isEmpty(data) && activity instanceof WebActivity) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                activity.setResult(100, intent);
            }
            // finish runs whether or not a result was set, so an empty string simply closes the
            // page.
            activity.finish();
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }

    /**
     * 改变状态栏颜色
     *
     * @param color
     */
    private void changeBarColor(final String color) {
        // An empty colour string is ignored. Color.parseColor accepts forms such as "#RRGGBB" and
        // "#AARRGGBB" and throws IllegalArgumentException otherwise; the catch below logs that.
        if (!TextUtils.isEmpty(color)) {
            try {
                final int parsedColor = Color.parseColor(color);
                // Status bar colour and flags belong to the window, so they are changed on the UI
                // thread.
                cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setStatusBarColor(parsedColor);
                        //设置状态的颜色看是处于白色还是深色。
                        if (isColorSimilar(parsedColor, Color.WHITE)) {
                            setStatusBarDark(cordova.getActivity().getWindow(), true);
                        } else {
                            setStatusBarDark(cordova.getActivity().getWindow(), false);
                        }
                    }
                });

            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }
        }
    }

    /**
     * Turns dark status bar icons on or off. It starts from the current decor-view flags so
     * unrelated flags are kept, and it always adds LAYOUT_STABLE.
     */
    public static void setStatusBarDark(Window window, boolean dark) {
        View decorView = window.getDecorView();
        int ui = decorView.getSystemUiVisibility();
        ui |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // LIGHT_STATUS_BAR exists from API 23 on. Below that, only the layout flag changes and the
        // icon colour stays as it is.
        if (Build.VERSION.SDK_INT >= 23) {
            if (dark) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(ui);
    }

    /**
     * Tells whether two colours are near each other by their straight-line RGB distance, with 180
     * as the cut-off.
     */
    private boolean isColorSimilar(int color1, int color2) {
        int simi = 180;
        // Forcing alpha to 0xff means only the red, green and blue channels count in the
        // comparison.
        color1 = color1 | 0xff000000;
        color2 = color2 | 0xff000000;
        int diffRed = Color.red(color1) - Color.red(color2);
        int diffGreen = Color.green(color1) - Color.green(color2);
        int diffBlue = Color.blue(color1) - Color.blue(color2);
        // Example: #E0E0E0 against white differs by 31 per channel, so distance = sqrt(3*961) ≈
        // 53.7, which is similar. #808080 differs by 127 per channel, so distance ≈ 220, which is
        // not. The largest possible distance is about 441.7.
        double distance = Math.sqrt((diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue));
        return distance < simi;
    }

    /**
     * Returns a command chosen on the page to the activity that opened it. Result code 1 carries
     * mac, cmdjson, remark and dat as extras, and then the page finishes.
     */
    private void setResultAndFinish(String mac, String cmdjson, String remark,
                                    String dat) {
        Intent intent = new Intent();
        intent.putExtra("mac", mac);
        intent.putExtra("cmdjson", cmdjson);
        intent.putExtra("remark", remark);
        intent.putExtra("dat", dat);
        cordova.getActivity().setResult(1, intent);
        cordova.getActivity().finish();
    }

    /**
     * Replies with an InfoBean JSON describing one device: its status, language, name, host, state
     * and plugin path. An empty mac gets "mac null".
     */
    private void getDeviceInfo(String mac, final CallbackContext callbackContext) {
        if (StringUtils.isEmpty(mac)) {
            callbackContext.success("mac null");
        } else {
            // The locale is read on the calling thread and captured as final for the pool task
            // below.
            final Locale locale = cordova.getActivity().getResources()
                    .getConfiguration().locale;
            Intent intent = cordova.getActivity().getIntent();
            // A mac that already contains "@" is used unchanged; otherwise the host intent's pmac
            // is appended when present.
            if (!mac.contains("@")) {
                String pmac = intent.getStringExtra("pmac");
                if (!TextUtils.isEmpty(pmac)) {
                    mac = mac + "@" + pmac;
                }
            }
            final String key = mac;
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // A device that is not found produces no reply at all.
                    DeviceBean bean = GreeApplaction.getDataManager().getDevice(key);
                    if (bean != null) {
                        String result = "";
                        String lang = "";
                        // The checks run in order on the whole locale string, for example "zh_TW".
                        // String.contains is case-sensitive, so the lowercase tests match language
                        // codes only. The uppercase "HK" and "TW" tests match regions, which turns
                        // "zh_TW" into "Hant".
                        String localeString = locale.toString();
                        if (localeString.contains("zh_CN")) {
                            lang = "zh_CN";
                        } else if (localeString.contains("HK")
                                || localeString.contains("TW")) {
                            lang = "Hant";
                        } else if (localeString.contains("HK")
                                || localeString.contains("TW")) {
                            lang = "Hant";

                        } else if (localeString.contains("fr")) {
                            lang = "fr_FR";
                        } else if (localeString.contains("iw")) {
                            lang = "he-il";
                        } else if (localeString.contains("ko")) {
                            lang = "ko_KR";
                        } else if (localeString.contains("nl")) {
                            lang = "nl_NL";
                        } else if (localeString.contains("es")) {
                            lang = "es";
                        } else if (localeString.contains("pt")) {
                            lang = "pt-PT";
                        } else if (localeString.contains("de")) {
                            lang = "de_DE";
                        } else {
                            lang = "en";
                        }

                        InfoBean infoBean = new InfoBean();
                        // A missing full status is sent as "" rather than null, so the page always
                        // receives a string field.
                        if (bean.getFullStatusJsonParameter() != null) {
                            infoBean.setFullstatueJson(bean.getFullStatusJsonParameter());
                        } else {
                            infoBean.setFullstatueJson("");
                        }
                        infoBean.setLang(lang);
                        infoBean.setLock(bean.getDeviceLock());
                        // The display name comes from the data manager. Its fourth argument is
                        // true when the device has a main mac, that is, when it is a sub-device.
                        infoBean.setName(GreeApplaction.getDataManager().getDeviceName(bean.getMac(),
                                bean.getDeviceName(), bean.getMid(), !TextUtils
                                        .isEmpty(bean.getMainMac()), false));
                        infoBean.setHost(bean.getSvr());
                        // States 2 and 3 both map to 2. The experience mac also reports 2, and
                        // every other state becomes -1.
                        if (bean.getDeviceState() == 2 || bean.getDeviceState() == 3) {
                            infoBean.setDeviceState(2);
                        } else {
                            if (bean.getMac().equals(Constants.experience_Mac)) {
                                infoBean.setDeviceState(2);
                            } else {
                                infoBean.setDeviceState(-1);
                            }
                        }
                        infoBean.setPath("file:///"
                                + GreeApplaction.getPluginsManager()
                                .getPluginPathByMID(bean.getMid()));
                        result = JsonUtil.toJson2(infoBean);
                        Logger.info(TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!getInfo:" + result);
                        callbackContext.success(result);
                    }
                }
            });
        }

    }

    /**
     * Starts SpeechActivity for the given mac and returns without replying to the page.
     */
    private void openSpeech(String mac) {
        Intent intent = new Intent();
        intent.putExtra("mac", mac);
        intent.setClass(cordova.getActivity(), SpeechActivity.class);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Passes the page's status result to the data manager under the given mac; no reply is sent.
     */
    private void updateStates(String mac, String result) {
        GreeApplaction.getDataManager().updateStatus(mac, result);
    }

    /**
     * Starts WebActivity with request code 99. closePage answers such a request with result code
     * 100.
     */
    private void openWebActivity(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.setClass(cordova.getActivity(), WebActivity.class);
        cordova.getActivity().startActivityForResult(intent, 99);
    }

    /**
     * type is passed straight to DateTimePickerDialog. The chosen date goes back formatted by
     * StringUtils.formatDate, and a cancelled picker sends no reply.
     */
    private void showTimePicker(int type, final CallbackContext callbackContext) {
        DateTimePickerDialog dateTimePicKDialog = new DateTimePickerDialog(cordova.getActivity(), type);
        dateTimePicKDialog.setOnDateTimeSelectedListener(new DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                if (callbackContext != null) {
                    callbackContext.success(StringUtils.formatDate(date));
                }
            }
        });
        dateTimePicKDialog.show();
    }

    /**
     * Shows a message dialog and replies 1 for the right button and 0 for the left. An empty title
     * hides the title area.
     */
    private void showAlertDialog(String title, String msg, final CallbackContext callbackContext) {
        ConfirmDialog alert = new ConfirmDialog(cordova.getActivity());
        alert.setMessage(msg);
        if (TextUtils.isEmpty(title)) {
            alert.hideTitle();
        } else {
            alert.setTitleText(title);
        }
        alert.setButtonMode(1);
        alert.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                if (callbackContext != null) {
                    callbackContext.success(1);
                }
            }

            @Override
            public void onLeftClick(View view) {
                if (callbackContext != null) {
                    callbackContext.success(0);
                }
            }
        });
        alert.show();
    }

    /**
     * Same replies as showAlertDialog, but touching outside does not dismiss it and the dialog's
     * default button mode is kept.
     */
    private void showConfirmDialog(String title, String msg, final CallbackContext callbackContext) {
        ConfirmDialog alert = new ConfirmDialog(cordova.getActivity());
        alert.setMessage(msg);
        alert.setCancelableOnTouchOutside(false);
        if (TextUtils.isEmpty(title)) {
            alert.hideTitle();
        } else {
            alert.setTitleText(title);
        }
        alert.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onRightClick(View view) {
                if (callbackContext != null) {
                    callbackContext.success(1);
                }
            }

            @Override
            public void onLeftClick(View view) {
                if (callbackContext != null) {
                    callbackContext.success(0);
                }
            }
        });
        alert.show();
    }

    /**
     * Opens the device picker and relays its string result. An empty result is never answered.
     */
    private void showMenuDialog(String mac, final CallbackContext innercallback) {

        AvatarPicker.getInstance().openDevicePicker(cordova.getActivity(), mac);
        // AvatarPicker is a shared instance holding one callback, so a later showMenuDialog call
        // replaces this one. The callback is installed after opening because the result only
        // arrives once the user acts.
        AvatarPicker.getInstance().setCallback(new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                innercallback.success(s);
            }

            @Override
            public void onEmpty() {

            }
        });
    }

    /**
     * Parses the page's JSON into parallel lists, "opt" strings and "p" integers, returns them
     * with result code 99, and closes the page.
     */
    private void returnTranslateValue(String data) {
        TranalateValueBean bean = JsonUtil.fromJson2(data, TranalateValueBean.class);
        ArrayList<String> opt = bean.getOpt();
        ArrayList<Integer> p = bean.getP();

        Intent intent = new Intent();
        intent.putStringArrayListExtra("opt", opt);
        intent.putIntegerArrayListExtra("p", p);
        cordova.getActivity().setResult(99, intent);
        cordova.getActivity().finish();
    }

    /**
     * Opens feedback, tagged with the device's mid, or with "" when the device is unknown.
     */
    private void openFeedback(String mac) {
        DeviceBean bean = GreeApplaction.getDataManager().getDevice(mac);
        Intent intent = null;
        String model = bean == null ? "" : bean.getMid();

        // Without devices the user is sent to LoginActivity with action "feedback" instead of the
        // feedback form.
        if (GreeApplaction.hasDevices()) {
            intent = new Intent(cordova.getActivity(),
                    FeedBackActivity.class);
        } else {
            intent = new Intent(cordova.getActivity(),
                    LoginActivity.class);
            intent.putExtra("action", "feedback");
        }
        intent.putExtra("mid", model);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Runs recognition with the voice helper's dialog on the UI thread. It replies with the
     * recognised text, and with error("") when nothing was recognised.
     */
    private void startVoice(final CallbackContext callbackContext) {

        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GreeApplaction.getVoiceHelper().listenWithDialog(activity, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (callbackContext != null) {
                            callbackContext.success(s);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        if (callbackContext != null) {
                            callbackContext.error("");
                        }
                    }
                });
            }
        });

    }

    /**
     * Same as startVoice but without the dialog. An empty result here is a success with "", not an
     * error.
     */
    private void startListening(final CallbackContext callbackContext) {

        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GreeApplaction.getVoiceHelper().listen(activity, new EmptyOrStringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (callbackContext != null) {
                            callbackContext.success(s);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        if (callbackContext != null) {
                            callbackContext.success("");
                        }
                    }
                });

            }
        });
    }

    /**
     * Passes content to the shared voice helper to be spoken aloud; no reply is sent.
     */
    private void startSpeak(String content) {
        GreeApplaction.getVoiceHelper().speak(content);
    }

    /**
     * Stops speech through the voice helper's stopSpeaking2 call; no reply is sent.
     */
    private void stopSpeak() {
        GreeApplaction.getVoiceHelper().stopSpeaking2();
    }

    /**
     * Protected so that a subclass can change how the status bar colour is applied. By default
     * StatusBarUtil colours the host activity's bar.
     */
    protected void setStatusBarColor(int statusColor) {
        StatusBarUtil.setColor(cordova.getActivity(), statusColor);
    }

    /**
     * Stores a key/value pair for the mac and replies with whatever addStoreValue returns.
     */
    private void addStore(String mac, String key, String value, CallbackContext callbackContext) {
        callbackContext.success(GreeApplaction.getDbManager()
                .addStoreValue(mac, key, value));
    }

    /**
     * Asks the database manager to import stored values for the given argument. The reply is
     * always {"success":1}, whatever the import did.
     */
    private void addStoreList(String mac, CallbackContext callbackContext) {
        GreeApplaction.getDbManager().importStoreFromJson(mac);
        callbackContext.success("{\"success\":1}");
    }

    /**
     * Overwrites one stored value for the mac and key without replying to the page.
     */
    private void updateStore(String mac, String key, String value) {
        GreeApplaction.getDbManager().setStoreValue(mac, key, value);
    }

    /**
     * Removes one stored key for the mac without replying to the page.
     */
    private void deleteStore(String mac, String key) {
        GreeApplaction.getDbManager().deleteStoreValue(mac, key);
    }

    /**
     * Replies with the stored value, or "" when no row exists for this mac and key.
     */
    private void queryStore(String mac, String key, CallbackContext callbackContext) {
        StoreDbBean bean = GreeApplaction.getDbManager().getStoreValue(mac, key);
        if (bean == null) {
            if (callbackContext != null) {
                callbackContext.success("");
            }
        } else {
            if (callbackContext != null) {
                callbackContext.success(bean.getValue());
            }

        }
    }

    /**
     * Removes every stored value kept under the mac without replying to the page.
     */
    private void deleteAllStore(String mac) {
        GreeApplaction.getDbManager().deleteStoreByMac(mac);
    }

    /**
     * Replies with every stored row for the mac as JSON. An empty mac gets "mac null", and a null
     * list gets "".
     */
    private void queryAllStore(String mac, final CallbackContext callbackContext) {
        if (StringUtils.isEmpty(mac)) {
            callbackContext.success("mac null");
        } else {
            List<StoreDbBean> list = GreeApplaction.getDbManager().getStoreByMac(mac);
            if (list != null) {
                if (callbackContext != null) {
                    callbackContext.success(JsonUtil.toJson2(list));
                }

            } else {
                if (callbackContext != null) {
                    callbackContext.success("");
                }
            }
        }

    }

    /**
     * Sends page data to the server for translation. A loading dialog covers the request and is
     * dismissed on every path, including the not-logged-in one.
     */
    private void translateData(String data, String type, final CallbackContext callbackContext) {
        final LoadingDialog dialog = new LoadingDialog(cordova.getActivity());
        dialog.show();
        long uid = GreeApplaction.getUserManager().getUserId();
        // A user id of 0 or below means no one is logged in. The login screen opens with action
        // "pluginIntent" and the page receives no reply.
        if (uid <= 0) {
            Intent intent = new Intent(cordova.getActivity(), LoginActivity.class);
            intent.putExtra("action", "pluginIntent");
            cordova.getActivity().startActivity(intent);
            dialog.dismiss();
            return;
        } else {
            String token = GreeApplaction.getUserManager().getUserToken();
            GreeApplaction.getCoreLib().getApiManager().pluginTranslateDataRequest(token, uid, data, type, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String s) {
                    callbackContext.success(s);
                    dialog.dismiss();
                }

                @Override
                public void onEmpty() {
                    callbackContext.success("");
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Replies with the name and mac of each sub-device under pluginMac that is in state 2 or 3 and
     * also belongs to the current home on the server.
     */
    private void getAllSubDevices(String parentMac, String pluginMac, CallbackContext callbackContext) {
        List<DeviceBean> list_phone = GreeApplaction.getDataManager().getSubDevices(pluginMac);
        List list = new ArrayList();
        //获取家庭信息
        HomeManager homeManager = GreeApplaction.getHomeManager();
        // Fetches the current home's server device list once, and every local sub-device is
        // checked against it.
        List<HomeDeviceBean> list_Server = homeManager.getDevices(homeManager.getCurrentHome().getId());
        for (DeviceBean dev : list_phone) {
            //添加该设备给插件
            if (dev.getDeviceState() == 2 || dev.getDeviceState() == 3) {
                //手机的设备在服务器中可以找到就算在家庭中
                boolean inHome = false;
                for (HomeDeviceBean homeDevice : list_Server) {
                    // Both fields must match: the server mac equals the device mac, and the server
                    // pmac equals the device's main mac. A same mac under another parent does not
                    // count.
                    if (homeDevice.getMac().equals(dev.getMac()) && homeDevice.getPmac().equals(dev.getMainMac())) {
                        inHome = true;
                        break;
                    }
                }
                if (inHome) {
                    MultiSubDeviceBean subdeviceBean = new MultiSubDeviceBean();
                    // Uses the same name lookup as getDeviceInfo, so the page shows the same names
                    // as the rest of the app.
                    subdeviceBean.setDeviceName(GreeApplaction.getDataManager().getDeviceName(dev.getMac(),
                            dev.getDeviceName(), dev.getMid(), !TextUtils
                                    .isEmpty(dev.getMainMac()), false));
                    subdeviceBean.setMac(dev.getMac());
                    list.add(subdeviceBean);
                }

            }
        }
        if (callbackContext != null) {
            callbackContext.success(JsonUtil.toJson2(list));
        }
    }

    /**
     * Loads the device's timers and replies with them as JSON in ascending id order. A failed load
     * replies "".
     */
    private void getAllTimerList(String parentMac, String pluginMac,
                                 final CallbackContext callbackContext) {

        DeviceCommandApi.loadTimers(pluginMac, new TimerListCallback<List<TimerInfoBean>>() {

            @Override
            public void onResult(List<TimerInfoBean> list) {
                // Copies the list into a new ArrayList, so sorting does not reorder the list the
                // loader passed in.
                ArrayList<TimerInfoBean> sortedTimers = new ArrayList<TimerInfoBean>(list);
                if (callbackContext != null) {
                    if (sortedTimers.size() > 1) {
                        // The raw Comparator casts both items and hands them to the typed compare
                        // beside it.
                        Collections.sort(sortedTimers, new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {

                                return compare((TimerInfoBean) o1, (TimerInfoBean) o2);
                            }

                            public int compare(TimerInfoBean o1, TimerInfoBean o2) {
                                // Returns 1 when o1's id is larger, which gives ascending ids: for
                                // example 5, 2, 9 sorts to 2, 5, 9.
                                return o2.getId() < o1.getId() ? 1 : -1;
                            }

                        });
                    }

                    callbackContext.success(JsonUtil.toJson2(sortedTimers));

                }
            }

            @Override
            public void onFailure(String error) {
                if (callbackContext != null) {
                    callbackContext.success("");
                }
            }


        });
    }

    /**
     * Starts a BLE sub-device search. Both the result and a failure, sent as "", go back through
     * the same kept-open callback.
     */
    private void searchSubBle(boolean isAdd, String ptk, final CallbackContext callbackContext) {

        GreeApplaction.getCoreLib().getBLEManager().searchSubBLE(isAdd, ptk, new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
                sendSubDevicesResult(callbackContext, result);

            }

            @Override
            public void onFailure() {
                sendSubDevicesResult(callbackContext, "");
            }
        });
    }

    /**
     * Registers the callback with the hosting activity like registerCallback does. It then sends
     * result wrapped in a one-element array, so "abc" goes out as ["abc"].
     */
    private void sendSubDevicesResult(CallbackContext callbackContext, String result) {
        ((CallbackAware) cordova.getActivity()).setCallback(callbackContext);

        JSONArray params = new JSONArray();
        params.put(result);

        PluginResult result_ = new PluginResult(PluginResult.Status.OK, params.toString());
        // Keeping the callback open lets the search deliver more than one result to the same
        // JavaScript callback.
        result_.setKeepCallback(true);
        callbackContext.sendPluginResult(result_);
    }

    /**
     * Adds nodes to a BLE mesh. The raw result goes to the page first, and only then is each node
     * in its "list" stored in the local mesh table under ptk.
     */
    public void addBleMesh(String ptk, int Mtype, JSONArray MacAdrSigPar, CallbackContext callbackContext) {
        String result = GreeApplaction.getCoreLib().getBLEManager()
                .BLEAddMesh(ptk, Mtype, MacAdrSigPar);
        callbackContext.success(result);
        // A null or empty result skips parsing, so nothing is stored locally.
        if (result != null && !result.equals("")) {
            try {
                JSONObject resultObject = new JSONObject(result);
                JSONArray listArray = resultObject.getJSONArray("list");
                // Each node must carry blehash and DevName as ints and bleSig and DevAdr as
                // strings. A missing or mistyped field ends the loop, and rows stored before it
                // stay.
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject meshNode = (JSONObject) listArray.get(i);
                    BLEMESHListBean bean = new BLEMESHListBean();
                    bean.setMac(ptk);
                    bean.setBlehash(meshNode.getInt("blehash"));
                    bean.setBleSig(meshNode.getString("bleSig"));
                    bean.setDevName(meshNode.getInt("DevName"));
                    bean.setDevAdr(meshNode.getString("DevAdr"));
                    int id = GreeApplaction.getDbManager().addBleMeshItem(bean);
                    bean.setId(id);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Removes mesh sub-devices by hash. On a result whose "r" is 200 it replies success and
     * deletes the matching local rows; any other "r" goes back as the error value.
     */
    public void deleteBleMeshSubDev(String ptk, int Mtype, JSONArray hashList, CallbackContext callbackContext) {
        JSONArray arr = new JSONArray();
        // Builds a bleSig array in the same order as hashList, using the first stored row for each
        // hash. The BLE manager receives both lists side by side.
        for (int i = 0; i < hashList.length(); i++) {
            try {
                int j = (int) hashList.get(i);
                String bleSig = ((BLEMESHListBean) GreeApplaction.getDbManager().getBleMeshItemsByHash(j).get(0)).getBleSig();
                arr.put(bleSig);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String result = GreeApplaction.getCoreLib().getBLEManager()
                .BLEDelMESHSubDev(ptk, Mtype, hashList, arr);
        try {
            JSONObject resultObject = new JSONObject(result);
            int resultstr = resultObject.getInt("r");
            if (resultstr == 200) {
                callbackContext.success();
                // Local rows are removed only after the BLE manager reports 200, so a failed
                // removal leaves the table unchanged.
                for (int i = 0; i < hashList.length(); i++) {
                    try {
                        int j = (int) hashList.get(i);
                        GreeApplaction.getDbManager().deleteBleMeshItemsByHash(j);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            } else {
                callbackContext.error(resultstr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests a generation list. The first argument goes into the request's mac and the second
     * into its type, together with the current user id and token. An empty response is answered
     * with "".
     */
    private void getElecGenerList2(String pmac, String mac, final CallbackContext callbackContext) {
        final GetElecGenerLisBean getElecGenerLisBean = new GetElecGenerLisBean();
        getElecGenerLisBean.setMac(pmac);
        getElecGenerLisBean.setType(mac);
        getElecGenerLisBean.setUid(GreeApplaction.getUserManager().getUserId());
        getElecGenerLisBean.setToken(GreeApplaction.getUserManager().getUserToken());
        GreeApplaction.getCoreLib().getApiManager().getElecGenerList(getElecGenerLisBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                callbackContext.success(result);
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Same request shape as getElecGenerList2: mac into the bean's mac, date into its type, plus
     * user id and token. The raw response or "" is relayed.
     */
    private void getGridConList2(String mac, String date, final CallbackContext callbackContext) {
        final GetElecGenerLisBean getElecGenerLisBean = new GetElecGenerLisBean();
        getElecGenerLisBean.setMac(mac);
        getElecGenerLisBean.setType(date);
        getElecGenerLisBean.setUid(GreeApplaction.getUserManager().getUserId());
        getElecGenerLisBean.setToken(GreeApplaction.getUserManager().getUserToken());
        GreeApplaction.getCoreLib().getApiManager().getGridConList(getElecGenerLisBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                callbackContext.success(result);
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Builds a request from the mac, user id and token and relays the raw answer of
     * photovoltaicElecStatic, or "" when empty.
     */
    private void getPhotovoltaicStatic(String mac, final CallbackContext callbackContext) {
        final DeviceCommonRequestBean deviceCommonRequestBean = new DeviceCommonRequestBean();
        deviceCommonRequestBean.setMac(mac);
        deviceCommonRequestBean.setUid(GreeApplaction.getUserManager().getUserId());
        deviceCommonRequestBean.setToken(GreeApplaction.getUserManager().getUserToken());
        GreeApplaction.getCoreLib().getApiManager().photovoltaicElecStatic(deviceCommonRequestBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                callbackContext.success(result);
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Builds the same kind of request as getPhotovoltaicStatic and relays the raw answer of
     * getDayUseAndGenerElec, or "" when empty.
     */
    private void getDayUseAndGenerElec2(String mac, final CallbackContext callbackContext) {
        final DeviceCommonRequestBean deviceCommonRequestBean = new DeviceCommonRequestBean();
        deviceCommonRequestBean.setMac(mac);
        deviceCommonRequestBean.setUid(GreeApplaction.getUserManager().getUserId());
        deviceCommonRequestBean.setToken(GreeApplaction.getUserManager().getUserToken());
        GreeApplaction.getCoreLib().getApiManager().getDayUseAndGenerElec(deviceCommonRequestBean, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                callbackContext.success(result);
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Calls the request helper's removeDevice for the mac and relays its string. A null or empty
     * answer becomes "".
     */
    private void tuyaRequestDevData(String mac, final CallbackContext callbackContext) {

        GreeApplaction.getTuyaRequest().removeDevice(mac, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    callbackContext.success(s);
                } else {
                    callbackContext.success("");
                }
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Requests logs from time "0" up to now. The end time is the server's UTC time string
     * converted to epoch milliseconds, sent as a decimal string.
     */
    private void tuyaGetDevLogs(String mac, final CallbackContext callbackContext) {

        String time = RequestManager.getUtcTime();
        // The pattern and the UTC zone must match the format of RequestManager.getUtcTime, or
        // parseDate cannot turn it into a Date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timet = String.valueOf(StringUtils.parseDate(time, sdf).getTime());

        // Arguments go as (start, end, mac), the same order tuyaGetDeviceLogs uses with the page's
        // own times.
        GreeApplaction.getTuyaRequest().sendDeviceCommand("0", timet, mac, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    callbackContext.success(s);
                } else {
                    callbackContext.success("");
                }
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Relays device logs between the page-supplied start and end times. A null or empty answer
     * becomes "".
     */
    private void tuyaGetDeviceLogs(String mac, String startTime, String endTime, final CallbackContext callbackContext) {
        GreeApplaction.getTuyaRequest().sendDeviceCommand(startTime, endTime, mac, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    callbackContext.success(s);
                } else {
                    callbackContext.success("");
                }
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }


    /**
     * Sends one code/value property to the device while a loading dialog is shown. Both outcomes
     * dismiss the dialog; a null or empty answer replies "".
     */
    private void tuyaControlDev(String mac, String codeParams, String value, final CallbackContext callbackContext) {
        final LoadingDialog dialog = new LoadingDialog(cordova.getActivity());
        dialog.show();
        List<TuyaPropertiesBean> properties = new ArrayList<>();
        properties.add(new TuyaPropertiesBean(codeParams, value));
        GreeApplaction.getTuyaRequest().reportTuyaProperties(mac, properties, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    callbackContext.success(s);
                } else {
                    callbackContext.success("");
                }
                dialog.dismiss();
            }

            @Override
            public void onEmpty() {
                dialog.dismiss();
                callbackContext.success("");
            }
        });
    }

    /**
     * Forwards the mac to the request helper's queryScene and relays its answer, or "" when null
     * or empty.
     */
    private void tuyaGetDevFunction(String mac, final CallbackContext callbackContext) {
        GreeApplaction.getTuyaRequest().queryScene(mac, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    callbackContext.success(s);
                } else {
                    callbackContext.success("");
                }
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });
    }

    /**
     * Forwards the mac to the request helper's queryDeviceProperties and relays its answer, or ""
     * when null or empty.
     */
    private void tuyaGetSubDevListByGateWay(String mac, final CallbackContext callbackContext) {
        GreeApplaction.getTuyaRequest().queryDeviceProperties(mac, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    callbackContext.success(s);
                } else {
                    callbackContext.success("");
                }
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });

    }

    /**
     * Stores the mac as the gateway id on the shared config manager before starting the selector.
     * The intent itself carries no extras.
     */
    private void openTuyaZigbeeSelect(String mac) {
        Intent intent = new Intent(cordova.getActivity(), TuyaConfigSelectActivity.class);
        GreeApplaction.getTuyaConfigManager().setGatewayId(mac);
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Opens the device-more screen, passing the mac as the "deviceId" extra.
     */
    private void openTuyaDeviceMore(String mac) {
        Intent intent = new Intent(cordova.getActivity(), tuyaDeviceMoreActivity.class);
        intent.putExtra("deviceId", mac);
        cordova.getActivity().startActivity(intent);
    }

    private void finishLoad() {
        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (activity instanceof ControlActivity) {
                        } else if (activity instanceof WebActivity) {
                        } else if (activity instanceof NotifyActivity) {
                        }
                    }
                }
        );

    }

    /**
     * Replies with the sub-devices of a gateway, wrapped in GatewaySubPackBean JSON; a null device
     * list replies "". The work runs on the thread pool.
     */
    public void getGatewayDevList(final String GatewayMac, final CallbackContext callbackContext) {
        final String GatewayFul = GatewayMac + "@" + GatewayMac;

        GreeApplaction.getDataManager().getDevice(GatewayMac);

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, GWSubDevBean> deviceMap = new HashMap<>();
                List<DeviceBean> allDevices = GreeApplaction.getDataManager().getSubDevices(GatewayMac);

                if (allDevices == null) {
                    callbackContext.success("");

                } else {

                    for (DeviceBean bean : allDevices) {
                        // Entries whose mac equals their main mac are the gateway itself and are
                        // left out of the list.
                        if (!bean.getMac().equals(bean.getMainMac())) {
                            GWSubDevBean gwsub = new GWSubDevBean();
                            gwsub.setMid(bean.getMid());
                            gwsub.setName(bean.getDeviceName());
                            gwsub.setMac(bean.getMac());
                            // Only state 3 counts as online here, while getAllSubDevices and
                            // getDeviceInfo also accept state 2.
                            if (bean.getDeviceState() == 3) {
                                gwsub.setIsOnline(1);
                            } else {
                                gwsub.setIsOnline(0);
                            }
                            // A mid in the ble_device_mid resource array sets bleDev true. A later
                            // match in mesh_device_mid sets it false, so a mid listed in both ends
                            // up false.
                            String[] bleDevice = cordova.getActivity().getResources().getStringArray(R.array.ble_device_mid);
                            String[] meshDevice = cordova.getActivity().getResources().getStringArray(R.array.mesh_device_mid);
                            for (String mid : bleDevice) {
                                if (mid.equals(bean.getMid())) {
                                    gwsub.setBleDev(true);
                                }
                            }
                            for (String mid : meshDevice) {
                                if (mid.equals(bean.getMid())) {
                                    gwsub.setBleDev(false);
                                }
                            }

                            // Keyed by mac, so a repeated mac keeps only its last entry. The
                            // HashMap also means the output order is not the input order.
                            deviceMap.put(bean.getMac(), gwsub);
                        }
                    }


                    List<GWSubDevBean> gwsubList = new ArrayList<>();

                    for (Map.Entry<String, GWSubDevBean> gwSubMap : deviceMap.entrySet()) {

                        gwsubList.add(gwSubMap.getValue());

                    }

                    for (DeviceBean bean : allDevices) {
                        if (bean.getMac().equals(bean.getMainMac())) {
                        }
                    }

                    // The list is wrapped in a pack object, so the page receives an object holding
                    // the list rather than a bare array.
                    String finalList = JsonUtil.toJson2(new GatewaySubPackBean(gwsubList));
                    Logger.info(TAG, "finalList" + finalList);
                    callbackContext.success(finalList);

                }

            }
        });
    }

    private void addBleSubDevice() {
        Intent intent = new Intent(cordova.getActivity(), CatalogBluetoothDevicesActivity.class);
        intent.putExtra("pmac", cordova.getActivity().getIntent().getStringExtra("pmac"));
        cordova.getActivity().startActivity(intent);
    }

    /**
     * Updates the cached connection state of a lock or cube and replies {"connectState":1} or
     * {"connectState":0}. An unknown device or a null mid gets no reply.
     */
    public void onBleConnectResult(boolean success, String mac, CallbackContext callbackContext) {
        // The host's pmac is appended to build the sub-device key, so a mac "AA" under pmac "BB"
        // is looked up as "AA@BB".
        String pmac = cordova.getActivity().getIntent().getStringExtra("pmac");
        if (!TextUtils.isEmpty(pmac)) {
            mac = mac + "@" + pmac;
        }
        DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(mac);
        DoorLockManager.getInstance().getSecretKey(mac);
        if (deviceBean != null&&deviceBean.getMid()!=null) {
            if (success) {
                // Mid "70101" marks the lock as state 2 and then asks it for status. "80201" marks
                // the cube as state 2, and "70102" changes nothing.
                switch (deviceBean.getMid()) {
                    case "70101":
                        deviceBean.setDeviceStateByLock(2);      // 离线连接
                        //同步用户状态
                        final String key = mac;
                        cordova.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Waits 500 ms on a pool thread before the status request, so
                                    // the caller is not blocked while the link settles.
                                    Thread.sleep(500);
                                    DoorLockManager.getInstance().sendStatusRequest(key);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        break;
                    case "70102":
                        break;
                    case "80201":
                        deviceBean.setDeviceStateByCube(2);      // 离线连接
                        break;
                    default:
                        break;
                }
                // Cordova finishes a callback after a success that does not keep it open, so later
                // connection changes reported through the same callbackContext do not reach the
                // page.
                callbackContext.success("{\"connectState\":1}");
            } else {
                // On failure, mids "70101" and "70102" go to lock state -1 and "80201" to cube
                // state -1. Other mids only get the reply.
                switch (deviceBean.getMid()) {
                    case "70101":
                    case "70102":
                        deviceBean.setDeviceStateByLock(-1);    // 离线
                        break;
                    case "80201":
                        deviceBean.setDeviceStateByCube(-1);    // 离线
                        break;
                    default:
                        break;
                }
                callbackContext.success("{\"connectState\":0}");
            }
        }
    }

    /**
     * Connects to a BLE lock or cube. The outcome comes back through onBleConnectResult, either at
     * once or later from a connection listener.
     */
    private void connectBleDevice(final String mac, final CallbackContext callbackContext) {
        DeviceBean device = GreeApplaction.getDataManager().getDevice(mac);
        if (device == null) {
            device = GreeApplaction.getDataManager().getSubDevice(mac);
        }
        String model = device.getMid();
        Logger.info(TAG, "connectBleDevice 设备状态" + DoorLockBleManager.getInstance().getConnectionState(mac));
        // Listeners are added both to the lock manager and to the event dispatcher, because the
        // device's kind is only known after the scan. State 2 means connected, 0 disconnected, and
        // 1 connecting, which is only logged.
        DoorLockBleManager.getInstance().addDeviceListener(mac, new BleConnection.ConnectionListener() {
            @Override
            public void onConnectionStateChanged(String macAddress, int state) {
                if (state == 2) {
                    Logger.info(TAG, "门锁 已连接 ");

                    onBleConnectResult(true, macAddress, callbackContext);
                } else if (state == 0) {
                    Logger.info(TAG, "门锁 断开 ");
                    onBleConnectResult(false, macAddress, callbackContext);
                } else if (state == 1) {
                    Logger.info(TAG, "门锁 连接中 ");
                }
            }

            @Override
            public void onDataWritten(String macAddress, byte[] data) {

            }

            @Override
            public void onDataReceived(String macAddress, byte[] data) {

            }
        });
        BleEventDispatcher.getInstance().addListener(mac, new BleConnection.ConnectionListener() {
            @Override
            public void onConnectionStateChanged(String macAddress, int state) {
                if (state == 2) {
                    Logger.info(TAG, "魔方 已连接 ");

                    onBleConnectResult(true, macAddress, callbackContext);
                } else if (state == 0) {
                    Logger.info(TAG, "魔方 断开 ");
                    onBleConnectResult(false, macAddress, callbackContext);

                } else if (state == 1) {
                    Logger.info(TAG, "魔方 连接中 ");

                }
            }

            @Override
            public void onDataWritten(String macAddress, byte[] data) {

            }

            @Override
            public void onDataReceived(String macAddress, byte[] data) {

            }
        });
        // Mid "70102" is answered as connected at once, with no scan and no connect call.
        if (model.equals("70102")) {
            callbackContext.success("{\"connectState\":1}");

        } else {
            // An existing connection is reported straight away. A connection already in progress
            // returns here, and the listeners added above deliver its outcome.
            if (DoorLockBleManager.getInstance().getConnectionState(mac) == 2) {
                onBleConnectResult(true, mac, callbackContext);
                Logger.info(TAG, "connectBleDevice 设备在线返回" );
                return;
            } else if (DoorLockBleManager.getInstance().getConnectionState(mac) == 1) {
                Logger.info(TAG, "连接中 ");
                return;
            }
            controlHelper.startSearch(mac, new SearchCallback() {
                @Override
                public void onDeviceFound(BleScanResult scanResult) {
                    // 搜索到设备后判断蓝牙名称来区分设备
                    String model = "";
                    String name = scanResult.getName();
                    // The model is the second part of a name with exactly four "_" parts:
                    // "X_70101_Y_Z" gives "70101". Any other shape leaves it "", and no connection
                    // is made.
                    String[] nameParts = name.split("_");
                    if (nameParts.length == 4) {
                        model = nameParts[1];
                    }
                    switch (model) {
                        case "70101":
                        case "70102":
                            // Lock models connect through DoorLockBleManager and the cube model
                            // "80201" through BleEventDispatcher; each manager then fires its own
                            // listener.
                            DoorLockBleManager.getInstance().connect(mac);
                            break;
                        case "80201":
                            BleEventDispatcher.getInstance().connect(mac);//魔方
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onSearchFailed(String error) {
                    // A failed scan is reported as a disconnect, so the page receives
                    // {"connectState":0}.
                    onBleConnectResult(false, mac, callbackContext);
                }
            });
        }
    }

    /**
     * Handles JSON commands for lock models, keyed by the "t" field. Most of them send an
     * encrypted frame and reply "1" for success, "0" for a failed check, or "2" for a failure or
     * timeout text.
     */
    private void sendDataToLock(final String mac, final String data, final boolean vibrate, final CallbackContext callbackContext) {
        final String pmac = cordova.getActivity().getIntent().getStringExtra("pmac");
        String key = TextUtils.isEmpty(pmac) ? mac : mac + "@" + pmac;
        final DeviceBean deviceBean = GreeApplaction.getDataManager().getDevice(key);
        // Mid "70102" sets the flag passed to every sendEncryptedToDevice call. The secret key is
        // fetched once and used to build every command below.
        final boolean isLockedModel = deviceBean.getMid().equals("70102");
        final byte[] uuid = DoorLockManager.getInstance().getSecretKey(key);

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "mac: " + mac + "，sendDataToDevice:" + data);
                // This listener is only attached for BLETmpPwd. It collects the temporary-password
                // pages that arrive after the first response.
                final BleConnection.ConnectionListener connectionListener = new BleConnection.ConnectionListener() {
                    private final List<RecordFrame> stringList = new ArrayList<>();

                    @Override
                    public void onConnectionStateChanged(String address, int state) {
                    }

                    @Override
                    public void onDataWritten(String address, byte[] data) {
                    }

                    @Override
                    public void onDataReceived(String address, byte[] data) {
                        // Frames of 4 bytes or fewer are ignored. The bytes at offsets 3 and 4
                        // select how the rest of the frame is read.
                        if (data != null && data.length > 4) {
                            byte at3 = BaseFrame.byteAt3(data);
                            byte at4 = BaseFrame.byteAt4(data);
                            if (at3 == (byte) 0x83 && at4 == 0x53) {
                                //远程解锁
                                KeyFrame parseFrame = new KeyFrame(data);
                                if (parseFrame.computeChecksum()) {
                                    callbackContext.success("1");
                                } else {
                                    callbackContext.success("0");
                                }
                            } else if (at3 == (byte) 0x83 && at4 == 0x57) {
                                //设定门锁绑定通道
                                if (data[5] == (byte) 0x11) {
                                    callbackContext.success("1");
                                } else {
                                    callbackContext.success("0");
                                }

                            } else if (at3 == (byte) 0x66 && at4 == 0x06) {
                                //临时密码
                                RecordFrame parseFrame = new RecordFrame(data);
                                List<TempPasswordBean> list = new ArrayList<>();
                                if (parseFrame.getEntryCount() == 0) {
                                    //空返回
                                    callbackContext.success("[]");
                                } else {
                                    // When more entries remain than the pages received so far
                                    // (mode + 1), the next page, mode + 1, is requested. Example:
                                    // entryCount 3 requests pages 1 and 2 and replies on the page
                                    // whose mode is 2.
                                    if (parseFrame.getEntryCount() > parseFrame.getMode() + 1) {
                                        LockCommand command = new LockCommand((byte) 0x06, uuid, (byte) (parseFrame.getMode() + 1));
                                        DoorLockBleManager.getInstance().sendData(address, command.toBytes());
                                        stringList.add(parseFrame);
                                    } else {
                                        stringList.add(parseFrame);
                                        for (RecordFrame recordFrame : stringList) {
                                            TempPasswordBean recordTabBean = new TempPasswordBean();
                                            recordTabBean.setStatus(recordFrame.getStatus());
                                            recordTabBean.setText(String.valueOf(recordFrame.getText()));
                                            recordTabBean.setName(recordFrame.decodeString(recordFrame.getName(), recordFrame.getNameLength()));
                                            recordTabBean.setValid(true);
                                            // Seeds B and C are hex-encoded and parsed base 16, so
                                            // bytes {0x01, 0x02} give "0102" and then 258. A seed
                                            // must fit a signed long, or parseLong throws.
                                            recordTabBean.setSeedB(Long.parseLong(HexUtil.encodeHex(recordFrame.getSeedB()), 16));
                                            recordTabBean.setSeedC(Long.parseLong(HexUtil.encodeHex(recordFrame.getSeedC()), 16));
                                            recordTabBean.setReserved(recordFrame.getReserved());
                                            recordTabBean.setSeedA(HexUtil.encodeHex(recordFrame.getSeedA()));
                                            list.add(recordTabBean);
                                        }
                                        String json = JsonUtil.getGson().toJson(list);
                                        Logger.info(TAG, "receive 临时密码返回给插件内容" + json);
                                        callbackContext.success(json);
                                        // Clears the collected pages and detaches this listener,
                                        // so a later BLETmpPwd request starts from an empty list.
                                        stringList.clear();
                                        list.clear();
                                        DoorLockBleManager.getInstance().removeDeviceListener(address, this);


                                    }
                                }
                            }
                        } else {
                            Logger.info(TAG, "不处理明文回复");

                        }
                    }
                };
                if (!StringUtils.isEmpty(data)) {
                    JsonObject jsonObject = JsonUtil.fromJson2(data, JsonObject.class);
                    // Payloads that do not parse, or that have no "t" field, are dropped without
                    // any reply.
                    if (jsonObject != null && jsonObject.get("t") != null) {
                        //总状态
                        if ("BLEStatus".equals(jsonObject.get("t").getAsString())) {
                            // The reply is the status string cached on the device bean; nothing is
                            // sent to the lock.
                            String logInfo = deviceBean.getStatusJsonForH5More();
                            Logger.info(TAG, "sendDataToLock" + logInfo);
                            callbackContext.success(logInfo);
                        }
                        //临时开启
                        else if ("BLEOpen".equals(jsonObject.get("t").getAsString())) {

                            KeyCommand command = new KeyCommand((byte) 0x15, uuid, (byte) 0x03);
                            if (deviceBean.getStatusJsonForH5() == null) {
                                callbackContext.success("");
                            } else {
                                // Replaces the first value in both cached status arrays with 1 by
                                // cutting two characters, so "[0,5]" becomes "[1,5]". This assumes
                                // a single-digit first element.
                                deviceBean.setStatusJsonForH5("[1" + deviceBean.getStatusJsonForH5().substring(2));
                                //设置临时开锁状态--
                                deviceBean.setStatusJsonForH5More("[1" + deviceBean.getStatusJsonForH5More().substring(2));
                                // The status sent back is the one already updated above, taken
                                // before the lock answers, so the page sees the opened state on
                                // success.
                                final String logInfo = deviceBean.getStatusJsonForH5More();
                                DeviceCommandApi.sendEncryptedToDevice(mac, pmac, command.toBytes(), isLockedModel, new DataCallback() {
                                    @Override
                                    public void onBytes(byte[] data) {
                                        callbackContext.success(logInfo);
                                    }

                                    @Override
                                    public void onText(String error) {
                                        callbackContext.success("false");
                                    }
                                });
                            }
                        }
                        //获取临时密码
                        else if ("BLETmpPwd".equals(jsonObject.get("t").getAsString())) {
                            // The listener is attached before the first request is sent, so later
                            // pages are already being collected when the lock starts answering.
                            DoorLockBleManager.getInstance().addDeviceListener(mac, connectionListener);
                            LockCommand command = new LockCommand((byte) 0x06, uuid, (byte) 0x00);
                            DeviceCommandApi.sendEncryptedToDevice(mac, pmac, command.toBytes(), isLockedModel, new DataCallback() {
                                @Override
                                public void onBytes(byte[] data) {
                                    RecordFrame recordFrames = new RecordFrame(data);
                                    List<TempPasswordBean> recordTabBeans = new ArrayList<>();
                                    List<RecordFrame> stringList = new ArrayList<>();
                                    boolean frameValid = recordFrames.computeChecksum();
                                    // A first frame that fails its checksum replies "0". A frame
                                    // holding every entry (entryCount ≤ mode + 1) is answered
                                    // here; longer lists are finished by the listener's paging.
                                    if (frameValid) {
                                        if (recordFrames.getEntryCount() == 0) {
                                            //空返回
                                            callbackContext.success("[]");
                                        } else if (recordFrames.getEntryCount() <= recordFrames.getMode() + 1) {
                                            stringList.add(recordFrames);
                                            for (RecordFrame recordFrame : stringList) {
                                                TempPasswordBean recordTabBean = new TempPasswordBean();
                                                recordTabBean.setStatus(recordFrame.getStatus());
                                                recordTabBean.setText(recordFrame.getText());
                                                recordTabBean.setName(recordFrame.decodeString(recordFrame.getName(), recordFrame.getNameLength()));
                                                recordTabBean.setValid(true);
                                                recordTabBean.setSeedB(Long.parseLong(HexUtil.encodeHex(recordFrame.getSeedB()), 16));
                                                recordTabBean.setSeedC(Long.parseLong(HexUtil.encodeHex(recordFrame.getSeedC()), 16));
                                                recordTabBean.setReserved(recordFrame.getReserved());
                                                recordTabBean.setSeedA(HexUtil.encodeHex(recordFrame.getSeedA()));
                                                recordTabBeans.add(recordTabBean);
                                            }
                                            String json = JsonUtil.getGson().toJson(recordTabBeans);
                                            Logger.info(TAG, "receive 临时密码返回给插件内容" + json);
                                            callbackContext.success(json);
                                            stringList.clear();
                                            recordTabBeans.clear();
                                        }
                                    } else {
                                        callbackContext.success("0");
                                    }
                                }

                                @Override
                                public void onText(String error) {
                                    callbackContext.success("2");
                                    Logger.info(TAG, "获取列表失败/超时");
                                }
                            });
                        }
                        //设置临时密码
                        else if ("BLESetTmpPwd".equals(jsonObject.get("t").getAsString())) {
                            // Reads the password id, password, start and end times and name from
                            // the page's JSON into the frame sent to the lock. A valid checksum in
                            // the answer replies "1".
                            SetTempPasswordBean setPasswordBean = JsonUtil.getGson().fromJson(data, SetTempPasswordBean.class);
                            PasswordCommand command = new PasswordCommand(uuid, setPasswordBean.getPasswordId(), setPasswordBean.getPassword(),
                                    setPasswordBean.getStartTime(), setPasswordBean.getEndTime(), setPasswordBean.getName());
                            DeviceCommandApi.sendEncryptedToDevice(mac, pmac, command.toBytes(), isLockedModel, new DataCallback() {
                                @Override
                                public void onBytes(byte[] data) {
                                    KeyFrame frame = new KeyFrame(data);
                                    if (frame.computeChecksum()) {
                                        callbackContext.success("1");
                                        Logger.info(TAG, "delete temp password success");
                                    } else {
                                        callbackContext.success("0");
                                        Logger.info(TAG, "delete temp password failed");
                                    }
                                }

                                @Override
                                public void onText(String error) {
                                    callbackContext.success("2");
                                    Logger.info(TAG, "设置密码失败/超时");
                                }
                            });
                        }
                        //删除临时密码
                        else if ("BLEDelTmpPwd".equals(jsonObject.get("t").getAsString())) {
                            // Builds a frame that lists the password entries to delete. An answer
                            // whose byte 5 equals 0x11 counts as deleted.
                            DeleteTempPasswordBean deletePasswordBean = JsonUtil.getGson().fromJson(data, DeleteTempPasswordBean.class);
                            StringListCommand command = new StringListCommand(uuid, deletePasswordBean.getSessionId(),
                                    deletePasswordBean.getPasswordList());
                            DoorLockBleManager.getInstance().sendData(mac, command.toBytes());
                            DeviceCommandApi.sendEncryptedToDevice(
                                    mac, pmac, command.toBytes(), isLockedModel, new DataCallback() {
                                        @Override
                                        public void onBytes(byte[] data) {
                                            boolean deleted;
                                            if (BaseFrame.byteAt5(data) == 0x11) {
                                                deleted = true;
                                            } else {
                                                deleted = false;
                                            }
                                            if(deleted) {
                                                callbackContext.success("1");
                                                Logger.info(TAG, "delete temp password success");
                                            }else {
                                                callbackContext.success("0");
                                                Logger.info(TAG, "delete temp password failed");
                                            }
                                        }
                                        @Override
                                        public void onText(String error) {
                                            callbackContext.success("2");
                                            Logger.info(TAG, "delete temp password failed");
                                        }
                                    });
                        }
                        //进入密码
                        else if ("BLEToPsw".equals(jsonObject.get("t").getAsString())) {
                            //判断分享及主人状态。
                            boolean isbModel = GreeApplaction.getHomeManager().isOwner();
                            if (isbModel) {
                                String mainmac = cordova.getActivity().getIntent().getStringExtra("pmac");
                                Intent intent = new Intent();
                                intent.putExtra("mac", mac);
                                intent.putExtra("pmac", mainmac);
                                intent.setClass(cordova.getActivity(), LockPswListActivity.class);
                                cordova.getActivity().startActivity(intent);
                            } else {
                                showToastMessage(GreeApplaction.getInstance().getString(R.string.GR_Warning_Edit_Other_Home_Device), 1);

                            }
                        }
                        //进入指静脉
                        else if ("BLEToFingerVein".equals(jsonObject.get("t").getAsString())) {
                            // Same owner check as BLEToPsw, here leading to the vein list screen.
                            boolean isbModel = GreeApplaction.getHomeManager().isOwner();
                            if (isbModel) {
                                String mainmac = cordova.getActivity().getIntent().getStringExtra("pmac");
                                Intent intent = new Intent();
                                intent.putExtra("mac", mac);
                                intent.putExtra("pmac", mainmac);
                                intent.setClass(cordova.getActivity(), LockVeinListActivity.class);
                                cordova.getActivity().startActivity(intent);
                            } else {
                                showToastMessage(GreeApplaction.getInstance().getString(R.string.GR_Warning_Edit_Other_Home_Device), 1);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Shows the host's own loading dialog on the UI thread. Only ControlActivity and WebActivity
     * hosts show one, and any exception is ignored.
     */
    private void showLoading() {
        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (activity instanceof ControlActivity) {
                                ((ControlActivity) activity).showLoadingDialog();

                            } else if (activity instanceof WebActivity) {
                                ((WebActivity) activity).showLoadingDialog();

                            } else if (activity instanceof NotifyActivity) {

                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );
    }

    /**
     * Hides the host's loading dialog. It covers the same host types as showLoading and also
     * ignores exceptions.
     */
    private void hideLoading() {
        final Activity activity = cordova.getActivity();
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (activity instanceof ControlActivity) {
                                ((ControlActivity) activity).hideLoadingDialog();

                            } else if (activity instanceof WebActivity) {
                                ((WebActivity) activity).hideLoadingDialog();

                            } else if (activity instanceof NotifyActivity) {

                            }
                        } catch (Exception e) {

                        }
                    }
                }
        );

    }

    /**
     * Handles JSON commands for mid "80202" devices on a pool thread. "BLEStatus" builds a status
     * reply, and "BLECmd" triggers a find or opens a scene screen.
     */
    private void handleBleCmd(final String mac, final String data, final CallbackContext callbackContext) {

        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Logger.info(TAG, "mac: " + mac + "，sendDataToDevice:" + data);
                DeviceBean deviceBean = null;

                // Looks the device up first as a device and then as a sub-device.
                if (GreeApplaction.getDataManager().getDevice(mac) == null) {
                    deviceBean = GreeApplaction.getDataManager().getSubDevice(mac);

                } else {
                    deviceBean = GreeApplaction.getDataManager().getDevice(mac);
                }
                if (!StringUtils.isEmpty(data)) {
                    JsonObject jsonObject = JsonUtil.fromJson2(data, JsonObject.class);
                    if (jsonObject != null && jsonObject.get("t") != null) {

                        //总状态
                        if ("BLEStatus".equals(jsonObject.get("t").getAsString())) {
                            String logInfo = deviceBean.getStatusJsonForH5More();
                            if (deviceBean.getStatusJsonForH5() == null) {
                                callbackContext.success("");
                            } else {
                                // Gson reads a JSON array into a raw List with numbers as Double.
                                // Element 0 becomes Pow and element 1 becomes FindCube, both cut
                                // to int, and fewer than two elements reply "".
                                List<Double> statusList = JsonUtil.getGson().fromJson(logInfo, List.class);
                                if (statusList == null || statusList.size() < 2) {
                                    callbackContext.success("");
                                } else {
                                    double cubepow = Double.valueOf(statusList.get(0).toString());
                                    double cube = Double.valueOf(statusList.get(1).toString());
                                    final int pow = (int) cubepow;
                                    final int cube1 = (int) cube;
                                    SetDevCustomDataBean getmsg = new SetDevCustomDataBean();
                                    long uid = GreeApplaction.getUserManager().getUserId();
                                    String token = GreeApplaction.getUserManager().getUserToken();
                                    int homeID = GreeApplaction.getHomeManager().getCurrentHome().getId();
                                    getmsg.setUid(uid);
                                    getmsg.setToken(token);
                                    getmsg.setHomeId(homeID);
                                    getmsg.setMac(deviceBean.getMainMac());
                                    getmsg.setSubMac(deviceBean.getMac());
                                    // Reads the device's "GREE:trigger" custom data for the
                                    // current home, keyed by main mac and sub mac, to fill in the
                                    // scene names.
                                    getmsg.setType("GREE:trigger");

                                    GreeApplaction.getCoreLib().getApiManager().getDevCustomData(getmsg, new EmptyOrStringCallback() {
                                        @Override
                                        public void onSuccess(String s) {


                                            JsonObject getobj = JsonUtil.fromJson2(s, JsonObject.class);

                                            int result_r = getobj.get("r").getAsInt();
                                            if (s == null || result_r != 200) {
                                                // Any failure, empty value or parse error below
                                                // replies the same default: all five scene slots set
                                                // to 0.
                                                String logInfo = "{\"Pow\":" + pow + ",\"Scene\":[0,0,0,0,0],\"FindCube\":" + cube1 + "}";
                                                Logger.info(TAG, "读取用户自定义数据返回失败：" + "onFail");
                                                callbackContext.success(logInfo);
                                                return;
                                            }



                                            String getvalue = getobj.get("value").getAsString();

                                            if (("").equals(getvalue)) {
                                                String logInfo = "{\"Pow\":" + pow + ",\"Scene\":[0,0,0,0,0],\"FindCube\":" + cube1 + "}";
                                                callbackContext.success(logInfo);


                                            } else {
                                                try {
                                                    JSONObject valuelist = new JSONObject(getvalue);
                                                    if (valuelist == null) {
                                                        String logInfo = "{\"Pow\":" + pow + ",\"Scene\":[0,0,0,0,0],\"FindCube\":" + cube1 + "}";
                                                        callbackContext.success(logInfo);

                                                        return;
                                                    } else {
                                                        // Slots "1" to "5" each hold a JSON string with a
                                                        // "name" field; a present slot gives the quoted name
                                                        // and an absent one gives 0. Example: Pow 1,
                                                        // FindCube 0 and only slot 2 named "Home" give
                                                        // {"Pow":1,"Scene":[0,"Home",0,0,0],"FindCube":0}.
                                                        String logInfo = "{\"Pow\":" + pow + ",\"Scene\":[";
                                                        if (valuelist.has("1")) {
                                                            String sceneJson = valuelist.getString("1");
                                                            JsonObject sceneObject = JsonUtil.fromJson2(sceneJson, JsonObject.class);
                                                            String sceneName = sceneObject.get("name").getAsString();
                                                            logInfo = logInfo + "\"" + sceneName + "\",";

                                                        } else {
                                                            logInfo = logInfo + "0,";
                                                        }
                                                        if (valuelist.has("2")) {
                                                            String sceneJson = valuelist.getString("2");
                                                            JsonObject sceneObject = JsonUtil.fromJson2(sceneJson, JsonObject.class);
                                                            String sceneName = sceneObject.get("name").getAsString();
                                                            logInfo = logInfo + "\"" + sceneName + "\",";

                                                        } else {
                                                            logInfo = logInfo + "0,";
                                                        }
                                                        if (valuelist.has("3")) {
                                                            String sceneJson = valuelist.getString("3");
                                                            JsonObject sceneObject = JsonUtil.fromJson2(sceneJson, JsonObject.class);
                                                            String sceneName = sceneObject.get("name").getAsString();
                                                            logInfo = logInfo + "\"" + sceneName + "\",";

                                                        } else {
                                                            logInfo = logInfo + "0,";
                                                        }
                                                        if (valuelist.has("4")) {
                                                            String sceneJson = valuelist.getString("4");
                                                            JsonObject sceneObject = JsonUtil.fromJson2(sceneJson, JsonObject.class);
                                                            String sceneName = sceneObject.get("name").getAsString();
                                                            logInfo = logInfo + "\"" + sceneName + "\",";

                                                        } else {
                                                            logInfo = logInfo + "0,";
                                                        }
                                                        if (valuelist.has("5")) {
                                                            String sceneJson = valuelist.getString("5");
                                                            JsonObject sceneObject = JsonUtil.fromJson2(sceneJson, JsonObject.class);
                                                            String sceneName = sceneObject.get("name").getAsString();
                                                            logInfo = logInfo + "\"" + sceneName + "\"],";
                                                        } else {
                                                            logInfo = logInfo + "0],";
                                                        }

                                                        logInfo = logInfo + "\"FindCube\":" + cube1 + "}";
                                                        Logger.info(TAG, "status:result==" + logInfo);
                                                        //发送给h5
                                                        callbackContext.success(logInfo);

                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    String logInfo = "{\"Pow\":" + pow + ",\"Scene\":[0,0,0,0,0],\"FindCube\":" + cube1 + "}";
                                                    callbackContext.success(logInfo);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onEmpty() {
                                            String logInfo = "{\"Pow\":" + pow + ",\"Scene\":[0,0,0,0,0],\"FindCube\":" + cube1 + "}";
                                            Logger.info(TAG, "读取用户自定义数据返回失败：" + "onFail");
                                            callbackContext.success(logInfo);

                                            return;
                                        }
                                    });

                                }
                            }
                        }
                        //蓝牙
                        else if ("BLECmd".equals(jsonObject.get("t").getAsString())) {
                            Logger.info(TAG, "BLECmd opt:" + jsonObject.get("opt").getAsString());

                            // The opt field is matched by substring, and "FindCube" is tested
                            // before "Scene", so an opt containing both takes the find branch.
                            if (jsonObject.get("opt").getAsString().contains("FindCube")) {

                                try {
                                    int findFlagInt = jsonObject.get("p").getAsInt();

                                    if (findFlagInt == 1) {

                                    } else if (findFlagInt == 0) {
                                        Logger.info("xyz", "操作魔方成功");

                                    }
                                    // Sends the mode command for p as an encrypted frame of type
                                    // 0x72. The numeric reply 200 means the cube answered, and
                                    // otherwise the error text is relayed.
                                    DeviceCommandApi.sendEncryptedData(
                                            (byte) 0x72,
                                            mac, PacketCodec
                                                    .getModeCommand(findFlagInt),
                                            true, new DataCallback() {
                                                @Override
                                                public void onBytes(byte[] data) {
                                                    Logger.info(TAG, "操作魔方成功");
                                                    callbackContext.success(200);
                                                }

                                                @Override
                                                public void onText(String error) {
                                                    Logger.info(TAG, "操作魔方失败" + error);
                                                    callbackContext.success(error);

                                                }
                                            });
                                    Logger.info(TAG, "findFlagInt是:" + findFlagInt);


                                } catch (Exception e) {

                                    Logger.info(TAG, "发生异常:" + e.getMessage());
                                    e.printStackTrace();

                                }
                            } else if (jsonObject.get("opt").getAsString().contains("Scene")) {
                                //启动情景界面
                                int sceneInt = jsonObject.get("p").getAsInt();
                                String mainmac = deviceBean.getMainMac();
                                Intent intent = new Intent();
                                intent.putExtra("mac", mac);
                                intent.putExtra("pmac", mainmac);
                                intent.putExtra("sceneInt", sceneInt);
                                intent.setClass(cordova.getActivity(), BleCubeScenesActivity.class);
                                cordova.getActivity().startActivity(intent);

                            }

                        }

                    }
                }
            }
        });


    }

    /**
     * Reads custom data of the given type for a parent and sub mac in the current home and relays
     * the raw answer, or "" when empty.
     */
    public void getDevCustomData2(String ptkmac, String submac, String type, final CallbackContext callbackContext) {

        SetDevCustomDataBean getmsg = new SetDevCustomDataBean();
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        int homeID = GreeApplaction.getHomeManager().getCurrentHome().getId();
        getmsg.setUid(uid);
        getmsg.setToken(token);
        getmsg.setHomeId(homeID);
        getmsg.setMac(ptkmac);
        getmsg.setSubMac(submac);
        getmsg.setType(type);

        GreeApplaction.getCoreLib().getApiManager().getDevCustomData(getmsg, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {
                callbackContext.success(s);
            }

            @Override
            public void onEmpty() {
                callbackContext.success("");
            }
        });


    }

    /**
     * Writes value as custom data of the given type for a parent and sub mac in the current home,
     * and relays the raw answer or "".
     */
    public void setDevCustomData2(String ptkmac, String submac, String type, String value, final CallbackContext callbackContext) {

        SetDevCustomDataBean setMsg = new SetDevCustomDataBean();
        long uid = GreeApplaction.getUserManager().getUserId();
        String token = GreeApplaction.getUserManager().getUserToken();
        int homeID = GreeApplaction.getHomeManager().getCurrentHome().getId();
        setMsg.setUid(uid);
        setMsg.setToken(token);
        setMsg.setHomeId(homeID);
        setMsg.setMac(ptkmac);
        setMsg.setSubMac(submac);
        setMsg.setType(type);
        setMsg.setValue(value);


        GreeApplaction.getCoreLib().getApiManager().setDevCustomData(setMsg, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String s) {

                callbackContext.success(s);

            }

            @Override
            public void onEmpty() {
                callbackContext.success("");

            }
        });


    }

    /**
     * Opens the control plugin for a device. It needs a ControlActivity host, because both
     * branches cast to it.
     */
    private void startPlugin(String mac) {
        // Only the first entry of a comma-separated list is used, so "A,B" opens A.
        if (mac.contains(",")) {
            mac = mac.split(",")[0];
        }

        DeviceBean lockdevice = GreeApplaction.getDataManager().getDevice(mac);
        if (lockdevice == null) {
            lockdevice = GreeApplaction.getDataManager().getSubDevice(mac);
        }
        // Mid "70102" goes to the host's lock handling instead of a plugin page.
        if (lockdevice.getMid() != null && lockdevice.getMid().equals("70102")) {
            ((ControlActivity) cordova.getActivity()).clickLockItem(lockdevice);


        } else if (null != GreeApplaction.getPluginsManager().getPluginByMID(lockdevice.getMid())) {

            // A known plugin is opened at control.html with the main mac, mac, mid and cached
            // status.
            if (!StringUtils.isEmpty(lockdevice.getStatusJsonForH5More())) {
                ((ControlActivity) cordova.getActivity()).handlePluginResult("control.html",lockdevice.getMainMac(), lockdevice.getMac(), lockdevice.getMid(), lockdevice.getStatusJsonForH5More());

            } else {
                if (StringUtils.isEmpty(lockdevice.getFullStatusJsonParameter())) {
                    //全状态 不存在
                    String statu = CoreLib.getInstance().getPluginsManger().getJsonforControlStatus(lockdevice.getMid());
                    if (!StringUtils.isEmpty(statu)) {
                        String zeroStatus = "{\"cols\":" + statu + ",\"mac\":\"" + mac + "\",\"t\":\"status\"}";
                    }
                }
                ((ControlActivity) cordova.getActivity()).handlePluginResult("control.html",lockdevice.getMainMac(), lockdevice.getMac(), lockdevice.getMid(), lockdevice.getStatusJsonForH5More());

            }
        } else {
            // With no plugin for the mid, the code only logs, and only when the host is a
            // ControlActivity.
            if (cordova.getActivity() instanceof ControlActivity) {
                Logger.info(TAG, "下载插件的过程----开始下载");
            }
        }


    }

    /**
     * Replies {"area":"<api host>"} with the current server's API host. A null or empty host gets
     * no reply.
     */
    private void getAreaValue(String mac, final CallbackContext callbackContext) {

        String areaurl = GreeApplaction.getServerManager().getServer().getApiHost();
        if(areaurl!=null&&!areaurl.equals(""))
        {
            String result = "{\"area\":" + "\"" + areaurl + "\"}";
            callbackContext.success(result);

        }


    }


}
