/*
 * Reply fields r and msg shared by the reply beans, read through getters only.
 */
package com.talveren.bean;

public class BaseBean {
    private int r;
    private String msg;

    public int getR() {
        return r;
    }

    public String getMsg() {
        return msg;
    }
}
