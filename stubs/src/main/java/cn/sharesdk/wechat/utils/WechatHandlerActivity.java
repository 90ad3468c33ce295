package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity (no registry serves it): the Activity WeChat
 * opens with a request. It reads the request from the Intent (extra {@link #EXTRA_REQUEST}:
 * {@code "get"} or {@code "show"}, extra {@link #EXTRA_EXT_INFO}: the app message's extra text),
 * hands it to onGetMessageFromWXReq or onShowMessageFromWXReq and finishes.
 */
public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_REQUEST = "wx_request";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
        finish();
    }

    /**
     * The request comes from this class's own Intent extras, while ShareSDK's activity gets it
     * through WeChat's SDK callback.
     */
    private void handle(Intent intent) {
        String request = intent == null ? null : intent.getStringExtra(EXTRA_REQUEST);
        if (request == null) {
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXAppExtendObject(intent.getStringExtra(EXTRA_EXT_INFO)));
        if ("get".equals(request)) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(request)) {
            onShowMessageFromWXReq(msg);
        }
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
