package cn.sharesdk.wechat.utils;

/**
 * Stand-in for WeChat's app-extend media object (no registry serves it): the extra text an app
 * message carries.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;

    public WXAppExtendObject(String extInfo) {
        this.extInfo = extInfo;
    }
}
