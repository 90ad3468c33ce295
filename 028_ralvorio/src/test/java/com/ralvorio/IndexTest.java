/*
 * Checks that a cooling unit's card shows the set temperature and that a power tap sends off with
 * SetTem. It also checks that a quick off-then-on pair reaches the device as a single on command.
 * Ten columns are pushed, with the error codes after Name.
 */
package com.ralvorio;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000028", host);

        // 0 Pow, 1 Mod (cool), 2 TemUn, 3 SetTem, 4 TemRec, 5 Host, 6 Name, 7 AllErr, 8 JFErrorCode, 9 Add0_5
        ((IPluginView) card).setStates("f4911e000028", 2, "[1,1,0,24,0,\"127.0.0.1\",\"AC\",0,0,0]");
        // Column 3, SetTem, is 24.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("24|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000028", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // The off command repeats the current set point.
        assertEquals("24", cmd.get("SetTem"));
        // The close layout appears straight after the off tap.
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_close").getVisibility());
    }

    /** Off and then on again within the send wait sends the unit on, as the card shows. */
    @Test
    public void offThenOnSendsOn() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000028", host);
        ((IPluginView) card).setStates("f4911e000028", 2, "[1,1,0,24,0,\"127.0.0.1\",\"AC\",0,0,0]");

        Cards.click(card, "imgOpen");
        // The second tap comes before anything is sent, inside the send wait.
        Cards.click(card, "imgClose");
        // The first command the listener receives already has Pow 1, so the off tap is not sent on
        // its own ahead of it.
        assertEquals("1", Cards.command(host.next()).get("Pow"));
        // The card shows the open layout, matching the last tap and the command sent.
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_open").getVisibility());
    }
}
