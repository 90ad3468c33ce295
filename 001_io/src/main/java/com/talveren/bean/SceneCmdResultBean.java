/*
 * Pairs one stored scene command with its reply; both fields are mutable.
 */
package com.talveren.bean;

import com.talveren.db.CmdDbBean;

/**
 * 场景中一条命令的发送结果: 命令和设备的回复 (没有回复时为 null)
 */
public class SceneCmdResultBean {
    private CmdDbBean cmdDbBean;
    /**
     * Callers must check this for null before reading it.
     */
    private String result;

    public CmdDbBean getCmdDbBean() {
        return cmdDbBean;
    }

    public void setCmdDbBean(CmdDbBean cmdDbBean) {
        this.cmdDbBean = cmdDbBean;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
