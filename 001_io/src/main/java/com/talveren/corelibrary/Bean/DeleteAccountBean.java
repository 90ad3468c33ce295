/*
 * Body for DeleteAccount, carrying the account name, its password and a free-text reason, each set
 * on its own before posting.
 */
package com.talveren.corelibrary.Bean;

public class DeleteAccountBean {
    private String user;
    private String psw;
    private String reason;

    public void setUser(String user) {
        this.user = user;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
