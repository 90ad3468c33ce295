/*
 * Loads a door lock's vein list and deletes entries from it. Commands go over BLE through
 * DoorLockBleManager when mid equals 70101, and otherwise as encrypted commands through
 * DeviceCommandApi; replies from both routes end up in onResponse. startRefresh shows the cached
 * JSON, then polls serials with queryRunnable while timeoutRunnable guards against stalls. Each
 * reply adds entries to displayList, and finishRefresh stores that list under listKey and passes
 * it to the view. requestDelete keeps pendingDeleteList until the delete reply arrives, then
 * removes those entries and renumbers the rest. All of this shares one Handler, the idle flag,
 * displayList and randomNum, which the constructor loads.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage.control;

import android.os.Handler;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.LockPswOrDigitalVeinBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.util.HexUtil;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.PreferenceUtil;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;

import io.gree.ble.model.PswRecordType;
import io.gree.ble.bledoorlockdeviceedit.loading.AsyncLoader;
import io.gree.ble.bledoorlockdeviceedit.veinmanage.callback.VeinListView;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.DoorLockVeinListAdapter;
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

public class VeinListPresenter {

    private static final String TAG = VeinListPresenter.class.getSimpleName();
    /**
     * view is the same object as asyncHost; the constructor casts one argument to both types.
     */
    private VeinListView view;

    private final AsyncLoader asyncHost;
    /**
     * Set by checkVeinNumReachMax and cleared only when the matching reply arrives, so a 0x66/1
     * reply is ignored unless a check is pending.
     */
    private boolean checkingMaxNum = false;
    private String deviceSn;
    private String deviceId;
    private String mid;
    private String deviceKey;

    private BleStateListener bleListener;
    private DoorLockBleManager bleManager;

    /**
     * Cleared before each BLE query; it is the list buildVeinList receives when the BLE path
     * completes.
     */
    private List<ConfigFrame> receivedItems = new ArrayList<>();

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so every runnable here
     * runs on that thread and the presenter must be built on a Looper thread.
     */
    private Handler handler = new Handler();
    /**
     * Upper bound at which queryIndex wraps to 0; startRefresh sets it to 8 and each query reply
     * replaces it with the lock's reported count.
     */
    private int maxVeinCount = 20;
    /**
     * SharedPreferences key for the cached JSON list, shared by startRefresh, finishRefresh and
     * removeDisplayedVeins.
     */
    String listKey;
    private long refreshStartTime;
    private int queryIndex = 0;
    /**
     * False from startRefresh until finishRefresh or the timeout; it blocks a second refresh and
     * stops queryRunnable from rescheduling itself.
     */
    private boolean idle = true;
    /**
     * Entries collected during a refresh, kept unique by authorize and re-sorted after each
     * insert.
     */
    private List<LockPswOrDigitalVeinBean> displayList = new ArrayList<>();

    /**
     * Measures 20 s since the last new entry, not since the refresh began, because addDisplayVein
     * re-arms the timer.
     */
    private int timeoutMillis = 20000;
    /**
     * Ends a stalled refresh without calling finishRefresh, so neither the cache nor the view
     * receives the partial displayList; it only stops the polling and loading and marks the
     * presenter idle.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(queryRunnable);
            Logger.verbose("PluginInterface11122", "你已经超时");
            asyncHost.stopAsyncLoading();
            idle = true;
        }
    };

    private final DoorLockVeinListAdapter adapter;
    /**
     * Null until requestDelete is called with a non-empty list; the delete reply and
     * removeFromAdapter both read it.
     */
    private List<LockPswOrDigitalVeinBean> pendingDeleteList;

    /**
     * adaptedObj must implement both VeinListView and AsyncLoader, or a cast throws
     * ClassCastException. The listener registered here stays until destroy() is called.
     */
    public VeinListPresenter(Object adaptedObj, String deviceId, String deviceSn, DoorLockVeinListAdapter adapter) {
        view = (VeinListView) adaptedObj;
        asyncHost = (AsyncLoader) adaptedObj;
        this.deviceId = deviceId;
        this.deviceSn = deviceSn;
        this.adapter = adapter;

        DeviceBean deviceBean = null;
        // The device is looked up first by deviceId, then by deviceId@deviceSn; if neither is
        // found mid stays null, every 70101 check takes the cloud path, and listKey begins with
        // "null_".
        if (GreeApplaction.getDataManager().getDevice(deviceId) == null) {
            deviceBean = GreeApplaction.getDataManager().getDevice(deviceId + "@" + deviceSn);
        } else {
            deviceBean = GreeApplaction.getDataManager().getDevice(deviceId);
        }
        if (deviceBean != null) {
            this.mid = deviceBean.getMid();
        }
        deviceKey = SuffixUtils.appendSuffix(deviceId, deviceSn);
        listKey = mid + "_" + deviceKey + "_Vein";
        Logger.verbose("PluginInterface11122", "listKey = " + listKey);

        bleManager = DoorLockBleManager.getInstance();
        bleListener = new BleStateListener();
        bleManager.addDeviceListener(deviceId, bleListener);

        Logger.verbose("PluginInterface11122", "key = " + deviceKey);
        // If the lock manager has no key for deviceKey, randomNum is null and startRefresh returns
        // without doing anything.
        this.randomNum = DoorLockManager.getInstance().getSecretKey(deviceKey);
    }

    /**
     * Cancels polling and the timeout and unregisters the BLE listener; deleteRunnable and
     * hideLoadingRunnable are not removed here.
     */
    public void destroy() {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(queryRunnable);
        bleManager.removeDeviceListener(deviceId, bleListener);
        Logger.error("PluginInterface1112", "销毁");
    }

    public boolean isConnected() {
        // True only when the state equals 2, the value onConnectionStateChanged handles in its
        // first branch.
        return bleManager.getConnectionState(deviceId) == 2;
    }

    public void startRefresh() {
        if (randomNum == null) {
            Logger.verbose("PluginInterface1112", "没有随机数");
            return;
        }
        if (!idle) {
            Logger.verbose("PluginInterface1112", "上次任务还在刷新");
            return;
        }
        // 先显示缓存的列表
        String json = (String) PreferenceUtil.getValue(GreeApplaction.getInstance(), listKey, "");
        // The default "" means no cache; removeDisplayedVeins also writes "" when the list
        // empties, which skips this step.
        if (json.length() != 0) {
            Logger.verbose("PluginInterface1112", JsonUtil.toJson2(displayList));
            view.onGetVeinList(1, JsonUtil.fromJsonList(json, LockPswOrDigitalVeinBean.class), null);
        }
        this.refreshStartTime = System.currentTimeMillis();
        // With 8, polling cycles through 0, 2, 4, 6 until the first reply supplies the real count.
        maxVeinCount = 8;
        queryIndex = 0;
        retryCount = 0;
        idle = false;
        displayList.clear();
        // Removing earlier posts first keeps two polling chains or two timers from running at
        // once.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(queryRunnable);
        Logger.verbose("PluginInterface11122", "启动超时计数器1");
        asyncHost.startAsyncLoading();
        handler.postDelayed(timeoutRunnable, timeoutMillis);
        handler.postDelayed(queryRunnable, 10);
    }

    int deleteAttempts;
    /**
     * Ignores null or empty input and does not check idle. The delete command is sent after 10 ms,
     * and hideLoadingRunnable hides loading after 20 s unless the delete reply cancels it first.
     */
    public void requestDelete(List<LockPswOrDigitalVeinBean> pswList) {
        if (pswList == null || pswList.size() == 0) {
            return;
        }
        this.pendingDeleteList = pswList;
        deleteAttempts = 0;
        handler.postDelayed(deleteRunnable, 10);
        handler.postDelayed(hideLoadingRunnable, 20000);
    }

    /**
     * Formats a millisecond timestamp in the device's default time zone to the second; callers
     * substitute "0" for a zero timestamp instead of formatting the epoch.
     */
    private static String formatTime(long timestamp) {
        Long longTime = new Long(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 小写的mm表示的是分钟
        Date dateTime = new Date(longTime);
        return sdf.format(dateTime);
    }

    public String getMid() {
        return mid;
    }

    /**
     * Registered for deviceId only; all incoming data goes to onResponse without a peerId check,
     * and state changes are only logged.
     */
    private class BleStateListener implements BleConnection.ConnectionListener {

        @Override
        public void onDataWritten(String peerId, byte[] data) {
        }

        @Override
        public void onDataReceived(String peerId, byte[] response) {
            onResponse(response);
        }

        @Override
        public void onConnectionStateChanged(String peerId, int state) {
            if (state == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + peerId + "，已连接");
            } else if (state == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + peerId + "，已断开");
            } else if (state == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + peerId + "，连接中");
            }
        }
    }

    /**
     * Fallback that hides the loading view when no delete reply arrives within 20 s.
     */
    private Runnable hideLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            view.hideLoading();
        }
    };

    /**
     * On the BLE path the reply comes back through BleStateListener; on the cloud path onBytes
     * hides loading and then handles it. On an onText reply a network warning is shown and
     * checkingMaxNum stays true.
     */
    public void checkVeinNumReachMax() {
        checkingMaxNum = true;
        boolean authRequired = true;
        StatusCommand command = new StatusCommand((byte) 1, randomNum);

        // 70101 设备直接走蓝牙，其他设备经由云端转发
        if ("70101".equals(mid)) {
            bleManager.sendData(deviceId, command.toBytes());
        } else {
            DeviceCommandApi.sendEncryptedToDevice(deviceId, deviceSn, command.toBytes(), authRequired, new DataCallback() {
                @Override
                public void onBytes(byte[] response) {
                    view.hideLoading();
                    onResponse(response);
                }

                @Override
                public void onText(String response) {
                    view.hideLoading();
                    view.showToast(R.string.GR_Warning_Network);
                }
            });
        }
    }

    /**
     * Sends one batch command covering the whole pending list; deleteAttempts counts sends and is
     * reset by requestDelete. The runnable is not reposted here.
     */
    Runnable deleteRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.verbose("PluginInterface11122", "删除list pswList.size() = " + pendingDeleteList.size());
            sendDeleteCommand(pendingDeleteList);
            deleteAttempts++;
            if (deleteAttempts < 4) {
            }
        }
    };

    private void sendDeleteCommand(List<LockPswOrDigitalVeinBean> pswList) {
        // Each bean's hex authorize string is decoded to raw bytes, and all of them travel in a
        // single BatchCommand with code 66.
        List<byte[]> pswPassList = new ArrayList<>(pswList.size());
        for (LockPswOrDigitalVeinBean bean : pswList) {
            byte[] bytes = HexUtil.decodeHex(bean.getAuthorize());
            pswPassList.add(bytes);
        }

        BatchCommand baseCommand = new BatchCommand((byte) 66, randomNum, pswPassList);
        if ("70101".equals(mid)) {
            bleManager.sendData(deviceId, baseCommand.toBytes());
        } else {
            boolean authRequired = true;
            DeviceCommandApi.sendEncryptedToDevice(deviceId, deviceSn, baseCommand.toBytes(), authRequired, new DataCallback() {
                @Override
                public void onBytes(byte[] response) {
                    onResponse(response);
                }

                @Override
                public void onText(String response) {
                    // An onText reply from the cloud starts a refresh to resync the list, which
                    // does nothing if a refresh is already running.
                    startRefresh();
                }
            });
        }
    }

    private byte[] randomNum;

    /**
     * The BLE branch sends no index, while the cloud branch puts index as a byte in the
     * LockCommand. onText is ignored because queryRunnable re-queries any serial still missing.
     */
    private void sendQueryVeins(byte[] randomNum, int index) {
        Logger.info(TAG,"发送“查询普通用户指静脉”指令");
        if ("70101".equals(mid)) {
            Logger.verbose("PluginInterface11122", "发起请求 index = " + index);
            this.receivedItems.clear();
            StatusCommand baseCommand = new StatusCommand((byte) 4, randomNum);
            bleManager.sendData(deviceId, baseCommand.toBytes());
        } else {
            Logger.verbose("PluginInterface11122", "发起请求 index = " + index);
            LockCommand command = new LockCommand((byte) 4, randomNum, (byte) index);
            boolean authRequired = true;
            DeviceCommandApi.sendEncryptedToDevice(deviceId, deviceSn, command.toBytes(), authRequired, new DataCallback() {
                @Override
                public void onBytes(byte[] response) {
                    onResponse(response);
                }

                @Override
                public void onText(String response) {
                }
            });
        }
    }

    /**
     * Counts queries sent during the current refresh and lengthens the gap before each next one.
     */
    int retryCount = 0;

    // 轮询尚未收到的序号，直到刷新结束
    Runnable queryRunnable = new Runnable() {
        @Override
        public void run() {
            int delay = 50;
            // Only serials not already in displayList are queried. A miss costs 300 ms plus 50 ms
            // for each earlier miss, and retryCount is reset when a refresh starts. For example, the fourth miss
            // waits 300 + 3*50 = 450 ms, while an already-held serial is skipped after 50 ms.
            if (!containsSerial(queryIndex)) {
                sendQueryVeins(randomNum, queryIndex);
                delay = 300 + retryCount * 50;
                retryCount++;
            }

            if (!idle) {
                // Only even serials are queried. With maxVeinCount 5 the sequence is 0, 2, 4, then
                // 6 ≥ 5 wraps it to 0.
                queryIndex = queryIndex + 2;
                if (queryIndex >= maxVeinCount) {
                    queryIndex = 0;
                }
                handler.postDelayed(queryRunnable, delay);
            }
        }
    };

    /**
     * Sorts each reply by its bytes at positions 3 and 4 into list, delete or max-check handling;
     * other replies are ignored.
     */
    private void onResponse(final byte[] response) {

        final byte byteAt3 = BaseFrame.byteAt3(response);
        final byte byteAt4 = BaseFrame.byteAt4(response);

        // maxVeinCount is updated from every list reply, so polling wraps at the count the lock
        // reports. A count of 0 finishes at once and caches the current, normally empty,
        // displayList.
        if (byteAt3 == 0x66 && byteAt4 == 4) {
            Logger.info(TAG, "收到“查询普通用户指静脉”指令应答");
            if ("70101".equals(mid)) {
                ConfigFrame item = new ConfigFrame(response);
                this.maxVeinCount = item.getStatus();
                if (item.getStatus() == 0) {
                    finishRefresh();
                    return;
                }
                // Replies that arrive after the refresh ends still update maxVeinCount but add no
                // entries. Completion needs as many distinct entries as reported; with a count of
                // 3, the third unique authorize finishes the refresh.
                if (!idle) {
                    addVeinFromItem(item);
                    if (this.displayList.size() >= item.getStatus()) {
                        // buildVeinList passes the receivedItems list to the view, then
                        // finishRefresh passes displayList, so the view is called twice in a row.
                        buildVeinList(receivedItems);
                        finishRefresh();
                        long costTime = System.currentTimeMillis() - refreshStartTime;
                        Logger.error("PluginInterface11122", "完成刷新用时 = " + costTime);
                        return;
                    }
                }
            } else {
                RecordFrame recordFrame = new RecordFrame(response);
                this.maxVeinCount = recordFrame.getRecordCount();
                Logger.error("PluginInterface1112", "maxPass = " + maxVeinCount);
                Logger.error("PluginInterface1112", "pswListShow.size() = " + this.displayList.size());
                if (recordFrame.getRecordCount() == 0) {
                    finishRefresh();
                    return;
                }
                if (!idle) {
                    // One cloud reply can carry several records, so a single response may complete
                    // the list.
                    addVeinsFromResponse(recordFrame);
                    if (this.displayList.size() >= recordFrame.getRecordCount()) {
                        finishRefresh();
                        return;
                    }
                }
            }
        } else if (byteAt3 == (byte)0x83 && byteAt4 == 66) {
            // Local removal matches pendingDeleteList by serial; cancelling both callbacks stops
            // the 20 s hide fallback and any delete still queued.
            new RecordFrame(response);
            removeDisplayedVeins(this.pendingDeleteList);
            view.hideLoading();
            handler.removeCallbacks(hideLoadingRunnable);
            handler.removeCallbacks(deleteRunnable);
        } else if (byteAt3 == 0x66 && byteAt4 == 1 && checkingMaxNum) {
            checkingMaxNum = false;
            ConfigFrame configFrame = new ConfigFrame(response);
            // The limit is reached when the two parameters are equal, for example 20 and 20 gives
            // true.
            boolean hasReachedMax = configFrame.getParam5() == configFrame.getParam6();
            view.onCheckIsVeinNumReachMaxNum(hasReachedMax);
        }
    }

    /**
     * Stores the list before notifying the view and cancels polling and the timer, so no further
     * queries go out.
     */
    private void finishRefresh() {
        idle = true;
        asyncHost.stopAsyncLoading();
        // 之后完成才更新
        String json = JsonUtil.toJson2(displayList);
        PreferenceUtil.putValue(GreeApplaction.getInstance(), listKey, json);
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(queryRunnable);
        view.onGetVeinList(1, displayList, null);
        long costTime = System.currentTimeMillis() - refreshStartTime;
        Logger.error("PluginInterface11122", "完成刷新用时 = " + costTime);
    }

    /**
     * Titled entries keep their receive order; untitled ones are appended after them as 指静脉1, 指静脉2
     * and so on. The local displayList shadows the field, so the field is not changed.
     */
    private void buildVeinList(List<ConfigFrame> receivedVeinList) {
        if (receivedVeinList == null || receivedVeinList.size() == 0) {
            view.onGetVeinList(1, new ArrayList<LockPswOrDigitalVeinBean>(), null);
            return;
        }
        List<LockPswOrDigitalVeinBean> displayList = new ArrayList<>();
        List<LockPswOrDigitalVeinBean> noTextPassList = new ArrayList<>();

        int counter = 1;
        for (ConfigFrame item : receivedVeinList) {
            long timestamp = item.getTimestamp();
            String formatTime;
            // A zero timestamp is shown as "0" rather than formatted.
            if (timestamp == 0) {
                formatTime = "0";
            } else {
                formatTime = formatTime(timestamp);
            }

            if (item.getText() == null) {
                noTextPassList.add(new LockPswOrDigitalVeinBean("", "指静脉" + counter, item.getIdString(), item.getDateString(), formatTime));
                counter++;
            } else {
                displayList.add(new LockPswOrDigitalVeinBean("", item.getText(), item.getIdString(), item.getDateString(), formatTime));
            }
        }

        displayList.addAll(noTextPassList);
        view.onGetVeinList(1, displayList, null);
    }

    /**
     * Turns one ConfigFrame into one entry and uses its mode as the user serial. Since counter
     * starts at 1 on each call, every untitled entry gets the label 密码1.
     */
    private void addVeinFromItem(ConfigFrame item) {
        long timestamp = item.getTimestamp();
        String formatTime;
        if (timestamp == 0) {
            formatTime = "0";
        } else {
            formatTime = formatTime(timestamp);
        }
        byte userSerial = item.getMode();
        int counter = 1;
        if (item.getText() == null) {
            addDisplayVein(new LockPswOrDigitalVeinBean("", "密码" + counter, item.getIdString(), item.getDateString(), formatTime, userSerial));
        } else {
            addDisplayVein(new LockPswOrDigitalVeinBean("", item.getText(), item.getIdString(), item.getDateString(), formatTime, userSerial));
        }
    }

    /**
     * counter numbers the untitled records within one reply only, so labels restart at 1 for every
     * reply. Each record must be a PswRecordType or the cast fails.
     */
    private void addVeinsFromResponse(RecordFrame response) {
        if (response != null) {
            int counter = 1;
            for (int i = 0; i < response.getRecords().size(); i++) {
                long timestamp = response.getRecordTimestamp(i);
                String formatTime;
                if (timestamp == 0) {
                    formatTime = "0";
                } else {
                    formatTime = formatTime(timestamp);
                }
                final byte userSerial = ((PswRecordType) response.getRecords().get(i)).getUserSerial();
                if (response.getRecordText(i) == null) {
                    addDisplayVein(new LockPswOrDigitalVeinBean("", "密码" + counter, response.getRecordCode(i), response.getRecordExpiry(i), formatTime, userSerial));
                    counter++;
                } else {
                    addDisplayVein(new LockPswOrDigitalVeinBean("", response.getRecordText(i), response.getRecordCode(i), response.getRecordExpiry(i), formatTime, userSerial));
                }
            }
        }
    }

    /**
     * Duplicates by authorize are dropped without resetting the timer, so a lock that keeps
     * repeating known entries still times out after 20 s. Sorting uses the bean's natural
     * ordering.
     */
    private void addDisplayVein(LockPswOrDigitalVeinBean lockPswOrDigitalVeinBean) {
        for (int i = 0; i < this.displayList.size(); i++) {
            if (lockPswOrDigitalVeinBean.getAuthorize().equals(this.displayList.get(i).getAuthorize())) {
                //之前不含有，才添加,去掉重复密码
                return;
            }
        }
        Logger.verbose("PluginInterface11122", "lockPswOrDigitalVeinBean.getUserSerial() = " + (int) lockPswOrDigitalVeinBean.getUserSerial());
        this.displayList.add(lockPswOrDigitalVeinBean);
        Collections.sort(this.displayList);
        handler.removeCallbacks(timeoutRunnable);
        Logger.verbose("PluginInterface1112", "启动超时计数器2");
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    /**
     * Linear scan by userSerial; queryRunnable uses it to skip serials already received.
     */
    private boolean containsSerial(int serial) {
        boolean contains = false;
        for (int i = 0; i < this.displayList.size(); i++) {
            if (this.displayList.get(i).getUserSerial() == serial) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Matches by userSerial, not authorize, and removes the first match per bean. The cache is
     * written before renumbering, so it keeps the lock's serials. After sorting, serials are reset
     * to positions: 0, 2, 4 minus 2 gives 0, 4, renumbered 0, 1.
     */
    private void removeDisplayedVeins(List<LockPswOrDigitalVeinBean> removeList) {
        for (LockPswOrDigitalVeinBean removeBean : removeList) {
            for (int i = 0; i < this.displayList.size(); i++) {
                if (this.displayList.get(i).getUserSerial() == removeBean.getUserSerial()) {
                    this.displayList.remove(i);
                    break;
                }
            }
        }
        String json = this.displayList.size() == 0 ? "" : JsonUtil.toJson2(this.displayList);
        PreferenceUtil.putValue(GreeApplaction.getInstance(), listKey, json);
        Collections.sort(this.displayList);
        for (int i = 0; i < this.displayList.size(); i++) {
            this.displayList.get(i).setUserSerial((byte) i);
        }
        view.onGetVeinList(1, this.displayList, null);
    }

    /**
     * Removes entries whose authorize matches pendingDeleteList from the list
     * adapter.getVeinList() returns; iterator.remove avoids ConcurrentModificationException. It
     * needs a prior requestDelete and does not notify the adapter.
     */
    public void removeFromAdapter() {
        List<LockPswOrDigitalVeinBean> pswListShow = adapter.getVeinList();
        Iterator<LockPswOrDigitalVeinBean> iterator = pswListShow.iterator();
        while (iterator.hasNext()) {
            LockPswOrDigitalVeinBean bean = iterator.next();
            for (int i = 0; i < pendingDeleteList.size(); i++) {
                if (pendingDeleteList.get(i).getAuthorize().equals(bean.getAuthorize())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
