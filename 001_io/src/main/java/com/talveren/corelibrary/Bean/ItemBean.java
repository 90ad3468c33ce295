/*
 * Wraps one LinkOrSceneBean with an int type tag; both can be set, and neither is read here.
 */
package com.talveren.corelibrary.Bean;

public class ItemBean {
    private int type;
    private LinkOrSceneBean data;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(LinkOrSceneBean data) {
        this.data = data;
    }
}
