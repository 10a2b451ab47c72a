/*
 * Shows a help page with one image sized to the screen width, and opens the collaboration platform
 * screen when the "more" text is tapped.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LawyerHelpFragment extends AiFabaseFragment {

    @ViewInject(R.id.img)
    private ImageView img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_lawyerhelp_layout, container, false);
        // xUtils fills the @ViewInject fields from the inflated view here, so initView must run
        // after this call or img is still null.
        ViewUtils.inject(this, fragmentView);
        initView();
        return fragmentView;
    }

    private void initView() {
        // The cast assumes the image sits directly inside a LinearLayout, since its layout params
        // are read as LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        params.width = diaplayWidth;
        // The height keeps a 1:1.4 ratio to the width, e.g. a 1080 px wide display gives a 1512 px
        // tall image.
        params.height = (int) (diaplayWidth * 1.4);

        img.setLayoutParams(params);
    }

    @OnClick({R.id.tv_helpmore})
    private void left(View v) {
        toOtherActivity(LawyerHelpPlatformActivity.class, null);
    }
}
