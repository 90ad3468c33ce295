/*
 * Checks DeviceEditActivity for one AC bound at CloudStandIn with LanStandIn running. open builds
 * the intent the control page would send for a device that is not a sub-device, and each test acts
 * on the page and then checks the cloud's device list, the app's device cache or the next screen.
 * cloudName and the delete test read the cloud list directly; findWebView searches a view tree for
 * the WebView the help page loads.
 */
package io.gree.activity.device.deviceedit;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeDeviceListBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.webview.WebViewActivity;

import static io.gree.activity.device.LanStandIn.AC;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device edit page the control page's "more" button opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEditTest {
    private CloudStandIn cloud;
    private LanStandIn lan;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000036");
        lan = new LanStandIn();
        // The AC is bound before any screen opens, so the edit page finds it named "Study AC".
        cloud.bind(AC, "", "10001", "Study AC");
    }

    @After
    public void tearDown() {
        lan.close();
        cloud.stop();
    }

    /** The Intent PluginInterface.openDeviceEdit sends for a device that is not a sub-device. */
    private DeviceEditActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceEditActivity.class)
                .putExtra("mac", AC).putExtra("pmac", (String) null);
        return Robolectric.buildActivity(DeviceEditActivity.class, intent).setup().get();
    }

    private String cloudName() throws Exception {
        HomeDeviceListBean devs = JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(
                cloud.user.getToken(), cloud.user.getUid(), cloud.home.getId(), cb)), HomeDeviceListBean.class);
        // The home holds only the AC, so the first entry is its name.
        return devs.getDevs().get(0).getName();
    }

    /** A new name saved from the toolbar reaches the cloud and the device cache. */
    @Test
    public void rename() throws Exception {
        DeviceEditActivity page = open();
        ((EditText) page.findViewById(R.id.et_deviceName)).setText("Office AC");
        // The toolbar's right button saves, and the page finishes once the save is done.
        page.findViewById(R.id.ll_toolbar_right).performClick();
        waitFor(page::isFinishing);
        assertEquals("Office AC", cloudName());
        assertEquals("Office AC", GreeApplaction.getDataManager().getDevice(AC).getDeviceName());
    }

    /** A name over 45 bytes is refused and the field keeps the last name that fitted. */
    @Test
    public void nameTooLong() throws Exception {
        DeviceEditActivity page = open();
        EditText name = page.findViewById(R.id.et_deviceName);
        name.setText("Living room air conditioner");
        // "Living room air conditioner" is 27 bytes, while this one is 47, over the 45 limit, so
        // the field reverts to the 27-byte name.
        name.setText("Living room air conditioner next to the window!");
        assertEquals("Living room air conditioner", name.getText().toString());
        // The toast is filled with the word for device and the limit 45.
        assertEquals(page.getString(R.string.GR_Warning_Device_Name_Too_Long, page.getString(R.string.GR_Device), 45),
                ShadowToast.getTextOfLatestToast());
        // A refused name never reaches the cloud.
        assertEquals("Study AC", cloudName());
    }

    /** Delete, confirmed, unbinds the device in the cloud and goes home. */
    @Test
    public void delete() throws Exception {
        DeviceEditActivity page = open();
        page.findViewById(R.id.btn_delDevice).performClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete device(s)?", ((android.widget.TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        // The dialog's right button confirms the delete.
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        waitFor(page::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        HomeDeviceListBean devs = JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(
                cloud.user.getToken(), cloud.user.getUid(), cloud.home.getId(), cb)), HomeDeviceListBean.class);
        assertEquals(0, devs.getDevs().size());
        // The device cache drops the AC as well as the cloud.
        assertNull(GreeApplaction.getDataManager().getDevice(AC));
    }

    /**
     * Breadth-first over the window's views, returning the first WebView, or null if there is
     * none.
     */
    private static android.view.View findWebView(android.app.Activity a) {
        java.util.ArrayDeque<android.view.View> q = new java.util.ArrayDeque<>();
        q.add(a.getWindow().getDecorView());
        while (!q.isEmpty()) {
            android.view.View v = q.poll();
            if (v instanceof android.webkit.WebView) return v;
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) q.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        return null;
    }

    /** The Alexa help page, from the app's assets. */
    @Test
    public void alexaHelp() throws Exception {
        DeviceEditActivity page = open();
        page.findViewById(R.id.third_party_amazon).performClick();
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("file:///android_asset/ewpe_alexa_help_doc_en.html", help.getStringExtra("url"));
        // The asset has to exist in the app's assets for the file URL to load.
        assertTrue(page.getAssets().list("").length > 0
                && java.util.Arrays.asList(page.getAssets().list("")).contains("ewpe_alexa_help_doc_en.html"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        // The last loaded URL shows the page loaded the same asset the intent named.
        assertEquals("file:///android_asset/ewpe_alexa_help_doc_en.html", shadowOf((android.webkit.WebView) findWebView(web)).getLastLoadedUrl());
    }
}
