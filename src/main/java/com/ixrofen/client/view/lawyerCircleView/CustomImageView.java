/*
 * An ImageView that Glide fills from an address; the constructors only pass their arguments on.
 */
package com.ixrofen.client.view.lawyerCircleView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Picture of a lawyer-circle post, loaded from its address with setImageUrl.
 */
public class CustomImageView extends ImageView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Glide is bound to the view's context and loads into this view, replacing any earlier request
     * aimed at it.
     */
    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }
}
