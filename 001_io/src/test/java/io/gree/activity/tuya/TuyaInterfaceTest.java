/*
 * Drives the Tuya interface screen's buttons under Robolectric and reads back the toast each click
 * raises, with a CloudStandIn answering the requests. The order of clicks matters. Button 1 adds a
 * user and button 2 then finds "tester" in its answer. Button 3 deletes the user, after which the
 * same button 2 answers with code 404. Button 5 raises no toast and is checked by the Intent it
 * starts, which must name the timer screen and carry the device id.
 */
package io.gree.activity.tuya;

import android.content.Intent;

import com.talveren.application.GreeApplaction;
import com.talveren.ewpesmart.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.tuya.Activity.TuyaDeviceTimerActivity;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Tuya cloud test screen's body-scale requests, answered by the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TuyaInterfaceTest {
    /**
     * Made fresh in setUp and stopped in tearDown, so no cloud instance outlives a single test.
     */
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // Setup waits until the application reports itself initialised before anything else runs.
        WaitFor.waitFor(GreeApplaction::isInitialized);
        cloud = new CloudStandIn("13800000062");
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void scaleUserAddedQueriedDeleted() throws Exception {
        tuyaInterfaceActivity screen = Robolectric.buildActivity(tuyaInterfaceActivity.class).setup().get();
        assertEquals("访问请求成功:{\"code\":200}", toastAfter(screen, R.id.interface1));
        assertTrue(toastAfter(screen, R.id.interface2).contains("tester"));
        assertEquals("访问请求成功:{\"code\":200}", toastAfter(screen, R.id.interface3));
        assertEquals("访问请求成功:{\"code\":404}", toastAfter(screen, R.id.interface2));

        screen.findViewById(R.id.interface5).performClick();
        Intent timers = shadowOf(screen).getNextStartedActivity();
        assertEquals(TuyaDeviceTimerActivity.class.getName(), timers.getComponent().getClassName());
        assertEquals("6c0344321db472a0c4adqx", timers.getStringExtra("devId"));
    }

    private static String toastAfter(tuyaInterfaceActivity screen, int button) throws Exception {
        // Clearing the toasts first means the wait below only ends on a toast raised by this
        // click, never on one left by the previous button.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        WaitFor.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
