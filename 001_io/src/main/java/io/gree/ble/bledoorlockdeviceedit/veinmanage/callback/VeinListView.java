/*
 * Callback for a door-lock vein list screen: it delivers the fetched vein list with a result code
 * and message, reports whether the lock is full, and drives loading and toasts.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage.callback;

import com.talveren.bean.LockPswOrDigitalVeinBean;

import java.util.List;

/**
 * 门锁 指静脉列表回调
 */
public interface VeinListView {
    /**
     * 获取指静脉的回调
     */
    void onGetVeinList(int resultCode, List<LockPswOrDigitalVeinBean> veinList, String msg);

    /**
     * 门锁中的指静脉是否已达上限
     */
    void onCheckIsVeinNumReachMaxNum(boolean isReachMaxNum);

    void hideLoading();

    void showToast(int resId);
}
