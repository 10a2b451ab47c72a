/*
 * Shows already chosen images full screen in a swipeable pager and hands the possibly shortened
 * list back. The caller passes the list, the start page and a type; type 1 turns the title bar's
 * right part into a delete button. The left image, the back key and deleting the last image all go
 * through back, which returns the current list with RESULT_OK under the same key it came in on.
 */
package com.ixrofen.lawyer.client.lawyercircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布律师圈前预览已选图片，可左右滑动、删除当前图片；返回时把剩下的图片列表
 * （"image_property"）以 RESULT_OK 交回。
 */
public class ImageLookActivity extends AiFaBaseActivity {

    public static final int REQUEST_CODE = 289;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_LIST = "image_property";

    private ViewPager viewPager;
    /**
     * The list read from the intent; deletions change it, and back returns it.
     */
    private ArrayList<MediaUtils.ImageProperty> list;
    private LookAdapter adapter;

    /**
     * @param type 1：可以删除图片
     */
    public static void startForResultImageLookActivity(Fragment fragment, int type, int position,
                                                       ArrayList<MediaUtils.ImageProperty> list) {
        Intent intent = new Intent(fragment.getActivity(), ImageLookActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_LIST, list);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list so the adapter and the title never meet null.
        list = (ArrayList<MediaUtils.ImageProperty>) getIntent().getSerializableExtra(EXTRA_LIST);
        if (list == null) {
            list = new ArrayList<>();
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        View rootView = getLayoutInflater().inflate(R.layout.aifa_image_look_layout, null);
        initCountentView(rootView);
        viewPager = (ViewPager) rootView.findViewById(R.id.image_look_pager);
        adapter = new LookAdapter();
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        // An out-of-range start position is ignored and the pager stays on page 0.
        if (position >= 0 && position < list.size()) {
            viewPager.setCurrentItem(position);
        }
        updateTitle();

        getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Any type other than 1 leaves the right part without a listener, so images can only be
        // viewed.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) == 1) {
            getTitleBar().getRightImage().setImageResource(R.drawable.ic_delete);
            getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }
    }

    private void updateTitle() {
        if (list.isEmpty()) {
            getTitleBar().setTitleBarText("");
        } else {
            // Pages count from 1 in the title: the second of five images shows 2/5.
            getTitleBar().setTitleBarText((viewPager.getCurrentItem() + 1) + "/" + list.size());
        }
    }

    private void deleteCurrent() {
        if (list.isEmpty()) {
            return;
        }
        // Removes the image on the current page; the adapter then rebuilds its pages from list.
        list.remove(viewPager.getCurrentItem());
        adapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            // Deleting the last image closes the screen at once and returns an empty list.
            back();
            return;
        }
        updateTitle();
    }

    private void back() {
        Intent data = new Intent();
        data.putExtra(EXTRA_LIST, list);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the list as well, so deletions reach the caller instead of being
        // lost to a plain finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class LookAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's ImageView as its key, so the key and the view are
            // the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageLookActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Each page is built from list at its current index, so after a deletion rebuilt pages
            // show the shifted entries.
            Glide.with(ImageLookActivity.this).load(new File(list.get(position).fullPath)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后让所有页面重建
            return POSITION_NONE;
        }
    }
}
