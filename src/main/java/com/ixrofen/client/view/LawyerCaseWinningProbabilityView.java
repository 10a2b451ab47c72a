/*
 * Shows one case type with a win percentage and an animated bar. Callers set the type and
 * percentage, then call initData. initData writes the texts and posts an animation that widens the
 * top bar from zero to the percentage's share of this view's width. That width comes from
 * onMeasure, so the post delays the animation until a layout pass has stored it.
 */
package com.ixrofen.client.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LawyerCaseWinningProbabilityView extends RelativeLayout {
    /**
     * initView fills each of these fields by findViewById after inflation.
     */
    @ViewInject(R.id.tv_case_type)
    TextView tvCaseType;//案件类型
    @ViewInject(R.id.tv_percentage)
    TextView tvPercentage;//胜诉概率
    @ViewInject(R.id.tv_progressbar_bottom)
    TextView tvProgressbarBottom;//进度条background
    @ViewInject(R.id.tv_progressbar_top)
    TextView tvProgressbarTop;//进度条进度色彩

    private static final long DURATION_TIME = 500;
    private String caseType;// 案件类型
    private int percentage;// 胜诉概率
    private int viewWidth;//模块宽度

    public LawyerCaseWinningProbabilityView(Context context) {
        this(context, null);
    }

    public LawyerCaseWinningProbabilityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LawyerCaseWinningProbabilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_lawyer_case_winningprobability_layout, this);
        initView();
    }

    /**
     * Animates the view's layout width rather than a scale, so the parent lays out again on every
     * frame; the listener rewrites the existing params object and applies it again.
     */
    private ValueAnimator createDropAnimator(final TextView view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // ofInt produces Integer values, which are unboxed here.
                int value = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams rl = view.getLayoutParams();
                rl.width = value;
                view.setLayoutParams(rl);
            }
        });
        animator.setDuration(DURATION_TIME);
        return animator;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        tvCaseType = (TextView) findViewById(R.id.tv_case_type);
        tvPercentage = (TextView) findViewById(R.id.tv_percentage);
        tvProgressbarBottom = (TextView) findViewById(R.id.tv_progressbar_bottom);
        tvProgressbarTop = (TextView) findViewById(R.id.tv_progressbar_top);
    }

    /**
     * 初始化数据
     */
    public void initData() {

        // setCaseType and setPercentage must be called first; otherwise caseType is null and the
        // percentage shows as 0%.
        tvCaseType.setText(caseType);
        tvPercentage.setText(percentage + "%");
        tvPercentage.post(new Runnable() {
            @Override
            public void run() {
                // The target width is viewWidth times percentage/100, truncated to int; for
                // example viewWidth 600 and percentage 75 give 450 px, reached over 500 ms.
                createDropAnimator(tvProgressbarTop,0,(int)(viewWidth*((double)percentage/(double)100))).start();
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With an EXACTLY or AT_MOST spec, getDefaultSize returns the spec size, so viewWidth is
        // the width the parent offers; it is refreshed on every measure pass.
        int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // 获取模块宽度
        viewWidth = widthSize;
    }


    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }


    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
