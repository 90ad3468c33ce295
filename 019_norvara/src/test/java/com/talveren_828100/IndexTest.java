/*
 * Checks that an air purifier card shows the pushed wipm25 value, and that a power tap sends off
 * together with the current PM2P5 column. The card then switches to layout_pow_close. The columns
 * follow the order listed above setStates.
 */
package com.talveren_828100;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000019", host);

        // 0 Pow, 1 PM2P5, 2 mode, 3 wspd, 4 light, 5 wipm25, 6 wopm25, 7 errstate, 8 Host, 9 Name
        ((IPluginView) card).setStates("f4911e000019", 2, "[1,0,1,1,0,42,60,0,\"127.0.0.1\",\"Air\"]");
        // Column 5, wipm25, is 42 while column 6, wopm25, is 60, so matching "42|" tells the two
        // readings apart.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("42|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000019", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // PM2P5 is sent as 0, the value pushed in column 1, next to the Pow change.
        assertEquals("0", cmd.get("PM2P5"));
        // The off layout appears straight after the tap.
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_close").getVisibility());
    }
}
