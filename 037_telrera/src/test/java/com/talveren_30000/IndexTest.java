/*
 * Pushes one fridge state into the card of plugin 30000. It checks what the card shows, that it
 * hides the error icon, and that it reports the state's host without sending any command.
 */
package com.talveren_30000;

import static org.junit.Assert.*;

import android.view.View;
import com.talveren.pluginsinerface.Cards;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.PluginFiles;
import com.talveren.pluginsinerface.RecordingListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void cardShowsCompartmentsAndReportsHost() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        final List<String> servers = new ArrayList<>();
        RecordingListener host = new RecordingListener() {
            @Override
            public void updateDeviceServer(String mac, String server) {
                servers.add(mac + " " + server);
            }
        };
        ((IPluginView) card).setOnViewClickListener("f4911e000037", host);

        // The fridge card only shows: 0 CldOff, 1 CldRmSG, 2 ChgOff (closed), 3 ChgRmSG, 4 FrzRmSG, 5 Er, 6 Host, 7 Name
        ((IPluginView) card).setStates("f4911e000037", 2, "[0,5,1,0,-18,[-1],\"127.0.0.1\",\"Fridge\"]");
        // The order of the texts is checked here: cold room 5 ℃, the name, ChgOff 1 shown as
        // Closed, then freezer -18 ℃.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("5|℃|Fridge|Closed|-18|℃|Freezer|"));
        // Er is [-1] in this state, and with it errorPushImg stays GONE.
        assertEquals(View.GONE, Cards.view(card, "errorPushImg").getVisibility());
        // Exactly one report, pairing the bound mac with Host from field 6.
        assertEquals("[f4911e000037 127.0.0.1]", servers.toString());
        assertTrue(host.sent.isEmpty());
    }
}
