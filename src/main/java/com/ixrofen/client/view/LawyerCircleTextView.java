package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text of a lawyer-circle post or comment: six lines, then "全文" opens the rest.
 */
public class LawyerCircleTextView extends CollapsibleTextView {

    public LawyerCircleTextView(Context context) {
        this(context, null);
    }

    public LawyerCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 6, "全文");
    }
}
