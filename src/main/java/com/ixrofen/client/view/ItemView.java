package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

/**
 * One step of the bid progress strip: a numbered dot, the step name below it and a line on to the
 * next step. Reached steps (setShowView(true)) are drawn selected; the last step has no line.
 */
public class ItemView extends LinearLayout {
    private TextView tv_step_num;
    private TextView tv_step_name;
    private View line_step_next;

    public ItemView(Context context) {
        super(context);
        initView(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.aifa_bid_step_item_layout, this);
        tv_step_num = (TextView) v.findViewById(R.id.tv_step_num);
        tv_step_name = (TextView) v.findViewById(R.id.tv_step_name);
        line_step_next = v.findViewById(R.id.line_step_next);
        setShowView(false);
    }

    /**
     * @param text  step name
     * @param index zero-based position; the dot shows index + 1
     */
    public void setContent(String text, int index) {
        tv_step_name.setText(text);
        tv_step_num.setText(String.valueOf(index + 1));
    }

    /**
     * The last step has no line leading on.
     */
    public void setIsEdn(boolean isEnd) {
        line_step_next.setVisibility(isEnd ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Marks the step as reached (true) or still to come (false).
     */
    public void setShowView(boolean show) {
        int color = getResources().getColor(show ? R.color.blue : R.color.main_text_gray9);
        tv_step_num.setSelected(show);
        tv_step_num.setTextColor(show ? 0xffffffff : color);
        tv_step_num.setBackgroundColor(show ? color : 0x00000000);
        tv_step_name.setTextColor(color);
        line_step_next.setBackgroundColor(color);
    }
}
