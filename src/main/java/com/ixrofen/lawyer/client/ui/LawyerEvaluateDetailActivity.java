/*
 * Opens an evaluation detail screen. It reads evaluate_id and prepaid_log_id from the intent,
 * using -1 as the default for each, then hands both to a new LawyerEvaluateDetailFragment and
 * shows it.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerEvaluateDetailActivity extends AiFaBaseActivity {
    private LawyerEvaluateDetailFragment lawyerEvaluateDetailFragment;
    private int evaluate_id;
    private int prepaid_log_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("评价");
        lawyerEvaluateDetailFragment = new LawyerEvaluateDetailFragment();
        parseIntent();
        setFragmentView(lawyerEvaluateDetailFragment);
    }

    private void parseIntent() {
        // The intent must carry extras. Both ids are set before setFragmentView, so the fragment
        // has them when it loads.
        evaluate_id = getIntent().getExtras().getInt("evaluate_id", -1);
        prepaid_log_id = getIntent().getExtras().getInt("prepaid_log_id", -1);
        lawyerEvaluateDetailFragment.setEvaluateID(evaluate_id);
        lawyerEvaluateDetailFragment.setPrepaid_log_id(prepaid_log_id);
    }
}
