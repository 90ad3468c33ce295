/*
 * Lists Wi-Fi scan results, each row showing one network's SSID in a shared single-text row
 * layout.
 */
package io.gree.activity.device.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.widget.TextView;

import com.talveren.ewpesmart.R;
import com.talveren.lib.adapter.CommonAdapter;
import com.talveren.lib.adapter.ViewHolder;

import java.util.List;

/**
 * Wi-Fi列表适配器：显示扫描到的SSID
 */
public class WifiRegionAdapter extends CommonAdapter<ScanResult> {

    public WifiRegionAdapter(Context context, List<ScanResult> dataList) {
        // The row layout is fixed here, so callers supply only the context and the results.
        super(context, dataList, R.layout.item_pop_window_region);
    }

    @Override
    public void convert(ViewHolder holder, ScanResult scanResult) {
        TextView textView = (TextView) holder.findView(R.id.tv_region_show);
        textView.setText(scanResult.SSID);
    }
}
