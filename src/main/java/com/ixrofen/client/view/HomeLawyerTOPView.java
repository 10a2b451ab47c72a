/*
 * Renders one tab-style label: a text view with an underline, inflated from a layout into this
 * LinearLayout. setName fills the text, select switches between blue text with a visible underline
 * and gray text with a hidden underline, and initWidth sizes the tab and centers the text with
 * padding. The child views are looked up once at construction, so every setter acts on views that
 * inflation has already created.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

public class HomeLawyerTOPView extends LinearLayout{

    private TextView indicatorName;
    private LayoutInflater mInflater;
    private Context mContext;
    private View view;
    private View line;
    public HomeLawyerTOPView(Context context) {
        super(context);
        initView(context);
    }

    public HomeLawyerTOPView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated children directly to this view and returns
        // this view itself, so view refers to the same object.
        view = mInflater.inflate(R.layout.view_mainhome_lawyertop_layout, this);
        initView(view);
    }

    private void initView(View view) {
        indicatorName = (TextView) view.findViewById(R.id.tv_indicator_content);
        line = view.findViewById(R.id.line_bottom);
    }

    public void setName(String name) {
        if (indicatorName != null) {
            indicatorName.setText(name);
        }
    }

    /**
     * b is unboxed, so a null argument throws; INVISIBLE keeps the underline's space so the label
     * does not shift when toggled.
     */
    public void select(Boolean b) {
        if (indicatorName != null && line != null ) {
            if (b) {
                indicatorName.setTextColor(mContext.getResources().getColor(R.color.blue));
                line.setVisibility(View.VISIBLE);
            } else {
                indicatorName.setTextColor(mContext.getResources().getColor(R.color.main_text_gray5));
                line.setVisibility(View.INVISIBLE);
            }
        }
    }

    public TextView getIndicatorName() {
        return indicatorName;
    }

    public View getLine() {
        return line;
    }

    /**
     * The cast needs layout params already set by a LinearLayout parent; if getLayoutParams
     * returns null or another type, this call fails.
     */
    public void initWidth(int width) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = width;
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        if (indicatorName != null) {
            // Measuring with 0,0 (unspecified) gives the text's natural width; for example width
            // 200 and text width 80 yield padding (200-80)/2 = 60 on each side.
            indicatorName.measure(0, 0);
            int padding = (width - indicatorName.getMeasuredWidth()) / 2;
            setPadding(padding, 0, padding, 0);
        }
    }
}
