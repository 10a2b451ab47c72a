package com.ixrofen.client.view.lawyerCircleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrofen.base.vo.dynamic.DynamicImgVO;
import com.ixrofen.client.dao.NinePicViewListener;

import java.util.List;

/**
 * Square grid of the pictures of a lawyer-circle post (two or more). Four pictures sit in two
 * columns, any other count in three. A tap reports the list, the picture's index and the
 * post's list position to the NinePicViewListener.
 */
public class NineGridlayout extends ViewGroup {
    private List<DynamicImgVO> images;
    private int itemPosition;
    private NinePicViewListener picOnClickListener;
    private int gap;
    private int columns = 3;

    public NineGridlayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        gap = ScreenTools.instance(context).dip2px(4);
    }

    public void setPicOnClickListener(NinePicViewListener listener) {
        this.picOnClickListener = listener;
    }

    /**
     * @param images       the pictures of the post
     * @param itemPosition the post's position in its list (-1 outside a list)
     */
    public void setImagesData(List<DynamicImgVO> images, int itemPosition) {
        this.images = images;
        this.itemPosition = itemPosition;
        removeAllViews();
        if (images == null) return;
        columns = images.size() == 4 ? 2 : 3;
        for (int i = 0; i < images.size(); i++) {
            final int index = i;
            CustomImageView iv = new CustomImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageUrl(images.get(i).getImg_path());
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (picOnClickListener != null) {
                        picOnClickListener.picOnClick(NineGridlayout.this.images, index, NineGridlayout.this.itemPosition);
                    }
                }
            });
            addView(iv);
        }
    }

    private int cellSize(int width) {
        // Cells are a third of the width, also with two columns, so four pictures stay the size
        // of the others.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * 2) / 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (count + columns - 1) / columns;
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * gap;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int x = getPaddingLeft() + (i % columns) * (cell + gap);
            int y = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
