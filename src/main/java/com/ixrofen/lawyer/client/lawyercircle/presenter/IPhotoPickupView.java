/*
 * Declares the callbacks a photo picker view receives. One reports a folder scan finishing with a
 * String-keyed map of ImageProperty entries. The other two report that a thumbnail or a large
 * bitmap is ready for one image, each with an untyped Object argument.
 */
package com.ixrofen.lawyer.client.lawyercircle.presenter;

import android.graphics.Bitmap;

import com.ixrofen.client.utils.MediaUtils;

import java.util.HashMap;

public interface IPhotoPickupView {
    public void onRefreshComplete(String currentFolder,
                                  HashMap<String, MediaUtils.ImageProperty> imagePropertyMap);

    public void onThumbnailBitmapReady(
            Object o,
            MediaUtils.ImageProperty imagePro,
            Bitmap bitmap);

    public void onLargeBitmapReady(
            Object o,
            MediaUtils.ImageProperty imagePro,
            Bitmap bitmap);
}
