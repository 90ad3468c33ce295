/*
 * Body for GetDevFault. The constructor sets uid, token and mac once, and there are no setters, so
 * they can't change afterwards.
 */
package com.talveren.corelibrary.Bean;

public class HomeMacInfoBean {
    private long uid;
    private String token;
    private String mac;

    public HomeMacInfoBean(long uid, String token, String mac) {
        this.uid = uid;
        this.token = token;
        this.mac = mac;
    }
}
