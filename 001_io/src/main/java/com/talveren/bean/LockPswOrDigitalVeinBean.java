/*
 * Describes one lock entry with an id, name, authorize value, expiry date and creation time, plus
 * a byte userSerial. equals and hashCode depend only on authorize, while compareTo orders only by
 * userSerial, so sorting and deduplication look at different fields.
 */
package com.talveren.bean;

import java.io.Serializable;

public class LockPswOrDigitalVeinBean implements Serializable, Cloneable, Comparable<LockPswOrDigitalVeinBean> {

    private String pswId;
    private String pswName;
    private String authorize;
    private String expiryDate;
    private String ctime;
    private byte   userSerial;

    /**
     * Leaves userSerial at 0, so all entries built this way sort at the same position.
     */
    public LockPswOrDigitalVeinBean(String pswId, String pswName, String authorize, String expiryDate, String ctime) {
        this.pswId   = pswId;
        this.pswName = pswName;
        this.authorize  = authorize;
        this.expiryDate = expiryDate;
        this.ctime = ctime;
    }

    public LockPswOrDigitalVeinBean(String pswId, String pswName, String authorize, String expiryDate, String ctime, byte userSerial) {
        this.pswId      = pswId;
        this.pswName    = pswName;
        this.authorize  = authorize;
        this.expiryDate = expiryDate;
        this.ctime      = ctime;
        this.userSerial = userSerial;
    }

    public String getPswId() {
        return pswId;
    }

    public void setPswId(String pswId) {
        this.pswId = pswId;
    }

    public String getPswName() {
        return pswName;
    }

    public void setPswName(String pswName) {
        this.pswName = pswName;
    }

    public String getAuthorize() {
        return authorize;
    }

    public void setAuthorize(String authorize) {
        this.authorize = authorize;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, which also looks only at authorize; two entries with the same
        // authorize but different pswId hash and compare as equal.
        return authorize.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return (this == obj || ((obj instanceof LockPswOrDigitalVeinBean) && (((LockPswOrDigitalVeinBean) obj).getAuthorize().equals(authorize))));
    }

    @Override
    public Object clone() {
        Object obj= null;
        try {
            // The class implements Cloneable, so Object.clone succeeds with a field-by-field copy;
            // the fields are Strings and a byte, so the copy shares no mutable state.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;

    }

    @Override
    public int compareTo(LockPswOrDigitalVeinBean o) {
        // Both bytes widen to int before subtracting, so the result stays within -255 to 255 with
        // no overflow; serials 3 and 5 give -2, placing 3 first, and ordering follows signed byte
        // values.
        return userSerial - o.userSerial;
    }

    public byte getUserSerial() {
        return userSerial;
    }

    public void setUserSerial(byte userSerial) {
        this.userSerial = userSerial;
    }
}
