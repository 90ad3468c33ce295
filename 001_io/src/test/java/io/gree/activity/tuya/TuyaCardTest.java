package io.gree.activity.tuya;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.HomeAdapterDeviceBean;
import com.talveren.bean.HomeBean;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.DeviceBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.tuya.card.SwitchCard;
import com.talveren.ui.DeviceViewFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.gree.activity.familymanager.FamilyCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 19: the switch card of a Tuya device turns it on through the program's Tuya cloud calls. */
@RunWith(RobolectricTestRunner.class)
public class TuyaCardTest {
    private static final String DEV = "vdevo1550000002";

    private FamilyCloud family;

    @After
    public void tearDown() {
        family.stop();
    }

    @Test
    public void switchCardTurnsTheDeviceOn() throws Exception {
        FamilyCloud.waitFor(GreeApplaction::isInitialized);
        family = new FamilyCloud();
        LoginResultBean user = family.account("13800000031");
        int homeId = family.createHome(user, "Flat");
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(DEV);
        dev.setMid("7030A");
        dev.setHomeId(homeId);
        dev.setName("Switch");
        SyncHomeDeviceBean bind = new SyncHomeDeviceBean();
        bind.setUid(user.getUid());
        bind.setToken(user.getToken());
        bind.setDevs(Collections.singletonList(dev));
        FamilyCloud.call(cb -> family.api.bindDevHomeDeviceRequest(bind, cb));
        family.signIn(user);
        for (HomeBean h : family.homes(user).getHome()) {
            if (h.getId() == homeId) GreeApplaction.getHomeManager().setCurrentHome(h);
        }
        DeviceBean device = new DeviceBean();
        device.setMac(DEV);
        device.setMid("7030A");
        GreeApplaction.getDataManager().addDevice(device);

        View card = DeviceViewFactory.createDeviceView(RuntimeEnvironment.getApplication(), "7030A");
        assertTrue(card instanceof SwitchCard);
        ((SwitchCard) card).onAdapterDeviceChanged(DEV, 0, new HomeAdapterDeviceBean());
        TextView status = card.findViewById(R.id.tuya_kg_text_status);
        assertEquals("Off", status.getText().toString());

        card.findViewById(R.id.tuya_kg_button_status).performClick();
        FamilyCloud.waitFor(() -> "On".equals(status.getText().toString()));

        JsonObject r = JsonUtil.fromJson2(FamilyCloud.call(cb -> family.api.getHomeDevRequest(user.getToken(),
                user.getUid(), homeId, cb)), JsonObject.class);
        JsonElement props = r.getAsJsonArray("devs").get(0).getAsJsonObject().get("properties");
        assertEquals("true", props.getAsJsonObject().get("switch").getAsString());
    }
}
