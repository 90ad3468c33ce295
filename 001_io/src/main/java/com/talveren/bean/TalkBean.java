/*
 * The fields are public and not final, so callers can change text and isAsk after construction.
 */
package com.talveren.bean;

/**
 * 对话的一条: 用户说的 (isAsk) 或回复
 */
public class TalkBean {
    public String text;
    public boolean isAsk;

    public TalkBean(String text, boolean isAsk) {
        this.text = text;
        this.isAsk = isAsk;
    }
}
