/*
 * Shows the "url" extra in the layout's WebView under a toolbar titled by the "title" extra. A
 * plain WebViewClient keeps link clicks inside the view, and Back walks the page history before
 * leaving the activity.
 */
package io.gree.activity.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talveren.base.ToolBarActivity;
import com.talveren.ewpesmart.R;

/**
 * 网页: 标题为 extra "title", 加载 extra "url" (协议、帮助等页面)
 */
public class WebViewActivity extends ToolBarActivity {

    private WebView webView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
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
}
