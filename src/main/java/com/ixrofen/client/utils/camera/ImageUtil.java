package com.ixrofen.client.utils.camera;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture from a path or address in an ImageView.
 */
public class ImageUtil {

    /**
     * Loads path into imageView, showing placeholder until it is there and when it fails.
     */
    public static void load(Context context, String path, ImageView imageView, int placeholder) {
        Glide.with(context)
                .load(path)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }
}
