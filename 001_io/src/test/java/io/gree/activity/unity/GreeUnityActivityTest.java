/*
 * Opens GreeUnityActivity for the LAN air conditioner and checks its layout, its wake lock, its
 * camera request, and the path from Unity messages to the device. The content view holds the
 * UnityPlayer first and the guide VideoView second, and the video is playing the raw guide
 * resource. A JSON message passed to OnValueChange must switch on the LanStandIn device. A denied
 * camera result must send the user to HomeActivity.
 */
package io.gree.activity.unity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;

import io.gree.activity.WaitFor;
import io.gree.activity.device.LanStandIn;
import io.gree.activity.home.HomeActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AR demo screen: the Unity player with the guide video over it, asking for the camera; its switch reaches the device. */
@RunWith(RobolectricTestRunner.class)
public class GreeUnityActivityTest {

    @Test
    public void showsThePlayerAndTheGuideAndAsksForTheCamera() throws Exception {
        // The LAN device is opened before the screen so the switch message has a device to reach,
        // and it is closed before the permission step, which needs no device.
        LanStandIn lan = new LanStandIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreeUnityActivity.class).putExtra("mac", LanStandIn.AC);
        GreeUnityActivity ar = Robolectric.buildActivity(GreeUnityActivity.class, intent).setup().get();

        ViewGroup content = (ViewGroup) ar.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        VideoView guide = (VideoView) content.getChildAt(1);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The expected URI is built from the package name and the raw resource id, in
        // android.resource form.
        assertEquals("android.resource://" + ar.getPackageName() + "/" + com.talveren.ewpesmart.R.raw.guide,
                shadowOf(guide).getVideoURIString());
        // The screen takes a wake lock on creation and still holds it after setup.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        ShadowActivity.PermissionsRequest request = shadowOf(ar).getLastRequestedPermission();
        // The denied result below is sent back with this same request code, 123.
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // the AR remote's power switch, as the Unity player reports it, switches the device on
        ar.OnValueChange("{\"ApiID\":0,\"Args\":1}");
        // Pow is read as a Number, so the check holds whichever numeric type the device map
        // stores.
        WaitFor.waitFor(() -> ((Number) lan.ac.get("Pow")).intValue() == 1);
        lan.close();
        // without the camera the screen sends the user home
        ar.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(HomeActivity.class.getName(), shadowOf(ar).getNextStartedActivity().getComponent().getClassName());
    }
}
