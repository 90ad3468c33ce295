/*
 * Routes a chosen device-type id to the next step through a view it holds weakly. The lock id
 * "70101" opens the lock scan screen with that id. The id "70102" collects every device whose mid
 * is "80300" from the app's device list, then shows a no-gateway tip or passes the gateways to the
 * view with index 0. Any other id does nothing.
 */
package io.gree.activity.device.deviceType.presenter;

import android.content.Context;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeviceBean;

import io.gree.activity.device.deviceType.View.LockTypeView;
import io.gree.activity.device.devicecfg.lockcfg.ScanLockActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceTypeClickHandler{

    /**
     * Weakly held so the handler does not keep the view from being collected.
     */
    private WeakReference<LockTypeView> viewRef;
    private Context context;

    public DeviceTypeClickHandler(LockTypeView view, Context context) {
        this.viewRef = new WeakReference<LockTypeView>(view);
        this.context = context;
    }

    public void onDeviceTypeSelected(String mid) {

        switch (mid){
            case "70101"://选择智能门锁
                viewRef.get().toActivity(mid,ScanLockActivity.class);
                break;
            case "70102"://查找已有的网关设备（mid 80300）
                List<DeviceBean> deviceBeans = new ArrayList<>();
                // Matching is by exact mid string, so each gateway found is added once per list
                // entry.
                for (DeviceBean device:GreeApplaction.getDataManager().getDeviceList()){
                    if(device.getMid().equals("80300")){
                        deviceBeans.add(device);
                    }
                }
                if(deviceBeans.size()==0){
                    viewRef.get().showNoGatewayTips();
                }else {
                    viewRef.get().show2OrMoreGateWays(deviceBeans,0);
                }
                break;
        }

    }
}
