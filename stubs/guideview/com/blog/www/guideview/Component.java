/*
 * Stand-in for guideview (com.blog.www.guideview.Component): not the vendor's code; written from
 * this app's calls (the app's ViewComponent implements it; anchors 4 and 6, fit positions 32/48).
 * A view shown on the guide's mask, placed beside the highlighted target or at an absolute rect.
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;
    /** placed at getLeft()/getTop()/getRight()/getBottom(), in px of the mask (the window) */
    int ANCHOR_ABSOLUTE = 6;

    int FIT_START = 16;
    int FIT_CENTER = 32;
    int FIT_END = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();

    int getLeft();

    int getTop();

    int getRight();

    int getBottom();
}
