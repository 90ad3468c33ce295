/*
 * Checks that a water heater card shows its WsetTmp value, and that tapping imgPow sends off
 * addressed by the same id as mac and sub. The card then switches to layout_pow_close. Eleven
 * columns are pushed, in the order listed above setStates.
 */
package com.talveren_8600;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000025", host);

        // 0 Pow, 1 Wmod (summer), 2 WsetTmp, 3 WsetTmpC, 4 PrvHeat, 5 Werr, 6 Wout, 7 Host, 8 Name, 9 SvSt, 10 WschOn
        ((IPluginView) card).setStates("f4911e000025", 2, "[1,0,50,40,0,0,0,\"127.0.0.1\",\"WH\",0,0]");
        // Column 2, WsetTmp, is 50 and column 3, WsetTmpC, is 40; the test only requires "50|" to
        // appear.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("50|"));

        // This card's power control is imgPow rather than imgOpen.
        Cards.click(card, "imgPow");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000025", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // With a plain id registered, sub equals mac.
        assertEquals("f4911e000025", cmd.get("sub"));
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_close").getVisibility());
    }
}
