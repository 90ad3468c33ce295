/*
 * Write-only holder of uname, tel and email; it has setters but no getters, and any field left
 * unset stays null.
 */
package com.talveren.corelibrary.Bean;

public class AccountAvailableBean {
    private String uname;
    private String tel;
    private String email;

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
