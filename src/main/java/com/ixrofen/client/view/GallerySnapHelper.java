package com.ixrofen.client.view;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal RecyclerView to one item at a time: a fling moves at most one item from the
 * one that was centred.
 */
public class GallerySnapHelper extends LinearSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View current = findSnapView(layoutManager);
        if (current == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = layoutManager.getPosition(current);
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int target = position;
        if (velocity > 0) {
            target = position + 1;
        } else if (velocity < 0) {
            target = position - 1;
        }
        int count = layoutManager.getItemCount();
        if (target < 0) target = 0;
        if (target >= count) target = count - 1;
        return target;
    }
}
