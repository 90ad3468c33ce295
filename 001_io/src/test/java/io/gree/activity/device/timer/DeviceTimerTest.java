/*
 * Covers TimerActivity for timers kept on the device itself. storeOnDevice feeds setT commands
 * straight into the LanStandIn's timer store, the page reads that store over the LAN, and each
 * test checks the store after its clicks. Adding goes through SettingTimerActivity. That page
 * saves to the device and finishes, or shows a toast and stays open when an identical timer
 * already exists.
 */
package io.gree.activity.device.timer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talveren.ewpesmart.R;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.timer.settingtimer.SettingTimerActivity;
import io.gree.activity.device.timer.timer.TimerActivity;

import static io.gree.activity.device.LanStandIn.AC;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The timers kept in the device, listed, switched, deleted and added. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimerTest {
    private LanStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new LanStandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Builds the setT JSON the device handles and passes it to the store's handler. Each timer has
     * enable 0, tz 0, week [0,1,1,1,1,1,0], and one command setting Pow on AC to pow.
     */
    private void storeOnDevice(int id, int hr, int min, int pow) {
        standIn.ac.getTimers().handle(JsonParser.parseString("{\"t\":\"setT\",\"id\":" + id + ",\"name\":\"\",\"hr\":" + hr
                + ",\"min\":" + min + ",\"sec\":0,\"week\":[0,1,1,1,1,1,0],\"enable\":0,\"tz\":0,"
                + "\"cmd\":[{\"mac\":[\"" + AC + "\"],\"opt\":[\"Pow\"],\"p\":[" + pow + "]}]}").getAsJsonObject());
    }

    /** The page the device's control page opens (PluginInterface openTimer). */
    private TimerActivity openTimers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimerActivity.class).putExtra("mac", AC);
        TimerActivity page = Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
        return page;
    }

    /** List, switch off and delete. */
    @Test
    public void listSwitchAndDelete() throws Exception {
        // Stored with id 3 first and id 1 second. The store keeps that order, while the page lists
        // the 08:30 timer first.
        storeOnDevice(3, 22, 0, 0);
        storeOnDevice(1, 8, 30, 1);
        TimerActivity page = openTimers();
        waitFor(() -> page.findViewById(R.id.rv_timer) != null
                && ((RecyclerView) page.findViewById(R.id.rv_timer)).getAdapter().getItemCount() == 2);
        RecyclerView list = page.findViewById(R.id.rv_timer);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertEquals("08:30", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        first.findViewById(R.id.sv_isTimerOpen).performClick();
        // Index 1 in the store is the 08:30 timer; its enable goes from 0 to 1 when its row's
        // switch is clicked.
        waitFor(() -> standIn.ac.getTimers().list().get(1).get("enable").getAsInt() == 1);

        first.performLongClick();
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_right).performClick();
        // The store and the page's adapter change separately, so both are awaited, and the id 3
        // timer must be the one left.
        waitFor(() -> standIn.ac.getTimers().list().size() == 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(3, standIn.ac.getTimers().list().get(0).get("id").getAsInt());
    }

    /** A new timer saved from the add page lands in the device. */
    @Test
    public void addTimer() throws Exception {
        TimerActivity page = openTimers();
        waitFor(() -> page.findViewById(R.id.ll_add) != null);
        page.findViewById(R.id.ll_add).performClick();
        Intent toAdd = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingTimerActivity.class.getName(), toAdd.getComponent().getClassName());
        SettingTimerActivity add = Robolectric.buildActivity(SettingTimerActivity.class, toAdd).setup().get();
        ((android.widget.NumberPicker) add.findViewById(R.id.pv_hour)).setValue(7);
        ((android.widget.NumberPicker) add.findViewById(R.id.pv_minute)).setValue(15);
        ((android.widget.CheckBox) add.findViewById(R.id.cb_mon)).setChecked(true);
        // Neither rb_open nor rb_close is clicked, so the page saves its default action.
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        JsonObject stored = standIn.ac.getTimers().list().get(0);
        assertEquals(7, stored.get("hr").getAsInt());
        assertEquals(15, stored.get("min").getAsInt());
        // Only cb_mon was checked, and it lands at index 1 of the week array, the same layout
        // storeOnDevice uses.
        assertEquals(1, stored.getAsJsonArray("week").get(1).getAsInt());
    }

    /** The add page refuses a timer the same as one already there. */
    @Test
    public void sameTimerTwiceIsRefused() throws Exception {
        // 7:15 with indexes 1 through 5 of week set is exactly what the five checkboxes below
        // pick, which makes the new timer a duplicate.
        storeOnDevice(0, 7, 15, 1);
        TimerActivity page = openTimers();
        waitFor(() -> page.findViewById(R.id.rv_timer) != null
                && ((RecyclerView) page.findViewById(R.id.rv_timer)).getAdapter().getItemCount() == 1);
        page.findViewById(R.id.ll_add).performClick();
        SettingTimerActivity add = Robolectric.buildActivity(SettingTimerActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((android.widget.NumberPicker) add.findViewById(R.id.pv_hour)).setValue(7);
        ((android.widget.NumberPicker) add.findViewById(R.id.pv_minute)).setValue(15);
        for (int id : new int[]{R.id.cb_mon, R.id.cb_tue, R.id.cb_wed, R.id.cb_thu, R.id.cb_fri}) {
            ((android.widget.CheckBox) add.findViewById(id)).setChecked(true);
        }
        add.findViewById(R.id.tv_save).performClick();
        // The refusal happens within the click: the toast shows, the page stays open and the
        // device still holds one timer.
        assertEquals(add.getString(R.string.GR_Timer_Repeat), ShadowToast.getTextOfLatestToast());
        assertTrue(!add.isFinishing());
        assertEquals(1, standIn.ac.getTimers().list().size());
    }
}
