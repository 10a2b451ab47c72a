package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Collapsible text for bid descriptions: five lines before "展开".
 */
public class CollapsibleTextView2 extends CollapsibleTextView {

    public CollapsibleTextView2(Context context) {
        this(context, null);
    }

    public CollapsibleTextView2(Context context, AttributeSet attrs) {
        super(context, attrs, 5, "展开");
    }
}
