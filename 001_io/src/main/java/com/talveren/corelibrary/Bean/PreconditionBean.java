/*
 * Holds a precondition as an integer mode and a list of ItemBean entries, with a toString for
 * display.
 */
package com.talveren.corelibrary.Bean;

import java.util.List;

public class PreconditionBean {
    private int mode;
    private List<ItemBean> items;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public List<ItemBean> getItems() {
        return items;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }

    /**
     * The items list is printed through List.toString, so each entry appears as its own
     * ItemBean.toString output, and a null list prints as "null".
     */
    @Override
    public String toString() {
        return "PreconditionBean{" +
                "mode=" + mode +
                ", items=" + items +
                '}';
    }
}
