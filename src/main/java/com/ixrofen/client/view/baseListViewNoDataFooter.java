/*
 * Supplies a LinearLayout footer that holds an inflated no-data layout and can hide or reveal one
 * content view inside it. Both constructors run initView, which inflates the layout without
 * attaching it, adds it as the single child with full-width, wrap-height params, and caches the
 * content view. hide and show toggle only that inner view, not the footer or its outer child.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrofen.lawyer.client.R;

public class baseListViewNoDataFooter extends LinearLayout {
	private View mContentView;
	
	public baseListViewNoDataFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);

	}

	public baseListViewNoDataFooter(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// The cast requires the layout's root to be a LinearLayout; inflating with a null root
		// leaves it without params, which is why explicit ones are set afterwards.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.aifa_listview_refresh_nodata_footer, null);
		addView(moreView);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		moreView.setLayoutParams(layoutParams);
		mContentView = moreView.findViewById(R.id.xlistview_footer_nodata_content);
	}

	public void hide(){
		// GONE also removes the view from layout, so its space collapses instead of staying blank.
		mContentView.setVisibility(View.GONE);
	}
	public void show(){
		mContentView.setVisibility(View.VISIBLE);
	}
}
