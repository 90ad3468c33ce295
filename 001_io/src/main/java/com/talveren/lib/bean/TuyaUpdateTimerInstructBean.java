package com.talveren.lib.bean;

import java.util.List;

public class TuyaUpdateTimerInstructBean {
    private String date;
    private String time;
    private List<TuyaTimerParamsBean> functions;

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFunctions(List<TuyaTimerParamsBean> functions) {
        this.functions = functions;
    }
}
