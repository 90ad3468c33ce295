/*
 * One home's entry inside DeleteLinkBean: the homeId and the int iids to remove there.
 */
package com.talveren.corelibrary.Bean;

public class DeleteLinkDataBean {
    private int homeId;
    private int[] iids;

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setIids(int[] iids) {
        this.iids = iids;
    }
}
