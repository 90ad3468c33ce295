/*
 * Tests a range-hood card: the wind speed display, and the power button's first press on a running
 * hood, which sends a delayed-shutdown cmd and changes the card's text. The state fields follow
 * the comment below; Mode is 0 before the tap.
 */
package com.talveren_828600;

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
    public void cardShowsWindSpeedAndStartsDelayedShutdown() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000010", host);

        // 0 Pow, 1 Mode, 2 Wspd, 3 Holiday, 4 Union, 5 Light, 6 Estate, 7 Host, 8 Name
        ((IPluginView) card).setStates("f4911e000010", 2, "[1,0,3,0,0,0,0,\"127.0.0.1\",\"Hood\"]");
        // Wspd 3 at index 2 is shown as "3" followed by a "Gear" label.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("3|Gear|"));

        // the first press of the power button on a running hood asks for the delayed shutdown (mode 2)
        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000010", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        // Pow stays 1 because the hood keeps running during the delayed shutdown.
        assertEquals("1", cmd.get("Pow"));
        assertEquals("2", cmd.get("mode"));
        // Wind speed is sent as 1, not the state's 3, so the request also lowers the fan.
        assertEquals("1", cmd.get("wspd"));
        // The new text shows right after the tap, before any new device state.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("Delay shutdown|"));
    }
}
