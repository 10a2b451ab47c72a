/*
 * Measures every row the ListView's adapter gives and fixes the list's height to their total, so
 * the list never has to scroll by itself. Each call builds every row anew, which costs time on
 * long lists.
 */
package com.ixrofen.client.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Makes a ListView inside a ScrollView tall enough for all its rows.
 */
public class DynaSetListViewHeight {

    /**
     * Sets the list's height to the sum of its rows and dividers, measured at the list's width.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        if (adapter == null) {
            return;
        }
        // Rows are measured at the list's inner width. Before layout the width is 0, and
        // UNSPECIFIED then lets each row take its natural width, so text that would wrap may
        // measure shorter than it later draws.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight()),
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row view for each position.
            View item = adapter.getView(i, null, listView);
            // A row built without a parent can lack layout params, so it gets the same
            // MATCH_PARENT by WRAP_CONTENT params a list row would have.
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them. For example, 3 rows of 100 px with 2 px
        // dividers and 8 px padding top and bottom give 300 + 4 + 16 = 320; with 0 rows only the
        // padding is left.
        int height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        // setLayoutParams requests a new layout, so the new height takes effect on the next layout
        // pass.
        listView.setLayoutParams(params);
    }
}
