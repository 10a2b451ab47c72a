/*
 * Search screen for the lawyer circle. The default title bar content is replaced with a search
 * layout that holds the input and its buttons. The search button sends non-empty input to the
 * hosted SearchLawyerCircleFragment's toSearching. Results from started activities are passed on
 * to UMShareAPI.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.socialize.UMShareAPI;

/**
 * 法圈里面的搜索.
 * 
 */
public class SearchLawyerCircleActivity extends AiFaBaseActivity {

	/** 输入搜索内容. */
	@ViewInject(R.id.edit_search)
	private EditText edit_search;

	/** 搜索到的内容的Fragment. */
	private SearchLawyerCircleFragment searchLawyerCircleFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		// The fragment is kept in a field so that search can reach it. It is created after
		// initTitle.
		setFragmentView(searchLawyerCircleFragment = new SearchLawyerCircleFragment());
	}

	/**
	 * 初始化标题.
	 */
	private void initTitle() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_search_lawyer_circle_layout, null);

		// Clears the base title bar's own views so that only the search layout remains.
		titleLayout.removeAllViews();
		titleLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Injects against the inflated title view, which binds edit_search and the back and search
		// click handlers defined here.
		ViewUtils.inject(this, view);
	}

	@OnClick(R.id.img_back)
	private void back(View v) {
		finish();
	}

	@OnClick(R.id.tv_search)
	private void search(View v) {
		// Empty input is ignored, so the fragment is never asked to search for an empty string.
		if (!StrUtil.isEmpty(edit_search.getText().toString())) {
			String toSearching = edit_search.getText().toString();
			searchLawyerCircleFragment.toSearching(toSearching);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so share flows started from the results can complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
