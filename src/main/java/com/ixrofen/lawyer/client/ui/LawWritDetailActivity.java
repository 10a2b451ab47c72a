/*
 * Shows one contract template. parseIntent reads the id, name and description from the extras, the
 * name becomes the title, the id goes to LawWritDetailFragment, and the title-bar share button
 * passes all three to ShareActivity.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 合同文书详情。extras："id" 合同 id，"name" 合同名（标题），"writ_desc" 简介（分享内容，可无）
 */
public class LawWritDetailActivity extends AiFaBaseActivity {

	private LawWritDetailFragment lawWritDetailFragment;
	/**
	 * Stays 0 when the extras lack "id". name and writDesc stay null in that case.
	 */
	private int id;
	private String name;
	private String writDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		// A null or empty name falls back to the generic title.
		getTitleBar().setTitleBarText(StrUtil.isEmpty(name) ? "文书详情" : name);
		lawWritDetailFragment = new LawWritDetailFragment();
		lawWritDetailFragment.setID(id);
		setFragmentView(lawWritDetailFragment);

		getTitleBar().getRightImage().setImageResource(R.drawable.share);
		getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LawWritDetailActivity.this, ShareActivity.class);
				UMShareManager.ShareData shareData = new UMShareManager.ShareData();
				shareData.setShareType(UMShareManager.ShareType.ShareType_Law_Writ);
				// The share data carries the same id, name and description read from the extras,
				// so any of them may be 0 or null.
				shareData.setId(id);
				shareData.setTitle(name);
				shareData.setContent(writDesc);
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", shareData);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void parseIntent() {
		Bundle extras = getIntent().getExtras();
		// With no extras at all, every field keeps its default value.
		if (extras != null) {
			id = extras.getInt("id", 0);
			name = extras.getString("name");
			writDesc = extras.getString("writ_desc");
		}
	}
}
