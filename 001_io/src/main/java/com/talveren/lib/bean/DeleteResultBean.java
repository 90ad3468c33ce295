/*
 * r and suc have only getters and stay 0 until filled.
 */
package com.talveren.lib.bean;

/**
 * 删除账号的返回: r 返回码, suc 删除结果
 */
public class DeleteResultBean {
    private int r;
    private int suc;

    public int getR() {
        return r;
    }

    public int getSuc() {
        return suc;
    }
}
