/*
 * Interface for the current user's account state; login passes every field at once, while the
 * setters below change single fields afterwards.
 */
package com.talveren.api;

import com.talveren.bean.ThirdInfoBean;

/**
 * 用户信息: 登录账号, 令牌, 昵称, 邮箱, 第三方登录信息
 */
public interface UserInfo {

    void login(String userAcc, String userPassword, long userId, String userName, String userToken, int loginType, String nickname, String utype, String OpenId,String usedUserName);

    void logout();

    void updateNameAndEmail(String userName, String userEmail);

    void setAvatar(String url);

    String getAvatar();

    void setPassword(String userPassword);

    long getUserId();

    String getUserName();

    String getUserToken();

    String getUserAccount();

    String getUsedUserName();

    String getEmail();

    int getLoginType();

    void setThirdUsedId(String thirdUsedId);

    /**
     * isTokenInvalid and setTokenInvalid read and write one flag; the interface leaves open who
     * sets it.
     */
    boolean isTokenInvalid();

    void setTokenInvalid(boolean tokenInvalid);

    void setNickname(String nickname);

    String getNickname();

    String getUserType();

    String getOpenId();

    void setPhoneNumber(String phoneNumber);

    String getPhoneNumber();

    /**
     * saveThirdInfo takes three separate values, while getThirdInfo returns a ThirdInfoBean.
     */
    void saveThirdInfo(String openid, String nickname, int autoSyn);

    ThirdInfoBean getThirdInfo();

    /**
     * setLimit and isLimit are a write/read pair for one boolean.
     */
    void setLimit(boolean limit);

    boolean isLimit();

}
