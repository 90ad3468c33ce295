/*
 * Body for ModifyHome, renaming home homeId to newName for the user given by uid and token;
 * modifyHomeName posts it unchanged.
 */
package com.talveren.corelibrary.Bean;

public class HomeModifyBean {
    private long uid;
    private String token;
    private int homeId;
    private String newName;

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }
}
