/*
 * Checks that a fan card for a sub device shows the pushed fan speed, and that tapping its power
 * button sends an off command routed through the main device. The listener is registered under an
 * id of the form sub@main. The command then carries the two halves back as mac and sub.
 */
package com.talveren_605d;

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
    public void cardShowsFanSpeedAndPowersOffTheSubDevice() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("c8f74200aa16@f4911e000016", host);

        // 0 Pow, 1 FanMod, 2 GetEr, 3 Host, 4 GasQ, 5 WdSpd, 6 Name
        ((IPluginView) card).setStates("c8f74200aa16", 2, "[1,1,0,\"127.0.0.1\",0,3,\"Fresh air\"]");
        // Column 5, WdSpd, is 3, so the shown text must contain "3|". The whole shown text is the
        // failure message, so a mismatch prints what the card rendered.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("3|"));

        // the command goes to the main device, naming the sub device
        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        // The part after the @ becomes mac and the part before it becomes sub.
        assertEquals("f4911e000016", cmd.get("mac"));
        assertEquals("c8f74200aa16", cmd.get("sub"));
        assertEquals("cmd", cmd.get("t"));
        // Pow was pushed as 1, so one tap on imgOpen sends 0.
        assertEquals("0", cmd.get("Pow"));
    }
}
