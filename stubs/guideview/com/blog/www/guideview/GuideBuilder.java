/*
 * Stand-in for guideview (com.blog.www.guideview.GuideBuilder): not the vendor's code; written
 * from this app's calls (MainHomeFragmentNew, MainMineFragmentNew). Collects the settings of a
 * guide overlay and its components.
 */
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int corner;
    boolean overlayTarget;
    int graphStyle;
    boolean autoDismiss = true;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<Component>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        // Values outside 0..255 are clamped to the nearer bound in this stub, while guideview sets
        // any out-of-range alpha to 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlay) {
        overlayTarget = overlay;
        return this;
    }

    /** 0: rounded rectangle, 1: circle */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        graphStyle = style;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
