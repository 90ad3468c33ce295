package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.bean.User;

/**
 * Stand-in for the Tuya home SDK's entry point (com.tuya.smart.home.sdk, not served):
 * getUserInstance().getUser() is the Tuya user signed in on this phone (the SDK keeps the session
 * between runs; nothing in the program signs in to Tuya, so a test gives it with signIn), with the
 * phone code and the region of the cloud domain it signed in to; null before that.
 */
public class TuyaHomeSdk {
    private static final UserInstance USER_INSTANCE = new UserInstance();

    public static UserInstance getUserInstance() {
        return USER_INSTANCE;
    }

    public static class UserInstance {
        private User user;
        private String sid;

        public User getUser() {
            return user;
        }

        /** the signed-in user's session, which the SDK's cloud requests carry; null when signed out */
        public String getSid() {
            return sid;
        }

        /** Signs in the Tuya session sid of a user of that phone code and cloud region; null signs out. */
        public void signIn(String sid, final String phoneCode, final String regionCode) {
            this.sid = sid;
            final User.Domain domain = new User.Domain() {
                @Override
                public String getRegionCode() {
                    return regionCode;
                }
            };
            user = sid == null ? null : new User() {
                @Override
                public String getPhoneCode() {
                    return phoneCode;
                }

                @Override
                public Domain getDomain() {
                    return domain;
                }
            };
        }
    }
}
