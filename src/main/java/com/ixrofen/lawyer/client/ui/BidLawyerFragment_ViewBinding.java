/*
 * Connects a BidLawyerFragment to its inflated layout. The constructor looks up ten views by id
 * and writes them into the fragment's fields, then attaches click listeners to four filter views
 * that forward to chooseAres, caseType, intelligentSorting and ineedlawyer_demand. unbind reverses
 * this by clearing those fields and listeners, and may run only once. Between construction and
 * unbind, the binding holds the target and the four clickable views.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;

public class BidLawyerFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private BidLawyerFragment target;

    /**
     * Kept only so that unbind can remove the listener from this view.
     */
    private View viewArea;

    private View viewCaseType;

    private View viewIntelligentSorting;

    private View viewDemand;

    public BidLawyerFragment_ViewBinding(final BidLawyerFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.ineedlawyer_tabs = Utils.findRequiredViewAsType(source, R.id.ineedlawyer_tabs, "field 'ineedlawyer_tabs'", LinearLayout.class);
        target.text_area = Utils.findRequiredViewAsType(source, R.id.text_area, "field 'text_area'", TextView.class);
        target.text_case_type = Utils.findRequiredViewAsType(source, R.id.text_case_type, "field 'text_case_type'", TextView.class);
        target.text_Intelligent_sorting = Utils.findRequiredViewAsType(source, R.id.text_Intelligent_sorting, "field 'text_Intelligent_sorting'", TextView.class);
        target.text_demand = Utils.findRequiredViewAsType(source, R.id.text_demand, "field 'text_demand'", TextView.class);
        target.image_area = Utils.findRequiredViewAsType(source, R.id.image_area, "field 'image_area'", ImageView.class);
        target.image_case_type = Utils.findRequiredViewAsType(source, R.id.image_case_type, "field 'image_case_type'", ImageView.class);
        target.image_Intelligent_sorting = Utils.findRequiredViewAsType(source, R.id.image_Intelligent_sorting, "field 'image_Intelligent_sorting'", ImageView.class);
        target.image_demand = Utils.findRequiredViewAsType(source, R.id.image_demand, "field 'image_demand'", ImageView.class);
        // The listView field is bound from bid_user_listview, an id that differs from the field
        // name.
        target.listView = Utils.findRequiredViewAsType(source, R.id.bid_user_listview, "field 'listView'", BaseListView.class);
        // The local variable view is reused for each clickable view, so each one is saved to its
        // own field before the next lookup replaces it.
        view = Utils.findRequiredView(source, R.id.ineedlawyer_area, "method 'chooseAres'");
        viewArea = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a double tap reaches the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chooseAres(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ineedlawyer_case_type, "method 'caseType'");
        viewCaseType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.caseType(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ineedlawyer_intelligent_sorting, "method 'intelligentSorting'");
        viewIntelligentSorting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.intelligentSorting(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ineedlawyer_demand, "method 'ineedlawyer_demand'");
        viewDemand = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ineedlawyer_demand(v);
            }
        });
    }

    @Override
    public void unbind() {
        BidLawyerFragment target = this.target;
        // A second call throws instead of passing silently, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ineedlawyer_tabs = null;
        target.text_area = null;
        target.text_case_type = null;
        target.text_Intelligent_sorting = null;
        target.text_demand = null;
        target.image_area = null;
        target.image_case_type = null;
        target.image_Intelligent_sorting = null;
        target.image_demand = null;
        target.listView = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // anonymous listeners, which capture target.
        viewArea.setOnClickListener(null);
        viewArea = null;
        viewCaseType.setOnClickListener(null);
        viewCaseType = null;
        viewIntelligentSorting.setOnClickListener(null);
        viewIntelligentSorting = null;
        viewDemand.setOnClickListener(null);
        viewDemand = null;
    }
}
