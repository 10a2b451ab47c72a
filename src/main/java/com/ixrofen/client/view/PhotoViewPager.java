/*
 * Pages through a list of pictures, one zoomable PhotoView per page, loaded with Glide. show
 * copies the list, tells the callback, sets a fresh adapter and jumps to the page without
 * animation. The page listener added in init forwards scrolls and selections together with the
 * picture at that position. A tap on a picture, and the view leaving its window, are also reported
 * to the callback.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixrofen.client.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager of zoomable pictures. show() fills it and opens the given page; page changes
 * and taps go to the Callback.
 */
public class PhotoViewPager extends ViewPager {
    /**
     * This list is shared by the adapter and the page listener. show refills it in place and never
     * reassigns it.
     */
    private final List<MediaUtils.ImageProperty> images = new ArrayList<>();
    private Callback callback;

    public interface Callback {
        void onPageScrolled(int position, MediaUtils.ImageProperty imgProperty);

        void onPageSelected(int position, MediaUtils.ImageProperty imgProperty);

        void onPageClicked(MediaUtils.ImageProperty imgProperty);

        void onDismissed();

        void onPreShow(String msg, int order, int max);
    }

    public PhotoViewPager(Context context) {
        super(context);
        init();
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bounds check keeps positions outside the current list from reaching
                // images.get.
                if (callback != null && position < images.size()) {
                    callback.onPageScrolled(position, images.get(position));
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (callback != null && position < images.size()) {
                    callback.onPageSelected(position, images.get(position));
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * @param msg      a note passed on to onPreShow
     * @param list     the pictures; a picture is loaded from its url, or from fullPath when it
     *                 has no url
     * @param position the page to open
     */
    public void show(String msg, List<MediaUtils.ImageProperty> list, int position) {
        images.clear();
        // A null list leaves the pager with no pages.
        if (list != null) images.addAll(list);
        // This runs before the adapter is set, passing the requested position and the picture
        // count.
        if (callback != null) callback.onPreShow(msg, position, images.size());
        // A new adapter is set each time, so the pager builds its pages again from the refilled
        // list.
        setAdapter(new PhotoAdapter());
        // false jumps straight to the page without a scroll animation.
        setCurrentItem(position, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window is reported as the viewer being dismissed.
        if (callback != null) callback.onDismissed();
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its PhotoView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final MediaUtils.ImageProperty property = images.get(position);
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (callback != null) callback.onPageClicked(property);
                }
            });
            // For example, a url that is null or empty makes the page load fullPath;
            // TextUtils.isEmpty treats null as empty.
            String path = TextUtils.isEmpty(property.url) ? property.fullPath : property.url;
            Glide.with(container.getContext()).load(path).into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
