/*
 * Checks a cube card that only displays state. The -1 status shows "Disconnected". A state of
 * battery and direction flag swaps imgOffine to the home-side image with no text. Neither power
 * control sends anything. Image identity is checked by comparing one pixel from the plugin's asset
 * file with the one in the view's bitmap.
 */
package com.talveren_80202;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.talveren.pluginsinerface.Cards;
import com.talveren.pluginsinerface.IPluginView;
import com.talveren.pluginsinerface.PluginFiles;
import com.talveren.pluginsinerface.RecordingListener;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    /** The cube card only shows state: its power controls are empty, so a click sends nothing. */
    @Test
    public void cardShowsTheCubeSideAndSendsNothing() throws Exception {
        String path = PluginFiles.path();
        View card = new Index(RuntimeEnvironment.getApplication(), path).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000007", host);

        ((IPluginView) card).setStates("f4911e000007", -1, "");
        // Status -1 with an empty state string is the offline case; the card shows "Disconnected"
        // text.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("Disconnected|"));

        // 0 Battery, 1 DirectionFlag (1 = at home)
        ((IPluginView) card).setStates("f4911e000007", 2, "[80,1]");
        // The name imgOffine is used as the plugin layout spells it; once on line it holds the
        // cube side image.
        ImageView side = (ImageView) Cards.view(card, "imgOffine");
        assertEquals(View.VISIBLE, side.getVisibility());
        // Once on line the card shows no text at all, so the offline label must be cleared.
        assertEquals("", Cards.shown(card));
        // Pixel (1,1) of the asset file is the reference; matching it with the drawable's bitmap
        // identifies the shown image without a resource id.
        int home = BitmapFactory.decodeFile(path + "/Public/images/ac/ble_cube_mode_home.png").getPixel(1, 1);
        assertEquals(home, ((BitmapDrawable) side.getDrawable()).getBitmap().getPixel(1, 1));

        Cards.click(card, "imgClose");
        Cards.click(card, "imgOpen");
        // Neither tap produced a command within a second.
        assertNull(host.sent.poll(1, TimeUnit.SECONDS));
    }
}
