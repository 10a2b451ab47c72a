/*
 * Hosts LawWritFragment either as the full list of contract templates or as the user's purchased
 * ones, depending on the extras. Only the full-list mode gets a share button in the title bar.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 合同文书：全部合同文书列表（可分享），或带 "isMyWrit"="my_writ" 时显示我购买的文书
 */
public class LawWritActivity extends AiFaBaseActivity {

	private LawWritFragment lawWritFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The mode is "my writ" only when extras exist and "isMyWrit" equals "my_writ"; a missing
		// extra or any other value shows the full list.
		boolean isMyWrit = getIntent().getExtras() != null
				&& "my_writ".equals(getIntent().getExtras().getString("isMyWrit"));
		lawWritFragment = new LawWritFragment();
		// 必须在 setFragmentView 之前设置，fragment 创建视图时据此隐藏搜索栏
		lawWritFragment.setIsMyWrit(isMyWrit);
		setFragmentView(lawWritFragment);
		if (isMyWrit) {
			getTitleBar().setTitleBarText("我的文书");
		} else {
			getTitleBar().setTitleBarText("合同文书");
			getTitleBar().getRightImage().setImageResource(R.drawable.share);
			// Shares the whole catalogue with fixed title and content, passing a ShareData of type
			// ShareType_Law_Writ_All to ShareActivity under "data".
			getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(LawWritActivity.this, ShareActivity.class);
					UMShareManager.ShareData shareData = new UMShareManager.ShareData();
					shareData.setShareType(UMShareManager.ShareType.ShareType_Law_Writ_All);
					shareData.setTitle("合同文书下载");
					shareData.setContent("律师精选的合同文书模板，下载即用");
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", shareData);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}
	}
}
