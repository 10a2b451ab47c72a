/*
 * Stand-in for the wheel date picker (com.byl.datepicker.wheelview.WheelView): not the vendor's
 * code; written from this app's calls (MeetWaitDealWithDetailFragment). A vertical picker of the
 * adapter's items: drag to scroll, it settles on the nearest item, optionally wrapping around.
 */
package com.byl.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.byl.datepicker.wheelview.adapter.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private NumericWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;

    private float lastY;
    private float scrollOffset;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setTextSize(textSize);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        itemHeight = (int) (textSize * 2);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = normalize(currentItem);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // An out-of-range index is clamped to the first or last item, and a wheel with no adapter
        // goes to 0. The library's wheel instead ignores the call when it has no items or is not
        // cyclic.
        currentItem = normalize(index);
        scrollOffset = 0;
        invalidate();
    }

    private int itemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    private int normalize(int index) {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (int i = 0; i < itemsCount(); i++) {
            width = Math.max(width, (int) centerTextPaint.measureText(adapter.getItemText(i).toString()));
        }
        width += getPaddingLeft() + getPaddingRight() + itemHeight / 2;
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        int half = visibleItems / 2 + 1;
        float baseline = -(textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = normalize(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            Paint p = (i == 0 && Math.abs(scrollOffset) < itemHeight / 2f) ? centerTextPaint : textPaint;
            canvas.drawText(adapter.getItemText(index).toString(), centerX, y + baseline, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            // Release snaps to the nearest item at once, with no fling or settling animation, and
            // onScrollingFinished fires right away. The library's wheel instead flings and calls
            // onScrollingFinished only once the motion stops.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(scrollOffset) > itemHeight / 2f) {
                    moveItems(scrollOffset > 0 ? -1 : 1);
                }
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    // dragging down (dy > 0) brings the earlier items into the centre
    private void scrollBy(float dy) {
        scrollOffset += dy;
        while (scrollOffset >= itemHeight) {
            if (!moveItems(-1)) {
                scrollOffset = 0;
                break;
            }
            scrollOffset -= itemHeight;
        }
        while (scrollOffset <= -itemHeight) {
            if (!moveItems(1)) {
                scrollOffset = 0;
                break;
            }
            scrollOffset += itemHeight;
        }
        if (!cyclic && ((currentItem == 0 && scrollOffset > 0)
                || (currentItem == itemsCount() - 1 && scrollOffset < 0))) {
            scrollOffset = 0;
        }
        invalidate();
    }

    private boolean moveItems(int delta) {
        int next = currentItem + delta;
        if (!cyclic && (next < 0 || next >= itemsCount())) {
            return false;
        }
        currentItem = normalize(next);
        return true;
    }
}
