/*
 * Lets a password list screen receive the fetched entries with an error code, the result of a
 * deletion, a request to hide loading, and whether the entry count has reached its maximum.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage.callback;

import com.talveren.bean.LockPswOrDigitalVeinBean;

import java.util.List;

/**
 * 门锁 密码列表回调
 */
public interface PswListView {
    /**
     * 获取密码的回调
     */
    void onGetPswList(int errorCode, List<LockPswOrDigitalVeinBean> pswList, String errorMsg);

    /**
     * 删除密码序列号回调
     */
    void onDeletePsw(boolean success, String msg);

    void hideLoading();

    void onCheckIsPswNumReachMaxNum(boolean isReachMax);
}
