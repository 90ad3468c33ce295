/*
 * Binds one device with an empty mid to a new home, signs in and lets the home screen load it,
 * then drives tuyaDeviceMoreActivity by device id. renameThenDelete saves a new name, reopens the
 * screen and deletes the device through a confirm dialog. emptyNameIsNotSent checks that a blank
 * name leaves the screen open and the cloud's name unchanged. cloudName asks the cloud for the
 * home's devices and returns this device's name, or null once it is unbound.
 */
package io.gree.activity.tuya;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.tuya.Activity.tuyaDeviceMoreActivity;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Tuya device renamed, then deleted, from its "more" screen, through the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TuyaDeviceMoreTest {
    private static final String DEV = "vdevo1550000001";

    private FamilyCloud family;
    private LoginResultBean user;
    private int homeId;

    @Before
    public void setUp() throws Exception {
        WaitFor.waitFor(GreeApplaction::isInitialized);
        family = new FamilyCloud();
        user = family.account("13800000021");
        homeId = family.createHome(user, "Flat");
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(DEV);
        dev.setMid("");
        dev.setHomeId(homeId);
        dev.setName("Lamp");
        SyncHomeDeviceBean bean = new SyncHomeDeviceBean();
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setDevs(Collections.singletonList(dev));
        // The bind request carries the user's uid and token itself, so it does not depend on the
        // app being signed in; signIn follows so the home screen opens as this user.
        FamilyCloud.call(cb -> family.api.bindDevHomeDeviceRequest(bean, cb));
        family.signIn(user);
        // the home screen picks the current home and loads its devices
        Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // The more screen looks the device up by id, so the setup waits until the data manager
        // holds it.
        WaitFor.waitFor(() -> GreeApplaction.getDataManager().getDevice(DEV) != null);
    }

    @After
    public void tearDown() {
        family.stop();
    }

    /** the name the cloud holds for the device, or null when it is no longer bound */
    private String cloudName() throws Exception {
        JsonObject r = JsonUtil.fromJson2(FamilyCloud.call(cb -> family.api.getHomeDevRequest(user.getToken(),
                user.getUid(), homeId, cb)), JsonObject.class);
        for (JsonElement d : r.getAsJsonArray("devs")) {
            // Devices are matched by mac, so any other devices in the list are ignored; the loop
            // ends in null when the device is not bound.
            if (DEV.equals(d.getAsJsonObject().get("mac").getAsString())) return d.getAsJsonObject().get("name").getAsString();
        }
        return null;
    }

    @Test
    public void renameThenDelete() throws Exception {
        // The Intent names no component; buildActivity supplies the class, and the screen reads
        // only the deviceId extra.
        tuyaDeviceMoreActivity screen = Robolectric.buildActivity(tuyaDeviceMoreActivity.class,
                new Intent().putExtra("deviceId", DEV)).setup().get();
        EditText name = screen.findViewById(R.id.tuya_device_more_name);
        assertEquals("Lamp", name.getText().toString());

        name.setText("Desk lamp");
        screen.findViewById(R.id.ll_toolbar_right).performClick();
        // Saving is asynchronous; the screen finishes only after the rename request has returned.
        WaitFor.waitFor(screen::isFinishing);
        assertEquals("Desk lamp", cloudName());

        // A new screen is built because the first one finished after saving.
        screen = Robolectric.buildActivity(tuyaDeviceMoreActivity.class,
                new Intent().putExtra("deviceId", DEV)).setup().get();
        screen.findViewById(R.id.tuya_device_more_delete).performClick();
        // The delete button only opens a confirmation, and its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        WaitFor.waitFor(screen::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, cloudName());
    }

    @Test
    public void emptyNameIsNotSent() throws Exception {
        tuyaDeviceMoreActivity screen = Robolectric.buildActivity(tuyaDeviceMoreActivity.class,
                new Intent().putExtra("deviceId", DEV)).setup().get();
        ((EditText) screen.findViewById(R.id.tuya_device_more_name)).setText("");
        screen.findViewById(R.id.ll_toolbar_right).performClick();
        // idle runs any posted work, so a finish triggered by a reply would already show when the
        // checks below run.
        FamilyCloud.idle();
        assertTrue(!screen.isFinishing());
        assertEquals("Lamp", cloudName());
    }
}
