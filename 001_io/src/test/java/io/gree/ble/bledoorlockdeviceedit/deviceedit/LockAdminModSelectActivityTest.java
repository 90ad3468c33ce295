/*
 * Opens LockAdminModSelectActivity for a lock that was never bound or connected. Clicking the
 * change-admin-password row must only raise the disconnect hint toast.
 */
package io.gree.ble.bledoorlockdeviceedit.deviceedit;

import android.content.Intent;

import com.talveren.ewpesmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The administrator settings screen tells that the lock must be connected first.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAdminModSelectActivityTest {

    @Test
    public void changingTheAdministratorNeedsAConnectedLock() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockAdminModSelectActivity.class);
        // Only the mac extra is given; no device bean or BLE link exists for it.
        intent.putExtra("mac", "a0b1c2d3e4f5");
        LockAdminModSelectActivity activity = Robolectric.buildActivity(LockAdminModSelectActivity.class, intent).setup().get();

        activity.findViewById(R.id.ll_modify_admin_psw).performClick();
        assertEquals(activity.getString(R.string.GR_Lock_Disconnect_Hint), ShadowToast.getTextOfLatestToast());
    }
}
