/*
 * Hosts a full-screen image viewer for one dynamic. It reads the picture list, start index, list
 * row index and dynamic id from the launching intent and passes them to a CircleImageLookFragment
 * through its setters. It then places that fragment in fl_container. The back key is routed to the
 * fragment's finish, which decides whether a result goes back to the caller.
 */
package com.ixrofen.lawyer.client.lawyercircle;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrofen.base.vo.dynamic.DynamicImgVO;
import com.ixrofen.client.utils.MediaUtils;
import com.ixrofen.client.view.PhotoViewPager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.ixrofen.lawyer.client.lawyercircle.presenter.CircleImageLookFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CircleImageLookActivity extends AiFaBaseActivity {

    @ViewInject(R.id.iv_back)
    private ImageView mIvBack;
    @ViewInject(R.id.photo_view_pager)
    private PhotoViewPager mPhotoViewPager;
    @ViewInject(R.id.title_bar)
    private RelativeLayout mTitleBar;
    @ViewInject(R.id.tv_title)
    private TextView mTvTitle;
    @ViewInject(R.id.iv_delete)
    private ImageView mIvDelete;
    private ArrayList<MediaUtils.ImageProperty> list;
    private List<DynamicImgVO> picList;
    private int position;
    private int item_position;
    private int dynamic_id;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * The single fragment instance. It is created before the intent is parsed because parsIntent
     * writes straight into it, and onKeyDown calls it later.
     */
    private CircleImageLookFragment imageLookFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, otherwise Android
        // throws an error. The full-screen flag hides the status bar while viewing.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aifa_layout);
        FrameLayout fl_container = findViewById(R.id.fl_container);
        imageLookFragment = new CircleImageLookFragment();
        // The setters are filled here, before the transaction, so the fragment already holds its
        // data when its views are created.
        parsIntent();
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_container, imageLookFragment, imageLookFragment.getClass().getName());
        transaction.commit();
        // Runs the committed replace at once rather than on a later main-loop pass, so the
        // fragment is attached by the time onCreate returns.
        manager.executePendingTransactions();
    }

    private void initData() {
        if (list == null) {
            return;
        }
        mTvTitle.setText((position + 1) + "/" + list.size());
        mPhotoViewPager.show("照片列表", list, position);
    }

    @SuppressWarnings("unchecked")
    private void parsIntent() {
        // With no extras the fragment keeps its field defaults: a null picture list, index zero
        // and dynamic id zero.
        if (getIntent().getExtras() != null) {
            picList = (List<DynamicImgVO>) getIntent().getExtras().getSerializable("pic_data");
            position = getIntent().getExtras().getInt("position", 0);
            item_position = getIntent().getExtras().getInt("item_position", 0);
            // A missing dynamic_id becomes -1, and that value is sent unchanged in the fragment's
            // praise and favorite requests.
            dynamic_id = getIntent().getExtras().getInt("dynamic_id", -1);
            imageLookFragment.setPicList(picList);
            imageLookFragment.setPositon(position);
            imageLookFragment.setItemPosition(item_position);
            imageLookFragment.setDynamic_id(dynamic_id);
        }
    }

    private void initPiclist(List<DynamicImgVO> list) {
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
        this.list.clear();

        for (DynamicImgVO resultBean : list) {
            MediaUtils.ImageProperty imageProperty = new MediaUtils.ImageProperty("", "", "", "", "", resultBean.getImg_path(), "", 0, false);
            this.list.add(imageProperty);
        }
    }

    // The back key is handed to the fragment so it can report the praise result before closing
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key-down is consumed. Returning true stops the default handling, which
        // would close the activity without the fragment choosing a result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            imageLookFragment.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
