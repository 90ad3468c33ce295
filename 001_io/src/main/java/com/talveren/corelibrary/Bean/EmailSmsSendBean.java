/*
 * Holds the email that emailSmsSendRequest turns into a JSON tree before it adds lang.
 */
package com.talveren.corelibrary.Bean;

public class EmailSmsSendBean {
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}
