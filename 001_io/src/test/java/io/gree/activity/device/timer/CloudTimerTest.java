/*
 * Exercises CloudTimerActivity against timers placed in the cloud beforehand. storeInCloud writes
 * them through the same API the add page uses, the page lists them, and inCloud reads the cloud
 * back after each action. Clicking a row's switch changes that timer's status in the cloud. A long
 * press asks for confirmation, and only the dialog's right button deletes.
 */
package io.gree.activity.device.timer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talveren.bean.GetCloudTimerByMacResultBean;
import com.talveren.corelibrary.Bean.CloudTimerInfoBean;
import com.talveren.corelibrary.Bean.GetCloudTimerByMacBean;
import com.talveren.corelibrary.Bean.SetCloudTimerDataBean;
import com.talveren.corelibrary.Bean.TaskInfoBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.c.JsonUtil;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.timer.timer.CloudTimerActivity;

import static io.gree.activity.device.LanStandIn.GATEWAY;
import static io.gree.activity.device.LanStandIn.SUB;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;

/** The cloud timers of a VRF indoor unit, listed, switched off and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CloudTimerTest {
    private CloudStandIn cloud;
    private LanStandIn lan;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000044");
        lan = new LanStandIn();
    }

    @After
    public void tearDown() {
        lan.close();
        cloud.stop();
    }

    /** A timer as the app's add page saves it: the time in UTC, the command for the unit. */
    private void storeInCloud(String utcTime, String pow) throws Exception {
        CloudTimerInfoBean timer = new CloudTimerInfoBean();
        timer.setEtime(utcTime);
        timer.setWeeks(new String[]{"1", "2"});
        // Status 1 is the switched-on state that the test later turns to 0 from the page.
        timer.setStatus(1);
        TaskInfoBean task = new TaskInfoBean();
        task.setMac(GATEWAY);
        task.setSubId(SUB);
        task.setDat(new String[]{pow});
        SetCloudTimerDataBean bean = new SetCloudTimerDataBean();
        bean.setUid(cloud.user.getUid());
        bean.setToken(cloud.user.getToken());
        bean.setTimer(timer);
        bean.setTask(task);
        CloudStandIn.call(cb -> cloud.api.setCloudTimerData(bean, cb));
    }

    private GetCloudTimerByMacResultBean inCloud() throws Exception {
        GetCloudTimerByMacBean bean = new GetCloudTimerByMacBean();
        bean.setUid(cloud.user.getUid());
        bean.setToken(cloud.user.getToken());
        bean.setMac(GATEWAY);
        bean.setSubId(SUB);
        return JsonUtil.fromJson2(CloudStandIn.call(cb -> cloud.api.getCloudTimerByMac(bean, cb)), GetCloudTimerByMacResultBean.class);
    }

    @Test
    public void listSwitchAndDelete() throws Exception {
        // 00:30:00 UTC shows as 08:30 in UTC+8, and 06:00:00 would show as 14:00, so the page's
        // first row is the 00:30 timer.
        storeInCloud("00:30:00", "1");
        storeInCloud("06:00:00", "0");
        // the Intent the control page sends for an indoor unit (PluginInterface openTimer)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudTimerActivity.class)
                .putExtra("mac", SUB + "@" + GATEWAY);
        CloudTimerActivity page = Robolectric.buildActivity(CloudTimerActivity.class, intent).setup().get();
        // Loading runs in the background, so the test waits for both the list and its two rows.
        waitFor(() -> page.findViewById(R.id.rv_timer) != null
                && ((RecyclerView) page.findViewById(R.id.rv_timer)).getAdapter().getItemCount() == 2);
        RecyclerView list = page.findViewById(R.id.rv_timer);
        // Laying the list out by hand makes it create the row views that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        // shown in the app's zone (UTC+8)
        assertEquals("08:30", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());

        first.findViewById(R.id.sv_isTimerOpen).performClick();
        // The cloud's first task is the 00:30 timer; its status falls from 1 to 0 when its row's
        // switch is clicked.
        waitFor(() -> inCloud().getTimerTasks().get(0).getTimer().getStatus() == 0);

        // Cancel keeps the first timer, OK deletes the second
        first.performLongClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_left).performClick();
        list.getChildAt(1).performLongClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        // Both the page and the cloud must drop to one timer. The survivor's 00:30:00 shows that
        // the second row, not the cancelled first, was deleted.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && inCloud().getTimerTasks().size() == 1);
        assertEquals("00:30:00", inCloud().getTimerTasks().get(0).getTimer().getEtime());
    }
}
