/*
 * Two card tests for plugin 13801. One checks the humidity shown and the power-off command. The
 * other checks that the state the card reports back after a send keeps Host and Name from the
 * state pushed before.
 */
package com.talveren_13801;

import static org.junit.Assert.*;

import android.view.View;
import com.talveren.pluginsinerface.Cards;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.PluginFiles;
import com.talveren.pluginsinerface.RecordingListener;
import com.google.gson.Gson;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void cardShowsHumidityAndPowersOff() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000039", host);

        // 0 Pow, 1 Dmod (2 = set humidity), 2 Dwet (9 = 60 %), 3 Host, 4 Name, 5 AllErr, 6 TemSen
        ((IPluginView) card).setStates("f4911e000039", 2, "[1,2,9,\"127.0.0.1\",\"Dehumidifier\",0,25]");
        // Dwet 9 in field 2 shows as 60, as the field note gives.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("60|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000039", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
        // As with the other fields, the power-off command keeps Dwet 9 beside Pow 0.
        assertEquals("9", cmd.get("Dwet"));
    }

    @Test
    public void statesReportedAfterASendReadBack() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        // A blocking queue lets the test wait, with a timeout, for a state report that need not
        // arrive on the clicking thread.
        LinkedBlockingQueue<String> states = new LinkedBlockingQueue<>();
        ((IPluginView) card).setOnViewClickListener("f4911e000039", new RecordingListener() {
            @Override
            public void updateStates(String mac, String json) {
                states.add(json);
            }
        });
        ((IPluginView) card).setStates("f4911e000039", 2, "[1,2,9,\"127.0.0.1\",\"Living room\",0,25]");

        Cards.click(card, "imgOpen");
        // If no state arrives within five seconds, poll gives null, Gson returns null for it, and
        // read.get fails with a NullPointerException. Strings stay strings after parsing, so they
        // compare directly with the test's text.
        List<?> read = new Gson().fromJson(states.poll(5, TimeUnit.SECONDS), List.class);
        assertEquals("127.0.0.1", read.get(3));
        assertEquals("Living room", read.get(4));
    }
}
