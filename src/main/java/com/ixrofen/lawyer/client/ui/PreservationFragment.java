/*
 * Shows a two-page pager (introduction and FAQ) with tab labels and a sliding indicator, plus ways
 * to apply by phone or online and a share action. onCreateView injects views, then initView sizes
 * the indicator and stores its width, then initData installs the pages and a page listener. Every
 * page change, by swipe or by tab tap, goes through onPageSelected to startTranslateAnimation,
 * which compares against currentPositon to pick the slide direction and recolor the tabs. The
 * phone dialog is built lazily and reused until the view is destroyed.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.PreservationVpAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class PreservationFragment extends AiFabaseFragment {

    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.tv_introduction)
    private TextView tvIntroduction;
    @ViewInject(R.id.tv_faq)
    private TextView tvFaq;
    @ViewInject(R.id.im_indicator)
    private ImageView imIndicator;
    /**
     * Distance the indicator slides between tabs, equal to half the display width set in initView.
     */
    private int mWidth;
    /**
     * Last selected page, 0 or 1; compared with the new page to choose which way the indicator
     * slides.
     */
    private int currentPositon=0;//当前位置
    private MyDialog myDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_freservation_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        initView();
        initData();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myDialog != null) {
            // Drops the cached dialog so the next view builds a fresh one instead of reusing one
            // made for the destroyed view.
            myDialog =null;
        }
    }

    private void initData() {
        ArrayList<AiFabaseFragment> fragments = new ArrayList<>();
        PreservationIntroductionFragment mPreservationIntroductionFragment= new PreservationIntroductionFragment();
        PreservationFAQFragment mPreservationFAQFragment= new PreservationFAQFragment();
        // Insertion order fixes the page indexes: introduction is page 0 and FAQ is page 1,
        // matching the tab handlers and the animation cases.
        fragments.add(mPreservationIntroductionFragment);
        fragments.add(mPreservationFAQFragment);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        PreservationVpAdapter preservationVpAdapter = new PreservationVpAdapter(getChildFragmentManager(), fragments);
        vp.setAdapter(preservationVpAdapter);
        vp.setCurrentItem(0);

        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                startTranslateAnimation(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void startTranslateAnimation(int pos) {
        TranslateAnimation animation = null;
        switch (pos) {
            case 0:
                // Animates only when coming from the other tab; the offsets are relative to the
                // indicator's laid-out position under the left tab.
                if (currentPositon==1) {
                    animation = new TranslateAnimation(mWidth, 0, 0, 0);
                    tvIntroduction.setTextColor(getResources().getColor(R.color.blue));
                    tvFaq.setTextColor(getResources().getColor(R.color.main_text_gray3));
                }
                break;
            case 1:
                if (currentPositon==0) {
                    // Slides from the left tab to the right one; on a 1080 px wide display mWidth
                    // is 540, so the indicator moves from 0 to 540 px.
                    animation = new TranslateAnimation(0, mWidth, 0, 0);
                    tvIntroduction.setTextColor(getResources().getColor(R.color.main_text_gray3));
                    tvFaq.setTextColor(getResources().getColor(R.color.blue));
                }
                break;
        }
        // Fill-after keeps the indicator at its end offset once the 300 ms animation ends, since
        // its layout position itself never changes.
        animation.setFillAfter(true);
        animation.setDuration(300);
        imIndicator.startAnimation(animation);
        // Saved after animating so the next selection compares against this page.
        currentPositon = pos;
    }


    private void initView() {
        RelativeLayout.LayoutParams back = (RelativeLayout.LayoutParams) imIndicator.getLayoutParams();
        // Each of the two tabs takes half the screen, so the indicator is one tab wide;
        // diaplayWidth comes from the base class.
        int width = diaplayWidth / 2;
        back.width = width;
        imIndicator.setLayoutParams(back);
        mWidth = width;
    }

    @OnClick({R.id.tv_introduction, R.id.tv_faq, R.id.rl_apply_phone, R.id.rl_apply_online})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_introduction:
                // Only moves the pager; indicator and tab colors update through onPageSelected.
                vp.setCurrentItem(0);
                break;
            case R.id.tv_faq:
                vp.setCurrentItem(1);
                break;
            case R.id.rl_apply_phone:
                dialogApplyPhone();
                break;
            case R.id.rl_apply_online:
                // Opens the online application screen with no extras.
                toOtherActivity(PreservationApplyAcitivy.class,null);
                break;
        }

    }

    /**
     * 电话申请
     */
    private void dialogApplyPhone() {
        if (myDialog == null) {
            // Created once per view and reused on later taps; the anonymous subclass fills the
            // dialog's labels and handles its buttons.
            myDialog = new MyDialog(mContext) {
                @Override
                public void initData(TextView title, TextView ensure, TextView middle, TextView cancel) {
                    title.setText(PreservationFragment.this.getResources().getString(R.string.dialog_call_desc));
                    ensure.setText("呼叫");
                    cancel.setText("取消");
                }

                @Override
                public void ensureOnclick() {
                    // The call intent is handed to AppUtil.startCall rather than started directly
                    // here.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
                    AppUtil.startCall(PreservationFragment.this.getActivity(), intent);
                }

                @Override
                public void cancleOnclick() {

                }

                @Override
                public void middleOnclick() {

                }
            };
        }
        myDialog.showDialog(true, 2);
    }

    /*分享*/
    public void share(){
        // Passes a ShareData tagged with the preservation share type to ShareActivity as a
        // serializable extra under the "data" key.
        Intent intent = new Intent(mContext , ShareActivity.class);
        UMShareManager.ShareData shareData = new UMShareManager.ShareData();
        shareData.setShareType(UMShareManager.ShareType.ShareType_Preservation);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",shareData);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
