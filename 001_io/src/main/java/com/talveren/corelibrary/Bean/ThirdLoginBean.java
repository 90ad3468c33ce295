/*
 * Body for ThirdLogin, which thirdLoginRequest posts unchanged. It is Serializable so the whole
 * bean can be passed between components. openid and utype can be read back, while nname, user and
 * email are write-only and stay null until set.
 */
package com.talveren.corelibrary.Bean;

public class ThirdLoginBean implements java.io.Serializable {
    private String openid;
    private String nname;
    private String user;
    private String utype;
    private String email;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNname(String nname) {
        this.nname = nname;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
