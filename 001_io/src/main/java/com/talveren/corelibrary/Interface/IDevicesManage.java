package com.talveren.corelibrary.Interface;

import android.content.Context;

import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.lib.d.StatusCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 *  设备管理器
 *
 */

public interface IDevicesManage {
    // 获取单例
    IDevicesManage getInstance(Context context);
    // 初始化
    void init(String app_Client_ID,String app_Client_Type);
    /**
     * 恢复运行
     */
    void onResumeRun();
    /**
     * 暂停运行
     */
    void onPauseRun();
    /**
     * 设置虚拟设备用户登录信息
     *
     * @param uid 用户id
     * @param token 用户登录获取的token
     * @param mobile 用户登录账号
     */
    void setUserInfo(long uid, String token, String mobile);
    /**
     * 启动自动配置程序
     *
     * @param context
     * @param supperName      配置wiFi 名称
     * @param wifiName           wiFi 账号
     * @param wifiPass           wiFi密码
     * @param isAp
     * @param listener           配置回调
     */
    void startAutoConfig(Context context, String supperName, String wifiName, String wifiPass, boolean isAp, LinkConfigListener listener);
    /**
     * 停止自动配置程序
     */
    void stopAutoConfig();

    /**
     * 设置设备列表
     */
    void setList(ConcurrentHashMap<String, DeviceBean> list);

    /**
     * Synchronous send addressed by mid rather than by mac, with an explicit timeout, so it blocks
     * the calling thread for up to that timeout. Do not call it on the main thread. The reply
     * comes back as a string; what is returned on timeout is decided by the implementation.
     */
    String SendDataSync(String mid, int timeout, String postData);
    /**
     * Fire-and-forget variant: no reply is returned and no callback is taken, so the caller cannot
     * tell whether delivery succeeded. Use one of the Sync variants below when the device response
     * matters.
     */
    void SendDataToDevice(final String mac, String data);

    /**
     * 发送数据到设备
     * @param mac 待发送数据设备的mac
     * @param data 待发送数据
     * @return 设备返回结果
     */

    String SendDataToDeviceSync(String mac,String data);

    /**
     * 发送数据到设备
     * @param mac 待发送数据设备的mac
     * @param data 待发送数据
     * @param outSize 待发送数据设备的outSize
     * @param isLocalApi 判断是否走本地或者云端
     * @return 设备返回结果
     */
    String SendDataToDeviceSyncCustomize(String mac, String data, int outSize, boolean isLocalApi);

    /**
     * 同步设备H5状态
     */
    void SyncDeviceH5States(String uid, String devices);

    /**
     *  开始扫描设备
     * @return 开启结果  true 成功
     */
    boolean StartScan(int moudle, int timeOut, OnScanDeviceListener onScanDeviceListener);
    /**
     *  停止扫描设备
     * @return 停止结果  true 成功
     */
    boolean StopScan();

    /**
     * 发送指令到设备，返回字节数据
     */
    byte[] SendDataToDeviceSyncPublicForPower(String uid,String command);

    /**
     * 发送指令到设备
     */
    String SendDataToDeviceSyncPublic(String uid,String command);

    /**
     * 发送按日查询的指令到设备
     */
    String SendDataToDeviceSyncPublicForDay(String uid,String command);


    /**
     * 设置搜索参数
     */
    void SetSearchParam(String key, String value);

    /**
     * 发送数据到蓝牙设备
     */
    void SendDataToBLEDeviceSync(String mac,String data ,StatusCallback callback);

    /**
     * Blocking send to a device over the BT path, returning the device reply as a string. Unlike
     * SendDataToBLEDeviceSync above, which reports through a StatusCallback, this one holds the
     * calling thread until the reply arrives, so it belongs off the main thread.
     */
    String SendDataToBTDeviceSync(String Mac, String data);

    /**
     * 刷新设备列表
     */
    void reflashDeviceList();


    /**
     * 加密数据
     */
    String encryptData(String jsonEncryptOutPut,String ip);

    /**
     * Decrypts with a key supplied by the caller. DecryptData below takes no key argument, so the
     * two are not interchangeable: the data must have been encrypted with the same key passed here
     * or the result will not match.
     */
    String decryptData(String command,String key);

    /**
     * 解密数据
     */
    String DecryptData(String command);

    /**
     * Blocking online query against one device at host, ip, port and path, waiting at most
     * timeOut. The mac and deviceBean identify which device the result belongs to, and a Context
     * is needed for the call. Keep it off the main thread because it can block for the full
     * timeout.
     */
    String queryStatuesSingleOnline(String host, String ip, String port , String path, int timeOut, String mac,DeviceBean deviceBean,Context context);

    /**
     * 设置设备状态
     */
    void setDeviceStates(String mac,int isOnLine);

    /**
     * 设置锁定状态
     */
    void setLockState(String mac,int lockState,String version);

    /**
     * 发送获取服务器请求
     */
    void sendGetServerRequest();

    /**
     * 通知网络未连接
     */
    void notifyNetworkNotConnected();

    /**
     * 重新绑定所有设备
     */
    void reBindDevices();

    /**
     * 按MAC重新绑定单个设备
     * @param MAC 标识
     */
    void reBindDeviceByMac(String MAC);

    /**
     * AP方式按MAC重新绑定单个设备
     * @param MAC 标识
     */
    void reApBindDeviceByLikeMac(String MAC);

    /**
     * 按MAC重新绑定单个设备
     * @param MAC 标识
     */
    void reBindDeviceByLikeMac(String MAC);
    /**
     * 设置设备是否显示
     */
    void setIsShow(String showMac,boolean isShow);

    /**
     * 锁定设备
     */
    boolean lockDevice(String mac,boolean isLoceked);

    /**
     * 删除单个设备
     */
    void removeDevice(String MAC);


    /**
     * 获取关机指令
     * @param handle
     * @param status
     * @return
     */
    String getPowerOFF_CMD(boolean handle, String status);

    /**
     * 获取设备是否在线函数
     * @param MAC
     * @return
     */
    boolean isOnline(String MAC);

    /**
     * 获取设备的 Barcode
     * @param MAC
     */
    void queryBarCode(String MAC);

}
