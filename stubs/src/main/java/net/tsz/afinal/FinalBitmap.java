package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for afinal's FinalBitmap (net.tsz.afinal, no registry serves it): only
 * create(context).display(view, url, loading, failed). The view shows the loading bitmap at once,
 * the picture is fetched over HTTP on a background thread (kept in a small memory cache) and then
 * shown, or the failed bitmap when it can't be fetched or decoded. A view asked for another url in
 * the meantime keeps the later one.
 */
public class FinalBitmap {

    private static FinalBitmap instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    /**
     * An LruCache with no sizeOf counts entries, so at most 16 bitmaps stay in memory and nothing
     * is written to disk, unlike afinal, which also keeps a disk cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(16);
    private final Map<View, String> wanted = new WeakHashMap<>();

    public static synchronized FinalBitmap create(Context context) {
        if (instance == null) {
            instance = new FinalBitmap();
        }
        return instance;
    }

    public void display(final View view, final String url, Bitmap loadingBitmap, final Bitmap failedBitmap) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            show(view, cached);
            return;
        }
        show(view, loadingBitmap);
        if (url == null || url.isEmpty()) {
            show(view, failedBitmap);
            return;
        }
        synchronized (wanted) {
            wanted.put(view, url);
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap != null) {
                    cache.put(url, bitmap);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (wanted) {
                            if (!url.equals(wanted.get(view))) {
                                return;
                            }
                            wanted.remove(view);
                        }
                        show(view, bitmap != null ? bitmap : failedBitmap);
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                try (InputStream in = conn.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static void show(View view, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
