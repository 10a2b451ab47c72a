/*
 * Draws a thin border around every visible RecyclerView item. getItemOffsets reserves a 0.5dp gap
 * on all four sides of each item. onDraw strokes a rectangle along each child's current bounds in
 * the line_e6 color, beneath the items because it runs in onDraw rather than onDrawOver.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;

public class MyItemInDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private int dividerHeight;

    public MyItemInDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.line_e6));
        dividerHeight = UtilPixelTransfrom.dip2px(context, 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // dividerHeight is used for all four sides, so adjacent items are separated by twice this
        // value.
        outRect.left = dividerHeight;
        outRect.top = dividerHeight;
        outRect.right = dividerHeight;
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children currently attached are drawn; getX and getY include any translation,
        // so the borders follow items while they animate.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            //画线
            float leftx = view.getX();
            float lefty = view.getY();
            int rightx = view.getWidth();
            int righty = view.getHeight();
            // The four lines trace the top, left, right and bottom edges; with the Paint's default
            // stroke width they draw as hairlines.
            c.drawLine(leftx, lefty, leftx + rightx, lefty, paint);
            c.drawLine(leftx, lefty, leftx, lefty + righty, paint);
            c.drawLine(leftx + rightx, lefty, leftx + rightx, lefty + righty, paint);
            c.drawLine(leftx, lefty + righty, leftx + rightx, lefty + righty, paint);
        }
        super.onDraw(c, parent, state);
    }
}
