package io.gree.activity.tuya;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.stubs.tuya.TuyaDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.devicecfg.TuyaPairTest;
import io.gree.activity.device.devicecfg.tuyacfg.TuyaConfigProcessActivity;
import io.gree.activity.home.HomeActivity;

import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: a Tuya switch paired to the signed-in account's home comes in with the home's devices;
 * the button of its card on the home list turns it on.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaCardTest {
    private final TuyaPairTest pairing = new TuyaPairTest();

    @Before
    public void setUp() throws Exception {
        pairing.setUp();
    }

    @After
    public void tearDown() {
        pairing.tearDown();
    }

    @Test
    public void switchCardTurnsTheDeviceOn() throws Exception {
        pairing.tuya.add(TuyaDevice.wifi("tuyakg0019", "Smart switch", "kg", "HomeNet", "wifi-pass1"));
        TuyaConfigProcessActivity page = TuyaPairTest.pair(TuyaPairTest.tips(1, 2), "wifi-pass1");
        TuyaPairTest.nameAndFinish(page, "Hall switch");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler);
        View[] card = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.home_device_item_tuya_titile);
                if (title != null && "Hall switch".contentEquals(title.getText())) {
                    card[0] = list.getChildAt(i);
                }
            }
            return card[0] != null && card[0].findViewById(R.id.tuya_kg_text_status) != null;
        });
        TextView status = card[0].findViewById(R.id.tuya_kg_text_status);
        assertEquals("Off", status.getText().toString());

        card[0].findViewById(R.id.tuya_kg_button_status).performClick();
        waitFor(() -> "On".equals(status.getText().toString()));

        CloudStandIn cloud = pairing.cloud;
        JsonObject r = JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getHomeDevRequest(cloud.user.getToken(),
                cloud.user.getUid(), cloud.home.getId(), cb)), JsonObject.class);
        JsonObject props = r.getAsJsonArray("devs").get(0).getAsJsonObject().getAsJsonObject("properties");
        assertEquals("true", props.get("switch").getAsString());
    }
}
