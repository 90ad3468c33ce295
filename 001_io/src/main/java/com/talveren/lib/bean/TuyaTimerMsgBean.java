/*
 * Timer message made of one TuyaTimerCategoryBean and an ArrayList of TuyaGroupsBean, each group
 * carrying its own TuyaTimerBean list; both fields start null.
 */
package com.talveren.lib.bean;

import java.util.ArrayList;

public class TuyaTimerMsgBean {
    private TuyaTimerCategoryBean category;
    private ArrayList<TuyaGroupsBean> groups;

    public TuyaTimerCategoryBean getCategory() {
        return category;
    }

    public void setCategory(TuyaTimerCategoryBean category) {
        this.category = category;
    }

    public ArrayList<TuyaGroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<TuyaGroupsBean> groups) {
        this.groups = groups;
    }

}
