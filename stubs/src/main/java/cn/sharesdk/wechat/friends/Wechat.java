package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's WeChat platform (no registry serves it): its platform name.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
