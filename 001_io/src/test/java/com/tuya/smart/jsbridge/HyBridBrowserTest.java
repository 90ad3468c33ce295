/*
 * Opens BaseHyBridBrowserActivity on a page served by a CloudServer, with a TuyaHomeSdk user
 * signed in. It checks that the title and toolbar are shown, and that the web view loads that URL
 * with a non-empty tuya-token header and no error view. At the end the sign-in is cleared and the
 * server stopped.
 */
package com.tuya.smart.jsbridge;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talveren.ewpesmart.R;
import com.talveren.stubs.cloud.CloudServer;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.jsbridge.mvp.MainPresenter;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Tuya hybrid browser: with the page token and the domain whitelist from the cloud, the page it is asked for loads. */
@RunWith(RobolectricTestRunner.class)
public class HyBridBrowserTest {

    @Test
    public void loadsThePageWithItsToken() throws Exception {
        CloudServer cloud = CloudServer.start();
        // the Tuya account signed in on this phone (the SDK keeps its session)
        TuyaHomeSdk.getUserInstance().signIn("sid-87", "86", "AY");
        // putFile serves the bytes and returns the URL, which the intent below asks the browser to
        // open.
        String url = cloud.putFile("faq.html", "<html><body>FAQ</body></html>".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHyBridBrowserActivity.class)
                .putExtra(MainPresenter.EXTRA_URI, url)
                .putExtra(MainPresenter.EXTRA_TITLE, "Help");
        // setup runs the activity through create, start and resume, so the page load has been
        // started by the time the asserts run.
        BaseHyBridBrowserActivity browser = Robolectric.buildActivity(BaseHyBridBrowserActivity.class, intent).setup().get();

        assertEquals("Help", browser.getTitle().toString());
        assertEquals(View.VISIBLE, ((Toolbar) browser.findViewById(R.id.toolbar)).getVisibility());
        TuyaWebview page = (TuyaWebview) browser.findViewById(R.id.tuya_browser);
        assertEquals(View.VISIBLE, page.getVisibility());
        // the cloud's page is on its whitelist, so it gets the page token
        WaitFor.waitFor(() -> url.equals(shadowOf(page).getLastLoadedUrl()));
        // The error view stays hidden once the page has loaded.
        assertEquals(View.GONE, browser.findViewById(R.id.viewError).getVisibility());
        assertFalse(shadowOf(page).getLastAdditionalHttpHeaders().get("tuya-token").isEmpty());
        // Signing in with nulls replaces the session the SDK keeps, so it does not carry into
        // later tests.
        TuyaHomeSdk.getUserInstance().signIn(null, null, null);
        cloud.stop();
    }
}
