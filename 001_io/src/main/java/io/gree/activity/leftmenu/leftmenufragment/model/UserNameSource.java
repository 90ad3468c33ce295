/*
 * Supplies the user name that the left menu shows.
 */
package io.gree.activity.leftmenu.leftmenufragment.model;

/**
 * 左侧菜单显示的用户名
 */
public interface UserNameSource {
    String getUserName();
}
