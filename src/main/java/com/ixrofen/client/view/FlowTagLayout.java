/*
 * Places child views in rows: each visible child goes right of the previous one with a gap, and a
 * child that would pass the right padding starts a new row below the tallest child of the current
 * row. onMeasure and onLayout walk the children with the same wrapping rule. onLayout reuses the
 * measured sizes and repeats the row breaks itself, so the two loops must be kept in step. Both
 * skip GONE children.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its tag views out left to right and wraps to a new row when a tag no longer fits.
 * Disabling the layout disables every tag in it.
 */
public class FlowTagLayout extends ViewGroup {
    /**
     * Gap in pixels between tags in a row and between rows: 8 times the display density,
     * truncated; at density 2.75 it is 22.
     */
    private int spacing;

    public FlowTagLayout(Context context) {
        super(context);
        init(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        spacing = (int) (context.getResources().getDisplayMetrics().density * 8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit the right edge is unbounded, so every tag stays on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // A row breaks only when it already holds a tag, so a tag wider than the row is still
            // placed, alone on its row. Example: width 300, no padding, spacing 20, two 150-wide
            // tags: the first ends at 150, x becomes 170, and 170 + 150 = 320 > 300 sends the
            // second to a new row.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += cw;
            // Taken before the gap is added, so a trailing gap never counts toward the used width.
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, ch);
        }
        int height = y + rowHeight + getPaddingBottom();
        // EXACTLY keeps the given width; otherwise the widest row plus right padding, capped by
        // the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Here the limit is the width actually assigned to the view, not the one from the measure
        // pass.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + spacing;
            rowHeight = Math.max(rowHeight, ch);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Each current child gets the same enabled state as the layout.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }
}
