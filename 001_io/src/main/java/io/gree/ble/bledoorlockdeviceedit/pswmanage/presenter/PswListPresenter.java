/*
 * Keeps a door lock's password list in step with the device and carries out batch deletes and a
 * capacity check over BLE or an encrypted remote channel. refresh shows the cached list, then a
 * handler loop sends per-index queries until the reported total is gathered or a sliding timeout
 * fires. Every reply, whether from the BLE listener or a remote callback, goes through
 * handleResponse, which dispatches on two command bytes. The loaded list, the timers and the
 * pending delete set are shared state, all touched on the handler's thread. destroy must be called
 * to cancel the timers and detach the BLE listener.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.presenter;

import android.content.Context;
import android.os.Handler;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.model.PswRecordType;
import io.gree.ble.bledoorlockdeviceedit.loading.AsyncLoader;
import io.gree.ble.bledoorlockdeviceedit.pswmanage.callback.PswListView;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.DoorLockPswListAdapter;
import io.gree.ble.doorlocklayer.command.BatchCommand;
import io.gree.ble.doorlocklayer.command.LockCommand;
import io.gree.ble.doorlocklayer.command.StatusCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.ConfigFrame;
import io.gree.ble.doorlocklayer.frame.RecordFrame;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PswListPresenter {

    /**
     * view and asyncView hold the same constructor argument cast to two interfaces, so that object
     * must implement both or the constructor throws ClassCastException.
     */
    private PswListView view;

    private AsyncLoader asyncView;

    private String deviceId;

    private String deviceModel;

    private DoorLockPswListAdapter adapter;

    private DoorLockBleManager bleManager;
    private String mid;
    private BleConnectionListener connectionListener;

    private static final String TAG = PswListPresenter.class.getSimpleName();

    /**
     * Emptied before each query on the mid 70101 path; nothing in this class adds to it.
     */
    private List<ConfigFrame> pswResponses;

    private byte[] keyBytes;

    private Handler handler;

    private String deviceKey;

    /**
     * Upper bound for the query loop's index wrap: 20 after construction, 8 at each refresh start,
     * then replaced by the total carried in each list reply.
     */
    private int maxPswNum;

    private int currentIndex;

    /**
     * True while no refresh is running; refresh refuses to start unless it is set, and the query
     * loop and reply handling stop adding entries once it is set again.
     */
    private boolean refreshFinished = true;

    /**
     * Preference key for the cached list JSON; if mid stayed null, Java concatenation puts the
     * text null in the key.
     */
    String listKey;

    /**
     * Entries collected in this refresh, kept unique by authorize and sorted after each insert.
     */
    private List<LockPswOrDigitalVeinBean> pswList;

    private long startTime;

    /**
     * Sliding timeout in milliseconds; addPsw restarts it on every new entry, so it only fires
     * after 20 s with nothing new arriving.
     */
    private int timeoutMs = 20000;

    private Runnable timeoutRunnable = new Runnable() {
        // Ends a refresh that stalled: cancels the query loop, stops the loading indicator and
        // frees refresh to run again, without saving or showing the partial list.
        @Override
        public void run() {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(queryRunnable);
            Logger.verbose("PluginInterface11122", "你已经超时");
            asyncView.stopAsyncLoading();
            refreshFinished = true;
        }
    };

    private int queryCount = 0;

    /**
     * Query loop: each pass queries the current index only if no loaded entry already has that
     * user serial, then advances by two. Example with maxPswNum 8: indices 0, 2, 4, 6, then 8
     * wraps to 0. Skipped indices reschedule after 50 ms, while the nth real query waits 300 +
     * 50*(n-1) ms, so 300, 350, 400 ms, easing the pace as queries pile up.
     */
    private Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            int i = 50;
            if (!hasUserSerial(currentIndex)) {
                queryPsw(keyBytes, currentIndex);
                i = 300 + queryCount * 50;
                queryCount++;
            }

            // Rescheduling only while refreshing, so finishRefresh or the timeout end the loop
            // even with a pass already queued.
            if (!refreshFinished) {
                currentIndex += 2;
                if (currentIndex >= maxPswNum) {
                    currentIndex = 0;
                }
                handler.postDelayed(queryRunnable, i);
            }
        }
    };

    private List<LockPswOrDigitalVeinBean> pendingDelList;

    private boolean checkMaxPending = false;

    private int deleteRetryCount;

    /**
     * Sends the pending delete batch once; deleteRetryCount is counted here but does not lead to
     * another send.
     */
    private Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.verbose("PluginInterface11122", "删除list pswList.size() = " + pendingDelList.size());
            sendDelete(pendingDelList);
            deleteRetryCount++;
            if (deleteRetryCount < 4) {
            }
        }
    };

    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            view.hideLoading();
        }
    };

    /**
     * Resolves the device under the bare id first, then under the id with @ and the model
     * appended, to obtain mid, which picks the transport for every command. Also derives the
     * secret key bytes and registers a BLE listener for this device id. The Handler is bound to
     * the constructing thread's looper, so all runnables below run there.
     */
    public PswListPresenter(Object v, String deviceId, String deviceModel, DoorLockPswListAdapter adapter)
    {
        this.view = (PswListView) v;
        this.asyncView = (AsyncLoader) v;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.adapter = adapter;

        pswResponses = new ArrayList<>();
        handler = new Handler();
        maxPswNum = 20;
        currentIndex = 0;
        pswList = new ArrayList<>();

        DeviceBean device = GreeApplaction.getDataManager().getDevice(deviceId);
        if (device == null)
        {
            device = GreeApplaction.getDataManager().getDevice(deviceId + "@" + deviceModel);
        } else
        {
            device = GreeApplaction.getDataManager().getDevice(deviceId);
        }
        if (device != null)
        {
            mid = device.getMid();
        }

        deviceKey = SuffixUtils.appendSuffix(deviceId, deviceModel);
        listKey = mid + "_" + deviceKey + "_Psw";
        Logger.verbose("PluginInterface11122", "listKey = " + listKey);
        //添加蓝牙监听器
        bleManager = DoorLockBleManager.getInstance();
        connectionListener = new BleConnectionListener();
        bleManager.addDeviceListener(deviceId, connectionListener);
        keyBytes = DoorLockManager.getInstance().getSecretKey(deviceKey);

    }

    /**
     * Cancels all four handler tasks and unregisters the BLE listener; without it, queued
     * runnables and replies would keep calling into a view that may be gone.
     */
    public void destroy()
    {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(queryRunnable);
        handler.removeCallbacks(hideLoadingRunnable);
        handler.removeCallbacks(deleteRunnable);
        bleManager.removeDeviceListener(deviceId, connectionListener);
        Logger.error("PluginInterface1112", "销毁");

    }

    public boolean isConnected()
    {
        // True only for state 2, the value the listener below handles as its connected case.
        return bleManager.getConnectionState(deviceId) == 2;
    }

    /**
     * Ignored while a refresh is running. The cached list is shown at once (an empty string means
     * nothing cached), then the state is reset and the 20 s timeout and the first query pass, 10
     * ms out, are queued. Pending copies of both tasks are removed first so a pass is never
     * scheduled twice.
     */
    public void refresh()
    {
        if (!refreshFinished) {
            Logger.verbose("PluginInterface1112", "上次任务还在刷新");
            return;
        }

        String cachedJson = (String) PreferenceUtil.getValue(GreeApplaction.getInstance(), listKey, "");
        if (cachedJson.length() != 0) {
            List<LockPswOrDigitalVeinBean> list = JsonUtil.fromJsonList(cachedJson, LockPswOrDigitalVeinBean.class);
            view.onGetPswList(1, list, null);
        }

        startTime = System.currentTimeMillis();
        maxPswNum = 8;
        currentIndex = 0;
        refreshFinished = false;
        pswList.clear();
        queryCount = 0;
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(queryRunnable);
        Logger.verbose("PluginInterface11122", "启动超时计时1");
        asyncView.startAsyncLoading();
        handler.postDelayed(timeoutRunnable, timeoutMs);
        handler.postDelayed(queryRunnable, 10);
    }

    /**
     * Null or empty input does nothing. Otherwise the list is kept for the reply handler, the send
     * is posted 10 ms out and a fallback hides the loading view after 20 s unless the delete reply
     * cancels it first.
     */
    public void scheduleDelete(List<LockPswOrDigitalVeinBean> selectPswList) {
        if (selectPswList == null || selectPswList.size() == 0) {
            return;
        }

        pendingDelList = selectPswList;
        deleteRetryCount = 0;
        handler.postDelayed(deleteRunnable, 10);
        handler.postDelayed(hideLoadingRunnable, 20000);
    }

    /**
     * Removes from the adapter's list every item whose authorize equals that of any pending
     * delete; it relies on pendingDelList having been set by scheduleDelete.
     */
    public void removeFromAdapter() {
        Iterator<LockPswOrDigitalVeinBean> it = adapter.getPswList().iterator();
        while (it.hasNext()) {
            LockPswOrDigitalVeinBean item = it.next();
            for (int i = 0; i < pendingDelList.size(); i++) {
                if (pendingDelList.get(i).getAuthorize().equals(item.getAuthorize())) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * The flag makes the next 0x66/0x01 reply be handled once: outside mid 70101 the command goes
     * out over both BLE and the remote channel, and the duplicate reply is ignored.
     */
    public void queryMaxPswNum()
    {
        checkMaxPending = true;

        StatusCommand statusCommand = new StatusCommand((byte)0x01, keyBytes);
        if (mid != null && mid.equals("70101")) {
            bleManager.sendData(deviceId, statusCommand.toBytes());
        } else {
            bleManager.sendData(deviceId, statusCommand.toBytes());
            DeviceCommandApi.sendEncryptedToDevice(deviceId, deviceModel, statusCommand.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] value) {
                    view.hideLoading();
                    handleResponse(value);
                }

                @Override
                public void onText(String value) {
                    view.hideLoading();
                }
            });
        }
    }

    /**
     * Each authorize hex string is decoded to bytes to form the key list of one batch command.
     * Over the remote channel a byte reply is handled like a BLE one, while a text reply starts a
     * full refresh.
     */
    private void sendDelete(List<LockPswOrDigitalVeinBean> selectPswList)
    {
        List<byte[]> keys = new ArrayList<>(selectPswList.size());
        for (LockPswOrDigitalVeinBean bean : selectPswList) {
            keys.add(HexUtil.decodeHex(bean.getAuthorize()));
        }

        BatchCommand batchCommand = new BatchCommand((byte)0x41, keyBytes, keys);
        if (mid != null && mid.equals("70101")) {
            bleManager.sendData(deviceId, batchCommand.toBytes());
        } else {
            DeviceCommandApi.sendEncryptedToDevice(deviceId, deviceModel, batchCommand.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] value) {
                    handleResponse(value);
                }

                @Override
                public void onText(String value) {
                    refresh();
                }
            });
        }
    }

    /**
     * On the mid 70101 path the query carries no index and the device answers one status frame;
     * otherwise the index is cast to a byte and sent over BLE and the remote channel, and either
     * reply reaches handleResponse.
     */
    private void queryPsw(byte[] keyBytes, int index)
    {
        Logger.info(TAG, "发送“查询普通用户密码”指令");
        if (mid != null && mid.equals("70101")) {
            Logger.verbose("PluginInterface11122", "发起请求 index = " + index);
            pswResponses.clear();
            StatusCommand command = new StatusCommand((byte)0x03, keyBytes);
            bleManager.sendData(deviceId, command.toBytes());
        } else {
            final long start = System.currentTimeMillis();
            Logger.verbose("PluginInterface11122", "发起请求 index = " + index);
            LockCommand command = new LockCommand((byte)0x03, keyBytes, (byte)index);
            bleManager.sendData(deviceId, command.toBytes());
            DeviceCommandApi.sendEncryptedToDevice(deviceId, deviceModel, command.toBytes(), true, new DataCallback() {
                @Override
                public void onBytes(byte[] value) {
                    Logger.verbose("PluginInterface1112", "请求成功回调 = " + (System.currentTimeMillis() - start));
                    handleResponse(value);
                }

                @Override
                public void onText(String value) {

                }
            });
        }
    }

    /**
     * Builds one entry from a single config frame: a zero timestamp becomes the text 0, others are
     * formatted as date and time, and a frame without text gets the fixed default name ending in
     * 1.
     */
    private void addPswResponse(ConfigFrame response)
    {
        List<String> numList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();

            //获取时间戳,并转换
            long timestamp = response.getTimestamp();
            String time;
            if (timestamp == 0) {
                time = "0";
            } else {
                time = formatTime(timestamp);
            }

            //获取通讯模式
        byte mode = response.getMode();

            if (response.getText() == null) {
                LockPswOrDigitalVeinBean lockPswOrDigitalVeinBean = new LockPswOrDigitalVeinBean("", "密码" + 1,
                        response.getIdString(), response.getDateString(), time, mode);
                addPsw(lockPswOrDigitalVeinBean);
            } else {
                LockPswOrDigitalVeinBean lockPswOrDigitalVeinBean = new LockPswOrDigitalVeinBean("", response.getText(),
                        response.getIdString(), response.getDateString(), time, mode);
                addPsw(lockPswOrDigitalVeinBean);
            }
    }

    /**
     * Builds one entry per record; unnamed records get numbered default names in order, so records
     * [named, unnamed, unnamed] become the given text, then names ending 1 and 2. The record's
     * user serial goes into the mode argument.
     */
    private void addPswListResponse(RecordFrame response)
    {
        if (response != null) {

            int non = 1;    //密码为空者名称
                for (int i = 0; i < response.getRecords().size(); i++) {
                    //获取时间戳,并转换
                    long timestamp = response.getRecordTimestamp(i);
                    String time;
                    if (timestamp == 0) {
                        time = "0";
                    } else {
                        time = formatTime(timestamp);
                    }

                    //获取通讯模式
                    PswRecordType pswRecordType = response.getRecords().get(i);
                    byte mode = pswRecordType.getUserSerial();

                    if (response.getRecordText(i) == null) {
                        LockPswOrDigitalVeinBean lockPswOrDigitalVeinBean = new LockPswOrDigitalVeinBean("", "密码" + non,
                                response.getRecordCode(i), response.getRecordExpiry(i), time, mode);
                        addPsw(lockPswOrDigitalVeinBean);
                        non++;
                    } else {
                        LockPswOrDigitalVeinBean lockPswOrDigitalVeinBean = new LockPswOrDigitalVeinBean("", response.getRecordText(i),
                                response.getRecordCode(i), response.getRecordExpiry(i), time, mode);
                        addPsw(lockPswOrDigitalVeinBean);

                    }
                }
            }
    }

    /**
     * Duplicates by authorize are dropped without touching the timeout; only a new entry restarts
     * it, which keeps a refresh alive while progress continues.
     */
    private void addPsw(LockPswOrDigitalVeinBean b) {
        for (int i = 0; i < pswList.size(); i++) {
            if (b.getAuthorize().equals(pswList.get(i).getAuthorize())) {
                return;
            }
        }

        Logger.verbose("PluginInterface11122", "lockPswOrDigitalVeinBean.getUserSerial() = " + b.getUserSerial());
        pswList.add(b);
        // Sorting relies on the bean's own Comparable order.
        Collections.sort(pswList);
        handler.removeCallbacks(timeoutRunnable);
        Logger.verbose("PluginInterface1112", "启动超时计时2");
        handler.postDelayed(timeoutRunnable, timeoutMs);
    }

    /**
     * Lets the query loop skip indices already known, comparing the int index with each entry's
     * stored serial.
     */
    private boolean hasUserSerial(int userSerial) {
        for (int i = 0; i < pswList.size(); i++) {
            if (pswList.get(i).getUserSerial() == userSerial) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes, for each selected bean, the first loaded entry with the same user serial, saves the
     * list (empty string when nothing is left), then sorts and renumbers serials from 0 before
     * pushing it to the view.
     */
    private void removePswLocal(List<LockPswOrDigitalVeinBean> selectPswList)
    {
        for (LockPswOrDigitalVeinBean pswBean : selectPswList) {
            for (int i = 0; i < pswList.size(); i++) {
                if (pswList.get(i).getUserSerial() == pswBean.getUserSerial()) {
                    pswList.remove(i);
                    break;
                }
            }
        }

        String values = (pswList.size() == 0) ? "" : JsonUtil.toJson2(pswList);
        Context mContext = GreeApplaction.getInstance();
        PreferenceUtil.putValue(mContext, listKey, values);
        Collections.sort(pswList);
        for (int i = 0; i < pswList.size(); i++) {
            pswList.get(i).setUserSerial((byte)i);
        }
        view.onGetPswList(1, pswList, null);
    }

    /**
     * A new formatter per call, in the default time zone and locale.
     */
    private static String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(new Long(time).longValue()));
    }

    /**
     * Dispatches on the two command bytes read by BaseFrame.byteAt3 and byteAt4; replies matching
     * none of the three pairs are ignored.
     */
    private void handleResponse(byte[] response) {
        byte cmd0 = BaseFrame.byteAt3(response);
        byte cmd1 = BaseFrame.byteAt4(response);

            //普通密码
            if (cmd0 == 0x66 && cmd1 == 0x03) {
                Logger.info(TAG, "收到“查询普通用户密码”指令应答");
                // Uses the mid the constructor resolved from the bare or suffixed id.
                if (mid != null && mid.equals("70101")) {
                    ConfigFrame configFrame = new ConfigFrame(response);
                    // The status field carries the total entry count; every reply, even one
                    // arriving after the refresh is finished, overwrites maxPswNum.
                    maxPswNum = configFrame.getStatus();
                    Logger.error("PluginInterface1112", "maxPass = " + maxPswNum);
                    // A total of zero ends the refresh at once with an empty list. Otherwise the
                    // entry is added and the refresh ends once the list holds the total, for
                    // example the third entry when status is 3.
                    if (configFrame.getStatus() == 0) {
                        finishRefresh();
                    } else if (!refreshFinished){
                        addPswResponse(configFrame);
                        if (pswList.size() >= configFrame.getStatus()) {
                            finishRefresh();
                        }
                    }
                } else {
                    RecordFrame recordFrame = new RecordFrame(response);
                    // Same completion rule by record count: with a count of 5, the reply that
                    // brings the list to five entries finishes it.
                    maxPswNum = recordFrame.getRecordCount();
                    Logger.error("PluginInterface1112", "maxPass = " + maxPswNum);
                    if (recordFrame.getRecordCount() == 0) {
                        finishRefresh();
                    } else if (!refreshFinished) {
                        Logger.verbose("PluginInterface1112", "response.getUserNum() = " + recordFrame.getRecordCount());
                        Logger.verbose("PluginInterface1112", " pswListShow.size() = " + pswList.size());
                        addPswListResponse(recordFrame);
                        if (pswList.size() >= recordFrame.getRecordCount()) {
                            finishRefresh();
                        }
                    }
                }
            } else if (cmd0 == (byte) 0x83 && cmd1 == 0x41) { //删除密码
                // Delete confirmed: removes the pending entries locally, then cancels the fallback
                // hide and any queued send so they do not fire after success.
                RecordFrame recordFrame = new RecordFrame(response);
                removePswLocal(pendingDelList);
                view.hideLoading();
                handler.removeCallbacks(hideLoadingRunnable);
                handler.removeCallbacks(deleteRunnable);
                view.onDeletePsw(recordFrame.computeChecksum(), null);
            } else if (cmd0 == 0x66 && cmd1 == 0x01) {
                if (checkMaxPending) {
                    checkMaxPending = false;
                    ConfigFrame configFrame = new ConfigFrame(response);
                    // Reports the lock as full when param3 equals param4.
                    view.onCheckIsPswNumReachMaxNum(configFrame.getParam3() == configFrame.getParam4() ? true : false);
                }
            }
    }

    /**
     * Saves the gathered list under listKey for the next refresh's instant display, cancels both
     * timers and pushes the list to the view.
     */
    private void finishRefresh() {
        refreshFinished = true;
        asyncView.stopAsyncLoading();
        String values = (pswList.size() == 0) ? "" : JsonUtil.toJson2(pswList);
        Context mContext = GreeApplaction.getInstance();
        PreferenceUtil.putValue(mContext, listKey, values);
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(queryRunnable);
        view.onGetPswList(1, pswList, null);
        Logger.error("PluginInterface11122", "完成刷新用时 = " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Only onDataReceived acts; it sends every BLE payload for this device into the same
     * handleResponse used by the remote callbacks.
     */
    private class BleConnectionListener implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String mac, int newState) {
            // States 2, 0 and 1 are only logged; the presenter keeps no state of its own about the
            // connection.
            if (newState == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已连接");
            } else if (newState == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已断开");
            } else if (newState == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] data) {
            // do nothing
        }

        @Override
        public void onDataReceived(String mac, byte[] data) {
            handleResponse(data);
        }
    }

}
