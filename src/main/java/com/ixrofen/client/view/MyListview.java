/*
 * ListView that measures its height as the total of all its rows, instead of scrolling within a
 * bounded height, by replacing the height spec in onMeasure.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class MyListview extends ListView {
    public MyListview(Context context) {
        super(context);
    }

    public MyListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take the full height of all its items
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Shifting by 2 keeps the size within the 30 bits that MeasureSpec leaves after its mode
        // bits; AT_MOST with this huge cap lets ListView add up the height of every row.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
