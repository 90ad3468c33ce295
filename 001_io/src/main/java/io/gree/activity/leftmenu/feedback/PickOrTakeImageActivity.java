/*
 * Opens the system content picker as soon as it is created. It copies each chosen image into the
 * cache directory and returns the copies' paths as the "images" string list, keeping at most
 * maxSelectCount of them. The picker allows multiple choice only when more than one image may be
 * chosen.
 */
package io.gree.activity.leftmenu.feedback;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 选择图片: 打开系统图片选择, 选中的图片复制到缓存目录, 以路径列表 "images" 返回
 * (最多 maxSelectCount 张)
 */
public class PickOrTakeImageActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private int maxSelectCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1, which turns multi-select off below.
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 1);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectCount > 1);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel no result is set, so the caller receives RESULT_CANCELED with no data.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        // A multi-selection arrives as ClipData; a single pick arrives as the intent's data URI.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> images = new ArrayList<>();
        // Only successful copies count toward the limit. For example, with a limit of 2 and four
        // URIs where the second fails, the first and third are kept.
        for (int i = 0; i < uris.size() && images.size() < maxSelectCount; i++) {
            String path = copyToCache(uris.get(i), i);
            if (path != null) {
                images.add(path);
            }
        }
        Intent result = new Intent();
        // The "result" extra carries the name of the list extra that holds the paths.
        result.putExtra("result", "images");
        result.putStringArrayListExtra("images", images);
        setResult(RESULT_OK, result);
        finish();
    }

    private String copyToCache(Uri uri, int index) {
        // The timestamp and index keep names distinct within one pick; the ".jpg" suffix is used
        // whatever the source format.
        File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns no more bytes.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening or copying returns null, and the caller then skips that
            // image.
            return null;
        }
    }
}
