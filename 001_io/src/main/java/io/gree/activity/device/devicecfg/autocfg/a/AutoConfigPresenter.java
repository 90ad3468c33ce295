/*
 * Drives automatic Wi-Fi link configuration of devices. startConfig checks the router name and the
 * Wi-Fi connection, then starts link configuration with a listener. That listener records each
 * newly reported MAC once, drops any cached copy of that device, and shows a running count. The
 * first report starts a poll thread, which rebinds the first MAC and collects MACs as they come
 * online; when every found MAC is online it syncs the time and reports success. The listener,
 * stopConfig and the poll thread share the configuring flag, and the poll keeps looping only while
 * it stays true.
 */
package io.gree.activity.device.devicecfg.autocfg.a;

import android.content.Context;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Interface.LinkConfigListener;
import com.talveren.ewpesmart.R;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.StringUtils;
import com.talveren.util.ResourceUtil;
import io.gree.activity.device.devicecfg.autocfg.b.AutoConfigView;

import java.util.ArrayList;
import java.util.List;

public class AutoConfigPresenter {
    private static String TAG = "AutoConfigResultPresent";
    /**
     * True while the poll thread should keep looping; the first success callback sets it, and
     * stopConfig, onError or a poll exception clear it.
     */
    boolean configuring = false;
    /**
     * MACs reported by the link listener, in arrival order and without duplicates; index 0 is the
     * target for rebinding and for the time command.
     */
    List<String> macList;
    List<String> knownMacs;
    /**
     * The MACs from macList that the poll has seen online; the poll ends once this list is as
     * large as macList.
     */
    List<String> statusMacs;
    Thread pollThread = null;
    private AutoConfigView view;
    /**
     * Reset to 4 on each new MAC and decremented once per poll pass; on the fifth pass after the
     * last new MAC it reaches -1 (4, 3, 2, 1, 0, -1), and from then on each pass stops link
     * config.
     */
    private int retryCount;

    public AutoConfigPresenter(AutoConfigView view) {
        this.view = view;
        initLists();
    }

    private void initLists() {
        macList = new ArrayList<>();
        knownMacs = new ArrayList<String>();
        statusMacs = new ArrayList<String>();
    }

    public void startConfig(String ssid, String password) {
        Logger.error(TAG, "开始配置");
        // The view is told to start updating before validation, so it gets this call even when a
        // check below returns early.
        view.startUpdate();
        // The view must also be a Context (such as an Activity), or this cast throws
        // ClassCastException.
        Context context = (Context) view;
        if (StringUtils.isEmpty(ssid)) {
            view.showToast(R.string.GR_Select_Router);
            return;
        }
        boolean isWifiConnected = WifiAdmin.checkWifiConnected(context);
        if (!isWifiConnected) {
            view.showToast(R.string.GR_WiFi_Not_Connect);
            return;
        }
        // The discovery host of the current server is passed to link config together with the
        // view's domestic flag.
        String host = GreeApplaction.getServerManager().getServer().getDisHost();
        GreeApplaction.getDataManager().startLinkConfig(context, ssid, password, host, view.isDomestic(), new LinkConfigListener() {
            @Override
            public void onSuccess(int type, String mac) {
                // On the first report the tips text is cleared before showConfigCount fills in the
                // count.
                if (macList.size() == 0) {
                    view.showConfigTips("");
                }
                if (!macList.contains(mac)) {
                    Logger.error(TAG, "find mac:" + mac);
                    macList.add(mac);
                    DeviceBean bean = GreeApplaction.getDataManager().getDevice(mac);
                    // A cached entry for this MAC is marked with state -1 and removed, and so are
                    // its sub-devices (keyed "sub@parent"), so that stale data is not shown for
                    // the device being configured.
                    if (bean != null) {
                        bean.setDeviceState(-1);
                        if (bean.getSubCnt() > 0) {
                            List<DeviceBean> deviceList = GreeApplaction.getDataManager().getSubDevices(bean.getMac());
                            for (DeviceBean subDevice : deviceList) {
                                GreeApplaction.getDataManager().removeDevice(subDevice.getMac() + "@" + bean.getMac());
                            }
                        }
                        GreeApplaction.getDataManager().removeDevice(bean.getMac());
                    }
                    showConfigCount(macList.size());
                    retryCount = 4;
                }

                // Only the first success starts a poll thread; later callbacks only add MACs,
                // which the running poll picks up.
                if (!configuring) {
                    configuring = true;
                    ConfigPollTask pollTask = new ConfigPollTask();
                    pollThread = new Thread(pollTask);
                    pollThread.start();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Reports failure, stops link config and clears the flag, so a running poll loop
                // ends at its next check without reporting success.
                view.configFail();
                stopConfig();
                configuring = false;
            }
        });
    }

    private void showConfigCount(int mMacList) {
        // Puts the MAC count into the localized success string; for example, two devices found
        // gives that string with 2 filled in.
        String tip = String.format(ResourceUtil.getStringById(R.string.GR_ConfigSuccess_HouseHold), mMacList);

        view.showConfigTips(tip);
    }

    /**
     * Clears the flag as well as stopping link config; the poll thread calls this at the end of
     * every run, including a successful one.
     */
    public void stopConfig() {
        GreeApplaction.getDataManager().stopLinkConfig();
        configuring = false;
    }

    private class ConfigPollTask implements Runnable {
        @Override
        public void run() {
            while (configuring) {
                try {
                    // Nothing pauses between passes, so the pass rate depends on how long the
                    // rebind call takes.
                    GreeApplaction.getCoreLib().getDeviceLibInstance().reBindDeviceByMac(macList.get(0));
                    Logger.error(TAG, "次数减一");
                    retryCount--;
                    if (retryCount < 0) {
                        Logger.error(TAG, "停止发送配置");
                        GreeApplaction.getDataManager().stopLinkConfig();
                    }

                    int macCount = macList.size();
                    // Because of the break, each pass adds at most one newly online MAC; three
                    // devices that come online together take three passes.
                    for (int i = 0; i < macCount; i++) {
                        String mac = macList.get(i);
                        if (GreeApplaction.getDataManager().isDeviceOnline(mac)) {
                            if (!statusMacs.contains(mac)) {
                                Logger.error(TAG, "状态回来mac：" + mac);
                                statusMacs.add(mac);
                                break;
                            }
                        }
                    }
                    // Leaves the loop with configuring still true, which is the only way to reach
                    // the success branch below.
                    if (statusMacs.size() == macList.size()) {
                        break;
                    }

                } catch (Exception e) {
                    // Any exception clears the flag, which ends the loop and skips the success
                    // branch.
                    e.printStackTrace();
                    Logger.error(TAG, e.toString());
                    configuring = false;
                }
            }
            // Still true only after the break above; if stopConfig or onError cleared the flag in
            // the meantime, no success is reported.
            if (configuring) {
                //校对时间
                String timeCmd = "{\"t\":\"cmd\",\"opt\":[\"time\"],\"p\":[\"" + StringUtils.getCurrentTime() + "\"]}";
                GreeApplaction.getDataManager().query(macList.get(0), timeCmd);
                // Called on the poll thread, not on the UI thread.
                view.configOk(statusMacs);
                Logger.error(TAG, "配置成功等待上传");
            }
            stopConfig();
        }
    }

    /**
     * Only interrupts the thread; the loop itself checks the configuring flag, not the interrupt
     * status.
     */
    public void cancelPoll() {
        if (pollThread != null && pollThread.isAlive()) {
            pollThread.interrupt();
        }
    }
}
