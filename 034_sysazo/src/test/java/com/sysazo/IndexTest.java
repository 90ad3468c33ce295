/*
 * Checks that a cooling unit's card, with HeatCoolType before Mod, shows a set temperature of 23.
 * It also checks that a power tap sends off with SwhSlp and SetTem for the same id. Thirteen
 * columns are pushed, in the order listed above setStates.
 */
package com.sysazo;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000034", host);

        // 0 Pow, 1 HeatCoolType, 2 Mod (cool), 3 TemUn, 4 SetTem, 5 TemRec, 6 StHt, 7 SvSt, 8 Host, 9 Name,
        // 10 AllErr, 11 ModelType, 12 Add0_5
        ((IPluginView) card).setStates("f4911e000034", 2, "[1,0,1,0,23,0,0,0,\"127.0.0.1\",\"AC\",0,0,0]");
        // Column 4, SetTem, is 23, one place later than in layouts without HeatCoolType.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("23|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000034", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // SwhSlp 0 goes out though the states have no such column.
        assertEquals("0", cmd.get("SwhSlp"));
        // The set point travels with the Pow change.
        assertEquals("23", cmd.get("SetTem"));
    }
}
