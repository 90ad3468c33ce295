/*
 * Fetches a gateway's sub-device list page by page through device commands and feeds the merged,
 * MAC-sorted result to a GatewaySubDevView through a Handler. restartScan clears the view and both
 * collections, then requests index 0. Each successful page requests the next index before
 * delivering its own results, and the last page or an onEmpty reply stops the view's rotation 100
 * ms later. The view is held only through WeakReferences. checkBleEnvironment separately runs the
 * location permission check and routes each denial reason to a dialog or toast.
 */
package io.gree.activity.device.devicecfg.catalogcfg.pairing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talveren.bean.SubDevPackResponseBean;
import com.talveren.devicecommand.DeviceCommandApi;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.SubDevBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;
import com.talveren.helper.WifiAdmin;
import com.talveren.lib.util.ToastHelper;
import com.talveren.util.BlePermissionHelper;
import com.talveren.widget.ConfirmDialog;

import io.gree.activity.device.devicecfg.catalogcfg.GatewaySubDevView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SubDevScanPresenter {
    private static final String TAG = SubDevScanPresenter.class.getSimpleName();
    private String deviceId;

    /**
     * Bound to the looper of the thread that creates the presenter; it drops every message once
     * the view has been collected, so late replies never reach a discarded screen.
     */
    private static class ScanHandler extends Handler {
        private WeakReference<GatewaySubDevView> activityRef;

        ScanHandler(GatewaySubDevView activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GatewaySubDevView view = activityRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    // subDev notity
                    List<SubDevBean> subDevList = (List<SubDevBean>) msg.obj;
                    view.notifyDataSetChanged(subDevList);
                    break;
                }

                case 2: {
                    // 清空UI
                    view.notifyDataSetChanged(null);
                    break;
                }

                case 3: {
                    // 停止旋转
                    view.stopRote();
                    break;
                }

                case 4: {
                    view.dialogMiss();
                    break;
                }
            }
        }
    }

    protected WeakReference<GatewaySubDevView> activityRef;
    protected Context context;
    ScanHandler handler;
    //将子设备mac存入treeset中,从小到大排列
    private Set<SubDevBean> macSet;

    /**
     * Rebuilt from macSet in MAC order, and this same list object is handed to the view in each
     * update message.
     */
    private List<SubDevBean> subDevList;

    SubDevScanPresenter(GatewaySubDevView activity, Context context, String deviceId) {
        activityRef = new WeakReference<>(activity);
        this.context = context;
        handler = new ScanHandler(activity);
        // The comparator makes the set order and deduplicate by MAC alone, ignoring all other bean
        // fields.
        macSet = new TreeSet<>(new SubDevMacComparator());
        subDevList = new ArrayList<>();
        this.deviceId = deviceId;
    }

    public void restartScan() {
        // Clearing the view first means a restarted scan shows no rows from the previous run.
        Message msg = new Message();
        msg.what = 2;
        if (handler != null) {
            handler.sendMessage(msg);
        }

        macSet.clear();
        subDevList.clear();

        scanPage(0);
    }

    private void notifyResults(List<SubDevBean> subDevList) {
        // A TreeSet ignores an element that compares equal to one it already holds, so the first
        // bean seen for each MAC is kept.
        macSet.addAll(subDevList);
        this.subDevList.clear();
        // Each message therefore carries every sub-device found so far, not only this page.
        this.subDevList.addAll(new ArrayList<>(macSet));
        Logger.info(TAG, "testSet size = " + macSet.size());

        Message msg = new Message();
        msg.obj = this.subDevList;
        // 1:更新回调数据
        msg.what = 1;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    private void scanPage(final int index) {
        requestSubDevPage(deviceId, index, new EmptyOrStringCallback() {
            @Override
            public void onSuccess(String result) {
                SubDevPackResponseBean responseBean = JsonUtil.getGson().fromJson(result, SubDevPackResponseBean.class);

                // totalPage is getC() over ten rounded up, and currentPage is getI() over ten.
                // With getC() 25 there are 3 pages: getI() 0 and 10 lead to requests for 10 and
                // 20, and getI() 20 is the last page. With getC() 0 there are 0 pages, so the
                // first reply takes the last-page branch.
                int totalPage = (responseBean.getC() % 10 == 0 ? (responseBean.getC() / 10) : (responseBean.getC() / 10 + 1));
                int currentPage = responseBean.getI() / 10;

                if ((currentPage + 1) < totalPage) {
                    // The next request, starting at the next multiple of ten, goes out before this
                    // page's results are merged and sent.
                    scanPage((currentPage + 1) * 10);
                    notifyResults(responseBean.getList());
                } else {
                    //最后一页，停止刷新
                    notifyResults(responseBean.getList());
                    Message message = new Message();
                    message.what = 3;
                    // Only what code 3 is sent, and it is delayed 100 ms, so the final list update
                    // sent just before it is handled first.
                    handler.sendEmptyMessageDelayed(3, 100);
                }
                Logger.info(TAG, "subDev result: " + result + "index" + currentPage);
            }

            @Override
            public void onEmpty() {
                // Reached directly when no network is available, and otherwise whenever the
                // command API reports it. No further page is requested after it.
                GatewaySubDevView view = activityRef.get();
                if (view != null) {
                    view.stopScan();
                }
                Message message = new Message();
                message.what = 3;
                handler.sendEmptyMessageDelayed(3, 100);
                Logger.info(TAG, "subDev failed: ");
            }
        });
    }

    /**
     * 比较subDev Mac地址的比较器
     */
    public static class SubDevMacComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            return compareMac((SubDevBean) first, (SubDevBean) second);
        }

        public int compareMac(SubDevBean first, SubDevBean second) {
            // String order is case-sensitive, and a null MAC on either bean throws.
            return first.getMac().compareTo(second.getMac());
        }
    }

    /**
     * 请求子设备分页查询
     */
    private void requestSubDevPage(String deviceId, int index, EmptyOrStringCallback subDevCallback) {
        // For index 10 this builds {"t":"subDev","i":10}.
        String jsonCommand = "{\"" + "t" + "\":\"" + "subDev" + "\",\"" + "i" + "\":" + index + "}";
        Logger.info(TAG, jsonCommand);
        // Without a network, onEmpty runs synchronously on the caller's thread and nothing is
        // sent.
        if (!WifiAdmin.isNetworkAvailable(context)) {
            subDevCallback.onEmpty();
        } else {
            DeviceCommandApi.sendAndNotify(deviceId, jsonCommand, subDevCallback);
        }
    }

    /**
     * 检查蓝牙扫描环境
     */
    public void checkBleEnvironment(EmptyOrStringCallback callback) {
        // callback only ever receives onSuccess with an empty string, on grant. Denials show UI
        // and never call it, except that the hint dialog's left button runs the whole check again.
        BlePermissionHelper.checkLocationPermission(context, new BlePermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onSuccess("");
            }

            @Override
            public void onDenied(int reason) {
                switch (reason) {
                    case 1:
                        BlePermissionHelper.showPermissionHintDialog(context, new ConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void onLeftClick(View view) {
                                // Retries with the same callback, so a grant on the retry
                                // reaches it.
                                checkBleEnvironment(callback);
                            }

                            @Override
                            public void onRightClick(View view) {

                            }
                        });
                        break;
                    case 2:
                        BlePermissionHelper.showOpenGpsDialog(context, new ConfirmDialog.OnButtonClickListener() {
                            @Override
                            public void onLeftClick(View view) {
                                activityRef.get().toGPSSetting();
                            }

                            @Override
                            public void onRightClick(View view) {

                            }
                        });
                        break;
                    case 3:
                        ToastHelper.showLongToastRes(context, R.string.GR_UnSupport_Ble_Hint);
                        break;
                    case 4:
                        BlePermissionHelper.showOpenBluetoothDialog(context, null);
                        break;
                }
            }
        });
    }
}
