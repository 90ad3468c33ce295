/*
 * Exercises the plugin card from the outside under Robolectric. Each test builds a fresh card,
 * attaches a RecordingListener for the device mac, pushes a 17-slot positional state array through
 * setStates, then checks the displayed text and the command map that a click emits. The array
 * order follows the one written out in the first test.
 */
package com.talveren_9301;

import static org.junit.Assert.*;

import android.view.View;
import com.talveren.pluginsinerface.Cards;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.PluginFiles;
import com.talveren.pluginsinerface.RecordingListener;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void cardShowsStateAndPowersOff() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000036", host);

        // 0 Pow, 1 Mod (hot water), 2 CoWatOutTemSet, 3 HeWatOutTemSet, 4 WatBoxTemSet, 5 TemUn, 6 TemRec,
        // 7 AllErr, 8 Host, 9 Name, 10 ColHtWter, 11 HetHtWter, 12 LefHom, 13 TemRecB, 14 RomHomTemExt,
        // 15 CoHomTemSet, 16 HeHomTemSet
        ((IPluginView) card).setStates("f4911e000036", 2,
                "[1,2,12,40,55,0,0,0,\"127.0.0.1\",\"Heat pump\",0,0,0,0,0,20,25]");
        assertTrue(Cards.shown(card), Cards.shown(card).contains("55|"));
        assertTrue(Cards.shown(card), Cards.shown(card).contains("T-water tank|"));

        // The state has Pow 1, so the click is expected to emit a command carrying Pow 0.
        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000036", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        assertEquals("f4911e000036", cmd.get("sub"));
    }

    @Test
    public void fahrenheitRoomHeatingSetsTheRoomSetpoint() throws Exception {
        // The whole body runs once per mode, each with its own card and listener, so a recorded
        // command cannot leak between iterations.
        for (int mod : new int[] {1, 4}) { // heating, hot-water-auto heating
            View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
            RecordingListener host = new RecordingListener();
            ((IPluginView) card).setOnViewClickListener("f4911e000036", host);
            // Fahrenheit (TemUn 1, TemRec 1), RomHomTemExt 1, room setpoint HeHomTemSet 22: 72 shown
            ((IPluginView) card).setStates("f4911e000036", 2,
                    "[1," + mod + ",12,40,55,1,1,0,\"127.0.0.1\",\"Heat pump\",0,0,0,0,1,20,22]");
            // 72 is what util.tempC2F(22, 1) gives, since TemUn 1 selects Fahrenheit and TemRec 1
            // supplies the half-degree flag.
            assertTrue(Cards.shown(card), Cards.shown(card).contains("72|"));

            ((android.view.ViewGroup) Cards.view(card, "layoutBottom")).getChildAt(2).performClick();
            Map<String, String> cmd = Cards.command(host.next());
            // One step up sends 23, and the display shows 73, which is util.tempC2F(23, 0).
            // HeWatOutTemSet must still go out as 40.
            assertEquals("23", cmd.get("HeHomTemSet"));
            assertEquals("40", cmd.get("HeWatOutTemSet"));
            assertTrue(Cards.shown(card), Cards.shown(card).contains("73|"));
        }
    }

    @Test
    public void autoCoolingShowsAndRaisesTheCoolingSetpoint() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000036", host);
        // mode 5 (auto cooling), Celsius, cooling setpoint CoWatOutTemSet 12
        ((IPluginView) card).setStates("f4911e000036", 2,
                "[1,5,12,40,55,0,0,0,\"127.0.0.1\",\"Heat pump\",0,0,0,0,0,20,25]");
        assertTrue(Cards.shown(card), Cards.shown(card).contains("12|"));

        ((android.view.ViewGroup) Cards.view(card, "layoutBottom")).getChildAt(2).performClick();
        // In mode 5 the raise acts on CoWatOutTemSet, so 12 becomes 13.
        assertEquals("13", Cards.command(host.next()).get("CoWatOutTemSet"));
    }
}
