/*
 * Stand-in for guideview (com.blog.www.guideview.Guide): not the vendor's code; written from this
 * app's calls. Lays a translucent mask over the activity's window with a hole at the target view
 * and the components placed around it (or at their absolute rect); dismiss() takes it away.
 */
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * show() builds one MaskView, which stays until dismiss(). It adds each component's view as a
 * child, detached from any old parent, and lays the mask over the whole decor view. On each layout
 * the target's rect is found relative to the mask, in window or screen coordinates as
 * setShouldCheckLocInWindow chose. Each child is placed by anchor and fit, shifted by its offsets
 * and kept inside the mask horizontally only. The mask paints black at config.alpha, with an
 * even-odd hole unless overlayTarget is set or there is no target. With autoDismiss on, a
 * touch-down dismisses; otherwise touches pass through only if outsideTouchable.
 */
public class Guide {

    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null || activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : config.components) {
            View v = c.getView(inflater);
            if (v != null) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                mask.addView(v, new ComponentParams(c));
            }
        }
        decor.addView(mask, new ViewGroup.LayoutParams(-1, -1));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private static class ComponentParams extends ViewGroup.LayoutParams {
        final Component component;

        ComponentParams(Component component) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.component = component;
        }
    }

    private class MaskView extends ViewGroup {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF target = new RectF();
        private final int[] loc = new int[2];

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            paint.setColor(Color.argb(config.alpha, 0, 0, 0));
            paint.setStyle(Paint.Style.FILL);
        }

        private void locateTarget() {
            View t = config.targetView;
            if (t == null) {
                target.setEmpty();
                return;
            }
            if (shouldCheckLocInWindow) {
                t.getLocationInWindow(loc);
            } else {
                t.getLocationOnScreen(loc);
            }
            int x = loc[0], y = loc[1];
            if (shouldCheckLocInWindow) {
                getLocationInWindow(loc);
            } else {
                getLocationOnScreen(loc);
            }
            x -= loc[0];
            y -= loc[1];
            target.set(x, y, x + t.getWidth(), y + t.getHeight());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = ((ComponentParams) child.getLayoutParams()).component;
                if (c.getAnchor() == Component.ANCHOR_ABSOLUTE) {
                    child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, c.getRight() - c.getLeft()), MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(Math.max(0, c.getBottom() - c.getTop()), MeasureSpec.EXACTLY));
                } else {
                    child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            locateTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = ((ComponentParams) child.getLayoutParams()).component;
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                int x;
                int y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_ABSOLUTE:
                        x = c.getLeft();
                        y = c.getTop();
                        break;
                    case Component.ANCHOR_LEFT:
                        x = (int) target.left - cw;
                        y = fit(c.getFitPosition(), target.top, target.bottom, ch);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = (int) target.right;
                        y = fit(c.getFitPosition(), target.top, target.bottom, ch);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(c.getFitPosition(), target.left, target.right, cw);
                        y = (int) target.top - ch;
                        break;
                    case Component.ANCHOR_OVER:
                        x = fit(c.getFitPosition(), target.left, target.right, cw);
                        y = fit(c.getFitPosition(), target.top, target.bottom, ch);
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        x = fit(c.getFitPosition(), target.left, target.right, cw);
                        y = (int) target.bottom;
                        break;
                }
                x += c.getXOffset();
                y += c.getYOffset();
                x = Math.max(0, Math.min(x, r - l - cw)); // kept on the screen
                child.layout(x, y, x + cw, y + ch);
            }
        }

        private int fit(int fitPosition, float start, float end, int size) {
            if (fitPosition == Component.FIT_START) {
                return (int) start;
            }
            if (fitPosition == Component.FIT_END) {
                return (int) end - size;
            }
            return (int) ((start + end - size) / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget && !target.isEmpty()) {
                if (config.graphStyle == 1) {
                    path.addCircle(target.centerX(), target.centerY(),
                            Math.max(target.width(), target.height()) / 2, Path.Direction.CW);
                } else {
                    path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && config.autoDismiss) {
                dismiss();
                return true;
            }
            // outside touchable: the touch goes on to the screen below the mask
            return !config.outsideTouchable;
        }
    }
}
