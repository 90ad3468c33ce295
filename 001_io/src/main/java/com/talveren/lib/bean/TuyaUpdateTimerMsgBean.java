/*
 * Body of a timer update: a category string, a list of TuyaUpdateTimerInstructBean, loops,
 * time_zone and a timezone id, each a plain field with a getter and setter.
 */
package com.talveren.lib.bean;

import java.util.List;

public class TuyaUpdateTimerMsgBean {
    /**
     * A plain string here, whereas TuyaTimerMsgBean holds its category as a TuyaTimerCategoryBean.
     */
    private String category;
    private List<TuyaUpdateTimerInstructBean> instruct;
    private String loops;
    private String time_zone;
    /**
     * The accessor names follow this field's spelling, tiemzone_id.
     */
    private String tiemzone_id;

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public String getTiemzone_id() {
        return tiemzone_id;
    }

    public void setTiemzone_id(String tiemzone_id) {
        this.tiemzone_id = tiemzone_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<TuyaUpdateTimerInstructBean> getInstruct() {
        return instruct;
    }

    public void setInstruct(List<TuyaUpdateTimerInstructBean> instruct) {
        this.instruct = instruct;
    }
}
