/*
 * Read-only download result; isSuccess() returns the int code, not a boolean, alongside the plugin
 * mid.
 */
package com.talveren.corelibrary.Bean;

/**
 * 插件下载结果: 0 无插件, 1 失败, 2 成功, 3 超时
 */
public class IsSuccessBean {
    private int isSuccess;
    private String mid;

    public int isSuccess() {
        return isSuccess;
    }

    public String getMid() {
        return mid;
    }
}
