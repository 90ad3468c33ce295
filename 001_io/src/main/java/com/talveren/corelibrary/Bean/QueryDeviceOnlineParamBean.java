/*
 * Request body for asking which devices are online, exposing its fields directly instead of
 * through accessors. check(key) signs it with a key passed in by the caller.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

import java.util.List;

public class QueryDeviceOnlineParamBean {
    public APIInfoBean api;
    public String datVc;
    public List<String> macs;
    public String token;
    public long uid;

    /**
     * Hashes key, token, uid and then each mac, joined by underscores, into datVc. With a null
     * macs list the loop throws NullPointerException, and the order of macs changes the digest.
     */
    public void check(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("_").append(token).append("_").append(uid);
        for (String mac : macs) {
            sb.append("_").append(mac);
        }
        datVc = Md5Util.md5(sb.toString());
    }
}
