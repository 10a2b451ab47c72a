package com.ixrofen.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks pictures before upload.
 */
public class UtilPicZip {

    /** longest side a decoded picture keeps */
    private static final int MAX_SIDE = 1280;

    /** largest size of a compressed picture */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Decodes the picture at path, scaled down by powers of two until its longest side is at
     * most 1280 pixels; null when it cannot be read.
     */
    public static Bitmap getBitmapFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap to path as JPEG, lowering the quality until it fits in 200 KB.
     */
    public static boolean compressBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_BYTES && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
