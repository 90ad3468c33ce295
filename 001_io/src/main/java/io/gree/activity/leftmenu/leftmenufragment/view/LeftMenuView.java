/*
 * Lets the presenter update the left menu's login icon and name.
 */
package io.gree.activity.leftmenu.leftmenufragment.view;

/**
 * 左侧菜单: 头像(登录状态)和用户名
 */
public interface LeftMenuView {
    void setLoginIcon();

    void setUserName(String name);
}
