/*
 * Hosts a WebView browser screen that loads a URL taken from the launching intent and gives
 * JavaScript bridge objects only to pages whose host passes Constants.containsWhiteList. onCreate
 * sets up the toolbar, the WebView clients and a MainPresenter, then calls firstLoadUrl. The
 * presenter calls back through webViewLoad, which sets cookies and headers before loading. Bridge
 * API objects post Messages to mMainHandler, and handleMessage turns them into title, toolbar,
 * loading and history changes. WebView client callbacks go to protected hooks that subclasses can
 * override, and one host whitelist check gates navigation, resource requests, the token cookie and
 * the right menu button.
 */
package com.tuya.smart.jsbridge;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.api.AlbumApi;
import com.tuya.smart.jsbridge.api.NavApi;
import com.tuya.smart.jsbridge.api.PhoneApi;
import com.tuya.smart.jsbridge.api.SchemeApi;
import com.tuya.smart.jsbridge.api.ToastApi;
import com.tuya.smart.jsbridge.api.TokenApi;
import com.tuya.smart.jsbridge.mvp.IMainView;
import com.tuya.smart.jsbridge.mvp.MainPresenter;
import com.tuya.smart.jsbridge.utils.Constants;
import com.tuya.smart.jsbridge.utils.ProgressUtil;
import com.tuya.smart.jsbridge.utils.ToastUtil;
import com.tuya.smart.jsbridge.utils.ToolbarController;
import com.tuya.smart.jsbridge.utils.UrlFormator;
import com.tuya.smart.jsbridge.view.TuyaWebview;
import com.tuya.smart.jsbridge.view.WebErrorView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** 带jsbridge交互的浏览器基类
 *
 */
public class BaseHyBridBrowserActivity extends AppCompatActivity implements Handler.Callback, AlbumApi.ImageApiCallBack,IMainView {
    private static final int REQUEST_PREMISSION_CODE = 0x02;
    private static final String TAG = "BaseBrowserActivity";

