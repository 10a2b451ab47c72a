/*
 * Binds BidLawyerPublishFragment's public view fields to the inflated layout and sends clicks on
 * the submit button to submit. ButterKnife.bind in the fragment finds this class by name, and
 * unbind clears what the constructor set.
 */
package com.ixrofen.lawyer.client.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;

public class BidLawyerPublishFragment_ViewBinding implements Unbinder {
    private BidLawyerPublishFragment target;

    private View viewSubmit;

    public BidLawyerPublishFragment_ViewBinding(final BidLawyerPublishFragment target, View source) {
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.bidinfo_lawyer_title, "field 'titleView'", TextView.class);
        target.markView = Utils.findRequiredViewAsType(source, R.id.bidinfo_lawyer_mrak, "field 'markView'", TextView.class);
        target.casetypeView = Utils.findRequiredViewAsType(source, R.id.bidinfo_lawyer_casetype, "field 'casetypeView'", TextView.class);
        target.aresView = Utils.findRequiredViewAsType(source, R.id.bidinfo_lawyer_ares, "field 'aresView'", TextView.class);
        target.timeView = Utils.findRequiredViewAsType(source, R.id.bidinfo_lawyer_time, "field 'timeView'", TextView.class);
        target.infoView = Utils.findRequiredViewAsType(source, R.id.bidinfo_lawyer_info, "field 'infoView'", TextView.class);
        target.contentEditText = Utils.findRequiredViewAsType(source, R.id.bidinfo_lawyer_publish_content_edit, "field 'contentEditText'", EditText.class);
        // One lookup serves both the submitButton field and the click handler; castView checks the
        // type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.bidinfo_lawyer_publish_submit, "field 'submitButton' and method 'submit'");
        target.submitButton = Utils.castView(view, R.id.bidinfo_lawyer_publish_submit, "field 'submitButton'", Button.class);
        viewSubmit = view;
        // Debouncing ignores repeat taps until the main thread has handled the first, so one quick
        // double tap sends one submission.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit(v);
            }
        });
    }

    @Override
    public void unbind() {
        BidLawyerPublishFragment target = this.target;
        // Throws on a second call. The fragment calls unbind in onDestroyView, so each view
        // creation must bind exactly once to keep the two paired.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.markView = null;
        target.casetypeView = null;
        target.aresView = null;
        target.timeView = null;
        target.infoView = null;
        target.contentEditText = null;
        target.submitButton = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
