/*
 * Hosts FreeConsultationLawyerFragment under the title "咨询广场". It styles the title bar's right
 * text as a small blue bordered "我的回答" button that opens LawyerAnswerActivity through the
 * fragment. A dot beside it is shown only when the global unread new-answer count is above zero.
 * That count is read once in onCreate, so the dot does not change while the screen stays open.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class FreeConsultationLawyerActivity extends AiFaBaseActivity {
    private FreeConsultationLawyerFragment consultationLawyerFragment;
    private UtilGlobalData utilGlobalData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        consultationLawyerFragment = new FreeConsultationLawyerFragment();
        // The click listener set here uses consultationLawyerFragment, so the fragment must be
        // created first.
        initTitle();
        setFragmentView(consultationLawyerFragment);
    }

    /**
     * 说明: 初始化title
     */
    private void initTitle() {
        getTitleBar().setTitleBarText("咨询广场");
        getTitleBar().getRightText().setVisibility(View.VISIBLE);
        getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
        getTitleBar().getRightText().setBackgroundResource(R.drawable.cir_biankuang_blue);
        // 3 dp is converted to pixels so the button's side padding scales with screen density.
        int padding = UtilPixelTransfrom.dip2px(this, 3);
        getTitleBar().getRightText().setPadding(padding, 0, padding, 0);
        getTitleBar().getRightText().setTextSize(13);
        getTitleBar().getRightText().setText("我的回答");
        // The listener sits on the right layout rather than the text, so the whole right area
        // responds to taps.
        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consultationLawyerFragment.toOtherActivity(LawyerAnswerActivity.class,null);
            }
        });
        utilGlobalData = UtilGlobalData.getInstance();
        if (utilGlobalData.getUnreadNewAnswerNum() > 0){
            getTitleBar().getRightPot().setVisibility(View.VISIBLE);
        }else {
            getTitleBar().getRightPot().setVisibility(View.INVISIBLE);
        }
    }
}
