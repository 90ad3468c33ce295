package com.talveren.corelibrary.Interface;

import com.talveren.lib.d.StringResultCallback;

import org.json.JSONArray;

/**
 * BLEManager
 *
 */

public interface IBLEManager {

    /**
     * ble网关组建mesh
     *
     * @param mac   网关蓝牙mac
     */
    String BLEAddMesh(String mac, int meshClass, JSONArray para);

    /**
     * ble网关删除mesh子设备
     * @param mac           网关蓝牙mac
     * @param meshClass     网关mesh品类
     * @param delArray      网关mesh删除列表
     * @param historyArray  网关mesh心跳历史列表
     */
    String BLEDelMESHSubDev(String mac, int meshClass, JSONArray delArray, JSONArray historyArray);

    /**
     * 重启网关 搜索子设备
     *
     * @param needRestart   true为重启 false为直接搜索
     * @param mac           网关蓝牙mac地址
     * @param callback      数据回调
     */
    void searchSubBLE(boolean needRestart,String mac, StringResultCallback callback);
}
