/*
 * Has only getters, so its session id and password list are filled from outside, for example by a
 * JSON parser.
 */
package io.gree.ble.bean;

import java.util.List;

/**
 * 门锁插件页面“删除临时密码”（t=BLEDelTmpPwd）的参数
 */
public class DeleteTempPasswordBean {
    private int sessionId;
    /** 要删除的密码编号（十六进制） */
    private List<String> passwordList;

    public int getSessionId() {
        return sessionId;
    }

    public List<String> getPasswordList() {
        return passwordList;
    }
}
