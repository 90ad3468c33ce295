package com.tuya.smart.android.user.bean;

/**
 * Stand-in for the Tuya SDK's signed-in user (com.tuya.smart.android, not served).
 */
public class User {
    private int regFrom;
    private String phoneCode;
    private Domain domain;

    /**
     * This and the next two getters always give null in this stub.
     */
    public String getUid() {
        return null;
    }

    public String getSid() {
        return null;
    }

    public String getEcode() {
        return null;
    }

    public int getRegFrom() {
        return regFrom;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public Domain getDomain() {
        return domain;
    }

    /** The user's cloud region. */
    public static class Domain {
        private String regionCode;

        public String getRegionCode() {
            return regionCode;
        }
    }
}
