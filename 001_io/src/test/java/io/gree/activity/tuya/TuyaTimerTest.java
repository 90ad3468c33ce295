/*
 * Checks the Tuya timer list and its setting screen against FamilyCloud, reading the timer groups
 * the cloud stores back to see what each screen sent. setUp creates an account and a home, binds
 * one device with the DEV id to that home, and signs in. It then opens HomeActivity and waits
 * until the home's devices are loaded. Each list is reached through the Tuya interface screen's
 * timer button, so the device id comes from that button's Intent. Requests finish asynchronously,
 * so tests wait on either the views or the cloud store before asserting.
 */
package io.gree.activity.tuya;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.corelibrary.Bean.SyncHomeDevice;
import com.talveren.corelibrary.Bean.SyncHomeDeviceBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.TuyaAddTimerBean;
import com.talveren.lib.bean.TuyaTimerParamsBean;
import com.talveren.widget.PickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.home.HomeActivity;
import io.gree.activity.tuya.Activity.TuyaDevTimerSettingActivity;
import io.gree.activity.tuya.Activity.TuyaDeviceTimerActivity;
import io.gree.activity.WaitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A Tuya device's timers, kept by the cloud stand-in: listed, added, switched off, edited. */
@RunWith(RobolectricTestRunner.class)
public class TuyaTimerTest {
    /** the device the Tuya test screen opens the timer list for */
    private static final String DEV = "6c0344321db472a0c4adqx";

    /**
     * Holds the account, its home and the cloud api; stopped after every test.
     */
    private FamilyCloud family;

    @Before
    public void setUp() throws Exception {
        WaitFor.waitFor(GreeApplaction::isInitialized);
        family = new FamilyCloud();
        LoginResultBean user = family.account("13800000046");
        int homeId = family.createHome(user, "Flat");
        SyncHomeDevice dev = new SyncHomeDevice();
        dev.setMac(DEV);
        // The device is recorded with its Tuya id as the mac and an empty mid, and bound with the
        // user's uid and token.
        dev.setMid("");
        dev.setHomeId(homeId);
        dev.setName("Curtain");
        SyncHomeDeviceBean bean = new SyncHomeDeviceBean();
        bean.setUid(user.getUid());
        bean.setToken(user.getToken());
        bean.setDevs(Collections.singletonList(dev));
        // The binding goes straight to the cloud api before sign-in, so the home already holds the
        // device when the home screen first loads it.
        FamilyCloud.call(cb -> family.api.bindDevHomeDeviceRequest(bean, cb));
        family.signIn(user);
        // the home screen picks the current home and loads its devices
        Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // Tests start only once the home manager holds a device list for the new home.
        WaitFor.waitFor(() -> GreeApplaction.getHomeManager().getDevices(homeId) != null);
    }

    @After
    public void tearDown() {
        family.stop();
    }

    /** the timer groups the cloud keeps for the device */
    private List<JsonObject> cloudTimers() {
        // Timer groups are stored as reports under "tuyaTimers:" followed by the device id, one
        // JsonObject per group with a "timers" array.
        return family.cloud.store().homes().reports("tuyaTimers:" + DEV);
    }

    private static JsonObject firstTimer(JsonObject group) {
        // Each add in these tests makes its own group with a single timer, so element 0 of
        // "timers" is the timer under test.
        return group.getAsJsonArray("timers").get(0).getAsJsonObject();
    }

    private TuyaDevTimerSettingActivity openSetting(Intent intent) {
        // Fails first if the started Intent names another screen, and only then builds the setting
        // activity from it.
        assertEquals(TuyaDevTimerSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TuyaDevTimerSettingActivity.class, intent).setup().get();
    }

