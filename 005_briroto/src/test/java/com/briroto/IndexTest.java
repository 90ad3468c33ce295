/*
 * Checks a sub-device air-conditioner card. The listener id is "sub@gateway" and states arrive
 * under the sub id, with the fields in the order of the comment below. A power tap must send a cmd
 * that carries both the full id and the sub id.
 */
package com.briroto;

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
    public void cardShowsStateAndPowersOffTheSubDevice() throws Exception {
        View card = new Index(RuntimeEnvironment.getApplication(), PluginFiles.path()).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("c8f74200aa05@f4911e000005", host);

        // 0 Pow, 1 Mod (cool), 2 SetTem, 3 SvSt, 4..6 saving limits, 7 MasSub, 8 GetEr, 9 Name
        ((IPluginView) card).setStates("c8f74200aa05", 2, "[1,1,24,0,0,0,0,0,0,\"AC\"]");
        // "24|" is SetTem at index 2; the saving limits and error fields are all 0.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("24|"));

        Cards.click(card, "imgOpen");
        Map<String, String> cmd = Cards.command(host.next());
        assertEquals("c8f74200aa05@f4911e000005", cmd.get("mac"));
        // The card derives "sub" from the part before '@' in the listener id.
        assertEquals("c8f74200aa05", cmd.get("sub"));
        assertEquals("cmd", cmd.get("t"));
        assertEquals("0", cmd.get("Pow"));
    }
}
