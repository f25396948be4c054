package com.brivofen.kuka.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (the update apk) to "update.apk" in the app's external files dir,
 * or in the internal files dir when there is no external one.
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed(String error);
    }

    /**
     * GETs url on a background thread and overwrites update.apk with it. onDownloading gets the
     * percent whenever it changes (only when Content-Length is known), then onDownloadSuccess gets
     * the absolute path. Any failure (non-200, I/O error, bad url) calls onDownloadFailed instead.
     * All callbacks run on the background thread.
     */
    public static void download(String url, OnDownloadListener listener) {
        Thread thread = new Thread(() -> {
            HttpURLConnection conn = null;
            String path = null;
            String error = null;
            try {
                Context context = ContextUtils.getSharedContext();
                File dir = context.getExternalFilesDir(null);
                if (dir == null) {
                    dir = context.getFilesDir();
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, "update.apk");

                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + code);
                }
                long total = conn.getContentLengthLong();
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = conn.getInputStream();
                     OutputStream out = new FileOutputStream(file, false)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            int percent = (int) Math.min(100, done * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                if (listener != null) {
                                    listener.onDownloading(percent);
                                }
                            }
                        }
                    }
                    out.flush();
                }
                path = file.getAbsolutePath();
            } catch (Exception e) {
                LogUtil.e("DownloadUtil", "download failed: " + e);
                error = e.getMessage() != null ? e.getMessage() : e.toString();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            if (listener == null) {
                return;
            }
            if (path != null) {
                listener.onDownloadSuccess(path);
            } else {
                listener.onDownloadFailed(error);
            }
        }, "DownloadUtil");
        thread.setDaemon(true);
        thread.start();
    }
}
