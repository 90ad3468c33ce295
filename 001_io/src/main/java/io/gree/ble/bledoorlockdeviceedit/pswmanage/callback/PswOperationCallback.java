package io.gree.ble.bledoorlockdeviceedit.pswmanage.callback;

/**
 * 密码或指静脉录入操作回调
 */
public interface PswOperationCallback {
    /**
     * 密码或指静脉录入完成
     */
    void onInputPswFinish(boolean success, byte[] pswData, String message);

    /**
     * 在门锁放弃录入密码或指静脉
     */
    void onGiveUpInputPswOnDevice();

    /**
     * 在手机放弃录入密码或指静脉
     */
    void onGiveUpInputPswOnApp();

    /**
     * 保存密码或指静脉属性
     */
    void onSavePswAttributeFinish(boolean success, String message);

    /**
     * 发送录入密码或指静脉
     */
    void onSendAddNormalUserPswCmdFinish(boolean success, String message);

    /**
     * 监听蓝牙连接状态
     */
    void onConnectStateChanged(int newState);

}
