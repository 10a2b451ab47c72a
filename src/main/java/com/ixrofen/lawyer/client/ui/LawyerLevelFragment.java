/*
 * Shows the signed-in lawyer's level page: avatar, name, level badge, score against the next
 * level's threshold, a progress bar with markers placed over it, and a ranking list. getData
 * fetches a LawyerRankResult asynchronously. onSuccess hands it to the handler, which runs
 * initData on the handler's looper thread, and initData in turn calls initLocation and initList.
 * bitmapUtils is assigned in getData and only used later in initData, so the fetch must start
 * before any result arrives. Views from the main, header and footer layouts are all bound into
 * this one set of injected fields.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.rank.LawyerRankResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.CircleImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerLevelAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LawyerLevelFragment extends AiFabaseFragment {
    @ViewInject(R.id.progressBar)
    private ProgressBar progressBar;
    @ViewInject(R.id.current_level)
    private ImageView current_level;
    @ViewInject(R.id.progress_point)
    private ImageView progress_point;
    @ViewInject(R.id.lawyer_level)
    private ImageView lawyer_level;
    @ViewInject(R.id.lawyer_image)
    private CircleImageView lawyer_image;
    @ViewInject(R.id.lawyer_name)
    private TextView lawyer_name;
    @ViewInject(R.id.lawyer_score)
    private TextView lawyer_score;
    @ViewInject(R.id.current_score)
    private TextView current_score;
    @ViewInject(R.id.request_score)
    private TextView request_score;
    @ViewInject(R.id.listview)
    private BaseListView listview;
    private BitmapUtils bitmapUtils;
    /**
     * Inflated header layout that holds the badge, score and progress widgets; it is attached to
     * the list only when a rank list arrives.
     */
    private View head;
    private View foot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_lawyer_level_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        initHeadFoot();
        // Posts message 6 to the inherited baseHandler at the inherited updateTime.
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    private void initHeadFoot() {
        // Each layout is injected separately so that fields whose ids live in the header or footer
        // get bound from those views rather than from fragmentView.
        head = mInflater.inflate(R.layout.fragment_lawyer_level_head_layout, null);
        ViewUtils.inject(this, head);
        foot = mInflater.inflate(R.layout.fragment_lawyer_level_foot_layout, null);
        ViewUtils.inject(this, foot);
    }

    /**
     * result is dereferenced before initList's null check, so it must be non-null here; user data
     * comes from the global StaticConstant rather than from result.
     */
    protected void initData(LawyerRankResult result) {
        UserVO lawyer = StaticConstant.getUserInfoResult().getUserInfo();
        bitmapUtils.display(lawyer_image, lawyer.getAvatar());
        lawyer_name.setText(lawyer.getReal_name() + "律师");
        // Builds a drawable name from the level, e.g. level 3 gives "dengji_3"; getDrawableID
        // returning 0 means no such resource, and both badge images are then left as laid out.
        String level = "dengji_" + lawyer.getLevel();
        int id = AppUtil.getDrawableID(mContext, level);
        if (id != 0) {
            lawyer_level.setImageResource(id);
            current_level.setImageResource(id);
        }
        lawyer_score.setText("积分:" + result.getScore() + "/" + result.getNextLevelScore());
        current_score.setText(result.getScore() + "");
        // Points still needed: next threshold minus current score, e.g. 300 - 150 = 150.
        int score = result.getNextLevelScore() - result.getScore();
        request_score.setText("还需" + score + "分可升级");
        // Fraction of the way through the current level: with levelScore 100, nextLevelScore 300
        // and score 150 this is 50 / 200 = 0.25, so bili is 25.
        double a = (result.getScore() - result.getLevelScore()) * 1.0 / (result.getNextLevelScore() - result.getLevelScore());
        int bili = (int) ((a) * 100);
        progressBar.setProgress(bili);
        initLocation(bili);
        initList(result);
    }

    private void initList(LawyerRankResult result) {
        if (result != null && result.getRankInfoList() != null) {
            LawyerLevelAdapter lawyerLevelAdapter = new LawyerLevelAdapter(mInflater, this);
            lawyerLevelAdapter.setData(result.getRankInfoList());
            // Header and footer are added before setAdapter so the list wraps the adapter with
            // them; pull-to-refresh and load-more are then switched off.
            listview.addHeaderView(head);
            listview.addFooterView(foot);
            listview.setAdapter(lawyerLevelAdapter);
            listview.setPullRefreshEnable(false);
            listview.setPullLoadEnable(false);
        }
    }

    private void initLocation(final int bili) {
        // Posted so the measuring runs after layout, when getWidth and getLeft return real sizes
        // instead of 0.
        lawyer_score.post(new Runnable() {
            @Override
            public void run() {
                int progressbar_height = progressBar.getWidth(); // 进度条的宽度
                int progressbar_left = progressBar.getLeft(); // 进度条第一个点
                int point_loc = (int) progress_point.getX(); // point left
                int point_width = progress_point.getWidth() / 2; // half image width
                int level_loc = (int) lawyer_level.getX(); // left
                int level_width = lawyer_level.getWidth() / 2; // half image width
                int score_loc = (int) lawyer_score.getX(); // left
                int score_width = lawyer_score.getWidth() / 2; // half text width
                double a = bili * 1.0 / 100;
                // Pixel x of the progress tip: with bar width 600, left 40 and bili 25, point =
                // 0.25 * 600 + 40 = 190.
                int point = (int) ((a * progressbar_height) + progressbar_left);
                //lawyer_level
                if (point + lawyer_level.getWidth() / 2 <= diaplayWidth) {
                    TranslateAnimation animation = new TranslateAnimation(0f, point - lawyer_level.getWidth() / 2, 0f, 0f);
                    animation.setFillAfter(true);//停在动画结束位置
                    animation.setDuration(0);
                    lawyer_level.startAnimation(animation);
                } else {
                    TranslateAnimation animation = new TranslateAnimation(0f, (diaplayWidth - lawyer_level.getWidth()), 0f, 0f);
                    animation.setFillAfter(true);//停在动画结束位置
                    animation.setDuration(0);
                    lawyer_level.startAnimation(animation);
                }
                //point
                TranslateAnimation animation1 = new TranslateAnimation(0f, point - progress_point.getWidth() / 2, 0f, 0f);
                animation1.setFillAfter(true);//停在动画结束位置
                animation1.setDuration(0);
                progress_point.startAnimation(animation1);

                //score

                if (point + lawyer_score.getWidth() / 2 <= diaplayWidth && point - lawyer_score.getWidth() / 2 >= 0) {
                    TranslateAnimation animation2 = new TranslateAnimation(0f, point - lawyer_score.getWidth() / 2, 0f, 0f);
                    animation2.setFillAfter(true);//停在动画结束位置
                    animation2.setDuration(0);
                    lawyer_score.startAnimation(animation2);
                } else if (point - lawyer_score.getWidth() / 2 >= 0) {
                    TranslateAnimation animation2 = new TranslateAnimation(0f, (diaplayWidth - lawyer_score.getWidth()), 0f, 0f);
                    animation2.setFillAfter(true);//停在动画结束位置
                    animation2.setDuration(0);
                    lawyer_score.startAnimation(animation2);
                }
            }
        });

    }

    @Override
    public void getData() {
        super.getData();
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        BaseParam baseParam = new BaseParam();
        // Empty parameters; this fragment is the callback, so the response comes back through
        // onSuccess or onFailure.
        requestData("URL_GET_LAWYER_RANK_INFO", baseParam, LawyerRankResult.class, this, true, null);
    }

    @OnClick(R.id.to_top)
    private void to_top(View view) {
        // Passes no extras, so LawyerTOPActivity's select_position stays null.
        toOtherActivity(LawyerTOPActivity.class, null);
    }

    @Override
    public void onSuccess(BaseResult result, String sourceTag) {
        super.onSuccess(result, sourceTag);
        // Sends what 1 to the handler; handleMessage reads the result back from the "data" bundle
        // key.
        sendHandler(handler, result, 1);
    }

    @Override
    public void onFailure(BaseResult result, String sourceTag) {
        super.onFailure(result, sourceTag);
        showToastInThread(result.getStatusCodeInfo());
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, which is
     * where initData and its view updates run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    LawyerRankResult result = (LawyerRankResult) data.getSerializable("data");
                    initData(result);
                    break;
            }
        }

    };

}
