/*
 * Tests the card of plugin 5001 for one zone of a multi-split, bound as zone@mainMac. It checks
 * the temperature shown in Celsius and in Fahrenheit, and the power-off and minus commands the
 * card sends. It also checks that the state reported after a send ends with the zone's name. StTem
 * holds the temperature minus 16.
 */
package com.talveren_5001;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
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
    public void cardShowsStateAndPowersOff() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        // zone 3 of a multi-split: "mac@mainMac"
        ((IPluginView) card).setOnViewClickListener("f4911e000046_3@c8f742000001", host);

        // 0 Pow, 1 Mod (cool), 2 StTem (26 - 16), 3 WdSpd, 4 EnSvSt, 5 StFahFlg, 6 ColdMod, 7 HeatSvStTemMax,
        // 8 CoolSvStTemMin, 9 TemUnit, 10 IndoorType, 11 OMod, 12 LowDeHumi, 13 Quier, 14 RmType, 15 RmNum,
        // 16 VavleAllOn, 17 CSvStTemMinFlg, 18 HSvStTemMaxFlg, 19 GetEr, 20 Name
        ((IPluginView) card).setStates("f4911e000046_3", 2, "[1,1,10,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,\"Zone\"]");
        // StTem 10 in field 2, plus 16, gives the 26 shown.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("26|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        // The command's mac is the whole bound mac including its '@' part, and sub is the zone mac
        // before the '@'.
        assertEquals("f4911e000046_3@c8f742000001", cmd.get("mac"));
        assertEquals("f4911e000046_3", cmd.get("sub"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
    }

    @Test
    public void minusInFahrenheitSendsTheLowerTemperature() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000046_1@c8f742000001", host);

        // cool at 26 C (78 F), 9 TemUnit = 1: Fahrenheit
        ((IPluginView) card).setStates("f4911e000046_1", 2, "[1,1,10,0,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,0,\"Zone\"]");
        // With TemUnit 1, the same StTem 10, that is 26 °C, is shown as 78.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("78|"));

        ((ViewGroup) Cards.view(card, "layoutBottom")).getChildAt(0).performClick();
        // The first child of layoutBottom lowered the shown value by one Fahrenheit step, to 77.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("77|"));
        Map<String, String> cmd = Cards.command(host.next());
        // The lower value goes out in Celsius: 77 °F is 25 °C, sent as StTem 9 (25 - 16).
        assertEquals("9", cmd.get("StTem"));
    }

    @Test
    public void statesReportedAfterASendReadBack() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        LinkedBlockingQueue<String> states = new LinkedBlockingQueue<>();
        ((IPluginView) card).setOnViewClickListener("f4911e000046_2@c8f742000001", new RecordingListener() {
            @Override
            public void updateStates(String mac, String json) {
                // Calls whose mac argument is updateName are left out, so the queue gets only
                // state reports.
                if (!mac.equals("updateName")) states.add(json);
            }
        });
        ((IPluginView) card).setStates("f4911e000046_2", 2, "[1,1,10,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,\"Living room\"]");

        Cards.click(card, "imgOpen");
        List<?> read = new Gson().fromJson(states.poll(5, TimeUnit.SECONDS), List.class);
        // The name is the last item of the reported list, as it is field 20 in the pushed state.
        assertEquals("Living room", read.get(read.size() - 1));
    }
}
