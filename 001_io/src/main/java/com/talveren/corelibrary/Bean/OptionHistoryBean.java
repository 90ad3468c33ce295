/*
 * Request body that reports a batch of option records for one user, app and device, signed by
 * check(). check() joins a fixed prefix with uid, app, appVer, devID and then five fields from
 * each OptionBean, and stores the MD5 digest of that string in datVc. vender and api are not part
 * of the digest.
 */
package com.talveren.corelibrary.Bean;

import com.talveren.lib.bean.APIInfoBean;
import com.talveren.lib.util.Md5Util;

import java.util.List;

public class OptionHistoryBean
{
    private String app;
    private String appVer;
    private String datVc;
    private String devID;
    /**
     * Must be non-null before check() runs, because the loop there iterates it directly and would
     * throw NullPointerException. An empty list is allowed and adds nothing after devID.
     */
    private List<OptionBean> opts;
    private long uid;
    private String vender;
    private APIInfoBean api;

    /**
     * Call check() after every field it reads has its final value; changing uid, app, appVer,
     * devID or any option later leaves datVc stale. Null strings are appended as the text "null".
     * Example: uid 12, app "a", appVer "1", devID "d" and an empty opts list give the prefix
     * followed by "_12_a_1_d", and datVc becomes the MD5 of that text.
     */
    public void check()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("YOUR_APP_SECRET").append("_").append(uid).append("_").append(app)
                .append("_").append(appVer).append("_").append(devID);

        // List order matters: each option adds "_mac_subMac_opt_p_t" in turn, so reordering opts
        // changes the digest.
        for (OptionBean opt : opts)
        {
            sb.append("_").append(opt.getMac()).append("_").append(opt.getSubMac())
                    .append("_").append(opt.getOpt()).append("_").append(opt.getP())
                    .append("_").append(opt.getT());
        }
        datVc = Md5Util.md5(sb.toString());
    }

    public String getApp()
    {
        return app;
    }

    public void setApp(String app)
    {
        this.app = app;
    }

    public String getAppVer()
    {
        return appVer;
    }

    public void setAppVer(String appVer)
    {
        this.appVer = appVer;
    }

    public String getDatVc()
    {
        return datVc;
    }

    public void setDatVc(String datVc)
    {
        this.datVc = datVc;
    }

    public String getDevID()
    {
        return devID;
    }

    public void setDevID(String devID)
    {
        this.devID = devID;
    }

    public List<OptionBean> getOpts()
    {
        return opts;
    }

    public void setOpts(List<OptionBean> opts)
    {
        this.opts = opts;
    }

    public long getUid()
    {
        return uid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }

    public String getVender()
    {
        return vender;
    }

    public void setVender(String vender)
    {
        this.vender = vender;
    }

    public APIInfoBean getApi()
    {
        return api;
    }

    public void setApi(APIInfoBean api)
    {
        this.api = api;
    }
}
