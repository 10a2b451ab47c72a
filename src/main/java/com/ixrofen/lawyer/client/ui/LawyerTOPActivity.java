/*
 * Leaderboard screen titled "排行榜". It reads an optional "select_position" extra and hands it to a
 * new LawyerTOPFragment before the fragment is attached. A tips icon on the title bar opens
 * ShowH5Activity with the rank-rule URL from the global app settings and the type "lawyer_top".
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerTOPActivity extends AiFaBaseActivity {
    /**
     * Null when the launching intent has no extras or no such key, as when opened from
     * LawyerLevelFragment.
     */
    private String select_position;
    private LawyerTOPFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the fragment is created below, or the fragment receives null.
        parseIntent();
        getTitleBar().setTitleBarText("排行榜");
        getTitleBar().getRightImage().setImageResource(R.drawable.ic_lawyertop_tips);
        getTitleBar().getRightImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("url", StaticConstant.appSetResult.getRank_rule_url());
                bundle.putString("type", "lawyer_top");
                Intent intent = new Intent(LawyerTOPActivity.this, ShowH5Activity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // Slides the web page in from the right while this screen uses the no-motion
                // animation.
                overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
            }
        });
        fragment = new LawyerTOPFragment();
        fragment.setSelectPosition(select_position);
        setFragmentView(fragment);
    }

    private void parseIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            select_position = getIntent().getStringExtra("select_position");
        }
    }


}
