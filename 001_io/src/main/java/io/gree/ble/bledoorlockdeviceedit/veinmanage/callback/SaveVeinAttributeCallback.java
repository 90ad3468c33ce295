/*
 * Reports whether saving a vein's attributes succeeded, with an error message on failure.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage.callback;

/**
 * 指静脉属性保存回调
 */
public interface SaveVeinAttributeCallback {
    void onSaveVeinAttributeSuccess();

    void onSaveVeinAttributeFail(String errorMsg);
}
