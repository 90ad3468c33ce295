/*
 * Events AdminVerifier reports while verifying and binding a lock: verify result, random send,
 * server bind outcome, give-up and timeout.
 */
package io.gree.activity.device.devicecfg.lockcfg.callback;

public interface AdminVerifyCallback {

    // 绑定服务器成功
    void onBindDeviceToServerSuccess();

    // 绑定服务器失败
    void onBindDeviceToServerFail(String msg);

    // 发送放弃验证管理员指令
    void onSendGiveUpVerifyManager(boolean sucess,String msg);

    // 验证管理员成功
    void onVerifyManagerSuccess(byte[] verifyKey,byte[] verifySecret);

    // 验证管理员失败
    void onVerifyManagerFail(String msg);

    // 验证管理员超时
    void onSendVerifyManagerTimeout(String msg);

    // 发送随机数成功
    void onSendRandomFinish();

}
