/*
 * Pairs a Tuya switch through the TuyaPairTest helpers and checks its home card against both the
 * card's text and the cloud. Each test gets a new CloudStandIn signed in under its own number and
 * a set of Tuya devices on the LAN, and both are closed afterwards. switchAtCloud fetches the
 * home's device list and returns the first device's switch property as a string.
 */
package io.gree.activity.tuya;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.tuya.TuyaDevice;
import com.talveren.stubs.tuya.TuyaDevices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.devicecfg.TuyaPairTest;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigProcessActivity;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;

/** Tuya devices paired to the signed-in account's home, on their home cards (a gateway's card to its page: TuyaConfigSelectTest). */
@RunWith(RobolectricTestRunner.class)
public class TuyaCardTest {
    private CloudStandIn cloud;
    private TuyaDevices tuya;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000019");
        tuya = TuyaPairTest.tuyaOnLan();
    }

    @After
    public void tearDown() {
        tuya.close();
        cloud.stop();
    }

    /** The card's button turns the switch on, then at once off again. */
    @Test
    public void switchCardTurnsTheDeviceOnAndOff() throws Exception {
        tuya.add(TuyaDevice.wifi("tuyakg0019", "Smart switch", "kg", "HomeNet", "wifi-pass1"));
        TuyaConfigProcessActivity page = TuyaPairTest.pair(TuyaPairTest.tips(1, 2), "wifi-pass1");
        TuyaPairTest.nameAndFinish(page, "Hall switch");
        View card = TuyaPairTest.homeCard(page, "Hall switch");
        TextView status = card.findViewById(R.id.tuya_kg_text_status);
        // A freshly paired switch shows "Off" before anything is tapped.
        assertEquals("Off", status.getText().toString());

        card.findViewById(R.id.tuya_kg_button_status).performClick();
        // The test waits for the card to change before it asks the cloud, so the cloud read comes
        // after the device has answered.
        waitFor(() -> "On".equals(status.getText().toString()));
        assertEquals("true", switchAtCloud());
        card.findViewById(R.id.tuya_kg_button_status).performClick();
        waitFor(() -> "Off".equals(status.getText().toString()));
        assertEquals("false", switchAtCloud());
    }

    /** the switch value the cloud holds for the home's one device */
    private String switchAtCloud() throws Exception {
        JsonObject r = JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(cloud.user.getToken(),
                cloud.user.getUid(), cloud.home.getId(), cb)), JsonObject.class);
        // Only index 0 is read, so the home must hold this single device; the value comes back as
        // the string "true" or "false".
        return r.getAsJsonArray("devs").get(0).getAsJsonObject().getAsJsonObject("properties").get("switch").getAsString();
    }
}
