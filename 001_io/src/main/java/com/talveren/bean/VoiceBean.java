/*
 * Public nested lists in which any level may be null, so callers must check each one before
 * iterating.
 */
package com.talveren.bean;

import java.util.List;

/**
 * 听写结果: 每段 (ws) 的候选词 (cw)
 */
public class VoiceBean {
    public List<WSBean> ws;

    public static class WSBean {
        public List<CWBean> cw;
    }

    public static class CWBean {
        public String w;
    }
}
