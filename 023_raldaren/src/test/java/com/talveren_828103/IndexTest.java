/*
 * Checks that an air purifier card with a 23-column state array shows the wipm25 reading, and that
 * a power tap sends off with PM2P5 and switches to layout_pow_close. This array has no Host or
 * Name columns. The timer, filter and mesh values sit after the readings.
 */
package com.talveren_828103;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000023", host);

        // 0 Pow, 1 PM2P5, 2 mode, 3 wspd, 4 light, 5 wipm25, 6 wopm25, 7 TmrOn, 8 TmrStatus, 9 TmrHour, 10 TmrMin,
        // 11 FiltUT, 12 FiltBT, 13 AirChildLock, 14 LifeTimeMesh_1, 15 LifeTimeMesh_2, 16 Estate1, 17 Estate2,
        // 18 MidType, 19 StTmr, 20 TmrOff, 21 FiltUPercent, 22 Estate
        ((IPluginView) card).setStates("f4911e000023", 2, "[1,0,1,1,0,42,60,0,0,0,0,100,100,0,50,50,0,0,0,0,0,80,0]");
        // Column 5, wipm25, is 42; column 6 is 60, and the filter percentages are 100 and 80, so
        // "42|" can only come from wipm25.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("42|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000023", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // PM2P5 from column 1 travels with the Pow change.
        assertEquals("0", cmd.get("PM2P5"));
        // The close layout is shown as soon as the tap is handled.
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_close").getVisibility());
    }
}
