/*
 * Lays out its children in rows of maxItemPerRow equal square cells. The cell side comes from the
 * width left after padding and the gaps between cells. onMeasure gives every child that exact
 * square and adds the rows up into a height. onLayout places child i at row i / maxItemPerRow and
 * column i % maxItemPerRow, using the same cell size.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid of square cells whose views come from a Callback. createViews(n) drops the old cells
 * (telling the callback) and asks the callback for n new ones; a null view leaves the cell out.
 */
public class SimpleGrid extends ViewGroup {
    private Callback callback;
    private int maxItemPerRow = 3;
    private int itemMarginHor;
    private int itemMarginVer;

    public interface Callback {
        View onCreateView(ViewGroup parent, int position);

        void onRemoveView(int index, View view);
    }

    public SimpleGrid(Context context) {
        super(context);
    }

    public SimpleGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleGrid(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMaxItemPerRow(int maxItemPerRow) {
        // There is at least one cell per row, which also keeps the divisions in measure and layout
        // away from zero.
        this.maxItemPerRow = Math.max(1, maxItemPerRow);
        requestLayout();
    }

    /**
     * @param margin gap between cells of a row, in dp
     */
    public void setItemMarginHor(int margin) {
        itemMarginHor = dp(margin);
        requestLayout();
    }

    /**
     * @param margin gap between rows, in dp
     */
    public void setItemMarginVer(int margin) {
        itemMarginVer = dp(margin);
        requestLayout();
    }

    public void createViews(int count) {
        // Children are removed from the last one down, so i is still that child's former position
        // when the callback is told.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View old = getChildAt(i);
            removeViewAt(i);
            if (callback != null) callback.onRemoveView(i, old);
        }
        // Without a callback the grid stays empty.
        if (callback == null) return;
        for (int i = 0; i < count; i++) {
            View v = callback.onCreateView(this, i);
            if (v != null) addView(v);
        }
    }

    private int dp(int value) {
        // This rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }

    private int cellSize(int width) {
        // For example, width 330, no padding, 3 per row and 15 px gaps give (330 - 30) / 3 = 100
        // px cells.
        int inner = width - getPaddingLeft() - getPaddingRight() - itemMarginHor * (maxItemPerRow - 1);
        return Math.max(0, inner / maxItemPerRow);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Rows are rounded up, so 7 children at 3 per row make 3 rows. The gaps lie only between
        // rows, so a single row adds no gap.
        int rows = (count + maxItemPerRow - 1) / maxItemPerRow;
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * itemMarginVer;
        // resolveSize fits the summed height into the limit given by the parent.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell is computed from the width being laid out, using the same formula as onMeasure.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / maxItemPerRow;
            int col = i % maxItemPerRow;
            // For example, with 100 px cells and 15 px gaps, child 4 lands in row 1, column 1, at
            // x = 115 and y = 115 plus padding.
            int x = getPaddingLeft() + col * (cell + itemMarginHor);
            int y = getPaddingTop() + row * (cell + itemMarginVer);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
