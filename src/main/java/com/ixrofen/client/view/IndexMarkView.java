/*
 * Draws a row of page-indicator dots. setPageLayoutIndexCount rebuilds the dots from scratch for a
 * given page count and marks the first as current. setCurrentPageIndex later moves the highlight
 * among the existing dots by swapping background drawables. Both work on contextLayout, the
 * container found in the inflated layout, so the count must be set before an index is chosen.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;

public class IndexMarkView extends LinearLayout {

    private LinearLayout layout;
    private Context mContext;
    private LinearLayout contextLayout;

    public IndexMarkView(Context context) {
        super(context);
        mContext =context;
        // Inflating with this as root returns this view, so layout is this view cast to
        // LinearLayout.
        layout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.aifa_index_mark_layout, this);
        contextLayout = (LinearLayout)layout.findViewById(R.id.ll_index_mark_layout);
    }

    public void setPageLayoutIndexCount(int count) {
        // A zero or negative count clears the old dots and hides the row; INVISIBLE keeps its
        // height in the parent.
        if (count < 1) {
            contextLayout.removeAllViews();
            layout.setVisibility(View.INVISIBLE);
        }else{
            // Old dots are removed first so that repeated calls with a new count never add to the
            // previous set.
            contextLayout.removeAllViews();
            layout.setVisibility(View.VISIBLE);
            int markWid = mContext.getResources().getDimensionPixelSize(R.dimen.indexmark_wid);
            int markMargin = UtilPixelTransfrom.dip2px(mContext, 2.0f);
            UtilPixelTransfrom.dip2px(mContext, 8.0F);
            for (int i = 0; i < count; i++) {
                // Each dot is a square sized by the indexmark_wid dimension, with a 2dp margin on
                // every side; a fresh params object per dot keeps the dots independent.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(markWid, markWid);
                View view = LayoutInflater.from(mContext).inflate(
                        R.layout.aifa_customer_indexmark_view, null);
                params.setMargins(markMargin, markMargin, markMargin, markMargin);
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.aifa_indexmark_current_bg);
                    view.setLayoutParams(params);
                } else {
                    view.setBackgroundResource(R.drawable.aifa_indexmark_bg);
                    view.setLayoutParams(params);
                }
                contextLayout.addView(view);
            }
        }
    
}

    public void setCurrentPageIndex(int currentIndex) {
        int childCount = contextLayout.getChildCount();
        // Out-of-range indexes leave the dots unchanged; with 3 dots, an index of 3 or -1 returns
        // at once.
        if (currentIndex < 0 || currentIndex > childCount - 1) {
            return;
        }
        // Every dot's background is reset so that exactly one shows the current drawable.
        for (int i = 0; i < childCount; i++) {
            if (i == currentIndex) {
                contextLayout.getChildAt(i).setBackgroundResource(
                        R.drawable.aifa_indexmark_current_bg);
            } else
                contextLayout.getChildAt(i).setBackgroundResource(R.drawable.aifa_indexmark_bg);
        }
    }

}
