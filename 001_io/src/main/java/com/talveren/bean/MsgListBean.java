/*
 * Wraps a list of MessageBean items; msgs stays null until filled.
 */
package com.talveren.bean;

import java.util.List;

public class MsgListBean extends BaseBean {
    private List<MessageBean> msgs;

    public List<MessageBean> getMsgs() {
        return msgs;
    }
}
