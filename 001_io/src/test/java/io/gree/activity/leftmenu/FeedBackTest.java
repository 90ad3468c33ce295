/*
 * Three Robolectric tests of the feedback flow. The first signs an account in to a local
 * FamilyCloud and opens FeedBackActivity with a mid extra. It taps the picture grid, answers the
 * picker with a PNG path, submits text, and then reads back the report the cloud stored. The
 * second shows a toast from a worker thread, and the third encodes a noisy 450 x 450 PNG through
 * ImageCodec.
 */
package io.gree.activity.leftmenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.talveren.application.GreeApplaction;
import com.talveren.bean.LoginResultBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.util.ImageCodec;
import com.talveren.lib.util.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import io.gree.activity.familymanager.FamilyCloud;
import io.gree.activity.leftmenu.feedback.FeedBackActivity;
import io.gree.activity.leftmenu.feedback.PickOrTakeImageActivity;

import static io.gree.activity.familymanager.FamilyCloud.idle;
import static io.gree.activity.WaitFor.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: text, a picture and the device's mid go to the cloud. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void sendsFeedbackWithAPicture() throws Exception {
        // Polls until the application reports it is initialized, so the sign-in and the activity
        // do not race its startup.
        waitFor(GreeApplaction::isInitialized);
        FamilyCloud cloud = new FamilyCloud();
        try {
            LoginResultBean user = cloud.account("13800000003");
            cloud.signIn(user);
            // as a device's plugin page opens it
            FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("mid", " [10001]")).setup().get();
            GridView pictures = (GridView) feedback.findViewById(R.id.gv_add_pic);
            // A GridView only creates its child views during layout, so it is measured (exactly
            // 1080 wide, at most 400 high) and laid out here; without this, getChildAt(0) would
            // return null and the click would have no view.
            pictures.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.AT_MOST));
            pictures.layout(0, 0, 1080, 200);
            // Taps the first cell while no picture has been chosen yet, which is expected to start
            // the picker.
            pictures.performItemClick(pictures.getChildAt(0), 0, 0);
            Intent pick = shadowOf(feedback).getNextStartedActivity();
            assertEquals(PickOrTakeImageActivity.class.getName(), pick.getComponent().getClassName());
            // The picker is asked to allow at most 5 pictures.
            assertEquals(5, pick.getIntExtra("maxSelectCount", 0));

            // the picker returns the chosen picture's path
            File picture = new File(feedback.getCacheDir(), "shot.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A 40 x 40 bitmap written as PNG gives the picker result a real image file; PNG
                // is lossless, so the quality of 100 has no effect.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> images = new ArrayList<>();
            images.add(picture.getAbsolutePath());
            // Delivers the picker's result to the activity under the request that started it, with
            // the file path in the "images" list.
            shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", images));
            // One chosen picture gives the grid's adapter a count of 2.
            assertEquals(2, pictures.getAdapter().getCount());

            ((EditText) feedback.findViewById(R.id.et_content)).setText("The fan is loud");
            // taps closer than 1.5 s to the last one are dropped
            Thread.sleep(1600);
            feedback.findViewById(R.id.btn_submit).performClick();
            // Submission completes asynchronously; the activity finishing marks that the report
            // was sent.
            waitFor(() -> feedback.isFinishing());
            List<JsonObject> sent = cloud.cloud.store().homes().reports("Feedback");
            assertEquals(1, sent.size());
            // The stored note is the typed text followed by the mid extra exactly as passed,
            // leading space included: "The fan is loud" + " [10001]".
            assertEquals("The fan is loud [10001]", sent.get(0).get("note").getAsString());
            assertEquals(1, sent.get(0).getAsJsonArray("images").size());
            // The report carries the uid of the account signed in above.
            assertEquals(user.getUid(), sent.get(0).get("uid").getAsLong());
        } finally {
            // Runs in finally, so a failed assertion does not leave the cloud running into later
            // tests.
            cloud.stop();
        }
    }

    /** A toast asked for off the main thread (as the crash handler's thread does) shows, and that thread goes on. */
    @Test
    public void toastFromWorkerThreadLetsItEnd() throws Exception {
        // The worker has no Looper of its own.
        Thread worker = new Thread(() -> ToastHelper.showToast(RuntimeEnvironment.getApplication(), "Sent"));
        worker.start();
        // If showToast blocked the calling thread, this wait would time out instead of passing.
        waitFor(() -> !worker.isAlive());
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    /** A detailed photo, its PNG over 128 KB even when scaled to 450 x 450, is still encoded for the cloud. */
    @Test
    public void detailedPhotoIsEncoded() throws Exception {
        // 450 x 450 = 202,500 pixels.
        int[] pixels = new int[450 * 450];
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is forced opaque and RGB is random 24-bit noise. The fixed seed 7 makes every
            // run draw the same image, and the noise keeps PNG compression from shrinking it.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(pixels, 450, 450, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the first entry of the result array is checked, and it must not be null.
        assertNotNull(ImageCodec.compressImages(Collections.singletonList(photo.getPath()))[0]);
    }
}
