/*
 * Lists a door lock's voice effects and sends the choice of one to the lock. The list is built
 * from DoorLockManager's cached voice entries for lockId. When that cache is missing, or holds
 * fewer entries than the lock's reported total, loadVoiceEffects asks DoorLockManager to query
 * more and rebuilds the list on success. refreshVoiceList turns each cached SlotEntry into a
 * VoiceEffectBean and marks every bean whose id equals the lock's current voice index. A BLE
 * listener, registered in the constructor and removed by unregister, also rebuilds the list when a
 * matching record frame arrives.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit.control;

import com.talveren.bean.VoiceEffectBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.d.DataCallback;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.SuffixUtils;
import com.ralbevik.ble.connection.BleConnection;
import io.gree.ble.model.SlotEntry;
import io.gree.ble.bledoorlockdeviceedit.deviceedit.callback.LoadingView;
import io.gree.ble.doorlocklayer.DoorLockBleManager;
import io.gree.ble.doorlocklayer.DoorLockManager;
import io.gree.ble.doorlocklayer.command.SettingCommand;
import io.gree.ble.doorlocklayer.frame.BaseFrame;
import io.gree.ble.doorlocklayer.frame.RecordFrame;

import java.util.ArrayList;
import java.util.List;

public class VoiceEffectPresenter {
    private static final String TAG = VoiceEffectPresenter.class.getSimpleName();


    private String address;
    private String userId;
    private String lockId;
    private byte[] key;

    private List<VoiceEffectBean> voiceEffects = new ArrayList<>();

    private int selectedVoiceId;        //当前所选音效Id

    private ArrayList<SlotEntry> voiceItems;

    private DoorLockBleManager bleManager;

    private BleCallback bleCallback;

    /**
     * Set false before a query that starts at index 0 and true once it succeeds; it only decides
     * whether that query's timeout toast is shown.
     */
    private boolean loaded = false;

    private LoadingView view;

    public VoiceEffectPresenter(LoadingView view, String macAddress, String userId) {
        this.view = view;
        this.address = macAddress;
        this.userId = userId;

        lockId = SuffixUtils.appendSuffix(address, userId);

        key = DoorLockManager.getInstance().getSecretKey(lockId);

        bleManager = DoorLockBleManager.getInstance();

        bleCallback = new BleCallback();
        bleManager.addDeviceListener(macAddress, bleCallback);
    }

    public void unregister() {
        bleManager.removeDeviceListener(address, bleCallback);
    }

    public void sendCommand(int voiceId, DataCallback dataCallback) {
        // Function 86 with the voice id narrowed to a byte, so ids above 127 wrap (200 becomes
        // -56); the answer goes to the caller's DataCallback and is not handled by this class.
        SettingCommand settingCommand = new SettingCommand((byte) 86, key, (byte) voiceId);
        DeviceCommandApi.sendEncryptedToDevice(address, userId, settingCommand.toBytes(), true, dataCallback);
    }

    public void loadVoiceEffects(int secondCount) {
        // secondCount 0 empties the list first; any other value keeps it until refreshVoiceList
        // clears it.
        if (secondCount == 0) {
            voiceEffects.clear();
        }
        List voicelist = DoorLockManager.getInstance().getVoiceList(lockId);
        int voiceNumber = DoorLockManager.getInstance().getVoiceTotal(lockId);
        if (voicelist == null) {
            Logger.info(TAG, "查询音效音效音效voicelist = null");
            loaded = false;
            // No cached list yet, so the query starts at index 0.
            DoorLockManager.getInstance().queryVoiceBeans(lockId, 0, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String tip) {
                    Logger.info(TAG, "收到“查询门锁音效信息”指令Presenter1");
                    refreshVoiceList();
                    loaded = true;
                    view.hideLoading();
                }

                @Override
                public void onEmpty() {
                    Logger.info(TAG, "网络超时");
                    view.hideLoading();
                    // The timeout toast is shown only while loaded is still false.
                    if (!loaded)
                    view.showToast(R.string.GR_My_Warning_Network_Timeout);
                }
            });
            view.showLoading();
        } else if (voicelist.size() < voiceNumber) {
            // Resumes at the largest even index not above the cached count: with 5 cached entries,
            // times is 2 and the start index is 4, so the fifth entry is fetched again.
            int times = voicelist.size() / 2;
            int vId = times * 2;
            Logger.info(TAG, "查询音效音效音效voicelist != null 查询" + voicelist.size() / 2);
            DoorLockManager.getInstance().queryVoiceBeans(lockId, vId, new EmptyOrStringCallback() {
                @Override
                public void onSuccess(String tip) {
                    Logger.info(TAG, "收到“查询门锁音效信息”指令Presenter");
                    refreshVoiceList();
                    view.hideLoading();
                }

                @Override
                public void onEmpty() {
                    view.hideLoading();
                    view.showToast(R.string.GR_My_Warning_Network_Timeout);
                }
            });
            view.showLoading();
        } else {
            // The cache already holds the reported total, so the list is rebuilt from it without a
            // query.
            refreshVoiceList();
            view.hideLoading();
        }
    }

    public void setVoiceEffects(List<VoiceEffectBean> voiceEffects) {
        // Replaces the list instance, so later refreshes clear and fill the caller's list.
        this.voiceEffects = voiceEffects;
    }

    private void refreshVoiceList() {
        voiceEffects.clear();
        selectedVoiceId = DoorLockManager.getInstance().getVoiceIndex(lockId);
        voiceItems = DoorLockManager.getInstance().getVoiceList(lockId);
        for (SlotEntry item : voiceItems) {
            VoiceEffectBean bean = new VoiceEffectBean(item.decodeString(item.getData(), item.getLength()), false, item.getType());
            // Ids are compared as ints against the index read at the start of this refresh.
            if (selectedVoiceId == bean.getVoiceId()) {
                bean.setSelected(true);
            }
            voiceEffects.add(bean);
            view.onSetList();
        }
    }


    private class BleCallback implements BleConnection.ConnectionListener {

        @Override
        public void onConnectionStateChanged(String mac, int state) {
            if (state == 2) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已连接");
            } else if (state == 0) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，已断开");
            } else if (state == 1) {
                Logger.info(TAG, "蓝牙连接状态变化-->" + mac + "，连接中");
            }
        }

        @Override
        public void onDataWritten(String mac, byte[] datas) {

        }

        @Override
        public void onDataReceived(String mac, byte[] datas) {
            Logger.info(TAG, "蓝牙连接数据变化-->" + mac + "，收到数据");
            byte mode = BaseFrame.byteAt3(datas);
            byte function = BaseFrame.byteAt4(datas);
            if (mode == 102 && function == 5) {
                RecordFrame recordFrame = new RecordFrame(datas);
                // The list is rebuilt only when the frame's lock-state byte equals the first
                // slot's flags plus the slot count, e.g. flags 4 with 2 slots needs 6; a bad
                // checksum is only logged.
                byte index = recordFrame.getLockState();
                byte subBits = recordFrame.getSlotFlags(0);

                if (recordFrame.computeChecksum()) {
                    if (index == subBits + recordFrame.getSlots().size()) {
                        refreshVoiceList();
                    }
                } else {
                    Logger.info(TAG, "获取失败");
                }
            }
        }
    }
}
