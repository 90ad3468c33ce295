/*
 * Checks that a cooker card shows its StTmr value, and that tapping btnStart sends a command with
 * Pow 0 and the current mode. After the tap the cancel button becomes visible. Fourteen columns
 * are pushed, in the order listed above setStates.
 */
package com.talveren_828401;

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
    public void cardShowsStateAndStops() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000024", host);

        // 0 Pow, 1 Mode (standard), 2 TmrEn, 3 StTmr, 4 SchEn, 5 SchTmr, 6 Rice, 7 Textre, 8 KpTpEn, 9 KpTpTmr,
        // 10 Estate, 11 Estate2, 12 Host, 13 Name
        ((IPluginView) card).setStates("f4911e000024", 2, "[1,1,1,35,0,0,1,2,0,0,0,0,\"127.0.0.1\",\"Cooker\"]");
        // Column 3, StTmr, is 35, so "35|" must appear in the shown text.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("35|"));

        Cards.click(card, "btnStart");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000024", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        // Pow was pushed as 1, so the tap sends 0.
        assertEquals("0", cmd.get("Pow"));
        // The mode goes out under lowercase "mode" with 1, the value of the pushed Mode column.
        assertEquals("1", cmd.get("mode"));
        // btnCancel shows right after the tap, with no new state push.
        assertEquals(View.VISIBLE, Cards.view(card, "btnCancel").getVisibility());
    }
}
