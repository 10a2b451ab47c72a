/*
 * Hands the guide library a view built by the caller, together with where to place it: an anchor
 * and fit position for placement beside the target, fixed offsets, and an explicit rect. The
 * offsets come only from the constructor, while anchor, fit position and rect can be changed
 * through setters.
 */
package com.ixrofen.client.view.guideViewComponent;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

/**
 * A ready-made view shown on the guide mask. Anchor 4 puts it below the highlighted target,
 * aligned by the fit position; anchor 6 puts it at the rect given by setLeft/Top/Right/Bottom.
 */
public class ViewComponent implements Component {
    private View view;
    private int xOffset;
    private int yOffset;
    /**
     * The defaults are the interface's ANCHOR_BOTTOM and FIT_CENTER, so a component needs no
     * setter calls to sit below the target.
     */
    private int anchor = ANCHOR_BOTTOM;
    private int fitPosition = FIT_CENTER;
    /**
     * All four stay 0 unless set.
     */
    private int left, top, right, bottom;

    public ViewComponent(View view, int xOffset, int yOffset) {
        this.view = view;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return view;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    @Override
    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    @Override
    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
