/*
 * Robolectric tests for the plugin cards. Each card is built with images from PluginFiles.path()
 * and gets state arrays through setStates. The first test goes through Index and
 * RecordingListener, and checks the normal, fault and offline displays and that nothing is sent.
 * The second test builds WatView directly and checks that the fault layer appears only when its
 * estate slot is nonzero.
 */
package com.talveren_828301;

import static org.junit.Assert.*;

import android.view.View;
import com.talveren.pluginsinerface.Cards;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.PluginFiles;
import com.talveren.pluginsinerface.RecordingListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    /** The water purifier's card only shows state: it sends nothing to the device. */
    @Test
    public void cardShowsStateFaultAndOffline() throws Exception {
        Index index = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path());
        // The result is cast to IPluginView below, so the view Index creates must implement it.
        View card = index.createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000029", host);

        // 0 Mode (making water), 1 ClnTds, 2 Estate, 3 Host, 4 Name
        ((IPluginView) card).setStates("f4911e000029", 2, "[1,42,0,\"127.0.0.1\",\"Water\"]");
        // The shown text is passed as the message, so a failure prints what the card showed. 42 is
        // expected as "042".
        assertTrue(Cards.shown(card), Cards.shown(card).contains("Direct drinking|042|"));

        ((IPluginView) card).setStates("f4911e000029", 2, "[1,42,3,\"127.0.0.1\",\"Water\"]");
        assertEquals(View.VISIBLE, Cards.view(card, "layoutEstate").getVisibility());
        assertEquals(View.GONE, Cards.view(card, "layoutWork").getVisibility());

        ((IPluginView) card).setStates("f4911e000029", -1, "");
        assertTrue(Cards.shown(card), Cards.shown(card).contains("Off-line|"));
        assertEquals("control.html", index.getUrl("[1,42,0]"));
        // No send is recorded after all three updates, which confirms the card only displays
        // state.
        assertTrue(host.sent.isEmpty());
    }

    /** WatView's array: 0 Mode, 1 ClnTds, 2 MakeWat, 3 Estate, 4 Host, 5 Name. */
    @Test
    public void watViewShowsTheFaultLayerOnlyForAFault() throws Exception {
        // A fresh BitmapUtil is built here, so this test does not go through Index.
        WatView card = new WatView(new BitmapUtil(RuntimeEnvironment.getApplication(), PluginFiles.path()),
                RuntimeEnvironment.getApplication());
        // Here the fault code is at index 3, not index 2 as in the array the first test uses.
        card.setStates("f4911e000029", 2, "[1,42,0,0,\"127.0.0.1\",\"Water\"]");
        assertEquals(View.GONE, Cards.view(card, "layoutEstate").getVisibility());
        assertEquals(View.VISIBLE, Cards.view(card, "layoutWork").getVisibility());

        card.setStates("f4911e000029", 2, "[1,42,0,3,\"127.0.0.1\",\"Water\"]");
        assertEquals(View.VISIBLE, Cards.view(card, "layoutEstate").getVisibility());
        assertEquals(View.GONE, Cards.view(card, "layoutWork").getVisibility());
    }
}
