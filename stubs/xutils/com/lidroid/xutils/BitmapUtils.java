/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.BitmapUtils): not the vendor's code; written from this
 * app's calls, new BitmapUtils(context), display(view, url) and display(view, url, callback).
 * The download, caching and decoding are handed on to Glide 3.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {

    private final Context context;
    /**
     * The config passed to callbacks is empty here, so none of the display options xUtils 2 reads
     * from it (loading and failed drawables, maximum size, animation) have any effect.
     */
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    // the request each view waits for; a newer display() on the same view cancels the older one
    private final Map<View, Target<Bitmap>> pending = new WeakHashMap<View, Target<Bitmap>>();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(final T container, final String uri, BitmapLoadCallBack<T> callBack) {
        if (container == null) {
            return;
        }
        final BitmapLoadCallBack<T> cb = callBack != null ? callBack : new DefaultCallBack<T>();
        Target<Bitmap> old = pending.remove(container);
        if (old != null) {
            Glide.clear(old);
        }
        if (TextUtils.isEmpty(uri)) {
            // An empty or null uri reports failure with a null drawable, so the default callback
            // leaves the view unchanged; xUtils 2 passes the configured load-failed drawable
            // instead.
            cb.onLoadFailed(container, uri, null);
            return;
        }
        int w = container.getWidth() > 0 ? container.getWidth() : Target.SIZE_ORIGINAL;
        int h = container.getHeight() > 0 ? container.getHeight() : Target.SIZE_ORIGINAL;
        final BitmapLoadFrom[] from = {BitmapLoadFrom.URI};
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(w, h) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                if (pending.get(container) == this) {
                    pending.remove(container);
                    cb.onLoadCompleted(container, uri, bitmap, displayConfig, from[0]);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (pending.get(container) == this) {
                    pending.remove(container);
                    cb.onLoadFailed(container, uri, errorDrawable);
                }
            }
        };
        pending.put(container, target);
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> t, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> t,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        // Only MEMORY_CACHE or URI is ever reported; xUtils 2 also gives
                        // DISK_CACHE for pictures read from its disk cache.
                        from[0] = isFromMemoryCache ? BitmapLoadFrom.MEMORY_CACHE : BitmapLoadFrom.URI;
                        return false;
                    }
                })
                .into(target);
    }

    private static class DefaultCallBack<T extends View> extends BitmapLoadCallBack<T> {
        @Override
        public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
            if (container instanceof ImageView) {
                ((ImageView) container).setImageBitmap(bitmap);
            } else {
                container.setBackground(new BitmapDrawable(container.getResources(), bitmap));
            }
        }

        @Override
        public void onLoadFailed(T container, String uri, Drawable drawable) {
            if (drawable == null) {
                return;
            }
            if (container instanceof ImageView) {
                ((ImageView) container).setImageDrawable(drawable);
            } else {
                container.setBackground(drawable);
            }
        }
    }
}
