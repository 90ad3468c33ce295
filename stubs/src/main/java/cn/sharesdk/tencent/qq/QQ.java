package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (no registry serves it): its platform name.
 */
public class QQ {
    public static final String NAME = "QQ";
}
