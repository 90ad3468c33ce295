/*
 * Checks that a water heater card scales the pushed set temperature for display, and that tapping
 * imgOpen sends off with the id as both mac and sub. The tap also switches the card to
 * layout_pow_close. The state array has no Name column.
 */
package com.talveren_9000;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000026", host);

        // 0 Pow, 1 Wmod, 2 WatTmp (+100), 3 WsetTmp (x10), 4 WstpSv, 5 WstpH, 6 Werr, 7 Host
        ((IPluginView) card).setStates("f4911e000026", 2, "[1,0,150,550,65,75,0,\"127.0.0.1\"]");
        // WsetTmp is pushed times ten, so 550 shows as 55. WatTmp 150 carries the +100 offset
        // noted above and is not checked here.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("55|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000026", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // The plain registered id fills both mac and sub.
        assertEquals("f4911e000026", cmd.get("sub"));
        // The close layout is visible right after the tap.
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_close").getVisibility());
    }
}
