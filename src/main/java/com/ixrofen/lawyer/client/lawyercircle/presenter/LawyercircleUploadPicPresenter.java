/*
 * Downloads one remote picture into a local directory for CircleImageLookFragment and reports back
 * with a result string. uploadImageUrl runs an AsyncTask whose background step streams the URL's
 * bytes into filePath/fileName, creating the directory if needed. Its main-thread step passes
 * success or failure to the fragment's uploadPic(String).
 */
package com.ixrofen.lawyer.client.lawyercircle.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

public class LawyercircleUploadPicPresenter {
    private final CircleImageLookFragment fragment;

    public LawyercircleUploadPicPresenter(CircleImageLookFragment fragment) {
        this.fragment = fragment;
    }

    protected void uploadImageUrl(final String imgUrl, final String filePath, final String fileName) {
        // A null or empty URL starts nothing, so the fragment gets no callback.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                try {
                    URL url = new URL(imgUrl);
                    InputStream is1 = url.openStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(is1);
                    } finally {
                        is1.close();
                    }

                    // A second stream is opened because decoding consumed the first one. Copying
                    // raw bytes keeps the saved file exactly as the server sent it.
                    InputStream is = url.openStream();
                    try {
                        File dir = new File(filePath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        File file = new File(dir, fileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        try {
                            // Copies in 1 KB chunks until read returns -1. A file with the same
                            // name in that directory is overwritten.
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = is.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            fos.close();
                        }
                    } finally {
                        is.close();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception, from a malformed URL to a failed write, ends the task with
                    // the string failure.
                    return "failure";
                }
                return "success";
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs on the main thread after the background step returns.
                fragment.uploadPic(result);
            }
        };
        task.execute();
    }
}
