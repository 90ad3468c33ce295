/*
 * Adds and then edits a cloud timer for a VRF indoor unit addressed as SUB@GATEWAY. After each
 * save, the test reads the cloud's timer list directly through inCloud. The flow goes from
 * CloudTimerActivity's add button to SettingTimerActivity, then a result back to the list, which
 * reloads. A tap on the row then opens the same setting page for editing.
 */
package io.gree.activity.device.timer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.GetCloudTimerByMacResultBean;
import com.talveren.corelibrary.Bean.GetCloudTimerByMacBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.timer.settingtimer.SettingTimerActivity;
import io.gree.activity.device.timer.timer.CloudTimerActivity;

import static io.gree.activity.device.LanStandIn.GATEWAY;
import static io.gree.activity.device.LanStandIn.SUB;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cloud branch: a VRF indoor unit's timer added from its cloud timer list, then edited. */
@RunWith(RobolectricTestRunner.class)
public class CloudTimerSettingTest {
    private CloudStandIn cloud;
    private LanStandIn lan;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000045");
        lan = new LanStandIn();
    }

    @After
    public void tearDown() {
        lan.close();
        cloud.stop();
    }

    /**
     * Queries the cloud's timers by the gateway's mac and the unit's subId, using the CloudStandIn
     * user's uid and token. The reply text that CloudStandIn.call returns is parsed by JsonUtil.
     */
    private GetCloudTimerByMacResultBean inCloud() throws Exception {
        GetCloudTimerByMacBean bean = new GetCloudTimerByMacBean();
        bean.setUid(cloud.user.getUid());
        bean.setToken(cloud.user.getToken());
        bean.setMac(GATEWAY);
        bean.setSubId(SUB);
        return JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getCloudTimerByMac(bean, cb)), GetCloudTimerByMacResultBean.class);
    }

    private SettingTimerActivity open(Intent intent) {
        assertEquals(SettingTimerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingTimerActivity.class, intent).setup().get();
    }

    @Test
    public void addThenEdit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudTimerActivity.class)
                .putExtra("mac", SUB + "@" + GATEWAY);
        // the control page it comes from shows the unit's state, so the device cache has it
        waitFor(() -> GreeApplaction.getDataManager().getDevice(SUB + "@" + GATEWAY).getStatusJsonForH5() != null);
        CloudTimerActivity page = Robolectric.buildActivity(CloudTimerActivity.class, intent).setup().get();
        waitFor(() -> page.findViewById(R.id.ll_add) != null);
        page.findViewById(R.id.ll_add).performClick();
        Intent toAdd = shadowOf(page).getNextStartedActivity();
        SettingTimerActivity add = open(toAdd);
        ((NumberPicker) add.findViewById(R.id.pv_hour)).setValue(9);
        ((NumberPicker) add.findViewById(R.id.pv_minute)).setValue(15);
        ((CheckBox) add.findViewById(R.id.cb_mon)).setChecked(true);
        // rb_close chooses switching the unit off, which is stored in the cloud as the command
        // value "0".
        add.findViewById(R.id.rb_close).performClick();
        add.findViewById(R.id.tv_save).performClick();
        waitFor(add::isFinishing);
        // Exactly one timer in the cloud confirms the save wrote a single task.
        assertEquals(1, inCloud().getTimerTasks().size());
        // kept in UTC: 9:15 in the app's zone (UTC+8)
        assertEquals("01:15:00", inCloud().getTimerTasks().get(0).getTimer().getEtime());
        assertEquals("0", inCloud().getTimerTasks().get(0).getTask().getDat().get(0));

        // the list reloads when the add page comes back with its result
        shadowOf(page).receiveResult(toAdd, Activity.RESULT_OK, new Intent());
        // The reload is asynchronous, so the test waits until the adapter holds the new timer
        // before laying the list out.
        waitFor(() -> {
            RecyclerView list = page.findViewById(R.id.rv_timer);
            return list != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = page.findViewById(R.id.rv_timer);
        // A RecyclerView creates its row views only when laid out, so measure and layout are
        // called by hand; without them getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        SettingTimerActivity edit = open(shadowOf(page).getNextStartedActivity());
        // The edit page shows hour 9 again, so the stored 01:15 UTC was converted back to the
        // app's zone.
        assertEquals(9, ((NumberPicker) edit.findViewById(R.id.pv_hour)).getValue());
        ((NumberPicker) edit.findViewById(R.id.pv_hour)).setValue(10);
        edit.findViewById(R.id.rb_open).performClick();
        edit.findViewById(R.id.tv_save).performClick();
        waitFor(edit::isFinishing);
        // Still one task, so editing replaced the timer rather than adding a second. 10:15 in
        // UTC+8 is 02:15 UTC, and rb_open stores "1".
        assertEquals(1, inCloud().getTimerTasks().size());
        assertEquals("02:15:00", inCloud().getTimerTasks().get(0).getTimer().getEtime());
        assertEquals("1", inCloud().getTimerTasks().get(0).getTask().getDat().get(0));
    }
}
