package io.gree.ble.bledoorlockdeviceedit.pswmanage.callback;

/**
 * 门锁密码录入界面回调
 */

public interface PswInputCallback {
    /**
     * 密码或指静脉录入完成
     */
    void onInputPswFinish(boolean success, byte[] pswAttribute, String errorMsg);

    /**
     * 在门锁放弃录入密码或指静脉
     */
    void onGiveUpInputPswOnDevice();

    /**
     * 在手机放弃录入密码或指静脉
     */
    void onGiveUpInputPswOnApp();

    /**
     * 监听蓝牙连接状态
     */
    void onConnectStateChanged(int newState);
}
