/*
 * Receives the result of BasePhotoPresenter's compression for one indexed ImageProperty: success
 * with a URL string, or failure.
 */
package com.ixrofen.lawyer.client.lawyercircle.presenter;

import com.ixrofen.client.utils.MediaUtils;

public interface IPhotoResult {
    void showUploadFailureView(MediaUtils.ImageProperty imageProperty, int index);

    void showUploadView(String url, MediaUtils.ImageProperty imageProperty, int index);
}
