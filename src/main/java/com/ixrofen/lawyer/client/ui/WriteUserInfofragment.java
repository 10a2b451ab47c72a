/*
 * Edit form for one profile field, with six text inputs. Only the input matching type is made
 * visible and pre-filled from content. getContent reads that same input back, trimmed. setType and
 * setContent must be called before onCreateView, and getContent only after it, because the inputs
 * are injected there.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

//编辑个人信息
public class WriteUserInfofragment extends AiFabaseFragment {

	@ViewInject(R.id.real_name)
	private EditText real_name;
	@ViewInject(R.id.law_firm)
	private EditText law_firm;
	@ViewInject(R.id.certificate_number)
	private EditText certificate_number;
	@ViewInject(R.id.introduction)
	private EditText introduction;
	@ViewInject(R.id.ali_account)
	private EditText ali_account;
	@ViewInject(R.id.id_number)
	private EditText id_number;
	
	private String type;
	
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fresh view is inflated on every call without a parent, and the inputs are injected
		// into it.
		fragmentView = inflater.inflate(R.layout.writer_userinfo_layout, null);
		ViewUtils.inject(this, fragmentView);
		// Only the input for type is set to VISIBLE; the others keep whatever visibility the
		// layout gives them.
		if (type != null && "name".equals(type)) {
			real_name.setVisibility(View.VISIBLE);
			// An empty or null content leaves the input blank.
			if (!StrUtil.isEmpty(content)) {
				real_name.setText(content);
			}
		} 
		if (type != null && "lawroom".equals(type)) {
			law_firm.setVisibility(View.VISIBLE);
			if (!StrUtil.isEmpty(content)) {
				law_firm.setText(content);
			}
		} 
		if (type != null && "certificatenumber".equals(type)) {
			certificate_number.setVisibility(View.VISIBLE);
			if (!StrUtil.isEmpty(content)) {
				certificate_number.setText(content);
			}
		} 
		if (type != null && "introduction".equals(type)) {
			introduction.setVisibility(View.VISIBLE);
			if (!StrUtil.isEmpty(content)) {
				introduction.setText(content);
			}
		} 
		if (type != null && "zhifubao".equals(type)) {
			ali_account.setVisibility(View.VISIBLE);
			if (!StrUtil.isEmpty(content)) {
				ali_account.setText(content);
			}
		} 
		if (type != null && "userid".equals(type)) {
			id_number.setVisibility(View.VISIBLE);
			if (!StrUtil.isEmpty(content)) {
				id_number.setText(content);
			}
		} 
		return fragmentView;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Picks the same input that onCreateView made visible; returns null when type is null or
	 * unknown.
	 */
	public String getContent() {
		if ("name".equals(type)) {
			return real_name.getText().toString().trim();
		} else if ("lawroom".equals(type)) {
			return law_firm.getText().toString().trim();
		} else if ("certificatenumber".equals(type)) {
			return certificate_number.getText().toString().trim();
		} else if ("introduction".equals(type)) {
			return introduction.getText().toString().trim();
		} else if ("zhifubao".equals(type)) {
			return ali_account.getText().toString().trim();
		} else if ("userid".equals(type)) {
			return id_number.getText().toString().trim();
		}
		return null;
	}

	/**
	 * Only stored here; it reaches an input on the next onCreateView and does not change one that
	 * is already shown.
	 */
	public void setContent(String content) {
		this.content = content;
	}
}
