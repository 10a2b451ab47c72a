/*
 * Text-only tab label inflated from its own layout: setName sets the text and select switches its
 * color between blue and gray, with no underline. The text view is looked up once during
 * construction, which every constructor triggers, so it is ready before any setter runs.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

public class IndicatorNewsView extends LinearLayout{

    private TextView indicatorName;
    private LayoutInflater mInflater;
    private Context mContext;
    private View view;
    
    public IndicatorNewsView(Context context) {
        super(context);
        initView(context);
    }

    public IndicatorNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndicatorNewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView( Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // With this as root, the inflated children join this view and the returned view is this
        // view itself.
        view = mInflater.inflate(R.layout.view_indicator_news_layout, this);
        initView(view);
    }

    private void initView(View view) {
        indicatorName = (TextView) view.findViewById(R.id.tv_indicator_content);
    }

    public void setName(String name) {
        indicatorName.setText(name);
    }

    /**
     * b is unboxed, so passing null throws; false uses main_text_gray3, a different gray from the
     * one the lawyer tab views use.
     */
    public void select(Boolean b) {
        if(b){
            indicatorName.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else{
            indicatorName.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));
        }
    }

    public TextView getIndicatorName() {
        return indicatorName;
    }
}
