package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for afinal's FinalHttp: only download(url, target, callback), which fetches the url
 * into the target file on a background thread and reports progress, the file or the failure on
 * the main thread. errorNo is the HTTP status, or 0 when there was no reply.
 */
public class FinalHttp {

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, where afinal's download gives back a handler that can stop it; the target
     * file is always written anew.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(url, new File(target), callBack);
            }
        }, "FinalHttp-download").start();
    }

    private void fetch(String url, final File file, final AjaxCallBack<File> callBack) {
        int code = 0;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            final long total = conn.getContentLengthLong();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    final long current = done;
                    main.post(() -> callBack.onLoading(total > 0 ? total : current, current));
                }
            } finally {
                conn.disconnect();
            }
            main.post(() -> callBack.onSuccess(file));
        } catch (final IOException e) {
            final int errorNo = code;
            main.post(() -> callBack.onFailure(e, errorNo, e.getMessage()));
        }
    }
}
