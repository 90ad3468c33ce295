/*
 * Checks the warranty-claim flow against a FamilyCloud. An account is signed in, a home is created
 * and one device is bound, and the home screen loads it. RepairActivity then picks country and
 * device from popup lists, takes a serial number back from InputCodeActivity and submits. The
 * claim is read back from the cloud store's WarrantyClaim reports. The second test gives
 * InputCodeActivity a short serial and checks that nothing is passed on. pick is shared by both:
 * it idles, clicks one row of the latest popup window, then idles again.
 */
package io.gree.activity.repair;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;

import com.talveren.ewpesmart.R;
import com.talveren.lib.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Warranty claim: country, faulty device and serial number go to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {

    @Test
    public void filesAWarrantyClaim() throws Exception {
        // The app must have finished initialising before the cloud is started and used.
        WaitFor.waitFor(GreeApplaction::isInitialized);
        FamilyCloud cloud = new FamilyCloud();
        try {
            LoginResultBean user = cloud.account("13800000004");
            cloud.signIn(user);
            int home = cloud.createHome(user, "Flat");
            // the home's device, bound in the cloud; the home screen loads the home's devices
            SyncHomeDevice ac = new SyncHomeDevice();
            ac.setMac("f4911e000059");
            ac.setMid("10001");
            ac.setName("Living room AC");
            ac.setHomeId(home);
            SyncHomeDeviceBean bind = new SyncHomeDeviceBean();
            bind.setUid(user.getUid());
            bind.setToken(user.getToken());
            bind.setDevs(Collections.singletonList(ac));
            FamilyCloud.call(cb -> cloud.api.bindDevHomeDeviceRequest(bind, cb));
            Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
            // The device popup on the repair screen lists this home's devices, so the home manager
            // must hold them before RepairActivity opens.
            WaitFor.waitFor(() -> GreeApplaction.getHomeManager().getDevices(home) != null);

            // after log-in with action=warrantyclaim
            RepairActivity repair = Robolectric.buildActivity(RepairActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), RepairActivity.class)).setup().get();
            repair.findViewById(R.id.tv_repair_country).performClick();
            // Country row 0 is expected to be "Australia", which the assertion on the stored claim
            // checks.
            pick(0);
            repair.findViewById(R.id.tv_repair_device).performClick();
            // The home's only device is at row 0.
            pick(0);
            assertEquals("Living room AC", ((TextView) repair.findViewById(R.id.tv_repair_device)).getText().toString());
            repair.findViewById(R.id.tv_repair_serial).performClick();
            Intent askSerial = shadowOf(repair).getNextStartedActivity();
            InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class, askSerial).setup().get();
            ((EditText) input.findViewById(R.id.et_device_id)).setText("AB12345678901");
            input.findViewById(R.id.btn_devicecode_add_home).performClick();
            // Robolectric never delivers activity results by itself, so the input screen's result
            // Intent is handed to the repair screen by hand, with result code 0.
            shadowOf(repair).receiveResult(askSerial, 0, shadowOf(input).getResultIntent());

            repair.findViewById(R.id.btn_repair_submit).performClick();
            // Submission is asynchronous; the screen finishes after the cloud has answered.
            WaitFor.waitFor(repair::isFinishing);
            assertEquals("Claim sent", ShadowToast.getTextOfLatestToast());
            List<JsonObject> claims = cloud.cloud.store().homes().reports("WarrantyClaim");
            assertEquals(1, claims.size());
            assertEquals("Australia", claims.get(0).get("country").getAsString());
            assertEquals("f4911e000059", claims.get(0).get("mac").getAsString());
            assertEquals("AB12345678901", claims.get(0).get("sn").getAsString());
        } finally {
            cloud.stop();
        }
    }

    private static void pick(int position) {
        FamilyCloud.idle();
        // The popup is taken from the application's latest popup window, so the click just before
        // must have opened it.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        // getView with no convertView inflates a fresh row for that position, and the id passed is
        // the position itself.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        FamilyCloud.idle();
    }

    @Test
    public void serialNumberOfTheWrongLengthIsRefused() {
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputCodeActivity.class)).setup().get();
        // The label is cleared first, so the final check proves that a refused serial leaves it
        // untouched.
        Constants.label = null;
        ((EditText) input.findViewById(R.id.et_device_id)).setText("ABC123");
        input.findViewById(R.id.btn_devicecode_add_home).performClick();
        assertEquals(input.getString(R.string.GR_WarrantyClaim_SerialNumber_Input), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // The default is true, so the assertion only passes when the extra is present and false.
        assertFalse(shadowOf(input).getResultIntent().getBooleanExtra("isFinish", true));
        assertEquals(null, Constants.label);
    }
}