    /**
     * Created in onCreate with this activity as its callback, so messages posted by the bridge API
     * objects arrive in handleMessage. onDestroy clears its queue before destroying it.
     */
    protected SafeHandler mMainHandler;
    private static final int REQUEST_IMAGE_CODE = 3;
    /**
     * Holds the handler last passed to sendHandler; each call replaces the one before.
     */
    protected wendu.dsbridge.a_2<String> imageHandler;
    protected WebErrorView webErrorView;
    protected TuyaWebview mTuyaWebView;
    protected MainPresenter mMainPresenter;
    protected MenuItem mRightBtn;
    /**
     * URL of the last finished page, recorded only while isShowTitle returns true. webViewLoad
     * sends it as the Referer header.
     */
    private String oldUrl = "";
    protected String bizCode = "";
    /**
     * Created in onCreate before any bridge message can arrive; handleMessage codes 16, 17 and 18
     * read its toolbar.
     */
    ToolbarController mToolbarController;


    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent goes straight to the superclass. Otherwise the existing presenter takes
        // the new intent, or one is built if none exists yet.
        if(intent != null) {
            if (mMainPresenter != null) {
                mMainPresenter.setIntent(intent);
            } else {
                mMainPresenter = new MainPresenter(this, intent, this);
            }
            // The new URL is loaded after UrlFormator.formatUrl, without the cookies and extra
            // headers that webViewLoad adds.
            if (mTuyaWebView != null && !TextUtils.isEmpty(mMainPresenter.getWebViewUrl())) {
                mTuyaWebView.loadUrl(UrlFormator.formatUrl(mMainPresenter.getWebViewUrl()));
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is taken out of the R.id.layout container before destroy is called on it.
        ViewGroup vg = (ViewGroup) this.findViewById(R.id.layout);
        vg.removeView(mTuyaWebView);

        if (mTuyaWebView != null) {
            mTuyaWebView.destroy();
            mTuyaWebView = null;
        }
        if (mMainHandler != null) {
            // Dropping queued messages first means no pending bridge message reaches handleMessage
            // after the WebView is gone.
            mMainHandler.removeCallbacksAndMessages(null);
            mMainHandler.destroy();
        }

        if(mMainPresenter != null){
            mMainPresenter.onDestroy();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTuyaWebView != null) {
            mTuyaWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTuyaWebView != null) {
            mTuyaWebView.onPause();
        }
    }

    /**
     * Returns false until a presenter exists.
     */
    public boolean needLogin() {
        return mMainPresenter != null ? mMainPresenter.isNeedlogin() : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // The back key walks the WebView history first. The default key handling runs only when
        // there is no earlier page or the activity is finishing.
        if (!isFinishing() && keyCode == KeyEvent.KEYCODE_BACK && mTuyaWebView.canGoBack()) {
            mTuyaWebView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 设置图片回调handler
     */
    @Override
    public void sendHandler(wendu.dsbridge.a_2<String> handler) {
        this.imageHandler = handler;
    }

    /**
     * webview load数据
     */
    @Override
    public void webViewLoad(Map<String, String> headers) {
        // The presenter calls this with the headers to send. Region and country-code cookies are
        // set whenever the WebView exists. The token travels as a cookie and header only when the
        // presenter's URL host is whitelisted; for other hosts it is stripped from the headers.
        if(mTuyaWebView!=null){
            // Requires a logged-in user with a domain, because getUser() and getDomain() are
            // chained without checks.
            String regionCode = TuyaHomeSdk.getUserInstance().getUser().getDomain().getRegionCode();
            String cCode = TuyaHomeSdk.getUserInstance().getUser().getPhoneCode();
            setCookie("tuya-area-code=" + regionCode);
            setCookie("countryCode=" + cCode);
            if (headers != null) {
                if (isWhiteListUrl(mMainPresenter.getWebViewUrl())) {
                    setCookie("tuya-token=" + headers.get("tuya-token"));
                } else {
                    // The map is copied before removal, so the caller's map keeps its tuya-token
                    // entry.
                    headers = new HashMap<>(headers);
                    headers.remove("tuya-token");
                }
            } else {
                headers = new HashMap<>();
            }
            // Holds the last finished page URL recorded by onPageFinished.
            headers.put("Referer", oldUrl);
            // The tuya-extra-info header value is a JSON object holding only clientId, for example
            // {"clientId":"abc"}.
            JSONObject object = new JSONObject() ;
            object.put("clientId", TuyaSmartNetWork.mAppId);
            headers.put("tuya-extra-info", JSON.toJSONString(object));
            // Loads the presenter's URL as given, whereas onNewIntent formats it first.
            mTuyaWebView.loadUrl(mMainPresenter.getWebViewUrl(), headers);
        }
    }

    /**
     * js 页面的回调处理
     * @param msg
     * @return
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Each case reads a JSON string from the Result in msg.obj. Codes 19, 17 and 18 post their
        // work to the UI thread; the other codes act directly. Returns false in every case.
        switch (msg.what) {
            case 11:
                if (msg != null) {
                    Result result = (Result) msg.obj;
                    if (result != null && result.obj != null) {
                        // Code 11: for example {"title":"Settings"} sets the title to Settings. An
                        // empty or missing title leaves the current title in place.
                        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(result.obj.toString());
                        String pageTitle = jsonObject.getString("title");
                        if (!TextUtils.isEmpty(pageTitle)) {
                            setTitle(pageTitle);
                        }
                    }
                }
                break;
            case 21:
                // Codes 21 and 22 use the same ProgressUtil calls that the WebView client makes on
                // page start and page finish.
                ProgressUtil.showLoading(this, "");
                break;
            case 22:
                ProgressUtil.hideLoading();
                break;
            case 14:
                // Codes 14 and 15 only change the WebView's top margin; see hideTopBar and
                // showTopBar.
                hideTopBar();
                break;
            case 15:
                showTopBar();
                break;
            case 19:
                // The "page" field is the signed number of history steps to move, e.g. -1 goes
                // back one page.
                final int backPages = JSONObject.parseObject(((Result) msg.obj).obj.toString()).getIntValue("page");
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // canGoBack is checked even for a positive page count, so a forward move
                        // is ignored when there is no back history.
                        if (mTuyaWebView != null && mTuyaWebView.canGoBack()) {
                            mTuyaWebView.goBackOrForward(backPages);
                        }
                    }
                });
                break;
            case 16:
                Result result = (Result) msg.obj;
                String resJson = result.obj.toString();
                com.alibaba.fastjson.JSONObject resObj = JSONObject.parseObject(resJson);
                String colorStr = resObj.getString("color");
                // Uses the toolbar created by the controller in onCreate.
                Toolbar mToolBar = mToolbarController.getToolBar();
                // A "color" string that is missing or not a valid color (for example "red1"; "#FF0000"
                // is accepted) makes Color.parseColor throw, and the bar keeps its color.
                try {
                    mToolBar.setBackgroundColor(Color.parseColor(colorStr));
                } catch (Exception e) {

                }
                break;
            case 17:
            // Both codes set the right menu button. Its click loads "url" directly in this
            // WebView, only when its host is on the whitelist, while setRightUrlButton goes
            // through the presenter instead.
            case 18:
                final Result resultAddTitle = (Result) msg.obj;
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty title hides and disables the right button instead of installing
                        // a listener. A non-empty title replaces the toolbar's earlier menu-item
                        // listener.
                        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(resultAddTitle.obj.toString());
                        String title = jsonObject.getString("title");
                        final String url = jsonObject.getString("url");
                        if (!TextUtils.isEmpty(title)) {
                            updateOptionMenu(true, title);
                            mToolbarController.getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem menuitem) {
                                    if (!TextUtils.isEmpty(url) && isWhiteListUrl(url)) {
                                        // The listener captures url when the message is handled. A
                                        // later message changes the target only by installing a
                                        // new listener.
                                        mTuyaWebView.loadUrl(url);
                                    }
                                    return true;
                                }
                            });
                        } else {
                            updateOptionMenu(false, "");
                        }
                    }
                });

                break;
            default:
                break;
        }
        return false;
    }


    /**
     * 重写父类方法，将副类回调返回到子类中
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. The WebView clients are set before initMainPresenter, and
        // mMainHandler exists before firstLoadUrl. That way the first load and the bridge setup
        // done at page start find the handler ready.
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_tuya_browser,null);
        setContentView(contentView);
        mToolbarController = new ToolbarController();
        mToolbarController.initToolbar(contentView);

        initMenu();
        // Shown by default. initMainPresenter then sets the WebView's top margin to zero when the
        // presenter reports no toolbar.
        mToolbarController.showToolBarView();
        webErrorView = (WebErrorView) findViewById(R.id.viewError);
        mTuyaWebView = (TuyaWebview)findViewById(R.id.tuya_browser);

        // Forwards received titles to the overridable onReceivedTitle hook after logging them.
        mTuyaWebView.setWebChromeClient(new WebChromeClient() {
                                            @Override
                                            public void onReceivedTitle(WebView view, String title) {
                                                L.d(TAG, "onReceivedTitle " + title);
                                                super.onReceivedTitle(view, title);
                                                BaseHyBridBrowserActivity.this.onReceivedTitle(view, title);
                                            }
                                        }

        );

        mTuyaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                L.d(TAG, "onPageStarted: " + url);
                super.onPageStarted(view, url, favicon);
                // Each page start shows the loading indicator. Each page finish, and each error
                // reported through the four-argument onReceivedError, hides it.
                ProgressUtil.showLoading(BaseHyBridBrowserActivity.this, "");
                BaseHyBridBrowserActivity.this.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.d(TAG, "onPageFinished: " + url);
                super.onPageFinished(view, url);
                ProgressUtil.hideLoading();
                BaseHyBridBrowserActivity.this.onPageFinished(view, url);
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ProgressUtil.hideLoading();
                BaseHyBridBrowserActivity.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.d(TAG, "shouldOverrideUrlLoading: " + url);

                // Returning true stops this WebView from loading the URL; returning false lets it
                // load.
                if (BaseHyBridBrowserActivity.this.shouldOverrideUrlLoading(view, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @SuppressLint("NewApi")
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // isIn holds the activity hook's result. It is true for whitelisted hosts and for
                // URLs that java.net.URL cannot parse.
                boolean isIn = BaseHyBridBrowserActivity.this.shouldInterceptRequest(view, request);
                if (isIn) {
                    return super.shouldInterceptRequest(view, request);
                } else {
                    return null;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // WebViewClient's default behaviour cancels the load. This override adds only a
                // log line.
                super.onReceivedSslError(view,handler,error);
                L.e(TAG, "onReceivedSslError: " + error);
            }

        });
        initMainPresenter();
        mMainHandler = new SafeHandler(this, this);

        mMainPresenter.firstLoadUrl();
    }


    private void initMenu() {
        if (isRightMenu()) {
            mToolbarController.setDisplayHomeAsUpEnabled(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Subclass hook. When it returns false, WebView titles are ignored and oldUrl stops updating,
     * so later loads keep sending the earlier Referer.
     */
    protected boolean isShowTitle(){
        return true;
    }

    /**
     * Subclass hook, read once in onCreate through initMenu.
     */
    protected boolean isRightMenu(){
        return true;
    }

    private void initMainPresenter() {
        // Built from the launch intent; onNewIntent reuses this instance for later intents.
        mMainPresenter = new MainPresenter(this, getIntent(), this);
        // When isFromPanel() is false, the up button goes back in WebView history the way the back
        // key does. When it is true, no listener is set here.
        if (!mMainPresenter.isFromPanel())
            mToolbarController.setDisplayHomeAsUpEnabled(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!isFinishing() && mTuyaWebView.canGoBack()) {
                        mTuyaWebView.goBack();
                    } else if (!isFinishing()) {
                        onBackPressed();
                    }
                }
            });


        if (mMainPresenter.isToolBar()) {
            mToolbarController.showToolBarView();
        } else {
            hideTopBar();
        }


        // A title passed in the intent is shown at once. onReceivedTitle and onPageFinished may
        // replace it later while isShowTitle is true.
        String titleParamGot = mMainPresenter.getWebTitle();
        if (!TextUtils.isEmpty(titleParamGot)) {
            setTitle(titleParamGot);
        }

    }


