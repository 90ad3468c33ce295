/*
 * Hosts a plugin web page in a WebView built in code and set as the whole content. JavaScript is
 * on, a plain WebViewClient keeps navigation inside the view, and the address comes from the "url"
 * extra. Back steps through the page history before closing the activity.
 */
package io.gree.activity.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talveren.widget.LoadingDialog;

/**
 * 设备插件的网页: 加载 extra "url"; extra mac, mid, pmac, data 属于打开它的设备
 */
public class WebActivity extends AppCompatActivity {

    private WebView webView;
    private LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void showLoadingDialog() {
        if (loading == null) {
            // Created on the first show and reused afterwards; hideLoadingDialog does nothing
            // until then.
            loading = new LoadingDialog(this);
        }
        loading.show();
    }

    public void hideLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
