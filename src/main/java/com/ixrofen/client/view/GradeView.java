/*
 * Draws five stars in one row, each first in the empty colour and then, clipped to its filled
 * part, in the full colour. setCode clamps the score and asks for a redraw. onDraw sizes each star
 * to fit the space inside the padding, rebuilds the one star path for that size, and draws every
 * star from it by translating the canvas.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five-star rating of a lawyer. setCode takes the score (0 to 5); whole stars are filled, and a
 * remaining fraction fills that part of the next star from the left.
 */
public class GradeView extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Score after clamping to 0..5; it starts at 0, so all stars are empty until setCode is
     * called.
     */
    private double code;

    public GradeView(Context context) {
        super(context);
        init();
    }

    public GradeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        emptyPaint.setColor(0xffdddddd);
        fullPaint.setColor(0xffffb400);
    }

    public void setCode(double code) {
        // Out-of-range scores are clamped: 7 becomes 5 and -1 becomes 0.
        this.code = Math.max(0, Math.min(STAR_COUNT, code));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 14 dp per star across and one star high, plus padding; resolveSize lets the
        // parent's spec override that.
        int starSize = (int) (getResources().getDisplayMetrics().density * 14);
        int w = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A cell is the smaller of one fifth of the inner width and the inner height, so stars
        // stay square; e.g. 350x50 with no padding gives min(70, 50) = 50, and the row starts at
        // the left padding with spare width to its right.
        float cell = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (cell <= 0) return;
        buildStar(cell);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * cell;
            int save = canvas.save();
            canvas.translate(left, top);
            canvas.drawPath(star, emptyPaint);
            // fill is 1 for whole stars, a fraction for the next and zero or less after; e.g.
            // score 3.4 fills stars 0 to 2, clips star 3 to 0.4 of the cell and leaves star 4
            // (fill -0.6) empty.
            double fill = Math.min(1, code - i);
            if (fill > 0) {
                canvas.clipRect(0, 0, (float) (cell * fill), cell);
                canvas.drawPath(star, fullPaint);
            }
            // Restoring to the saved count undoes both the translate and the clip before the next
            // star.
            canvas.restoreToCount(save);
        }
    }

    private void buildStar(float size) {
        star.reset();
        float c = size / 2f;
        // Outer points lie 0.48 of the cell from the centre and inner points 0.4 of that, so a 50
        // px cell gives radii 24 and 9.6.
        float outer = size * 0.48f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up at -90 degrees and alternating
            // outer and inner radius, trace the five-pointed outline.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0) ? outer : inner;
            float x = (float) (c + r * Math.cos(angle));
            float y = (float) (c + r * Math.sin(angle));
            if (i == 0) star.moveTo(x, y);
            else star.lineTo(x, y);
        }
        star.close();
    }
}
