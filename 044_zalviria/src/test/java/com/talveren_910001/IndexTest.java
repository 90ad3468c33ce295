/*
 * Tests the card of plugin 910001 bound as a sub device, mac@mainMac. It checks what the card
 * shows in Fahrenheit, how its power-off command splits the bound mac, and that the host named in
 * a pushed state is reported. States are pushed under the bare sub mac, not the '@' form.
 */
package com.talveren_910001;

import static org.junit.Assert.*;

import android.view.View;
import com.talveren.pluginsinerface.Cards;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.PluginFiles;
import com.talveren.pluginsinerface.RecordingListener;
import java.util.ArrayList;
import java.util.List;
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
        // a sub device: "mac@mainMac"
        ((IPluginView) card).setOnViewClickListener("f4911e000044@c8f742000001", host);

        // 0 Pow, 1 AllErr, 2 Wmod, 3 SetTemInt, 4 SetTemDec (45.5 C), 5 TemUn (F), 6 Host, 7 Name,
        // 8 WstpSv, 9 WstpH (both +100)
        ((IPluginView) card).setStates("f4911e000044", 2, "[1,0,0,45,5,1,\"127.0.0.1\",\"Water heater\",160,165]");
        // 45 and 5 make 45.5 °C; with TemUn 1 that is 113.9 °F, shown as 114.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("114|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        // The command goes to the main mac after the '@', and the sub mac before the '@' goes in
        // sub.
        assertEquals("c8f742000001", cmd.get("mac"));
        assertEquals("f4911e000044", cmd.get("sub"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
    }

    @Test
    public void hostFromTheStateIsReported() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        List<String> servers = new ArrayList<>();
        ((IPluginView) card).setOnViewClickListener("f4911e000044@c8f742000001", new RecordingListener() {
            @Override
            public void updateDeviceServer(String mac, String host) {
                servers.add(host);
            }
        });

        ((IPluginView) card).setStates("f4911e000044", 2, "[1,0,0,45,5,1,\"127.0.0.1\",\"Water heater\",160,165]");
        // Only the last report is checked, so earlier reports, if there are any, don't break the
        // test.
        assertEquals("127.0.0.1", servers.get(servers.size() - 1));
    }
}
