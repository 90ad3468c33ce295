package com.talveren.lib.bean;

/**
 * The category a Tuya timer group belongs to.
 */
public class TuyaTimerCategoryBean {
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
