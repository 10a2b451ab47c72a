/*
 * Each call to downLoadToFile starts a new thread. The thread opens the connection, streams the
 * body into dirPath/fileName and posts progress, then decides the outcome once the streams are
 * closed. downLoadIsCancle only sets flags that the loop checks between reads, so a read that is
 * blocked ends only when it returns or times out. The cancel flags belong to the instance and are
 * shared by every download it starts.
 */
package com.ixrofen.client.utils;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file on a thread of its own and reports to a handler: what 2 with the percent in
 * arg1 while loading, then 1 when done, 0 when it failed, or -1 when it was cancelled and the
 * caller asked to hear of it. A failed or cancelled download leaves no file behind.
 */
public class UtilDownload {

    /**
     * volatile, so a flag set on the caller's thread is seen by the download thread without
     * locking.
     */
    private volatile boolean cancelled = false;
    private volatile boolean notifyCancel = false;

    public void downLoadToFile(final String url, final String dirPath, final String fileName, final Handler handler) {
        // Reset on each start, so a cancel issued before this call does not stop the new download.
        // notifyCancel keeps its last value.
        cancelled = false;
        new Thread() {
            @Override
            public void run() {
                File dir = new File(dirPath);
                File file = new File(dir, fileName);
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                boolean ok = false;
                try {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    // Any status other than 200 is thrown as an IOException and ends in the
                    // failure message 0.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                    // This is -1 when the server sends no length. In that case total is not
                    // positive and no progress messages are posted.
                    long total = conn.getContentLength();
                    in = conn.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long loaded = 0;
                    int lastPercent = -1;
                    int len;
                    while (!cancelled && (len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        loaded += len;
                        if (total > 0) {
                            // With 4096 of 16384 bytes loaded this gives 25. A message is posted
                            // only when the percent changes, so there are at most 101 progress
                            // messages.
                            int percent = (int) (loaded * 100 / total);
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                send(handler, 2, percent);
                            }
                        }
                    }
                    // false when the loop ended because of a cancel rather than the end of the
                    // stream.
                    ok = !cancelled;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    close(in);
                    close(out);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (ok) {
                    send(handler, 1, 100);
                    return;
                }
                // After a failure or a cancel, the partly written file is removed.
                file.delete();
                // An exception that follows a cancel is reported as a cancel, not as a failure.
                if (cancelled) {
                    if (notifyCancel) {
                        send(handler, -1, 0);
                    }
                } else {
                    send(handler, 0, 0);
                }
            }
        }.start();
    }

    /**
     * Stops the download; the handler hears -1 only when notify is set.
     */
    public void downLoadIsCancle(boolean notify) {
        notifyCancel = notify;
        // notifyCancel is written before cancelled, so a thread that sees the cancel also sees the
        // matching notify value.
        cancelled = true;
    }

    private static void send(Handler handler, int what, int arg1) {
        // Without a handler the download still runs but reports nothing.
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
