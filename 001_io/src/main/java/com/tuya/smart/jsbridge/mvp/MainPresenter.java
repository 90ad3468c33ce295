/*
 * Reads web-page launch options from an Intent and sequences loading a web view: fetch a token
 * first, then make sure a domain whitelist is ready before loading. init derives the URL, title
 * and flags. firstLoadUrl and reloadUrl ask MainModel for a token. The model is built with the
 * presenter's mHandler, and its results come back through handleMessage, which stores the token
 * headers and decides when to call IMainView.webViewLoad.
 */
package com.tuya.smart.jsbridge.mvp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.jsbridge.utils.CommonUtil;

import java.util.Map;

public class MainPresenter extends BasePresenter{

    private Intent mIntent;
    private String mWebViewUrl;
    private String mWebTitle;
    private boolean needlogin;
    private boolean isToolBar;
    private boolean isFromPanel;

    public static final String EXTRA_TOOLBAR = "Toolbar";
    public static final String EXTRA_URI = "Uri";
    public static final String EXTRA_TITLE = "Title";
    public static final String EXTRA_LOGIN = "Login";
    public static final String SHARE_PREFRENCE_WHITE_LIST = "whiteList";
    public static final String DOMAIN_WHITE_LIST = "domainWhiteList";
    public static final String EXTRA_FROM_PANNEL = "from_pannel";

    private MainModel mMainModel;
    /**
     * Set only when a token request succeeds and kept afterwards, so later whitelist messages
     * reuse it; null before the first token success.
     */
    private Map<String, String> headers;
    private IMainView iMainView;


    public MainPresenter(Context context, Intent intent , IMainView iMainView) {
        super(context);
        this.mIntent = intent;
        mMainModel = new MainModel(context , mHandler);
        this.iMainView = iMainView;
        init();
    }


    //初始化
    private void init(){
        String uri = mIntent.getStringExtra(EXTRA_URI);

        // An empty or rejected URI falls back to about:blank rather than leaving the URL null.
        if(!TextUtils.isEmpty(uri) && CommonUtil.checkUrl(uri)){
            mWebViewUrl = uri;
        }else{
            mWebViewUrl = "about:blank";
        }
        mWebTitle = getTitleByUri(mWebViewUrl);
        needlogin = mIntent.getBooleanExtra(EXTRA_LOGIN, false);
        isToolBar = mIntent.getBooleanExtra(EXTRA_TOOLBAR, true);
        isFromPanel = mIntent.getBooleanExtra(EXTRA_FROM_PANNEL, false);
        String titleByParam = mIntent.getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(titleByParam)) {
            mWebTitle = titleByParam;
        }
    }

    private String getTitleByUri(String mWebViewUrl) {
        String b = null;
        // Android's Uri throws for opaque URIs such as about:blank when asked for a query
        // parameter, so the catch turns that case into a null title.
        try {
            Uri parse = Uri.parse(mWebViewUrl);
            b = parse.getQueryParameter(EXTRA_TITLE);
        }catch (Exception e){
        }
        return b;
    }


    /**
     * Re-running init resets every derived field from the new intent, including the URL and flags.
     */
    public void setIntent(Intent mIntent) {
        this.mIntent = mIntent;
        init();
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    public String getWebTitle() {
        return mWebTitle;
    }

    public boolean isNeedlogin() {
        return needlogin;
    }

    public boolean isToolBar() {
        return isToolBar;
    }

    public boolean isFromPanel() {
        return isFromPanel;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case MainModel.WHAT_MSG_TO_LOAD_WHITELIST_SUCCESS: {
                Result result = (Result) msg.obj;
                boolean needRefresh = (boolean) result.obj;
                // False means the page was already loaded earlier, so nothing is reloaded.
                if(needRefresh){
                    iMainView.webViewLoad(headers);
                }

            }break;
            case MainModel.WHAT_MSG_TO_LOAD_WHITELIST_FIALED: {
                //本地无白名单时页面尚未加载，白名单请求失败也加载页面（不在白名单内的页面不带token和jsbridge）
                if(!mMainModel.updateWhiteList()){
                    iMainView.webViewLoad(headers);
                }
            }break;
            case MainModel.WHAT_MSG_GET_TOKEN_SUCCESS: {
                Result result = (Result) msg.obj;
                headers = (Map<String, String>)result.obj;
                // When updateWhiteList returns true the page loads now and the whitelist is
                // refreshed with false. Otherwise it is requested with true, leaving the load to
                // the whitelist result messages.
                boolean needReloadUrl =  mMainModel.updateWhiteList();
                if(needReloadUrl){
                    iMainView.webViewLoad(headers);
                    mMainModel.requestWhiteList(false);
                }else{
                    //白名单未就绪，等白名单请求结束后再加载页面
                    mMainModel.requestWhiteList(true);
                }


            }break;
            case MainModel.WHAT_MSG_GET_TOKEN_FIALED: {

            }break;
        }

        return super.handleMessage(msg);
    }

    public void firstLoadUrl(){
        mMainModel.requestToken();
    }

    /**
     * The URL is replaced but the title is not recomputed; loading happens only after a fresh
     * token arrives in handleMessage.
     */
    public void reloadUrl(String url) {
        if(!TextUtils.isEmpty(url) && CommonUtil.checkUrl(url)){
            mWebViewUrl = url;
        }else{
            mWebViewUrl = "about:blank";
        }
        mMainModel.requestToken();

    }
}
