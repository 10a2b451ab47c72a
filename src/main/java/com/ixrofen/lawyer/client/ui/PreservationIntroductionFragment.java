/*
 * Shows the product-introduction image across the full display width. Height is on wrap_content
 * with setAdjustViewBounds, so the view keeps the picture's proportions instead of stretching it.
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

/**
 * 诉讼保全保险：产品介绍页（整幅说明图，宽度铺满屏幕、按图片比例缩放）
 */
public class PreservationIntroductionFragment extends AiFabaseFragment {

    @ViewInject(R.id.iv_preservation_introduction)
    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_preservation_introduction_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        imageView.setImageResource(R.drawable.preservation_introduction);
        imageView.setAdjustViewBounds(true);
        // For example, a 750×3000 picture on a display 1080 pixels wide is drawn 1080×4320 inside
        // a scrollable parent, if there is one.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(diaplayWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return fragmentView;
    }
}
