/*
 * Tests a humidifier card: a five-field state shows wind speed, and the power-off control inside
 * the on-state view sends a command. The card then switches to its off view.
 */
package com.talveren_828500;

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
    public void cardShowsWindSpeedAndPowersOff() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000013", host);

        // 0 Pow, 1 Wspd, 2 Estate, 3 Host, 4 Name
        ((IPluginView) card).setStates("f4911e000013", 2, "[1,5,0,\"127.0.0.1\",\"Humidifier\"]");
        // "5|" is Wspd at index 1.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("5|"));

        // imgClosePow is looked up inside the onView child, where the powered-on controls live.
        Cards.click(Cards.view(card, "onView"), "imgClosePow");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000013", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // The last state's wind speed, 5, is sent along with Pow 0.
        assertEquals("5", cmd.get("wspd"));
        // The off view appears right after the tap, without a new device state.
        assertEquals(View.VISIBLE, Cards.view(card, "offView").getVisibility());
    }
}
