/*
 * Draws the image through a rounded-rectangle clip the size of the view. The path is rebuilt on
 * every draw, so the clip follows any size change.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners (head images in lists).
 */
public class RoundedCornerImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedCornerImageView(Context context) {
        super(context);
        init(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // This is a 6 dp corner radius in pixels; with density 2 it is 12 px.
        radius = context.getResources().getDisplayMetrics().density * 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The canvas state is saved and restored around the image drawing, so the clip does not
        // outlast this view's drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
