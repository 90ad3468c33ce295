package io.gree.ble.bledoorlockdeviceedit.veinmanage.callback;

/**
 * 修改管理员指静脉录入界面回调
 */
public interface PswInputCallback {
    /**
     * 指静脉录入完成
     */
    void onInputVeinFinish(boolean success, byte[] vein, String errorMsg);

    /**
     * 录入过程：当前次数和总次数
     */
    void onResponse(int current, int total);

    /**
     * 在门锁放弃录入
     */
    void onGiveUpInputPswOnDevice();

    /**
     * 在手机放弃录入
     */
    void onGiveUpInputPswOnApp();

    /**
     * 监听蓝牙连接状态
     */
    void onConnectStateChanged(int state);
}
