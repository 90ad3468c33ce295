/*
 * One member entry of a home, holding a long id and five string fields.
 */
package com.talveren.bean;

public class HomeMembersBean {
    /**
     * Only id and nname can be set here. The other fields have getters alone, so they stay null
     * unless set by reflection.
     */
    private long id;
    private String uname;
    private String nname;
    private String email;
    private String tel;
    private String avatar;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUname() {
        return uname;
    }

    public String getNname() {
        return nname;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    public String getEmail() {
        return email;
    }

    public String getTel() {
        return tel;
    }

    public String getAvatar() {
        return avatar;
    }
}
