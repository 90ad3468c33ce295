/*
 * Adds a ZigBee smoke detector through a gateway. The gateway is first paired over the wired path
 * and named, and its home card opens its page, whose tuyaZigbeeDevSelectPage call starts the
 * sub-device selector. The first kind leads to tips with configType 1 and into the pairing run.
 * The gateway then activates the reset detector, and the test checks that the detector is active
 * and named at the cloud. setUp starts CloudStandIn and TuyaDevices, points the device LAN
 * properties at them and puts the phone on HomeNet; tearDown closes both.
 */
package io.gree.activity.device.devicecfg;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talveren.codovaplugin.Page;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.tuya.TuyaDevice;
import com.talveren.stubs.tuya.TuyaDevices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigProcessActivity;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigSelectActivity;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigTipsActivity;
import io.gree.activity.home.HomeActivity;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A ZigBee sub-device added from its gateway's page joins through the gateway. */
@RunWith(RobolectricTestRunner.class)
public class TuyaConfigSelectTest {
    /**
     * The gateway id is used both when it is added and as the argument to tuyaZigbeeDevSelectPage.
     */
    private static final String GATEWAY = "tuyagw0030";
    private CloudStandIn cloud;
    private TuyaDevices tuya;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000030");
        tuya = TuyaDevices.start();
        // The properties give the loopback address and the TuyaDevices port, set before any screen
        // is built.
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(tuya.getPort()));
        TuyaPairTest.phoneOnHomeNet();
    }

    @After
    public void tearDown() {
        tuya.close();
        cloud.stop();
    }

    @Test
    public void subDeviceJoinsThroughGateway() throws Exception {
        // a gateway added to the home, and a smoke detector just reset beside it
        TuyaDevice smoke = TuyaDevice.zigBee("tuyasmoke030", "Smoke detector", "ywbj");
        // reset(smoke) places the detector beside the gateway as just reset, so only this gateway
        // can bring it in.
        tuya.add(TuyaDevice.zigBee(GATEWAY, "ZigBee gateway", "wg2").reset(smoke));
        // tips(99, 0) with an empty password is the wired path, as in
        // TuyaPairTest.wiredGatewayFound.
        TuyaConfigProcessActivity pairing = TuyaPairTest.pair(TuyaPairTest.tips(99, 0), "");
        TuyaPairTest.nameAndFinish(pairing, "Hall gateway");
        // the gateway's card on the home screen opens its page, which asks for tuyaZigbeeDevSelectPage
        View card = TuyaPairTest.homeCard(pairing, "Hall gateway");
        HomeActivity home = (HomeActivity) card.getContext();
        card.performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Page gateway = Page.open(shadowOf(home).getNextStartedActivity());
        // The page call with the gateway's id starts the selector; started() gives the class it
        // launched.
        gateway.call("tuyaZigbeeDevSelectPage", GATEWAY);
        assertEquals(TuyaConfigSelectActivity.class.getName(), gateway.started());
        // screen frames come as the clock moves on, as on a phone: the two-minute progress ring
        // does not run to its end at once
        ShadowChoreographer.setPaused(true);
        TuyaConfigSelectActivity select = Robolectric.buildActivity(TuyaConfigSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TuyaConfigSelectActivity.class)).setup().get();
        ListView kinds = (ListView) select.findViewById(R.id.tuya_gateway_config_list);
        // The first kind in the gateway list leads to the tips screen.
        kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0);
        Intent tips = shadowOf(select).getNextStartedActivity();
        assertEquals(TuyaConfigTipsActivity.class.getName(), tips.getComponent().getClassName());
        // configType 1 for this path, where the gateway pairs are 0 and Wi-Fi EZ pairs are 2.
        assertEquals(1, tips.getIntExtra("configType", -1));
        TuyaConfigProcessActivity page = TuyaPairTest.pair(tips, "wifi-pass1");
        // the gateway joins the sub-device once the app opened its network, then the app lists it
        // (a second's poll and a second's animation): bounds for a loaded machine
        waitFor(smoke::isActive, 30000);
        waitFor(() -> page.findViewById(R.id.tuya_done_button).getVisibility() == View.VISIBLE, 30000);
        TuyaPairTest.nameAndFinish(page, "Kitchen smoke");
        assertTrue(smoke.isActive());
        assertEquals("Kitchen smoke", TuyaPairTest.homeDevices(cloud).get("tuyasmoke030"));
    }
}
