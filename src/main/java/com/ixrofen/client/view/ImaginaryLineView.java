package com.ixrofen.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dashed ("imaginary") separator line, drawn along the longer side of the view through its middle.
 */
public class ImaginaryLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ImaginaryLineView(Context context) {
        super(context);
        init();
    }

    public ImaginaryLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImaginaryLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        setLineAttribute(0xffcccccc, 2, null);
    }

    /**
     * @param color     line colour
     * @param lineWidth stroke width in px
     * @param intervals dash and gap lengths in px; null gives dashes and gaps of three times the
     *                  stroke width
     */
    public void setLineAttribute(int color, float lineWidth, float[] intervals) {
        if (intervals == null) {
            intervals = new float[]{lineWidth * 3, lineWidth * 3};
        }
        paint.setColor(color);
        paint.setStrokeWidth(lineWidth);
        paint.setPathEffect(new DashPathEffect(intervals, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        if (getWidth() >= getHeight()) {
            path.moveTo(0, getHeight() / 2f);
            path.lineTo(getWidth(), getHeight() / 2f);
        } else {
            path.moveTo(getWidth() / 2f, 0);
            path.lineTo(getWidth() / 2f, getHeight());
        }
        canvas.drawPath(path, paint);
    }
}
