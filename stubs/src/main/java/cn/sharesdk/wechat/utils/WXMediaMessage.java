package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the WeChat message ShareSDK hands over (no registry serves it): its media object.
 */
public class WXMediaMessage {

    /** What a message carries. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
