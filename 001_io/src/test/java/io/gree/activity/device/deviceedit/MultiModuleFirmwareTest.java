/*
 * Runs a device with several firmware modules through the whole update flow. The cloud lists board
 * images served by a FirmwareFiles server. The control page binds FirmUpdateService, which fills a
 * FirmwareUpdateStatusBean for the device and has the device download newer images. The edit
 * page's firmware row then opens the multi-module page, and its confirmed upgrade opens the
 * progress page. Every test opens the control page first, so the status exists before the edit
 * page looks at firmware. Each image's bytes are the text a board reports after installing it, so
 * field values show which file landed.
 */
package io.gree.activity.device.deviceedit;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.FirmwareUpdateStatusBean;
import com.talveren.ewpesmart.R;
import com.talveren.service.FirmUpdateService;
import com.talveren.stubs.cloud.FirmwareFiles;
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

import java.nio.charset.StandardCharsets;

import io.gree.activity.device.CloudStandIn;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.device.control.ControlActivity;

import static io.gree.activity.device.LanStandIn.AC;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An air conditioner with a Wi-Fi module and an indoor board; the cloud offers
 * board images, the device downloads them when its control page opens and installs on request.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiModuleFirmwareTest {
    private static final String BOARD = "MB0001";
    private CloudStandIn cloud;
    private LanStandIn lan;
    /**
     * Serves the board images by URL. It is started in setUp and closed first in tearDown, in
     * reverse order of creation.
     */
    private FirmwareFiles files;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("13800000042");
        lan = new LanStandIn();
        files = FirmwareFiles.start();
        // Binds AC to the CloudStandIn's user under mid "10001", the mid the control page's intent
        // also carries.
        cloud.bind(AC, "", "10001", "Study AC");
        // Both modules start at known versions: hid at V1.10 and InHid at V2.0. The versions
        // offerBoard offers are compared against these.
        lan.ac.set("hid", "362001000967+V1.10.bin").set("InHid", BOARD + "+V2.0.bin");
    }

    @After
    public void tearDown() {
        files.close();
        lan.close();
        cloud.stop();
    }

    private String offerBoard(String ver) {
        // The image's content is the InHid value the board would report after installing it; for
        // example, ver "2.1" gives BOARD + "+V2.1.bin".
        byte[] image = (BOARD + "+V" + ver + ".bin").getBytes(StandardCharsets.UTF_8);
        String url = files.put("mb-" + ver + ".bin", image);
        // Registered under type "MB", the type the indoor board's images use throughout these
        // tests.
        cloud.cloud.store().homes().addFirmware(BOARD, "MB", ver, url);
        return url;
    }

    /** The control page opens, binds the download service, which checks every module's firmware. */
    private FirmwareUpdateStatusBean openControlPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor(GreeApplaction::isInitialized);
        // Robolectric does not bind services by itself. bindService for FirmUpdateService is
        // therefore answered with the binder of a service created here; without it the control
        // page's bind would never connect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FirmUpdateService.class),
                Robolectric.setupService(FirmUpdateService.class).onBind(null));
        Intent intent = new Intent(app, ControlActivity.class)
                .putExtra("mac", AC).putExtra("mid", "10001").putExtra("url", "control.html");
        Robolectric.buildActivity(ControlActivity.class, intent).setup();
        // The status appears only after the service has checked AC. The returned bean keeps being
        // updated, so callers can wait on its fields later.
        waitFor(() -> GreeApplaction.getFirmwareUpdateController().getStatus(AC) != null);
        return GreeApplaction.getFirmwareUpdateController().getStatus(AC);
    }

    /** The service has the device download the newer board image, not install it. */
    @Test
    public void downloadService() throws Exception {
        offerBoard("2.1");
        FirmwareUpdateStatusBean status = openControlPage();
        // devinhidownver reaching 2.1 shows the device was told to download the 2.1 image. InHid
        // still reading V2.0 shows nothing was installed.
        waitFor(() -> ((Number) lan.ac.get("devinhidownver")).doubleValue() == 2.1);
        assertEquals(1, ((Number) lan.ac.get("inUpStat")).intValue());
        assertEquals(BOARD + "+V2.0.bin", lan.ac.get("InHid"));
        assertEquals("2.1", status.getInHidServerVersion());
        assertTrue(status.getCurrentDevicesVersion().contains("-"));
        // boardRefuses waits for this same red-dot value of 1 before it starts the upgrade.
        assertEquals(1, status.getRedDotInfo());
    }

    /** The edit page, as the control page opens it for this device. */
    private ActivityController<DeviceEditActivity> openDeviceEdit() {
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), DeviceEditActivity.class)
                .putExtra("mac", AC).putExtra("pmac", (String) null);
        // Returns the controller, not the activity, so backTo can later deliver a new Intent to
        // this same instance.
        return Robolectric.buildActivity(DeviceEditActivity.class, edit).setup();
    }

    /** The firmware row of the device edit page opens the multi-module page for this device. */
    private FirmwareUpdateMultiModuleActivity openFirmware(DeviceEditActivity page) throws Exception {
        // The click is repeated inside the wait because an early click may start nothing. The loop
        // stops as soon as one click has started an activity.
        waitFor(() -> {
            page.findViewById(R.id.tv_firmwareVersion).performClick();
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        Intent multi = shadowOf(page).getNextStartedActivity();
        assertEquals(FirmwareUpdateMultiModuleActivity.class.getName(), multi.getComponent().getClassName());
        return Robolectric.buildActivity(FirmwareUpdateMultiModuleActivity.class, multi).setup().get();
    }

    /** "Upgrade immediately", confirmed: the progress page starts the update. */
    private FirmwareUpdateMultiModuleProgressActivity confirmUpgrade(FirmwareUpdateMultiModuleActivity multi) {
        multi.findViewById(R.id.btn_firmUpdate).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btn_dialog_right).performClick();
        // The progress page is started within the dialog's click, so it is read without waiting.
        Intent progress = shadowOf(multi).getNextStartedActivity();
        assertEquals(FirmwareUpdateMultiModuleProgressActivity.class.getName(), progress.getComponent().getClassName());
        return Robolectric.buildActivity(FirmwareUpdateMultiModuleProgressActivity.class, progress).setup().get();
    }

    /** The page goes back to the edit page already open: the system hands that page the intent. */
    private void backTo(ActivityController<DeviceEditActivity> edit, Intent back) {
        assertEquals(DeviceEditActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP with SINGLE_TOP makes the system reuse the edit page already on the stack and
        // call its onNewIntent, rather than create a second page. The mask ignores any other flags
        // on the intent.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, back.getFlags() & flags);
        // edit.newIntent performs that delivery, and the page must survive it rather than finish.
        edit.newIntent(back);
        assertFalse(edit.get().isFinishing());
    }

    private String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    /** "Upgrade immediately", confirmed once, installs the indoor and outdoor boards' new images. */
    @Test
    public void upgrade() throws Exception {
        offerBoard("2.1");
        // The outdoor board starts at V1.4 and the cloud offers 1.5 under type "OUT", so both
        // boards have a newer image; the indoor board gets 2.1 from offerBoard.
        lan.ac.set("OEEPHid", "OB0001+V1.4.bin");
        String outUrl = files.put("ob-1.5.bin", "OB0001+V1.5.bin".getBytes(StandardCharsets.UTF_8));
        cloud.cloud.store().homes().addFirmware("OB0001", "OUT", "1.5", outUrl);
        FirmwareUpdateStatusBean status = openControlPage();
        // The status exists before both server versions are filled in, so both are awaited before
        // the edit page opens.
        waitFor(() -> "2.1".equals(status.getInHidServerVersion()) && "1.5".equals(status.getoEEPHidServerVersion()));
        ActivityController<DeviceEditActivity> edit = openDeviceEdit();
        FirmwareUpdateMultiModuleActivity multi = openFirmware(edit.get());
        Button update = multi.findViewById(R.id.btn_firmUpdate);
        assertEquals(multi.getString(R.string.GR_Firmware_Upgrade_Immediately), update.getText().toString());
        // what the new board image brings, as the cloud describes it
        multi.findViewById(R.id.ll_introduce).performClick();
        FirmwareUpdateIntroduceActivity intro = Robolectric.buildActivity(FirmwareUpdateIntroduceActivity.class,
                shadowOf(multi).getNextStartedActivity()).setup().get();
        assertEquals("V1.5", ((TextView) intro.findViewById(R.id.tv_outboard_version)).getText().toString());
        // The expected text is the type and version given to addFirmware, "OUT" and "1.5", joined
        // by a space.
        assertEquals("OUT 1.5", ((TextView) intro.findViewById(R.id.tv_outboard_introduce_content)).getText().toString());
        FirmwareUpdateMultiModuleProgressActivity progress = confirmUpgrade(multi);
        // the indoor board is done while the outdoor one still updates
        TextView updating = progress.findViewById(R.id.tv_updating);
        // GR_Indoor_Firmware_Update_Success is an intermediate state. The indoor board finishes
        // while the outdoor one still updates, and only afterwards does the page start the edit
        // page.
        waitFor(() -> progress.getString(R.string.GR_Indoor_Firmware_Update_Success).equals(updating.getText().toString()), 60000);
        waitFor(() -> shadowOf(progress).peekNextStartedActivity() != null, 60000);
        assertEquals(progress.getString(R.string.GR_Firmware_Upgreade_Finished), dialogText());
        backTo(edit, shadowOf(progress).getNextStartedActivity());
        assertEquals(BOARD + "+V2.1.bin", lan.ac.get("InHid"));
        assertEquals("OB0001+V1.5.bin", lan.ac.get("OEEPHid"));
        // Installs are counted per board: "1" for the indoor board and "2" for the outdoor one, as
        // boardRefuses also passes them. Each must have been sent exactly once.
        assertEquals(1, lan.ac.getInstalls("1"));
        assertEquals(1, lan.ac.getInstalls("2"));
        // the edit page reads the firmware state again (the finished update cleared it): its row
        // shows the device's version and opens the firmware page without a crash
        TextView row = edit.get().findViewById(R.id.tv_firmwareVersion);
        waitFor(() -> "V1.10".equals(row.getText().toString()));
        row.performClick();
        Intent firmware = shadowOf(edit.get()).getNextStartedActivity();
        // With the state cleared, the row now opens the single-module FirmwareUpdateActivity.
        // Setting that page up checks that it starts with what the row sends.
        assertEquals(FirmwareUpdateActivity.class.getName(), firmware.getComponent().getClassName());
        Robolectric.buildActivity(FirmwareUpdateActivity.class, firmware).setup();
    }

    /** The outdoor board refuses the image (made for another board): the update ends, its install sent once. */
    @Test
    public void boardFails() throws Exception {
        // Offering 2.0, the indoor board's current version, leaves only the outdoor board with
        // something to install.
        offerBoard("2.0");
        lan.ac.set("OEEPHid", "OB0001+V1.4.bin");
        boardRefuses("2", "OEEPHid", "OB0001", "OUT", "1.5");
    }

    /** The indoor board refuses its image likewise: the failure dialog shows and the page ends. */
    @Test
    public void indoorBoardFails() throws Exception {
        boardRefuses("1", "InHid", BOARD, "MB", "2.1");
    }

    /**
     * Offers an image for the given board whose bytes carry "XX0002" instead of that board's code,
     * so the device refuses it. board names the install counter to check; field names the value
     * that must keep its earlier content.
     */
    private void boardRefuses(String board, String field, String code, String type, String ver) throws Exception {
        String before = (String) lan.ac.get(field);
        String url = files.put("other-" + ver + ".bin", ("XX0002+V" + ver + ".bin").getBytes(StandardCharsets.UTF_8));
        cloud.cloud.store().homes().addFirmware(code, type, ver, url);
        FirmwareUpdateStatusBean status = openControlPage();
        waitFor(() -> status.getRedDotInfo() == 1);
        FirmwareUpdateMultiModuleProgressActivity progress = confirmUpgrade(openFirmware(openDeviceEdit().get()));
        // The page finishes by itself on failure after showing GR_Firmware_Upgreade_Failed. An
        // install count of 1 shows the refused install is not retried.
        waitFor(() -> progress.isFinishing(), 60000);
        assertEquals(progress.getString(R.string.GR_Firmware_Upgreade_Failed), dialogText());
        assertEquals(1, lan.ac.getInstalls(board));
        assertEquals(before, lan.ac.get(field));
    }

    /** Every module already runs the newest image: the button only goes back to the edit page. */
    @Test
    public void alreadyCurrent() throws Exception {
        // 2.0 is what InHid already reports, so no module has anything newer.
        offerBoard("2.0");
        openControlPage();
        ActivityController<DeviceEditActivity> edit = openDeviceEdit();
        FirmwareUpdateMultiModuleActivity multi = openFirmware(edit.get());
        Button update = multi.findViewById(R.id.btn_firmUpdate);
        assertEquals(multi.getString(R.string.GR_Back), update.getText().toString());
        update.performClick();
        assertTrue(multi.isFinishing());
        backTo(edit, shadowOf(multi).getNextStartedActivity());
        assertEquals(BOARD + "+V2.0.bin", lan.ac.get("InHid"));
        // devinhidownver stays 0 because the service had no newer image to ask the device to
        // download.
        assertEquals(0, ((Number) lan.ac.get("devinhidownver")).intValue());
    }
}
