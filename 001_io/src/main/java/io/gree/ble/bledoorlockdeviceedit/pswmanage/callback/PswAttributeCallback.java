/*
 * Reports whether saving a password or vein attribute succeeded, with an error message on failure.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.callback;

/**
 * 密码或指静脉属性保存接口回调
 */
public interface PswAttributeCallback {
    void onSavePswAttributeSuccess();

    void onSavePswAttributeFail(String errorMsg);

}
