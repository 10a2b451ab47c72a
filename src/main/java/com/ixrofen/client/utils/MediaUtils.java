package com.ixrofen.client.utils;

import java.io.Serializable;

/**
 * Pictures picked from the phone for upload.
 */
public class MediaUtils {

    /**
     * One picture: where it lies (fullPath), and after an upload its address (url) and whether
     * the upload came back (isUploadResult). id "-1" marks an uploaded picture, "-2" one to
     * delete.
     */
    public static class ImageProperty implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;
        public String title;
        public String displayName;
        public String mimeType;
        public String bucketName;
        public String fullPath;
        public String thumbnailPath;
        public int size;
        public boolean isUploadResult;
        public String url;

        public ImageProperty(String id, String title, String displayName, String mimeType, String bucketName,
                             String fullPath, String thumbnailPath, int size, boolean isUploadResult) {
            this.id = id;
            this.title = title;
            this.displayName = displayName;
            this.mimeType = mimeType;
            this.bucketName = bucketName;
            this.fullPath = fullPath;
            this.thumbnailPath = thumbnailPath;
            this.size = size;
            this.isUploadResult = isUploadResult;
        }
    }
}
