/*
 * Checks that a cooling unit's card shows its set temperature and that a power tap sends off. It
 * also checks a timing case: going offline while a tap is still waiting to be sent must not block
 * later state pushes. Both tests push the same eight-column array, with HeatCoolType before Mod.
 */
package com.talveren_12001;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000021", host);

        // 0 Pow, 1 HeatCoolType, 2 Mod (cool), 3 TemUn, 4 SetTem, 5 TemRec, 6 Host, 7 Name
        ((IPluginView) card).setStates("f4911e000021", 2, "[1,0,1,0,24,0,\"127.0.0.1\",\"AC\"]");
        // Column 4, SetTem, is 24; column 2 is Mod and column 1 is HeatCoolType.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("24|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000021", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        assertEquals("24", cmd.get("SetTem"));
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_close").getVisibility());
    }

    /** Going offline while a tap waits to be sent must not leave later device states ignored. */
    @Test
    public void statesApplyAfterOfflineDuringSend() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000021", host);
        ((IPluginView) card).setStates("f4911e000021", 2, "[1,0,1,0,24,0,\"127.0.0.1\",\"AC\"]");

        // The tap is made before the offline push, so its command is still pending when status -1
        // arrives.
        Cards.click(card, "imgOpen");
        ((IPluginView) card).setStates("f4911e000021", -1, "");
        // The pending command still reaches the listener after the offline push.
        assertNotNull(host.next());

        ((IPluginView) card).setStates("f4911e000021", 2, "[1,0,1,0,26,0,\"127.0.0.1\",\"AC\"]");
        // SetTem changed from 24 to 26, so seeing "26|" proves the later push was applied and not
        // skipped.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("26|"));
    }
}
