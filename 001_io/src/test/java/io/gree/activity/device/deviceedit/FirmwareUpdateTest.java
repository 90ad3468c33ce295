/*
 * Drives the single-module firmware page against a CloudStandIn and a LanStandIn. setUp puts the
 * device's "hid" at CODE plus V1.10. Each test registers a cloud image for CODE, opens the page
 * with the extras the edit page sends, and reads the button's label to see whether the page judged
 * an update due. The update test confirms the install and checks that "hid" now equals the bytes
 * of the served image. tearDown closes the LAN side before stopping the cloud.
 */
package io.gree.activity.device.deviceedit;

import android.content.Intent;
import android.widget.Button;

import com.talveren.ewpesmart.R;
import com.talveren.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.home.HomeActivity;

import static io.gree.activity.device.LanStandIn.AC;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A Wi-Fi module's firmware, updated from the image the cloud offers. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest {
    /**
     * Must agree in three places: the "code" extra, the code the cloud lists images under, and the
     * prefix of the device's "hid" value.
     */
    private static final String CODE = "362001000967";
    private CloudStandIn cloud;
    private LanStandIn lan;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000041");
        lan = new LanStandIn();
        lan.ac.set("hid", CODE + "+V1.10.bin");
    }

    @After
    public void tearDown() {
        lan.close();
        cloud.stop();
    }

    /** The Intent the device edit page's firmware row sends (toFirmwareUpdateActivity). */
    private FirmwareUpdateActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpdateActivity.class)
                .putExtra("mac", AC).putExtra("pmac", (String) null).putExtra("version", "V1.10").putExtra("code", CODE);
        // setup() runs create, start and resume, so the page has begun its version check before
        // the test touches the button.
        return Robolectric.buildActivity(FirmwareUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void update() throws Exception {
        // The image's bytes are exactly the "hid" text the device should report after installing
        // it, so the final assertion shows that this file was installed.
        String url = cloud.cloud.putFile("wifi-1.20.bin", (CODE + "+V1.20.bin").getBytes(StandardCharsets.UTF_8));
        cloud.cloud.store().homes().addFirmware(CODE, "WIFI", "1.20", url);
        FirmwareUpdateActivity page = open();
        Button update = page.findViewById(R.id.btn_firmUpdate);
        // The label changes only after the page has compared the cloud's 1.20 with the device's
        // 1.10, which happens asynchronously, hence the wait.
        waitFor(() -> page.getString(R.string.GR_Firmware_Update).equals(update.getText().toString()));
        update.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        // Installing runs through the device and can be slow, so the timeout is raised to 60000
        // ms. The page finishes and then starts HomeActivity.
        waitFor(page::isFinishing, 60000);
        assertEquals(CODE + "+V1.20.bin", lan.ac.get("hid"));
        assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** V1.10 is newer than V1.9 (not 1.1 against 1.9): the button offers the update. */
    @Test
    public void newerTwoDigitMinor() throws Exception {
        // Overwritten before the page opens so the device and the "version" extra both say V1.9.
        // open() is not reused because it always sends V1.10.
        lan.ac.set("hid", CODE + "+V1.9.bin");
        cloud.cloud.store().homes().addFirmware(CODE, "WIFI", "1.10", cloud.cloud.putFile("wifi-1.10.bin", new byte[0]));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpdateActivity.class)
                .putExtra("mac", AC).putExtra("pmac", (String) null).putExtra("version", "V1.9").putExtra("code", CODE);
        FirmwareUpdateActivity page = Robolectric.buildActivity(FirmwareUpdateActivity.class, intent).setup().get();
        Button update = page.findViewById(R.id.btn_firmUpdate);
        waitFor(() -> page.getString(R.string.GR_Firmware_Update).equals(update.getText().toString()));
    }

    /** The device already runs the newest image: the button only goes back. */
    @Test
    public void alreadyCurrent() throws Exception {
        // Offers the same 1.10 the device already runs, so there is no newer image.
        cloud.cloud.store().homes().addFirmware(CODE, "WIFI", "1.10", cloud.cloud.putFile("wifi-1.10.bin", new byte[0]));
        FirmwareUpdateActivity page = open();
        Button update = page.findViewById(R.id.btn_firmUpdate);
        waitFor(() -> page.getString(R.string.GR_Back).equals(update.getText().toString()));
        update.performClick();
        // No wait is needed: Back finishes the page within the click, and no install reaches the
        // device.
        assertEquals(true, page.isFinishing());
        assertEquals(CODE + "+V1.10.bin", lan.ac.get("hid"));
    }
}
