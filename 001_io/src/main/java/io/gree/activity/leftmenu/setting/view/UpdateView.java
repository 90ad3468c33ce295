/*
 * Callbacks UpdatePresenter uses during a version check: loading state, toasts, the version code
 * and the update dialog.
 */
package io.gree.activity.leftmenu.setting.view;

import com.talveren.bean.VersionMessageBean;

/**
 * 更新
 */

public interface UpdateView {
    void showVersionTip();

    String getVersionCode();

    void showDialog(VersionMessageBean versionMessageBean);

    void showToastMessage(int updateHasVision);

    void showLoading();

    void hideLoading();
}
