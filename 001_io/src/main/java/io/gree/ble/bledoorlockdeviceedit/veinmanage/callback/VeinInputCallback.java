package io.gree.ble.bledoorlockdeviceedit.veinmanage.callback;

/**
 * 普通用户指静脉录入界面回调
 */
public interface VeinInputCallback {
    /**
     * 发送录入指静脉指令完成
     */
    void onSendAddNormalUserVeinCmdFinish(boolean success, String errorMsg);

    /**
     * 录入进度（0-100）
     */
    void onInputVeinProgressUpdate(int progress);

    /**
     * 在门锁放弃录入指静脉
     */
    void onGiveUpInputVeinOnDevice();

    /**
     * 在手机放弃录入指静脉
     */
    void onGiveUpInputVeinOnApp();

    /**
     * 指静脉录入完成
     */
    void onInputVeinFinish(boolean success, byte[] veinAttribute, String errorMsg);

    /**
     * 保存指静脉属性完成
     */
    void onSaveVeinAttributeFinish(boolean success, String errorMsg);

    /**
     * 监听蓝牙连接状态
     */
    void onConnectStateChanged(int newState);
}
