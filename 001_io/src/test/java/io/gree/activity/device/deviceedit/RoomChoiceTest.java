/*
 * Walks a hotel unit's room choice through two pages, each moving on from its toolbar's right
 * button. RoomListActivity picks the type and passes its position to RoomNumActivity.
 * RoomNumActivity picks the number and sends both positions back to DeviceEditActivity with the
 * resulting default name.
 */
package io.gree.activity.device.deviceedit;

import android.content.Intent;
import android.widget.RadioButton;

import com.talveren.ewpesmart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A hotel unit's room, picked as type then number, becomes its default name. */
@RunWith(RobolectricTestRunner.class)
public class RoomChoiceTest {
    private static final String UNIT = "a0b1c200e501";
    private static final String GATEWAY = "f4911e00e5aa";

    @Test
    public void studyRoomThree() {
        // the Intent the device edit page's room row sends for a mid 5001 unit
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomListActivity.class)
                .putExtra("mac", UNIT).putExtra("mid", "5001").putExtra("pmac", GATEWAY)
                .putExtra("mposition", "0").putExtra("cposition", "0").putExtra("deviceName", "Unit");
        // The unit starts at mposition and cposition "0" with its gateway as pmac, so any later
        // change comes from the choices made here.
        RoomListActivity types = Robolectric.buildActivity(RoomListActivity.class, intent).setup().get();
        ((RadioButton) types.findViewById(R.id.rb_fr)).setChecked(true);
        types.findViewById(R.id.ll_toolbar_right).performClick();

        Intent toNumbers = shadowOf(types).getNextStartedActivity();
        assertEquals(RoomNumActivity.class.getName(), toNumbers.getComponent().getClassName());
        // Checking rb_fr selects type position 5, which is carried forward as a string extra.
        assertEquals("5", toNumbers.getStringExtra("mposition"));
        RoomNumActivity numbers = Robolectric.buildActivity(RoomNumActivity.class, toNumbers).setup().get();
        ((RadioButton) numbers.findViewById(R.id.rb_taiwan)).setChecked(true);
        numbers.findViewById(R.id.ll_toolbar_right).performClick();

        Intent back = shadowOf(numbers).getNextStartedActivity();
        assertEquals(DeviceEditActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("5", back.getStringExtra("mposition"));
        // rb_taiwan is number position 2. Together with type 5 it yields the GR_Study3 name, and
        // mac still names the unit so the edit page applies the name to the right device.
        assertEquals("2", back.getStringExtra("cposition"));
        assertEquals(types.getString(R.string.GR_Study3), back.getStringExtra("devicedefaultname"));
        assertEquals(UNIT, back.getStringExtra("mac"));
    }
}
