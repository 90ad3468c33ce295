/*
 * Receives WeChat callbacks through the sharesdk WechatHandlerActivity base. A get-message request
 * relaunches this app through its own launch intent. A show-message request shows the extra info
 * of an app-extend object in a long toast.
 */
package com.talveren.ewpesmart.wxapi;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.talveren.lib.util.ToastHelper;

public class WXEntryActivity extends WechatHandlerActivity{

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		//启动本应用
		if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		//显示微信传来的附加信息
		if(msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)){  
				// Other media object types fail the check above and are ignored.
				WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;  
				  ToastHelper.showLongToast(this, obj.extInfo);      
			}   
	}
}
