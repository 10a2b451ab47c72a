/*
 * Screen titled "收费设置" (fee settings) that hosts LawyerServiceSwitchFragment and shows a blue "说明"
 * (explanation) label on the title bar's right. Clicking the right area shows a ShowHomePicDialog
 * with the image URL from the global app settings, and does nothing while those settings are null.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.dialog.ShowHomePicDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerServiceSwitchActivity extends AiFaBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LawyerServiceSwitchFragment fragment = new LawyerServiceSwitchFragment();
        getTitleBar().setTitleBarText("收费设置");
        setFragmentView(fragment);
        getTitleBar().getRightText().setVisibility(View.VISIBLE);
        getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
        getTitleBar().getRightText().setText("说明");
        getTitleBar().getRightText().setBackgroundResource(R.color.common_bg);
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            // Cached in the listener, so the dialog is built once and its image URL is fixed at
            // the first click that finds settings loaded.
            private ShowHomePicDialog dialog;

            @Override
            public void onClick(View view) {
                if (StaticConstant.appSetResult != null) {
                    if (dialog == null) {
                        // Sized from the display width together with the fixed 0.77 argument.
                        dialog = new ShowHomePicDialog(0.77, getWindowManager().getDefaultDisplay().getWidth());
                        dialog.setImgUrl(StaticConstant.appSetResult.getServer_ratio_img_url());
                    }
                    dialog.show(getSupportFragmentManager(), "");
                }
            }
        });
    }

}
