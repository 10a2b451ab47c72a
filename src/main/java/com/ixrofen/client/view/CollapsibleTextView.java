package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

/**
 * Text that shows only its first lines with a "展开" switch below when it is longer; the switch
 * toggles between the full text ("收起") and the short form.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private TextView desc_tv;
    private TextView desc_op_tv;
    private int collapsedLines;
    private String expandText;
    private boolean collapsed = true;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 3, "展开");
    }

    protected CollapsibleTextView(Context context, AttributeSet attrs, int collapsedLines, String expandText) {
        super(context, attrs);
        this.collapsedLines = collapsedLines;
        this.expandText = expandText;
        setOrientation(VERTICAL);
        View v = LayoutInflater.from(context).inflate(R.layout.aifa_collapsible_textview_layout, this);
        desc_tv = (TextView) v.findViewById(R.id.desc_tv);
        desc_op_tv = (TextView) v.findViewById(R.id.desc_op_tv);
        desc_op_tv.setOnClickListener(this);
    }

    /**
     * Shows the text collapsed. Whether the switch is needed is known once the text is laid out.
     */
    public void setDesc(CharSequence desc) {
        collapsed = true;
        desc_op_tv.setVisibility(View.GONE);
        desc_tv.setMaxLines(Integer.MAX_VALUE);
        desc_tv.setText(desc);
        desc_tv.post(new Runnable() {
            @Override
            public void run() {
                if (desc_tv.getLineCount() > collapsedLines) {
                    desc_op_tv.setVisibility(View.VISIBLE);
                    applyState();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        applyState();
    }

    private void applyState() {
        if (collapsed) {
            desc_tv.setMaxLines(collapsedLines);
            desc_op_tv.setText(expandText);
        } else {
            desc_tv.setMaxLines(Integer.MAX_VALUE);
            desc_op_tv.setText("收起");
        }
    }
}