    /*******************
     *JsBridge AIP 安全校验
     **********************/
    protected void addJavaScriptBridge() {
        // Drops the interface that some older system WebViews register under this name. Any
        // Exception or Error thrown by the removal is ignored, so the setup continues.
        try {
            mTuyaWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }catch (Exception e){

        }catch (Error e){

        }
        // Each API object receives mMainHandler, so its calls reach handleMessage. These namespace
        // strings must match the list that onPageStarted removes.
        mTuyaWebView.addJavascriptObject(new NavApi(mMainHandler), "nav");
        mTuyaWebView.addJavascriptObject(new TokenApi(mMainHandler), "token");
        mTuyaWebView.addJavascriptObject(new ToastApi(mMainHandler), "Toast");
        mTuyaWebView.addJavascriptObject(new AlbumApi(mMainHandler, this), "Image");
        mTuyaWebView.addJavascriptObject(new SchemeApi(this, mMainHandler), "appInfo");
        mTuyaWebView.addJavascriptObject(new PhoneApi(mMainHandler), "phone");
    }

    /**
     * 对于webview 方法的回调
     *
     * @param view
     * @param title
     */
    protected void onReceivedTitle(WebView view, String title) {
        // Empty titles are skipped, so a blank page title does not wipe one already shown.
        if (!TextUtils.isEmpty(title) && isShowTitle()) {
            setTitle(title);
        }
    }

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hides the error view and shows the WebView again on the UI thread, undoing what
        // onReceivedError did, for the new load.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webErrorView!=null){
                    webErrorView.setVisibility(View.GONE);
                }

                if(mTuyaWebView!=null){
                    mTuyaWebView.setVisibility(View.VISIBLE);
                }
            }
        });

        // A URL with no host, such as about:blank, gives a null host. That null goes to
        // containsWhiteList as it is.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        // The bridge objects are added again on every page start, but only when the host is on the
        // whitelist. A page on any other host has them removed, so it cannot call ones added for
        // an earlier whitelisted page.
        if (Constants.containsWhiteList(host)) {
            addJavaScriptBridge();
        } else {
            for (String namespace : new String[]{"nav", "token", "Toast", "Image", "appInfo", "phone"}) {
                mTuyaWebView.removeJavascriptObject(namespace);
            }
        }
    }

    protected void onPageFinished(WebView view, String url) {
        // Takes the title from the WebView itself, then records url as oldUrl for the Referer of
        // the next webViewLoad.
        if (isShowTitle()) {
            setTitle(view.getTitle());
            oldUrl = url;
        }
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Swaps the WebView for webErrorView on the UI thread; onPageStarted swaps them back on
        // the next load.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(webErrorView!=null){
                    webErrorView.setVisibility(View.VISIBLE);
                }

                if(mTuyaWebView!=null){
                    mTuyaWebView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 拦截url：微信/支付宝支付跳转到对应App，白名单以外的地址不在webview中加载
     *
     * @param view
     * @param url
     * @return
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        L.d(TAG, "url " + url);

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (url.contains("weixin://wap/pay?prepayid")) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(url);
                intent.setData(contentUrl);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                L.d(TAG, "START ACTIVITY FAILE ");
                ToastUtil.shortToast(BaseHyBridBrowserActivity.this, getString(R.string.tuyaHybrid_download_latest_wechat));
            }

        }else if(url.startsWith("alipays:")||url.startsWith("alipay")){
            try{
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                return true;
            }
            catch(Exception e){//防止crash (如果手机上没有支付宝)
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.tuyaHybrid_alipay_app_no_find_download))


                        .setPositiveButton("安装",new DialogInterface.OnClickListener() {//确定按钮的响应事件
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayQrCodeUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent(Intent.ACTION_VIEW, alipayQrCodeUrl));
                            }
                        })

                        .setNegativeButton("取消",null)
                        .show();//显示此dialog
                return true;
            }
        }
        // Whitelisted hosts load in this WebView. Every other URL is blocked without being opened
        // elsewhere.
        if (Constants.containsWhiteList(host)) {
            return false;
        }
        return true;
    }

    protected boolean routeExecute(String url) {
        return false;
    }

    @SuppressLint("NewApi")
    private boolean shouldInterceptRequest(WebView view, WebResourceRequest request) {
        boolean isIntercept = true;
        String url = request.getUrl().toString();
        try {
            URL urlHost = new URL(url);
            isIntercept = Constants.containsWhiteList(urlHost.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return isIntercept;
    }

    /**
     * 显示top bar
     */
    private void showTopBar() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The top margin equals the toolbar's current height. If the toolbar has not been
                // laid out yet, getHeight returns 0 and so does the margin.
                int top_bar_heght = mToolbarController.getToolBar().getHeight();
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.setMargins(0, top_bar_heght, 0, 0);
                mTuyaWebView.setLayoutParams(lp);
            }
        });

    }

    /**
     * 隐藏top bar
     */
    private void hideTopBar() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the margin changes. The toolbar's own visibility is left as it is, and the
                // WebView now starts at the top of its parent.
                RelativeLayout.LayoutParams lph = new RelativeLayout.LayoutParams(mTuyaWebView.getLayoutParams());
                lph.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lph.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lph.setMargins(0, 0, 0, 0);
                mTuyaWebView.setLayoutParams(lph);
            }
        });
    }

    private void updateOptionMenu(boolean visible, String text) {
        // Does nothing while mRightBtn is null. Otherwise visibility and enabled state change
        // together, and the text is set even when hiding.
        if (mRightBtn != null) {
            mRightBtn.setTitle(text);
            if (visible) {
                mRightBtn.setVisible(true);
                mRightBtn.setEnabled(true);
            } else {
                mRightBtn.setVisible(false);
                mRightBtn.setEnabled(false);
            }
        }
    }


    public void setRightUrlButton(Object result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(result.toString());
                String title = jsonObject.getString("title");
                final String url = jsonObject.getString("url");
                if (!TextUtils.isEmpty(title)) {
                    updateOptionMenu(true, title);
                    mToolbarController.getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuitem) {
                            if (!TextUtils.isEmpty(url)) {
                                mMainPresenter.reloadUrl(url);
                            }

                            return true;
                        }
                    });
                } else {
                    updateOptionMenu(false, "");
                }
            }
        });
    }

    private boolean isWhiteListUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            return Constants.containsWhiteList(new URL(url).getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private void setCookie(String cookie) {
        if (!TextUtils.isEmpty(mMainPresenter.getWebViewUrl()) && !TextUtils.isEmpty(cookie)) {
            URL uri = null;
            try {
                uri = new URL(mMainPresenter.getWebViewUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (uri != null) {
                String domain = uri.getHost();
                CookieManager.getInstance().setCookie(domain, cookie);
            }

        }
    }

}
