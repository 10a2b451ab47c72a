package com.ixrofen.lawyer.client.base;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.BaseTitleBar;
import com.ixrofen.lawyer.client.R;

/**
 * Base screen: a title bar on top of a content frame that holds the screen's fragment (or a
 * view given to initCountentView). The title bar's left part closes the screen; closing slides
 * it out to the right.
 */
public class AiFaBaseActivity extends FragmentActivity {

    /**
     * When true (the default) onCreate colours the status bar in the app colour. A screen that
     * draws its own status bar clears it before calling super.onCreate.
     */
    protected boolean systemBarColor = true;

    private BaseTitleBar titleBar;

    /**
     * Holds the title bar; a screen may put its own bar in here instead.
     */
    protected RelativeLayout titleLayout;

    /**
     * Holds the screen's content below the title bar.
     */
    protected RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (systemBarColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue));
        }
        int titleHeight = UtilPixelTransfrom.dip2px(this, 48);
        FrameLayout rootLayout = new FrameLayout(this);

        contentLayout = new RelativeLayout(this);
        contentLayout.setId(R.id.aifabaseactivitylayout_content);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentParams.topMargin = titleHeight;
        rootLayout.addView(contentLayout, contentParams);

        titleLayout = new RelativeLayout(this);
        titleLayout.setId(R.id.aifabaseactivitylayout_title);
        titleBar = new BaseTitleBar(this);
        titleLayout.addView(titleBar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.addView(titleLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, titleHeight, Gravity.TOP));

        titleBar.getLeftShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(rootLayout);
    }

    public BaseTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * The frame below the title bar that holds the screen's content.
     */
    public RelativeLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * Shows the fragment in the content frame, replacing the one shown before.
     */
    public void setFragmentView(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aifabaseactivitylayout_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows a view in the content frame instead of a fragment.
     */
    public void initCountentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.aifa_push_right_out);
    }
}
