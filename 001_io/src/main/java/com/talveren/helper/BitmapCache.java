/*
 * Caches decoded bitmaps in memory under a key built from the file path and the requested size,
 * and decodes misses on a small thread pool. loadBitmap answers from the cache at once, or returns
 * null and queues a decode. A queued decode runs only for paths registered through addPath and not
 * since dropped by removePath or cancelAll. Non-zero sizes give a square center crop, which may be
 * stored as a PNG temp file and reused. Zero sizes are sampled against the screen width. Each
 * result is cached and posted through a Handler to the caller's LoadCallback.
 */
package com.talveren.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.talveren.application.GreeApplaction;
import com.talveren.lib.util.Logger;
import com.talveren.lib.util.Md5Util;
import com.talveren.util.CacheDirs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapCache {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed cache.
     */
    private volatile static BitmapCache instance = null;
    /**
     * Capacity and entry sizes are both counted in kilobytes, so the limit is a quarter of the
     * maximum heap.
     */
    private android.support.v4.util.LruCache<String, Bitmap> memoryCache;
    /**
     * Paths still wanted by callers; a queued decode whose path is no longer here does nothing and
     * never calls back.
     */
    private ArrayList<String> paths;
    /**
     * Two core threads, five at most, ten seconds keep-alive; because the queue is unbounded,
     * extra tasks wait in it once both core threads are busy instead of starting more threads.
     */
    ThreadPoolExecutor executor  = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());

    private BitmapCache() {
        // Maximum heap in kilobytes; for example a 256 MB heap gives 262144 KB and so a cache of
        // 65536 KB.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        int memClass = 4;
        int cacheSize = maxMemory / memClass;
        memoryCache = new android.support.v4.util.LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return calculateSize(key,value);
            }

            protected int calculateSize(String key, Bitmap value) {
                // Bytes per row times rows, in kilobytes: a 1000x1000 ARGB_8888 bitmap has
                // 4000-byte rows, so 4,000,000 / 1024 = 3906 KB. Integer division counts a bitmap
                // under 1 KB as 0.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        this.paths = new ArrayList<String>();
    }

    /**
     * Called from the screen-width decode path after an OutOfMemoryError so the retry has more
     * heap; evicted bitmaps are only dropped from the cache, not recycled here.
     */
    public void clearCache() {
        memoryCache.evictAll();
        memoryCache.trimToSize(1);
    }

    public static BitmapCache getInstance() {
        if (instance == null) {
            synchronized (BitmapCache.class) {
                if (instance == null) {
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached bitmap for this path and size, or null after queueing a decode whose
     * result arrives later through callback with the same path and args. Nothing is delivered
     * unless addPath(path) was called first.
     */
    public Bitmap loadBitmap(final String path, final int reqWidth, final int reqHeight, LoadCallback callback, Object... args) {
        Bitmap bitmap = getFromMemory(path, reqWidth, reqHeight);
        if (bitmap != null) {
            Logger.error("dev", "get bitmap from cache");
        } else {
            decodeInBackground(path, reqWidth, reqHeight,callback,args);
        }
        return bitmap;
    }

    private void decodeInBackground(final String path, final int reqWidth, final int reqHeight, final LoadCallback callback, final Object... args)throws OutOfMemoryError {
        // Created on the calling thread without an explicit Looper, so it binds to that thread's
        // Looper; loadBitmap must run on a thread that has one, and the callback then runs there
        // too.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                callback.onBitmapLoaded((Bitmap) msg.obj,path,args);
            }
        };
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Checked when the task starts, so removePath or cancelAll still stops work that
                // was queued earlier.
                if (paths.contains(path) && memoryCache != null) {
                    Bitmap bitmap;
                    // non-zero sizes give a square thumbnail cached in a temp file; otherwise sample to screen width
                    if (reqWidth != 0 && reqHeight != 0) {
                        // The temp file name depends only on the path, so every non-zero size
                        // request for one path shares the same temp file.
                        String fileName = Md5Util.md5(path);
                        File dir = new File(CacheDirs.getTempDir());
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        String tempName = CacheDirs.getTempDir() + fileName + ".temp";
                        File oldFile = new File(path);
                        File newFile = new File(tempName);
                        // The temp copy is used only if it exists and the source was not modified
                        // after it was written; otherwise the source is decoded again.
                        if (newFile.exists() && oldFile.lastModified() <= newFile.lastModified()) {
                            bitmap = BitmapFactory.decodeFile(tempName);
                        } else {
                            bitmap = null;
                        }

                        if (bitmap == null) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the dimensions into outWidth and
                            // outHeight, so the sample size is chosen before any pixels are
                            // allocated.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(path, options);
                            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
                            options.inJustDecodeBounds = false;
                            bitmap = null;
                            try {
                                // An OutOfMemoryError here leaves bitmap null; the null then skips
                                // cropping, saving and caching, and is still posted to the
                                // callback.
                                bitmap = BitmapFactory.decodeFile(path, options);
                            }catch (OutOfMemoryError e){

                            }
                            if (bitmap != null && memoryCache!=null) {
                                // Crops to the shorter side, e.g. a 400x300 decode becomes a
                                // 300x300 square taken from the middle.
                                bitmap = cropCenter(bitmap, bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth());
                            }
                            // Writes the temp file only when the source was sampled down by at
                            // least four, so small images are not copied to disk; the cropped
                            // bitmap is what gets written.
                            if (options.inSampleSize >= 4&& bitmap!=null) {
                                try {
                                    File file = new File(tempName);
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    } else {
                                        file.delete();
                                        file.createNewFile();
                                    }
                                    FileOutputStream fos = new FileOutputStream(file);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so the quality value 100 has no effect on
                                    // the output.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    fos.write(baos.toByteArray());
                                    fos.flush();
                                    fos.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (bitmap != null && memoryCache!=null) {
                                // The temp file already holds a square crop, so cropCenter
                                // normally returns it unchanged here.
                                bitmap = cropCenter(bitmap, bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth());
                            }
                        }
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        // Both the requested width and height are the screen width; e.g. a
                        // 4000x3000 image on a 1080-pixel-wide screen gives ratios 3 and 2, so
                        // inSampleSize is 3.
                        options.inSampleSize = calculateInSampleSize(options, ((WindowManager) GreeApplaction.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(), ((WindowManager) GreeApplaction.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
                        options.inJustDecodeBounds = false;
                        try {
                            bitmap = BitmapFactory.decodeFile(path, options);
                        } catch (OutOfMemoryError e) {
                            // On a second OutOfMemoryError the bitmap is null and the callback
                            // receives null.
                            clearCache();
                            try {
                                bitmap = BitmapFactory.decodeFile(path, options);
                            } catch (OutOfMemoryError e2) {
                                bitmap = null;
                            }
                        }
                    }
                    if (bitmap != null && memoryCache!=null) {
                        // Stored under the same path_width_height key that getFromMemory reads, so
                        // a screen-width decode requested with both sizes zero lands under
                        // path_0_0.
                        memoryCache.put(path + "_" + reqWidth + "_" + reqHeight, bitmap);
                    }
                    // The message is sent even when bitmap is null, so callbacks must accept a
                    // null bitmap.
                    Message msg = Message.obtain();
                    msg.obj = bitmap;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Returns a size-by-size square from the middle of bmp, or null when bmp is null or size is
     * not positive. After a successful crop bmp is recycled, so callers must use only the returned
     * bitmap. If both offsets round to 0, as for a 301x300 bitmap with size 300 where (301-300)/2
     * is 0, bmp is returned uncropped. If creating the crop runs out of memory, the original is
     * returned.
     */
    public static Bitmap cropCenter(Bitmap bmp, int size) {
        Bitmap actualBmp = null;
        if (bmp != null && size > 0) {
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            int xStart = (bmpWidth - size) / 2;
            int yStart = (bmpHeight - size) / 2;
            if (xStart != 0 || yStart != 0) {// not already (nearly) square
                try {
                    actualBmp = Bitmap.createBitmap(bmp, xStart, yStart, size, size);
                    try {
                        bmp.recycle();
                        bmp = actualBmp;
                    } catch (OutOfMemoryError e) {
                        bmp = actualBmp;
                    }
                } catch (OutOfMemoryError e) {//如果捕获到异常，则取裁切前的图片加载到界面
                    return bmp;
                }
            }
        } else {
            bmp = null;
        }
        return bmp;
    }

    /**
     * Takes the larger of the truncated width and height ratios, at least 1; e.g. a 1200x800 image
     * for 200x200 gives ratios 6 and 4, so 6. Null options give 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options != null) {
            int widthRatio = (int) ((float) options.outWidth / reqWidth);
            int heightRatio = (int) ((float) options.outHeight / reqHeight);
            inSampleSize = widthRatio <= heightRatio ? heightRatio : widthRatio;
            if (inSampleSize < 1) {
                inSampleSize = 1;
            }
        }
        return inSampleSize;
    }

    private Bitmap getFromMemory(String path, int reqWidth, int reqHeight) {
        return memoryCache.get(path + "_" + reqWidth + "_" + reqHeight);
    }

    public void addPath(String path) {
        this.paths.add(path);
    }

    public void removePath(String path) {
        this.paths.remove(path);
    }

    /**
     * Clearing paths makes any task that has not yet passed its paths check do nothing, and queued
     * tasks are removed so they never start; a task already past the check still finishes and
     * calls back.
     */
    public void cancelAll(){
        paths.clear();
        BlockingQueue<Runnable> tasks = executor.getQueue();
        for (Runnable task : tasks) {
            executor.remove( task );
        }
    }

    /**
     * Called on the thread whose Looper the Handler bound to, with the path and extra args given
     * to loadBitmap; bitmap may be null.
     */
    public interface LoadCallback {
        public void onBitmapLoaded(Bitmap bitmap, String path, Object... Objects);
    }
}
