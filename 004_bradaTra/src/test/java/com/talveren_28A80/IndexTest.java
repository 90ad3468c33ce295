/*
 * Robolectric tests for the card that Index builds. Each test creates the view, registers a
 * RecordingListener for one MAC, and feeds the positional state array through setStates. The tests
 * then check the rendered text, the command recorded after a tap, the absence of any command
 * before the first state, and the time text size on a dense screen.
 */
package com.talveren_28A80;

import static org.junit.Assert.*;

import android.view.View;
import com.talveren.pluginsinerface.Cards;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.PluginFiles;
import com.talveren.pluginsinerface.RecordingListener;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void cardShowsTimeLeftAndPowersOff() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000004", host);

        // 0 Power, 1 RunState, 2 WashMode, 3 Stage, 4 TimeLeft (min), 5 Order, 6 Er, 7 Host, 8 Name
        ((IPluginView) card).setStates("f4911e000004", 2, "[1,1,2,1,95,0,[],\"127.0.0.1\",\"Washer\"]");
        // TimeLeft 95 at index 4 should appear as "01:35" (95 / 60 = 1, 95 % 60 = 35). The shown
        // text is passed as the failure message.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("01:35|"));

        // The state reports power 1, so a tap on imgOpen is expected to send a command with power
        // "0" for the same MAC.
        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000004", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("power"));
    }

    /** A tap on power or start before the first device state is ignored, not a crash. */
    @Test
    public void tapBeforeFirstStateIsIgnored() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000004", host);

        Cards.click(card, "imgOpen");
        Cards.click(card, "layoutBottom");
        // The poll waits up to one second. A null result means no command reached the host in that
        // time.
        assertNull(host.sent.poll(1, TimeUnit.SECONDS));
    }

    /** On a density-3 screen the time text is 15dp, 45 pixels, after a refresh. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xxhdpi")
    public void timeTextIsFifteenDipOnADenseScreen() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        ((IPluginView) card).setOnViewClickListener("f4911e000004", new RecordingListener());
        ((IPluginView) card).setStates("f4911e000004", 2, "[1,1,2,1,95,0,[],\"127.0.0.1\",\"Washer\"]");
        // With the xxhdpi qualifier, density is 3, so 15 dp should measure 45 px, within a 0.5
        // tolerance, after the state refresh.
        assertEquals(45f, ((android.widget.TextView) Cards.view(card, "txtTemp")).getTextSize(), 0.5f);
    }
}
