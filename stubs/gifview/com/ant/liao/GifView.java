/*
 * Stand-in for GifView (com.ant.liao.GifView): not the vendor's code; written from this app's
 * calls (MainHomeFragment: setShowDimension(w, h), setGifImage(resId)). Plays an animated GIF
 * resource at the given size; where the GIF cannot be decoded it shows the first frame.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

/**
 * setGifImage decodes the raw resource as a Movie, falling back to the resource drawable when
 * decoding fails or gives no size; onMeasure prefers the setShowDimension size, else the image's
 * own. onDraw scales the frame to the view and loops by elapsed time, redrawing each frame while
 * the duration is positive.
 */
public class GifView extends View {

    private Movie movie;
    private Drawable still;
    private int showWidth = -1;
    private int showHeight = -1;
    private long movieStart;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowDimension(int width, int height) {
        if (width > 0 && height > 0) {
            showWidth = width;
            showHeight = height;
            requestLayout();
        }
    }

    public void setGifImage(int resId) {
        movie = null;
        still = null;
        movieStart = 0;
        try {
            InputStream in = getResources().openRawResource(resId);
            try {
                movie = Movie.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            Log.w("GifView", "cannot decode gif " + resId + ": " + e);
            movie = null;
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            try {
                still = getResources().getDrawable(resId, getContext().getTheme());
            } catch (Throwable e) {
                Log.w("GifView", "cannot load image " + resId + ": " + e);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth;
        int h = showHeight;
        if (w <= 0 || h <= 0) {
            if (movie != null) {
                w = movie.width();
                h = movie.height();
            } else if (still != null) {
                w = still.getIntrinsicWidth();
                h = still.getIntrinsicHeight();
            }
        }
        setMeasuredDimension(resolveSize(Math.max(w, 0), widthMeasureSpec), resolveSize(Math.max(h, 0), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            canvas.save();
            canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
            movie.draw(canvas, 0, 0);
            canvas.restore();
            if (duration > 0) {
                postInvalidateOnAnimation();
            }
        } else if (still != null) {
            still.setBounds(0, 0, getWidth(), getHeight());
            still.draw(canvas);
        }
    }
}
