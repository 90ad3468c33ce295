/*
 * Pushes a dehumidifier state into the card of plugin 13800, then checks the humidity it shows and
 * the command its power button sends.
 */
package com.talveren_13800;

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
    public void cardShowsHumidityAndPowersOff() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000038", host);

        // 0 Pow, 1 Dmod, 2 Dwet (7 = 50 %), 3 Host, 4 Name, 5 AllErr
        ((IPluginView) card).setStates("f4911e000038", 2, "[1,0,7,\"127.0.0.1\",\"Dehumidifier\",0]");
        // Dwet 7 from field 2 is shown as 50, as the field note above gives.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("50|"));

        // imgOpen is one of the card's private view fields, which Cards reaches by reflection.
        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000038", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // The power-off command also carries the current Dwet setting, 7, not only Pow.
        assertEquals("7", cmd.get("Dwet"));
    }
}
