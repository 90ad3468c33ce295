/*
 * Walks the new smart module's tips (id 16) to its reset guide and checks that the guide gates
 * next behind a confirmation checkbox. Once confirmed, the guide hands the same id on to the
 * hotspot device screen.
 */
package io.gree.activity.device.devicecfg;

import android.content.Intent;
import android.widget.CheckBox;

import com.talveren.ewpesmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gree.activity.device.devicecfg.autocfg.NewConfigResetActivity;
import io.gree.activity.device.devicecfg.autocfg.NewConfigTipActivity;
import io.gree.activity.device.devicecfg.manualcfg.ManualSelectDeviceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new smart module (grid position 16) leads to the hotspot path. */
@RunWith(RobolectricTestRunner.class)
public class NewConfigTest {

    @Test
    public void tipsThenResetThenDeviceHotspot() {
        // Id 16 is sent in the tips intent and must come through to the device screen unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewConfigTipActivity.class).putExtra("id", 16);
        NewConfigTipActivity tips = Robolectric.buildActivity(NewConfigTipActivity.class, intent).setup().get();
        // the reset guide
        tips.findViewById(R.id.tv_tip2).performClick();
        Intent reset = shadowOf(tips).getNextStartedActivity();
        assertEquals(NewConfigResetActivity.class.getName(), reset.getComponent().getClassName());
        NewConfigResetActivity guide = Robolectric.buildActivity(NewConfigResetActivity.class, reset).setup().get();
        // next only once the user confirms the module was reset (disabled from the start)
        assertFalse(tips.findViewById(R.id.btn_next_step).isEnabled());
        assertFalse(guide.findViewById(R.id.btn_next_step).isEnabled());
        ((CheckBox) guide.findViewById(R.id.cb_choose)).setChecked(true);
        // Checking the box is what enables next.
        assertTrue(guide.findViewById(R.id.btn_next_step).isEnabled());
        guide.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ManualSelectDeviceActivity.class.getName(), next.getComponent().getClassName());
        // -1 is the default, so a missing id fails here instead of passing by chance.
        assertEquals(16, next.getIntExtra("id", -1));
    }
}
