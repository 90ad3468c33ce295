/*
 * Wraps the list of homes on top of BaseBean; home is null until filled, not an empty list.
 */
package com.talveren.bean;

import java.util.List;

public class HomeListBean extends BaseBean {
    private List<HomeBean> home;

    public List<HomeBean> getHome() {
        return home;
    }
}
