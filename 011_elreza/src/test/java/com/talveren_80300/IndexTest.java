/*
 * Checks a gateway card that only shows on-line state. Status -1 gives "Disconnected" text and the
 * offline image. A state array, here shaped like an AC state, switches imgOffine to the online
 * image and keeps the close control hidden. Images are told apart by comparing pixel (1,1) of each
 * asset file with the drawable's bitmap.
 */
package com.talveren_80300;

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

    /** The gateway card shows only whether the gateway is on line; it has no control to click. */
    @Test
    public void cardShowsOnlineStateAndSendsNothing() throws Exception {
        String path = PluginFiles.path();
        View card = new Index(RuntimeEnvironment.getApplication(), path).createView();
        RecordingListener host = new RecordingListener();
        ((IPluginView) card).setOnViewClickListener("f4911e000011", host);

        ((IPluginView) card).setStates("f4911e000011", -1, "");
        // Status -1 with an empty state is the offline case.
        assertTrue(Cards.shown(card), Cards.shown(card).contains("Disconnected|"));
        ImageView status = (ImageView) Cards.view(card, "imgOffine");
        // Reference pixel from the offline asset; imgOffine is named as in the plugin layout.
        int offline = BitmapFactory.decodeFile(path + "/Public/images/ac/tuya_offline.png").getPixel(1, 1);
        assertEquals(offline, ((BitmapDrawable) status.getDrawable()).getBitmap().getPixel(1, 1));

        // 0 Pow, 1 HeatCoolType, 2 Mod, 3 TemUn, 4 SetTem, 5 TemRec, 6 StHt, 7 SvSt, 8 Host, 9 Name, 10 AllErr
        ((IPluginView) card).setStates("f4911e000011", 2, "[1,0,1,0,24,0,0,0,\"127.0.0.1\",\"Gateway\",0,0,0]");
        int online = BitmapFactory.decodeFile(path + "/Public/images/ac/ble_gateway_online.png").getPixel(1, 1);
        // The two images must differ at this pixel, or the next check could pass without the image
        // changing.
        assertNotEquals(offline, online);
        assertEquals(online, ((BitmapDrawable) status.getDrawable()).getBitmap().getPixel(1, 1));
        // The close control stays hidden once on line.
        assertEquals(View.GONE, Cards.view(card, "imgClose").getVisibility());

        // Clicking the hidden control must still send nothing within the one-second poll.
        Cards.click(card, "imgClose");
        assertNull(host.sent.poll(1, TimeUnit.SECONDS));
    }
}
