/*
 * Tab label with an underline, inflated from its own layout. setName sets the text, and select
 * toggles between blue text with a visible underline and gray text with a hidden underline.
 * setName and select use the looked-up views directly, so the inflated layout must contain both
 * tv_indicator_content and line_bottom.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

public class IndicatorLawyerTOPView extends LinearLayout{

    private TextView indicatorName;
    private LayoutInflater mInflater;
    private Context mContext;
    private View line;
    
    public IndicatorLawyerTOPView(Context context) {
        super(context);
        initView(context);
    }

    public IndicatorLawyerTOPView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndicatorLawyerTOPView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor routes here, so the children are inflated and looked up whether the view
     * is built in code or from XML.
     */
    private void initView(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_indicator_lawyertop_layout, this);
        initView(view);
    }

    private void initView(View view) {
        indicatorName = (TextView) view.findViewById(R.id.tv_indicator_content);
        line = view.findViewById(R.id.line_bottom);
    }

    public void setName(String name) {
        indicatorName.setText(name);
    }

    /**
     * b is unboxed, so null throws; INVISIBLE hides the underline but keeps its space so the text
     * stays in place.
     */
    public void select(Boolean b) {
        if (b) {
            indicatorName.setTextColor(mContext.getResources().getColor(R.color.blue));
            line.setVisibility(View.VISIBLE);
        } else {
            indicatorName.setTextColor(mContext.getResources().getColor(R.color.main_text_gray5));
            line.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the inflated children, or null if the layout lacks the matching id.
     */
    public TextView getIndicatorName() {
        return indicatorName;
    }

    public View getLine() {
        return line;
    }
}
