package com.talveren.helper;

/**
 * 账号状态: 账号处于待处理状态时首页不做版本检测
 */
public class AccountStatus {

    private boolean pending;

    public boolean isPending() {
        return pending;
    }
}
