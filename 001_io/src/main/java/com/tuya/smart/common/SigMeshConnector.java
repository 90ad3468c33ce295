/*
 * Runs a BLE connection attempt to the device in a SearchDeviceBean and reports each outcome
 * through SearchDeviceCallback. startConnect and connect both store or check the bean and end in
 * doConnect, which registers a status listener and then sends the connect request with fixed
 * options. connect first drops the old listener and replays client calls on a delay through a
 * main-looper Handler. The connected flag is shared by the listener and stopLogin, so found and
 * connected callbacks fire once per link and a later status other than 16 is reported as a break.
 * stopLogin drops pending posts and the listener and passes the MAC to the client's a and b calls.
 */
package com.tuya.smart.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.inuker.bluetooth.library.b.a.a_2;
import com.inuker.bluetooth.library.c.c_2;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public class SigMeshConnector {

    private static final String TAG = "ConnectSigMesh";

    /**
     * Set true on the first status 16 of a link and cleared by doConnect, connect and stopLogin.
     */
    private boolean connected = false;

    private SearchDeviceCallback callback;
    /**
     * Bound to the main looper, so the delayed steps in connect run on the main thread.
     */
    private Handler mainHandler;

    private com.inuker.bluetooth.library.a_2 bluetoothClient;
    private SearchDeviceBean deviceBean;
    private a_2 connectListener;

    /**
     * False after startConnect and true after connect; it is passed unchanged to
     * onDeviceConnected.
     */
    private boolean scanning;

    private LoginTask loginTask;

    public SigMeshConnector(SearchDeviceCallback callback) {
        bluetoothClient = BluetoothClientHolder.getInstance().getClient();
        this.callback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void setCallback(SearchDeviceCallback callback){
        this.callback = callback;
    }

    public void startConnect(SearchDeviceBean bean) {
        // The bean is stored even when it is null, so a later connect reports 20019 again and
        // refreshCache or discoverServices do nothing.
        deviceBean = bean;
        scanning = false;
        if (deviceBean == null) {
            TuyaLog.logError(TAG, "searchDeviceBean is null");
            callback.onDeviceFoundWithInfo(null, "20019", "searchDeviceBean is null");
            return;
        }
        doConnect();
    }

    public void refreshCache() {
        if (deviceBean != null) {
            TuyaLog.logError(TAG, "doRefreshCache");
            bluetoothClient.b(deviceBean.getMacAdress());
        }
    }

    public void discoverServices(final BleRequestAction.Callback action) {
        // Without a bean the action is never called at all.
        if (deviceBean != null) {
            TuyaLog.logError(TAG, "doDiscoveryServices");
            bluetoothClient.a(deviceBean.getMacAdress(), new com.inuker.bluetooth.library.b.d.a_2() {
                @Override
                public void onResponse(int i, c_2 bleGattProfile) {
                    if (action != null) {
                        // A response code of 0 means success; any other code becomes the failure
                        // code as a decimal string, so code 5 gives "5".
                        if (i != 0) {
                            TuyaLog.logError(TAG, "discoveryServices fail");
                            action.onFailure(String.valueOf(i), "discoveryServices fail");
                        } else {
                            TuyaLog.logError(TAG, "discoveryServices success");
                            action.onSuccess();
                        }
                    }
                }
            });
        }
    }

    public void connect() {
        if (deviceBean == null) {
            TuyaLog.logError(TAG, "searchDeviceBean is null");
            callback.onDeviceFoundWithInfo(null, "20019", "searchDeviceBean is null");
            return;
        }
        scanning = true;
        connected = false;
        // doConnect overwrites the only reference to the old listener, so it has to be removed
        // from the client now or it stays registered.
        unregisterConnectListener();
        bluetoothClient.b(deviceBean.getMacAdress());
        // Calls are staggered: both client calls now, the one-argument call at 2000 ms, then a
        // fresh connect at 2500 ms. stopLogin during this window removes these pending posts.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // deviceBean is read when the runnable runs, not when it is posted, so a
                // startConnect inside the window changes the target.
                bluetoothClient.a(deviceBean.getMacAdress());
            }
        }, 2000);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doConnect();
            }
        }, 2500);
    }

    /**
     * Expects deviceBean to be set; startConnect and connect check it before calling here.
     */
    private void doConnect() {
        connected = false;
        connectListener = new a_2() {
            @Override
            public void onConnectStatusChanged(String s, int i) {
                TuyaLog.logError(TAG, "onConnectStatusChanged: " + s + " status: " + i);
                // Only status 16 counts as connected. With a first 16 the callbacks fire and the
                // flag is set, a second 16 is silent, and a later status 0 reports a break.
                if (i == 16) {
                    TuyaLog.logDebug(TAG, "connect onSuccess");
                    if (!connected) {
                        callback.onDeviceFound(deviceBean, "20018");
                        callback.onDeviceConnected(deviceBean, scanning);
                    }
                    connected = true;
                } else {
                    // connected stays true here, so each further non-16 status reports the break
                    // again.
                    if (connected) {
                        TuyaLog.logError(TAG, "unknow error connect break off");
                        callback.onDeviceFoundWithInfo(deviceBean, "210035", "connect break off");
                    }
                }
            }
        };
        // The listener is registered before the connect request is sent.
        bluetoothClient.a(deviceBean.getMacAdress(), connectListener);
        if (scanning) {
        }
        com.inuker.bluetooth.library.b.b.a_2.a_3 optionsBuilder = new com.inuker.bluetooth.library.b.b.a_2.a_3()
                .a(4)
                .c(6000)
                .b(2)
                .d(5000);
        bluetoothClient.a(deviceBean.getMacAdress(), optionsBuilder.a(), new com.inuker.bluetooth.library.b.d.a_2() {
            @Override
            public void onResponse(int i, c_2 bleGattProfile) {
                TuyaLog.logError(TAG, "connect response: " + i);
                // A nonzero code is appended to the message, so 3 gives "connect fail 3". The
                // listener is then removed, but connected is not reset.
                if (i != 0) {
                    callback.onDeviceFoundWithInfo(deviceBean, "20019", "connect fail " + i);
                    unregisterConnectListener();
                } else {
                    TuyaLog.logError(TAG, "service size: " + bleGattProfile.a().size());
                    // The size of the list is only logged; the list itself goes to onScanResults.
                    callback.onScanResults(bleGattProfile.a());
                }
            }
        });
    }

    private void unregisterConnectListener() {
        // Nothing happens before the first doConnect. The reference is never cleared, so repeated
        // calls pass the same listener again.
        if (deviceBean != null && connectListener != null) {
            bluetoothClient.b(deviceBean.getMacAdress(), connectListener);
        }
    }

    public void stopLogin() {
        TuyaLog.logDebug(TAG, "stopLogin");
        connected = false;
        // A null token removes every pending runnable and message, which keeps a delayed doConnect
        // from registering a listener after teardown.
        mainHandler.removeCallbacksAndMessages(null);
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
        if (deviceBean != null) {
            TuyaLog.logDebug(TAG, "stopLogin mac: " + deviceBean.getMacAdress());
            unregisterConnectListener();
            disconnect(deviceBean.getMacAdress());
        }
    }


    private void disconnect(String mac) {
        // Both client calls are skipped for a null or empty MAC.
        if (!TextUtils.isEmpty(mac)) {
            bluetoothClient.a(mac);
            bluetoothClient.b(mac);
        }
    }

    public void onDestroy() {
        TuyaLog.logDebug(TAG, "onDestroy");
        // deviceBean is not cleared here, so refreshCache and discoverServices still act on it
        // afterwards.
        stopLogin();
    }
}
