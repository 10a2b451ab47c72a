/*
 * Wires CouponSetDialog's inflated views into its fields and routes both buttons to its single
 * onClick, then undoes this in unbind. The constructor looks up each id in the source view and
 * fails if a view is missing or has the wrong type. The two clickable views are also kept in their
 * own fields so unbind can still reach them after the target's fields are nulled.
 */
package com.ixrofen.client.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrofen.lawyer.client.R;

public class CouponSetDialog_ViewBinding implements Unbinder {
    private CouponSetDialog target;

    /**
     * These hold the cancel and ensure views so that unbind can remove their listeners.
     */
    private View view7f09011b;
    private View view7f0902c5;

    public CouponSetDialog_ViewBinding(CouponSetDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancle, "field 'cancle' and method 'onClick'");
        target.cancle = Utils.castView(view, R.id.cancle, "field 'cancle'", TextView.class);
        view7f09011b = view;
        // The debouncing listener drops taps that come in quick succession and forwards the rest
        // to onClick, which tells the two buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ensure, "field 'ensure' and method 'onClick'");
        target.ensure = Utils.castView(view, R.id.ensure, "field 'ensure'", TextView.class);
        view7f0902c5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etCouponPrice = Utils.findRequiredViewAsType(source, R.id.et_coupon_price, "field 'etCouponPrice'", EditText.class);
        target.etCouponNum = Utils.findRequiredViewAsType(source, R.id.et_coupon_num, "field 'etCouponNum'", EditText.class);
        target.tvShouyi = Utils.findRequiredViewAsType(source, R.id.tv_shouyi, "field 'tvShouyi'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponSetDialog target = this.target;
        // Clearing target first makes any later unbind call throw instead of running a second
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancle = null;
        target.ensure = null;
        target.tvTitle = null;
        target.etCouponPrice = null;
        target.etCouponNum = null;
        target.tvShouyi = null;

        view7f09011b.setOnClickListener(null);
        view7f09011b = null;
        view7f0902c5.setOnClickListener(null);
        view7f0902c5 = null;
    }
}
