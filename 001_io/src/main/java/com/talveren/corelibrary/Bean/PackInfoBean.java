/*
 * Plain bean describing a pack entry with id fields, a tag and a user id. Two of its fields start
 * with non-null defaults, so a freshly built instance already has t set to "pack" and i set to 1.
 */
package com.talveren.corelibrary.Bean;

public class PackInfoBean
{
    private String cid;
    private String pack;
    /**
     * Starts as "pack"; setT overwrites it, including with null.
     */
    private String t = "pack";
    /**
     * Defaults to 1, not the usual int default of 0.
     */
    private int i = 1;
    private String tag;
    private String tcid;
    /**
     * Stays 0 when never set.
     */
    private long uid;

    public PackInfoBean()
    {
    }

    public String getCid()
    {
        return cid;
    }

    public int getI()
    {
        return i;
    }

    public String getPack()
    {
        return pack;
    }

    public String getT()
    {
        return t;
    }

    public String getTag()
    {
        return tag;
    }

    public String getTcid()
    {
        return tcid;
    }

    public long getUid()
    {
        return uid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public void setI(int i)
    {
        this.i = i;
    }

    public void setPack(String pack)
    {
        this.pack = pack;
    }

    public void setT(String t)
    {
        this.t = t;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setTcid(String tcid)
    {
        this.tcid = tcid;
    }

    public void setUid(long uid)
    {
        this.uid = uid;
    }
}
