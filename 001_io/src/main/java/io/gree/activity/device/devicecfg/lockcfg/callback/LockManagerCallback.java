/*
 * Events of a lock admin setup flow: sending and results of setting an admin password or finger
 * vein, enrollment progress, admin password verification, random send, server binding, and
 * give-ups started by the app or confirmed by the device.
 */
package io.gree.activity.device.devicecfg.lockcfg.callback;

public interface LockManagerCallback {

    // 发送设置管理员密码指令
    void onSendSetManagerPswCmdFinish(boolean success,String msg);

    // 设置管理员密码回调
    void onSetManagerPswFinish(boolean success,byte[] secret,String msg);

    // 发送放弃管理员密码指令
    void onSendGiveUpSetManagerPsw(boolean sucess,String msg);

    /**
     * Device-side give-up of password entry, the counterpart of the app-side
     * onSendGiveUpSetManagerPsw.
     */
    void onGiveUpSetManagerPswOnDevice();

    // 发送设置管理员指静脉指令
    void onSendSetManagerVeinFinish(boolean success,String msg);

    // 设置管理员指静脉回调
    void onSetManagerVeinFinish(boolean success,byte[] secret,String msg);

    // 设置管理员指静脉进度
    void onSetManagerVeinProgressUpdate(int progress);

    // 发送放弃录入管理员指静脉指令
    void onSendGiveUpSetManagerVein(boolean sucess,String msg);

    // 设备确认放弃录入管理员指静脉
    void onGiveUpSetManagerVeinOnDevice();

    // 发送验证管理员密码指令
    void onSendVerifyManagerPswCmdFinish(boolean success,String msg);

    // 验证管理员密码结果回调
    void onVerifyManagerPswFinish(boolean success,String msg);


    // 发送随机数成功
    void onSendRandomFinish();

    // 绑定设备到服务器完成
    void onBindDeviceToServerFinish(boolean success,String msg);


    // 发送放弃验证管理员指令
    void onSendGiveUpVerifyManager(boolean sucess,String msg);

    // 设备确认放弃验证管理员
    void onGiveUpVerifyManagerOnDevice();



    /**
     * The only member that is a query rather than an event; it returns a boolean to the caller.
     */
    boolean isEntranceFragment();

}
