/*
 * Hosts the user info fragment under the title "个人信息" and passes it an optional MessageVO read
 * from the "messagevo" extra. When a result carries type "type_clip_image", its crop image path is
 * handed to the fragment.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class UserInfoActivity extends AiFaBaseActivity {

	private UserInfoFragmentNew userInfoFragment;
	private MessageVO messageVO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("个人信息");

		// Runs before the fragment is created, so setMessageVO receives the extra when it is
		// present, or null when it is not.
		initDate();
		userInfoFragment = new UserInfoFragmentNew();
		userInfoFragment.setMessageVO(messageVO);
		setFragmentView(userInfoFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String type = data.getStringExtra("type");
			if (type != null && type.equals("type_clip_image")) {
				String crop_image = data.getStringExtra("crop_image");
				userInfoFragment.handleClipImage(crop_image);
			}
		}
	}

	private void initDate() {
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().getSerializable("messagevo") != null) {
			messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
		}
	}
}
