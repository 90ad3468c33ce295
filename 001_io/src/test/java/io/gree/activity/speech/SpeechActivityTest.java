/*
 * Checks voice control against a LanDevices holding one simulated air conditioner, created fresh
 * for each test. setUp points the app at its port, opens the home screen so the LAN scan finds the
 * device, and waits until the app holds the device's key. Each test queues a phrase with
 * SpeechInput.say, taps the speak button and waits for two rows in the talk list: the phrase heard
 * and the reply. The device's Pow value shows whether a command reached it.
 */
package io.gree.activity.speech;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.talveren.application.GreeApplaction;
import com.talveren.bean.TalkBean;
import com.talveren.ewpesmart.R;
import com.talveren.stubs.device.LanDevices;
import com.talveren.stubs.device.SimDevice;
import com.talveren.stubs.speech.SpeechInput;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.gree.activity.home.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static io.gree.activity.WaitFor.waitFor;

/** Voice control: the plugin opens SpeechActivity for a device, the user speaks, the command goes to the device. */
@RunWith(RobolectricTestRunner.class)
public class SpeechActivityTest {
    private static final String AC = "f4911e000060";

    private LanDevices lan;
    private SimDevice ac;

    @Before
    public void setUp() throws Exception {
        lan = LanDevices.start(0);
        // The device starts switched off, so a spoken switch-on shows up as Pow going from 0 to 1.
        ac = lan.add(new SimDevice(AC, "10001", "AC").set("Pow", 0).set("SetTem", 26));
        System.setProperty("device.lan.host", "127.0.0.1");
        System.setProperty("device.lan.port", String.valueOf(lan.getPort()));
        waitFor(GreeApplaction::isInitialized);
        // the app opens on the home screen, whose LAN scan finds the device
        Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        // Finding the device is not enough: the app's key must also match the device's key before
        // a command can reach it.
        waitFor(() -> GreeApplaction.getDataManager().getDevice(AC) != null
                && ac.getKey().equals(GreeApplaction.getDataManager().getDevice(AC).getPrivateKey()));
    }

    @After
    public void tearDown() {
        // The scan the home screen started is stopped before the LAN server closes, so it does not
        // keep polling a port that is gone.
        GreeApplaction.getCoreLib().getDeviceLibInstance().StopScan();
        lan.close();
    }

    @Test
    public void spokenCommandSwitchesTheDeviceOn() throws Exception {
        SpeechActivity activity = open();
        // The phrase is queued before the tap, so it is waiting when the speak button starts
        // listening.
        SpeechInput.say("打开空调");
        activity.findViewById(R.id.voic_speech).performClick();
        ListView talk = (ListView) activity.findViewById(R.id.voice_talk);
        waitFor(() -> talk.getAdapter().getCount() == 2);
        assertEquals("打开空调", ((TalkBean) talk.getAdapter().getItem(0)).text);
        assertEquals("空调已打开", ((TalkBean) talk.getAdapter().getItem(1)).text);
        // The device's own Pow value is read, so this checks the command reached the device and
        // not just the reply text.
        assertEquals(1, ((Number) ac.get("Pow")).intValue());
    }

    @Test
    public void unknownCommandIsAnsweredAndNothingSent() throws Exception {
        SpeechActivity activity = open();
        SpeechInput.say("唱首歌");
        activity.findViewById(R.id.voic_speech).performClick();
        ListView talk = (ListView) activity.findViewById(R.id.voice_talk);
        waitFor(() -> talk.getAdapter().getCount() == 2);
        TalkBean answer = (TalkBean) talk.getAdapter().getItem(1);
        assertTrue(!answer.isAsk && answer.text.equals("该口令暂时未开放，请尝试其它指令"));
        // Pow still reads 0, so nothing reached the device.
        assertEquals(0, ((Number) ac.get("Pow")).intValue());
    }

    private SpeechActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechActivity.class).putExtra("mac", AC);
        SpeechActivity activity = Robolectric.buildActivity(SpeechActivity.class, intent).setup().get();
        // the commands load off the main thread
        Thread.sleep(300);
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
