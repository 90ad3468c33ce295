package com.talveren.listener;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * Wi-Fi 扫描结果回调
 */
public interface ScanResultListener {

    void onScanResults(List<ScanResult> results);
}
