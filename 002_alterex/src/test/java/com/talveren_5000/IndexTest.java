/*
 * Robolectric tests that build an Index card, bind it to a recording listener, push one state list
 * through setStates, then click a control and check both the captured command and the shown text.
 * Each test makes its own card and listener, so nothing is shared between them, and the listener
 * is always bound before states arrive or any click.
 */
package com.talveren_5000;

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
    public void cardShowsModeAndPowersOffTheSubDevice() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("c8f74200aa01@f4911e000001", host);

        // 0 Pow, 1 Mod (cool), 2 StTem, 3..21 numbers, 22 Name
        ((IPluginView) card).setStates("c8f74200aa01", 2,
                "[1,1,24,0,0,0,0,0,30,16,0,0,0,0,0,0,0,0,0,0,0,0,\"Zone AC\"]");
        // The shown text is passed as the failure message, so a failed check prints what the card
        // displayed.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("Cool|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        // The command keeps the full bound mac, while sub holds only the mac given to setStates.
        assertEquals("c8f74200aa01@f4911e000001", cmd.get("mac"));
        assertEquals("c8f74200aa01", cmd.get("sub"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        assertEquals(View.VISIBLE, Cards.view(card, "layout_pow_close").getVisibility());
    }

    @Test
    public void plusRaisesTheShownSetTemperature() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("c8f74200aa01@f4911e000001", host);
        ((IPluginView) card).setStates("c8f74200aa01", 2,
                "[1,1,24,0,0,0,0,0,30,16,0,0,0,0,0,0,0,0,0,0,0,0,\"Zone AC\"]");

        ((android.view.ViewGroup) Cards.view(card, "layoutBottom")).getChildAt(1).performClick();
        // The state sets temperature 24 at index 2, so one plus click expects 25 in the command
        // and on the card.
        assertEquals("25", Cards.command(host.next()).get("StTem"));
        assertTrue(Cards.shown(card), Cards.shown(card).contains("25|Cool|"));
    }
}
