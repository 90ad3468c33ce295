package com.tuya.smart.jsbridge;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.talveren.ewpesmart.R;
import com.talveren.stubs.cloud.CloudServer;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.mvp.MainPresenter;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tuya hybrid browser: with the page token and the domain whitelist from the cloud, the page it is asked for loads. */
@RunWith(RobolectricTestRunner.class)
public class HyBridBrowserTest {

    @Test
    public void loadsThePageWithItsToken() throws Exception {
        CloudServer cloud = CloudServer.start();
        // the Tuya account signed in on this phone (the SDK keeps its session)
        TuyaHomeSdk.getUserInstance().signIn("sid-87", "86", "AY");
        String url = cloud.putFile("faq.html", "<html><body>FAQ</body></html>".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHyBridBrowserActivity.class)
                .putExtra(MainPresenter.EXTRA_URI, url)
                .putExtra(MainPresenter.EXTRA_TITLE, "Help");
        BaseHyBridBrowserActivity browser = Robolectric.buildActivity(BaseHyBridBrowserActivity.class, intent).setup().get();

        assertEquals("Help", browser.getTitle().toString());
        assertEquals(View.VISIBLE, ((Toolbar) browser.findViewById(R.id.toolbar)).getVisibility());
        TuyaWebview page = (TuyaWebview) browser.findViewById(R.id.tuya_browser);
        assertEquals(View.VISIBLE, page.getVisibility());
        // the cloud's page is on its whitelist, so it gets the page token
        WaitFor.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(View.GONE, browser.findViewById(R.id.viewError).getVisibility());
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().get("tuya-token").isEmpty());
        TuyaHomeSdk.getUserInstance().signIn(null, null, null);
        cloud.stop();
    }

    @Test
    public void aPageOffTheWhitelistGetsNoBridge() throws Exception {
        CloudServer cloud = CloudServer.start();
        TuyaHomeSdk.getUserInstance().signIn("sid-87", "86", "AY");
        String url = cloud.putFile("faq.html", "<html><body>FAQ</body></html>".getBytes(StandardCharsets.UTF_8));
        String other = "https://example.org/offers.html";
        ActivityController<BaseHyBridBrowserActivity> controller = Robolectric.buildActivity(BaseHyBridBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseHyBridBrowserActivity.class).putExtra(MainPresenter.EXTRA_URI, url)).setup();
        BaseHyBridBrowserActivity browser = controller.get();
        TuyaWebview page = (TuyaWebview) browser.findViewById(R.id.tuya_browser);
        WaitFor.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
        // Robolectric's WebView does not start pages, so its client hears the start from here
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertNotNull(appInfo(page));

        // the page's right button (message 17) opens only a whitelisted page
        browser.handleMessage(Message.obtain(null, 17, new Result("{\"title\":\"Offers\",\"url\":\"" + other + "\"}")));
        Toolbar toolbar = (Toolbar) browser.findViewById(R.id.toolbar);
        MenuItem button = toolbar.getMenu().add("Offers");
        toolbar.getMenu().performIdentifierAction(button.getItemId(), 0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // a page off the whitelist, opened after a whitelisted one, can no longer call the bridge
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), BaseHyBridBrowserActivity.class).putExtra(MainPresenter.EXTRA_URI, other));
        assertEquals(other, shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageStarted(page, other, null);
        assertNull(appInfo(page));
        TuyaHomeSdk.getUserInstance().signIn(null, null, null);
        cloud.stop();
    }

    /** The whitelist request fails on a first start (no list kept yet): the page still loads, without the token. */
    @Test
    public void loadsThePageWhenTheWhitelistFails() throws Exception {
        CloudServer cloud = CloudServer.start();
        TuyaHomeSdk.getUserInstance().signIn("sid-87", "86", "AY");
        String url = cloud.putFile("faq.html", "<html><body>FAQ</body></html>".getBytes(StandardCharsets.UTF_8));
        CountDownLatch slow = cloud.hold("TuyaApi");
        BaseHyBridBrowserActivity browser = Robolectric.buildActivity(BaseHyBridBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseHyBridBrowserActivity.class).putExtra(MainPresenter.EXTRA_URI, url)).setup().get();
        // the token is asked for; then the session is lost, so the whitelist request after it is refused
        WaitFor.waitFor(() -> cloud.isHeld("TuyaApi"));
        TuyaHomeSdk.getUserInstance().signIn("", "86", "AY");
        slow.countDown();
        TuyaWebview page = (TuyaWebview) browser.findViewById(R.id.tuya_browser);
        WaitFor.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()), 10000);
        assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("tuya-token"));
        TuyaHomeSdk.getUserInstance().signIn(null, null, null);
        cloud.stop();
    }

    /** Message 19 moves the page's history by "page" steps; message 16 with a bad color leaves the bar as it is. */
    @Test
    public void pageGoesBackAndBadBarColorIsIgnored() throws Exception {
        CloudServer cloud = CloudServer.start();
        TuyaHomeSdk.getUserInstance().signIn("sid-87", "86", "AY");
        String url = cloud.putFile("faq.html", "<html><body>FAQ</body></html>".getBytes(StandardCharsets.UTF_8));
        BaseHyBridBrowserActivity browser = Robolectric.buildActivity(BaseHyBridBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BaseHyBridBrowserActivity.class).putExtra(MainPresenter.EXTRA_URI, url)).setup().get();
        TuyaWebview page = (TuyaWebview) browser.findViewById(R.id.tuya_browser);
        WaitFor.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
        // Robolectric's WebView keeps no history, so the page and the one it then opened are recorded here
        shadowOf(page).pushEntryToHistory(url);
        shadowOf(page).pushEntryToHistory(url.replace("faq", "more"));
        browser.handleMessage(Message.obtain(null, 19, new Result("{\"page\":-1}")));
        assertEquals(url, page.copyBackForwardList().getCurrentItem().getUrl());

        browser.handleMessage(Message.obtain(null, 16, new Result("{\"color\":\"#FF0000\"}")));
        browser.handleMessage(Message.obtain(null, 16, new Result("{\"color\":\"red1\"}")));
        browser.handleMessage(Message.obtain(null, 16, new Result("{}")));
        assertEquals(Color.RED, ((ColorDrawable) browser.findViewById(R.id.toolbar).getBackground()).getColor());
        TuyaHomeSdk.getUserInstance().signIn(null, null, null);
        cloud.stop();
    }

    /** What the page's window._jsbridge.call("appInfo", "getAppInfo") answers. */
    private static String appInfo(WebView page) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_jsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class, String.class);
        call.setAccessible(true);
        return (String) call.invoke(bridge, "appInfo", "getAppInfo", "{}", "1");
    }
}