    /** The Tuya test screen's timer button opens the device's timer list. */
    private ActivityController<TuyaDeviceTimerActivity> openList() {
        tuyaInterfaceActivity tests = Robolectric.buildActivity(tuyaInterfaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), tuyaInterfaceActivity.class)).setup().get();
        // Under Robolectric the click records an Intent instead of opening a screen, so the list
        // is built from that recorded Intent and keeps the devId extra the interface screen put
        // in.
        tests.findViewById(R.id.interface5).performClick();
        return Robolectric.buildActivity(TuyaDeviceTimerActivity.class, shadowOf(tests).getNextStartedActivity()).setup();
    }

    @Test
    public void addSwitchOffAndEdit() throws Exception {
        ActivityController<TuyaDeviceTimerActivity> listPage = openList();
        TuyaDeviceTimerActivity list = listPage.get();
        // no timers yet (the cloud's code 2014): the list is hidden once the answer came
        WaitFor.waitFor(() -> list.findViewById(R.id.srl_refresh).getVisibility() == View.GONE);

        // add one: 7:30 on Mondays
        list.findViewById(R.id.ll_add).performClick();
        // The add click is handled the same way: the setting screen is built by hand from the
        // Intent the list recorded.
        TuyaDevTimerSettingActivity add = openSetting(shadowOf(list).getNextStartedActivity());
        ((PickerView) add.findViewById(R.id.tuya_pv_hour)).setValue(7);
        ((PickerView) add.findViewById(R.id.tuya_pv_minute)).setValue(30);
        // Monday is the only day ticked, and the stored loops must be the seven-character
        // "0100000" with only the second position set.
        add.findViewById(R.id.tuya_cb_mon).performClick();
        add.findViewById(R.id.tuya_tv_save).performClick();
        // Saving finishes the setting screen, and the cloud is read only after that, so the new
        // group is already stored.
        WaitFor.waitFor(add::isFinishing);
        assertEquals(1, cloudTimers().size());
        assertEquals("0100000", firstTimer(cloudTimers().get(0)).get("loops").getAsString());

        // back on the list, reloaded: the new timer, switched on
        listPage.pause().resume();
        RecyclerView rows = list.findViewById(R.id.rv_timer);
        // Rows appear only once the reload's answer arrives, so the check waits for exactly one
        // child.
        WaitFor.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals("7:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
        // Tapping the row's switch turns the timer off, and the cloud then holds status 0 for it.
        row.findViewById(R.id.sv_isTimerOpen).performClick();
        WaitFor.waitFor(() -> firstTimer(cloudTimers().get(0)).get("status").getAsInt() == 0);

        // edit it: 7:45
        WaitFor.waitFor(() -> rows.getChildCount() == 1);
        // The row is looked up again after the wait instead of reusing the earlier view.
        rows.getChildAt(0).performClick();
        TuyaDevTimerSettingActivity edit = openSetting(shadowOf(list).getNextStartedActivity());
        // The edit screen opens with the stored minute, so the minute picker sits at position 30
        // before it is moved to 45.
        assertEquals(30, ((PickerView) edit.findViewById(R.id.tuya_pv_minute)).getCurrentPostion());
        ((PickerView) edit.findViewById(R.id.tuya_pv_minute)).setValue(45);
        edit.findViewById(R.id.tuya_tv_save).performClick();
        WaitFor.waitFor(edit::isFinishing);
        // Editing changes the stored timer in place: still one group, the new time, the same
        // loops, and the switched-off status kept.
        assertEquals(1, cloudTimers().size());
        JsonObject timer = firstTimer(cloudTimers().get(0));
        assertEquals("7:45", timer.get("time").getAsString());
        assertEquals("0100000", timer.get("loops").getAsString());
        assertEquals(0, timer.get("status").getAsInt());
        assertFalse(list.isFinishing());
    }

    /** A device takes ten timers at most: with ten, the add button only says so. */
    @Test
    public void tenTimersAtMost() throws Exception {
        // Ten timers are added straight through the Tuya manager before the list opens, each with
        // a distinct time from "8:0" to "8:9" and no repeat days.
        for (int i = 0; i < 10; i++) {
            TuyaTimerParamsBean function = new TuyaTimerParamsBean();
            function.setCode("mach_operate");
            function.setValue("FZ");
            TuyaAddTimerBean timer = new TuyaAddTimerBean();
            timer.setCategoryTimers("today");
            timer.setTime("8:" + i);
            timer.setLoops("0000000");
            timer.setTimerParamsArrayList(Collections.singletonList(function));
            FamilyCloud.call(cb -> GreeApplaction.getTuyaManager().addTuyaTimer(DEV, timer, cb));
        }
        TuyaDeviceTimerActivity list = openList().get();
        RecyclerView rows = list.findViewById(R.id.rv_timer);
        // The adapter is null until the first answer arrives, so it is checked before its count is
        // read.
        WaitFor.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        list.findViewById(R.id.ll_add).performClick();
        // With ten rows the add click only shows the limit toast: no Intent is started and the
        // cloud still holds ten groups.
        assertEquals(list.getString(R.string.GR_Timer_Max_Count), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(10, cloudTimers().size());
    }

    /** The add button opens the setting screen for the device the list was opened with. */
    @Test
    public void addIsForTheListsOwnDevice() {
        // A device id other than DEV, put on the Intent directly, shows that the add button takes
        // its id from the list's own Intent, not from the device bound in setUp.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TuyaDeviceTimerActivity.class).putExtra("devId", "7d1455432ec583b1d5beqy");
        TuyaDeviceTimerActivity list = Robolectric.buildActivity(TuyaDeviceTimerActivity.class, open).setup().get();
        list.findViewById(R.id.ll_add).performClick();
        assertEquals("7d1455432ec583b1d5beqy", shadowOf(list).getNextStartedActivity().getStringExtra("devId"));
    }
}
