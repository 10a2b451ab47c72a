/*
 * Shows one payment-method row by inflating its layout into this view. It exposes the row's image
 * button so the caller can handle or mark that choice.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixrofen.lawyer.client.R;

/**
 * Alipay payment row; its layout is inflated directly into this RelativeLayout.
 */
public class PayViewAli extends RelativeLayout {
    private ImageButton pay_button_ali;

    public PayViewAli(Context context) {
        super(context);
        initView(context);
    }

    public PayViewAli(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayViewAli(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's views to this RelativeLayout, so v is
        // this view and findViewById searches the inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.aifa_pay_view_ali_layout, this);
        pay_button_ali = (ImageButton) v.findViewById(R.id.pay_button_ali);
    }

    public ImageButton getSelectButton() {
        return pay_button_ali;
    }
}
