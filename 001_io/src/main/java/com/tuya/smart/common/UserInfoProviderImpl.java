/*
 * Answers each user lookup from the User held by the UserService that SdkServiceHolder returns. If
 * the service or the user is null, the method returns an empty string instead of failing. Every
 * call fetches the service and the user again, so nothing is cached between calls.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.user.bean.User;

public class UserInfoProviderImpl implements UserInfoProvider {
    @Override
    public String getMbPath() {
        UserService service = SdkServiceHolder.getService(UserService.class);
        if (service != null) {
            User user = service.getUserInstance().getUser();
            if (user != null) {
                // A uid of 42 gives the path smart/mb/42.
                return "smart/mb/" + user.getUid();
            }
        }
        return "";
    }

    @Override
    public String getSid() {
        UserService service = SdkServiceHolder.getService(UserService.class);
        if (service != null) {
            User user = service.getUserInstance().getUser();
            if (user != null) {
                return user.getSid();
            }
        }
        return "";
    }

    @Override
    public String getEcodeKey() {
        UserService service = SdkServiceHolder.getService(UserService.class);
        if (service != null) {
            User user = service.getUserInstance().getUser();
            if (user != null) {
                // Keeps characters 8 to 23 of the Base64 MD5 text, 16 characters in all. If the
                // text were shorter than 24 characters, substring would throw.
                return MD5Util.md5AsBase64(user.getEcode()).substring(8, 24);
            }
        }
        return "";
    }
}
