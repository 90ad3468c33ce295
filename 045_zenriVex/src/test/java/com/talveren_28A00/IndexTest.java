/*
 * Pushes a washer state into the card of plugin 28A00 and checks the remaining time and its label.
 * It then checks the command its power button sends.
 */
package com.talveren_28A00;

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
    public void cardShowsTimeLeftAndPowersOff() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000045", host);

        // 0 Power, 1 RunState (running), 2 WashMode, 3 Stage, 4 TimeLeft (min), 5 Order, 6 Er, 7 Host, 8 Name
        ((IPluginView) card).setStates("f4911e000045", 2, "[1,2,1,1,135,0,[-1],\"127.0.0.1\",\"Washer\"]");
        // TimeLeft of 135 minutes is shown as hours and minutes: 2 h 15 min gives 02:15.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("02:15|"));
        // The label is checked apart from the time, so their order on the card is not fixed by
        // this test.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("Remaining washing time|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000045", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        // This card's power key is lowercase power, as in the state's Power field, not Pow.
        assertEquals("0", cmd.get("power"));
    }
}
