package com.ixrofen.client.bitmaplaodcallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Shows a loaded picture (a lawyer's head, a banner) with a short fade-in. An ImageView gets the
 * picture as its image, any other view as its background. When a head (an ImageView) cannot be
 * loaded the default head is shown; other views are left as they are.
 */
public class LawyerBitmapLoadCallBack<T extends View> extends BitmapLoadCallBack<T> {

    private final Context context;

    public LawyerBitmapLoadCallBack(Context context) {
        this.context = context;
    }

    @Override
    public void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                BitmapLoadFrom from) {
        setDrawable(container, new BitmapDrawable(context.getResources(), bitmap));
        if (from != BitmapLoadFrom.MEMORY_CACHE) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            container.startAnimation(fadeIn);
        }
    }

    @Override
    public void onLoadFailed(T container, String uri, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageResource(R.drawable.aifa_edit_icon_head);
        }
    }

    private void setDrawable(T container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }
}
