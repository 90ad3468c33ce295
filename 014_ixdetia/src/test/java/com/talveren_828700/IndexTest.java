/*
 * Tests a cabinet card that starts powered off, with upper and lower layer modes and timers in its
 * state. Tapping power on sends a cmd, and the card then lists each layer's minutes and mode.
 */
package com.talveren_828700;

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
    public void cardPowersOnAndShowsTheLayers() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000014", host);

        // 0 Pow (off), 1 UpMod (ozone), 2 DnMod (drying), 3 AtoMod, 4 UpTmr, 5 DnTmr, 6 Host, 7 Name, 8 Estate, 9 Estate2
        ((IPluginView) card).setStates("f4911e000014", 2, "[0,1,3,0,90,30,\"127.0.0.1\",\"Cabinet\",0,0]");
        // With Pow 0 the power-on control is visible and the powered-on view is hidden.
        assertEquals(View.VISIBLE, Cards.view(card, "imgClose").getVisibility());
        assertEquals(View.GONE, Cards.view(card, "viewPowOn").getVisibility());

        // On this card imgClose is the control that powers the cabinet on.
        Cards.click(card, "imgClose");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000014", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("1", cmd.get("Pow"));
        // ChildLock 0 is sent with the power-on, though it is not one of the state fields.
        assertEquals("0", cmd.get("ChildLock"));
        String shown = Cards.shown(card);
        // UpTmr 90 is paired with UpMod 1 "Ozone antivirus", and DnTmr 30 with DnMod 3 "Drying".
        assertTrue(shown, shown.contains("90|Minutes|Ozone antivirus|") && shown.contains("30|Minutes|Drying|"));
    }
}
