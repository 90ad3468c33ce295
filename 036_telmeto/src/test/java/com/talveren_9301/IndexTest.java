/*
 * Drives the card of plugin 9301 in Robolectric the way the host does. It builds the card from the
 * application context and a fresh plugin path, and binds a RecordingListener to its mac. It then
 * pushes one 17-field state, reads the card's texts and decodes the command its power button
 * sends.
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
        // Every shown text is followed by '|', so "55|" finds a text ending in the tank setting 55
        // from field 4.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("55|"));
        assertTrue(Cards.shown(card), Cards.shown(card).contains("T-water tank|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000036", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        // Pow was 1 in the state, so the power button sends 0; sub repeats the mac even though no
        // '@' main mac was bound.
        assertEquals("0", cmd.get("Pow"));
        assertEquals("f4911e000036", cmd.get("sub"));
    }
}
