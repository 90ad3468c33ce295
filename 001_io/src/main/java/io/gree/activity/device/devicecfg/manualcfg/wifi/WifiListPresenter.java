/*
 * Lets the user pick the home router for provisioning by scanning nearby Wi-Fi and showing the
 * results in a drop-down list. The view's name field is filled from a pick or from the first
 * result. The adapter is built on the same scanResults list, which is cleared and refilled in
 * place, so each scan only needs notifyDataSetChanged. goNext hands the typed name and the
 * selected network's security type to the next step, and the view must also be a Context.
 */
package io.gree.activity.device.devicecfg.manualcfg.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.talveren.listener.ScanResultListener;
import com.talveren.helper.WifiAdmin;
import com.talveren.helper.WifiConnector;
import com.talveren.ewpesmart.R;
import com.talveren.widget.DropMenu;
import io.gree.activity.device.adapter.WifiRegionAdapter;
import io.gree.activity.device.devicecfg.manualcfg.view.WifiNameView;

import java.util.ArrayList;
import java.util.List;

public class WifiListPresenter {


    private WifiNameView view;

    public final String DEFAULT_PASSWORD = "12345678";

    /**
     * Shared with listAdapter, so this instance must be kept and changed in place rather than
     * replaced.
     */
    private List<ScanResult> scanResults = new ArrayList<>();

    private WifiRegionAdapter listAdapter;

    private DropMenu popup;
    private WifiConnector wifiScanner;

    /**
     * Source of the security type in goNext; set by a list pick or by the first scan result.
     */
    private ScanResult selectedWifi;


    public WifiListPresenter(WifiNameView view) {
        this.view = view;
        initViews();
    }

    private void initViews() {
        listAdapter = new WifiRegionAdapter((Context) view, scanResults);
        popup = new DropMenu((Context) view, listAdapter);
        wifiScanner = new WifiConnector((Context) view);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                ScanResult scan = (ScanResult) listAdapter.getItem(position);
                if (scan != null) {
                    selectedWifi = scan;
                    WifiListPresenter.this.view.inputWifiName(scan.SSID);
                }
            }
        });
    }

    public void scanWifi() {
        wifiScanner.start(1, new ScanResultListener() {
            @Override
            public void onScanResults(List<ScanResult> result) {
               scanResults.clear();

                // The first result fills the name only when the field is empty, so a typed or
                // picked name survives rescans; an empty scan clears both name and selection.
                if(result.size()>0){
                    if (TextUtils.isEmpty(view.getWifiName())) {
                        ScanResult temp = result.get(0);
                        if (temp != null) {
                            view.inputWifiName(temp.SSID);
                            selectedWifi = temp;
                        }
                    }
                    scanResults.addAll(result);
                }else {
                    view.inputWifiName("");
                    selectedWifi=null;
                }
                
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The SSID passed on comes from the name field and can differ from the selected scan entry,
     * whose security type is used.
     */
    public void goNext() {
        String ssid = view.getWifiName();
        if (selectedWifi == null) {
            view.showT(R.string.GR_Select_Wifi);
        } else if (ssid == null) {
            view.showT(R.string.GR_Select_Wifi);
        } else {
            // 获取wifi 加密方式
            int type = WifiAdmin.getSecurityType(selectedWifi);
            // 跳到下一步
            view.startNextAct(ssid, type);
        }
    }

    public void showPopup(View view) {

        popup.show(view);

    }

    public void stopScan(){
        wifiScanner.stop();
    }

}
