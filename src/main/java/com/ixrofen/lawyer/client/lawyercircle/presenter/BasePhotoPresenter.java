/*
 * Compresses a chosen photo on a background thread and reports the outcome to an IPhotoResult
 * listener. uploadImageUrl writes a JPEG copy into AppData.zip_pic_push_lawyer_circle and
 * redirects the ImageProperty to that copy. Back on the main thread, it calls showUploadView when
 * the file exists and showUploadFailureView otherwise. setPhotoResult must be called before the
 * task finishes.
 */
package com.ixrofen.lawyer.client.lawyercircle.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.client.utils.UtilPicZip;

import java.io.File;

public class BasePhotoPresenter {
    private IPhotoResult mPhotoResult;
    private Activity mActivity;

    public BasePhotoPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setPhotoResult(IPhotoResult result) {
        mPhotoResult = result;
    }

    // 压缩完图片再返回出来
    public void uploadImageUrl(final String filePath, final MediaUtils.ImageProperty imageProperty, final int index) {
        // When the source path is null or empty, nothing is started and no callback fires.
        if (TextUtils.isEmpty(imageProperty.fullPath)) {
            return;
        }

        AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                File dirFile = new File(AppData.zip_pic_push_lawyer_circle);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // The name joins index, PhotoPresenter.user_id and the time in whole seconds. For
                // example, index 2 at 5000 ms gives 2_<user_id>_5.jpg, so two calls with the same
                // index within one second target the same file.
                File file = new File(dirFile, index + "_" + PhotoPresenter.user_id + "_" + System.currentTimeMillis() / 1000 + ".jpg");
                Bitmap bitmap = UtilPicZip.getBitmapFromFile(imageProperty.fullPath);
                UtilPicZip.compressBitmap(bitmap, file.getPath());
                // Once the compressed copy exists, the caller's ImageProperty is changed in place to point at it.
                if (file.exists()) {
                    imageProperty.fullPath = file.getPath();
                }
                return file.getPath();
            }

            @Override
            protected void onPostExecute(String result) {
                // Success is judged only by whether the compressed file exists, since
                // doInBackground returns the path whether or not anything was written.
                File file = new File(result);
                if (new File(result).exists()) {
                    mPhotoResult.showUploadView("返回的url", imageProperty, index);
                } else {
                    mPhotoResult.showUploadFailureView(imageProperty, index);
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        };
        task.execute();
    }
}
