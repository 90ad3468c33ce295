package io.gree.activity.account.thirduserlogin.view;

/**
 * Contract the third-party login presenter drives; the implementation must also be an Activity,
 * because the presenter casts it to one.
 */
public interface ThirdLoginView {
    /**
     * 获取Username
     * @return
     */
    String getUsername();


    /**
     * 获取Email
     * @return
     */
    String getEmail();

    /**
     * 获取LocalArea
     * @return
     */
    String getLocalArea();

    /**
     * 设置LocalArea
     */
    void setLocalArea(String localArea);

    /**
     * 显示Toast
     */
    void showToastMsg(String msg);

    /**
     * 显示Toast
     * @param resId
     */
    void showToastMsg(int resId);

    /**
     * 显示网络Loading
     */
    void showLoading();

    /**
     * 隐藏网络Loading
     */
    void hideLoading();


    void toHomeActivity();
}
