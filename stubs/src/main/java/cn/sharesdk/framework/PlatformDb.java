package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's PlatformDb (no registry serves it): the account a platform holds
 * after a sign-in (all null when none).
 */
public class PlatformDb {
    /**
     * These are held in memory only, whereas ShareSDK keeps the authorization stored across app
     * restarts.
     */
    private String userId;
    private String userName;
    private String token;
    private String userIcon;

    void set(String userId, String userName, String token, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
