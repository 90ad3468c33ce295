/*
 * Checks a cooker card in standby: its shown text, the command sent by the start button inside
 * standbyView, and the switch to errorView when a fault column is set. It also checks the page
 * chosen by getUrl. A second test makes sure start sends the keep-warm values under their own
 * column names.
 */
package com.talveren_828402;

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
    public void cardShowsStateAndStarts() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000027", host);

        // 0 Pow, 1 Mode (soup), 2 TmrEn, 3 StTmr, 4 SchEn, 5 SchTmr, 6 Rice, 7 Textre, 8 StpRic, 9 KpTpEn,
        // 10 KpTpTmr, 11 Estate, 12 Estate2, 13 Host, 14 Name (StateBean.toStatesJson's order)
        ((IPluginView) card).setStates("f4911e000027", 2, "[0,6,0,0,0,0,1,1,0,0,0,0,0,\"127.0.0.1\",\"Cooker\"]");
        // With Pow 0 and Mode 6, the shown text starts with the mode label, then "Start", then 90.
        // The value 90 appears nowhere in the pushed states, so the card supplies it.
        assertTrue(Cards.shown(card), Cards.shown(card).startsWith("煨汤|Start|90|"));

        // startbtn sits inside standbyView, so the click is aimed at that child view and not at
        // the card root.
        Cards.click(Cards.view(card, "standbyView"), "startbtn");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("f4911e000027", cmd.get("mac"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("1", cmd.get("Pow"));
        // Start sends Pow 1 with the pushed mode 6.
        assertEquals("6", cmd.get("mode"));

        ((IPluginView) card).setStates("f4911e000027", 2, "[0,6,0,0,0,0,1,1,0,0,0,1,0,\"127.0.0.1\",\"Cooker\"]");
        // Column 11, Estate, went from 0 to 1 and the error view is now visible.
        assertEquals(View.VISIBLE, Cards.view(card, "errorView").getVisibility());
        // A fresh Index is used, so the page depends only on the array given to getUrl and not on
        // any state pushed to the card.
        assertEquals("error/error.html", new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).getUrl("[0,6,0,0,0,0,1,1,0,0,0,0,1,0,220]"));
    }

    /** Start sends each value under its own name, keep-warm included. */
    @Test
    public void startSendsKeepWarmUnderItsNames() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000027", host);
        // 8 StpRic 0, 9 KpTpEn 1, 10 KpTpTmr 30
        ((IPluginView) card).setStates("f4911e000027", 2, "[0,6,0,0,0,0,1,1,0,1,30,0,0,\"127.0.0.1\",\"Cooker\"]");

        // The same start path as above, now with keep-warm enabled in the pushed states.
        Cards.click(Cards.view(card, "standbyView"), "startbtn");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("1", cmd.get("KpTpEn"));
        // The values pushed in columns 9 and 10, 1 and 30, come back under the names KpTpEn and
        // KpTpTmr.
        assertEquals("30", cmd.get("KpTpTmr"));
    }
}
