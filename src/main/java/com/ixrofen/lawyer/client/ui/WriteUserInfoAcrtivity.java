/*
 * Hosts WriteUserInfofragment so the user can edit one profile field, chosen by the "type" extra,
 * and titles the bar after that field. The optional "content" extra pre-fills the field. Pressing
 * "保存" reads the fragment's trimmed text, checks it for that type, and returns it as the "content"
 * extra with RESULT_OK before finishing.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

//编辑个人信息
public class WriteUserInfoAcrtivity extends AiFaBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// The starting intent must carry extras; type is captured by the save listener below.
		final String type = i.getExtras().getString("type");
		
		WriteUserInfofragment writeUserInfofragment = new WriteUserInfofragment();
		writeUserInfofragment.setType(type);
		// The content is handed over before the fragment view exists, because the fragment reads
		// it in onCreateView.
		if (i.getExtras().getString("content") != null) {
			writeUserInfofragment.setContent(i.getExtras().getString("content"));
		}
		// For an unrecognised type the title is left as it was.
		if ("name".equals(type)) {
			getTitleBar().setTitleBarText("姓名");
		}
		if ("lawroom".equals(type)) {
			getTitleBar().setTitleBarText("律师事务所");
		}
		if ("certificatenumber".equals(type)) {
			getTitleBar().setTitleBarText("执业证号");
		}
		if ("introduction".equals(type)) {
			getTitleBar().setTitleBarText("简介");
		}
		if ("zhifubao".equals(type)) {
			getTitleBar().setTitleBarText("支付宝账号");
		}
		if ("userid".equals(type)) {
			getTitleBar().setTitleBarText("身份证号");
		}
		setFragmentView(writeUserInfofragment);
		
		getTitleBar().getRightText().setBackgroundColor(getResources().getColor(R.color.white));
		getTitleBar().getRightText().setTextColor(getResources().getColor(R.color.blue));
		getTitleBar().setTitleBarRightText("保存");
		getTitleBar().setTitleBarRightClcik(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getContent returns null for an unknown type, and that null is returned to the
				// caller unchecked.
				String content = writeUserInfofragment.getContent();
				if ("name".equals(type)) {
					// Each known type rejects empty input with a toast and keeps the screen open.
					if (StrUtil.isEmpty(content)) {
						Toast.makeText(getBaseContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
						return;
					}
				} else if ("lawroom".equals(type)) {
					if (StrUtil.isEmpty(content)) {
						Toast.makeText(getBaseContext(), "请输入律所", Toast.LENGTH_SHORT).show();
						return;
					}
				} else if ("certificatenumber".equals(type)) {
					if (StrUtil.isEmpty(content)) {
						Toast.makeText(getBaseContext(), "请输入执业证号", Toast.LENGTH_SHORT).show();
						return;
					} else if (content.trim().length() != 17) {
						Toast.makeText(getBaseContext(), "执业证号格式不正确", Toast.LENGTH_SHORT).show();
						return;
					}
				} else if ("introduction".equals(type)) {
					if (StrUtil.isEmpty(content)) {
						Toast.makeText(getBaseContext(), "请输入简介", Toast.LENGTH_SHORT).show();
						return;
					}
				} else if ("zhifubao".equals(type)) {
					if (StrUtil.isEmpty(content)) {
						Toast.makeText(getBaseContext(), "请输入支付宝账号", Toast.LENGTH_SHORT).show();
						return;
					}
				} else if ("userid".equals(type)) {
					if (StrUtil.isEmpty(content)) {
						Toast.makeText(getBaseContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Reached only after validation passes, or straight away for an unknown type.
				Intent intent = new Intent();
				intent.putExtra("content", content);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
