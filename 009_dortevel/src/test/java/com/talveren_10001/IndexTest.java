/*
 * Three tests of an AC card: a basic state display and power-off command, and two timing cases
 * around the card's send delay. In the first timing case, two quick taps collapse into one command
 * holding the final choice. In the second, an offline state arrives while a tap is still waiting
 * to be sent. All three use the same thirteen-element state with SetTem at index 4.
 */
package com.talveren_10001;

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
        ((IPluginView) card).setOnViewClickListener("f4911e000001", host);

        // 0 Pow, 1 HeatCoolType, 2 Mod (cool), 3 TemUn, 4 SetTem, 5 TemRec, 6 StHt, 7 SvSt, 8 Host, 9 Name, 10 AllErr
        ((IPluginView) card).setStates("f4911e000001", 2, "[1,0,1,0,24,0,0,0,\"127.0.0.1\",\"AC\",0,0,0]");
        // "24|" is SetTem at index 4; Mod 1 and TemUn 0 leave it as is.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("24|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000001", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // SetTem is resent from the last state, 24.
        assertEquals("24", cmd.get("SetTem"));
    }

    /** Power off then on again within the send delay sends the last choice, power on. */
    @Test
    public void powerOffThenOnSendsPowerOn() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000001", host);
        ((IPluginView) card).setStates("f4911e000001", 2, "[1,0,1,0,24,0,0,0,\"127.0.0.1\",\"AC\",0,0,0]");

        // The first tap switches off and the second switches back on before the delay ends.
        Cards.click(card, "imgOpen");
        Cards.click(card, "imgClose");
        // The first command to arrive already carries Pow 1, the later choice; an off command sent
        // in between would fail here.
        assertEquals("1", Cards.command(host.next()).get("Pow"));
    }

    /** A device that goes off line while a tap waits to be sent has its next state shown again. */
    @Test
    public void stateAfterOfflineDuringSendIsShown() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000001", host);
        ((IPluginView) card).setStates("f4911e000001", 2, "[1,0,1,0,24,0,0,0,\"127.0.0.1\",\"AC\",0,0,0]");

        // The tap starts the delayed send, then the device drops off line before it goes out.
        Cards.click(card, "imgOpen");
        ((IPluginView) card).setStates("f4911e000001", -1, "");
        // The queued command is still delivered after the offline state.
        assertNotNull(host.next());
        ((IPluginView) card).setStates("f4911e000001", 2, "[1,0,1,0,26,0,0,0,\"127.0.0.1\",\"AC\",0,0,0]");
        // A fresh state with SetTem 26 must be displayed, so going offline mid-send must not leave
        // the card ignoring later states.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("26|"));
    }
}
