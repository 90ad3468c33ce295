package com.tuya.smart.jsbridge;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.talveren.ewpesmart.R;
import com.tuya.smart.jsbridge.mvp.MainPresenter;
import com.tuya.smart.jsbridge.view.TuyaWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tuya hybrid browser (job 87): the page it is asked for waits for the Tuya page token. */
@RunWith(RobolectricTestRunner.class)
public class HyBridBrowserTest {

    @Test
    public void opensWithTheTitleAndAsksForTheToken() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseHyBridBrowserActivity.class)
                .putExtra(MainPresenter.EXTRA_URI, "https://help.example/faq?Title=FAQ")
                .putExtra(MainPresenter.EXTRA_TITLE, "Help");
        BaseHyBridBrowserActivity browser = Robolectric.buildActivity(BaseHyBridBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Help", browser.getTitle().toString());
        assertEquals(View.VISIBLE, ((Toolbar) browser.findViewById(R.id.toolbar)).getVisibility());
        TuyaWebview page = (TuyaWebview) browser.findViewById(R.id.tuya_browser);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, browser.findViewById(R.id.viewError).getVisibility());
        // no Tuya cloud answers the token request here, so its failure is shown and no page is loaded
        assertEquals("token", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getLastLoadedUrl());
    }
}
