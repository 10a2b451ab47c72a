/*
 * Connects LawyerCaseFragment's annotated fields to views inside source. It also routes clicks on
 * ll_more_case to onViewClicked, with rapid repeat clicks ignored. unbind reverses this by
 * clearing every field and the click listener.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.client.view.MyListview;
import com.ixrofen.lawyer.client.R;

public class LawyerCaseFragment_ViewBinding implements Unbinder {
    private LawyerCaseFragment target;

    private View llMoreCaseClickView;

    public LawyerCaseFragment_ViewBinding(final LawyerCaseFragment target, View source) {
        this.target = target;

        // The findRequired lookups throw if the id is missing from source, so the layout must
        // contain every bound id.
        target.llShengsulv = Utils.findRequiredViewAsType(source, R.id.ll_shengsulv, "field 'llShengsulv'", LinearLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_more_case, "field 'llMoreCase' and method 'onViewClicked'");
        target.llMoreCase = Utils.castView(view, R.id.ll_more_case, "field 'llMoreCase'", LinearLayout.class);
        // Kept so that unbind can remove the listener it attached.
        llMoreCaseClickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
        // cannot open the list activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked();
            }
        });
        target.tvLawyerCaseNum = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_case_num, "field 'tvLawyerCaseNum'", TextView.class);
        target.ftlTag = Utils.findRequiredViewAsType(source, R.id.ftl_tag, "field 'ftlTag'", FlowTagLayout.class);
        target.lvLawyercase = Utils.findRequiredViewAsType(source, R.id.lv_lawyercase, "field 'lvLawyercase'", MyListview.class);
    }

    @Override
    public void unbind() {
        LawyerCaseFragment target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llShengsulv = null;
        target.rl = null;
        target.llMoreCase = null;
        target.tvLawyerCaseNum = null;
        target.ftlTag = null;
        target.lvLawyercase = null;

        // Removing the listener means the view no longer holds the fragment through the click
        // callback.
        llMoreCaseClickView.setOnClickListener(null);
        llMoreCaseClickView = null;
    }
}
