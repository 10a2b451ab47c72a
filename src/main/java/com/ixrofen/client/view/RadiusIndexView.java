/*
 * Declares a plain View subclass whose three constructors only forward to View, so it adds no
 * drawing, measuring or state of its own.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RadiusIndexView extends View {

	public RadiusIndexView(Context context) {
		super(context);
	}

	public RadiusIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RadiusIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
