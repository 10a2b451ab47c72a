package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner gallery that moves one picture per fling, like a pager, instead of flinging freely.
 */
@SuppressWarnings("deprecation")
public class OnePageGallery extends Gallery {

    public OnePageGallery(Context context) {
        super(context);
    }

    public OnePageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnePageGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A leftward fling (finger moving left) shows the next picture.
        boolean toLeft = e1 != null && e2 != null && e2.getX() < e1.getX();
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT, null);
        return true;
    }
}
