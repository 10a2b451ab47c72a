/*
 * Runs a two-step payment password setup inside one fragment container. Fragment A is added at
 * start, and its first entry comes back through backPassword. That method stores the entry in
 * first_new_pw and swaps in fragment B on the back stack. B's confirming entry comes back through
 * backPassword2, which either asks B to submit or flags A and pops back to it. While B is showing,
 * the title-bar back arrow and the hardware back key both return to A and clear the stored entry
 * instead of closing the page.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.lidroid.xutils.ViewUtils;

/**
 * 首次设置支付密码：A 输入新密码，B 再输一遍确认，一致后由 B 提交（URL_UPDATE_PAY_PASSWORD，action 1），
 * 成功后 B 设置 RESULT_OK 并关闭本页。
 */
public class SetPayPasswordActivity extends AiFaBaseActivity implements SetPayPasswordBack {

	/**
	 * Both fragments are created once and reused. A pop therefore restores the same A instance
	 * that setPWNoSame was called on.
	 */
	private SetPayPasswordFragmentA setPayPasswordFragmentA;
	private SetPayPasswordFragmentB setPayPasswordFragmentB;
	private FragmentManager fragmentManager;
	/** 第一遍输入的密码，从 B 返回 A 时清空 */
	private String first_new_pw = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("设置支付密码");
		View rootView = LayoutInflater.from(this).inflate(
				R.layout.aifa_fragments_container_layout, null);
		initCountentView(rootView);
		ViewUtils.inject(this, rootView);
		initData();

		getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag B is only found while the replace from backPassword is still in effect;
				// otherwise the page is on A and closes.
				Fragment fragmentB = fragmentManager.findFragmentByTag("B");
				if (fragmentB instanceof SetPayPasswordFragmentB) {
					first_new_pw = "";
					fragmentManager.popBackStack();
				} else {
					finish();
				}
			}
		});
	}

	private void initData() {
		setPayPasswordFragmentA = new SetPayPasswordFragmentA(this);
		setPayPasswordFragmentB = new SetPayPasswordFragmentB(this);
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A is added without a back-stack entry, so popping never goes below it.
		transaction.add(R.id.fragments_container, setPayPasswordFragmentA, "A");
		transaction.commit();
	}

	@Override
	public void backPassword(String password) {
		first_new_pw = password;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_fragment_horizontal_right_in,
				R.anim.aifa_push_left_out, R.anim.aifa_push_left_in, R.anim.aifa_push_right_out);
		// The back-stack entry lets popBackStack undo this replace and bring A back. The last two
		// animations play on that pop.
		transaction.replace(R.id.fragments_container, setPayPasswordFragmentB, "B").addToBackStack(null).commit();
	}

	@Override
	public void backPassword2(String password) {
		// Compares against the entry stored by backPassword. For example, "123456" then "123456"
		// submits, while "123456" then "123457" sends the user back to A.
		if (first_new_pw.equals(password)) {
			setPayPasswordFragmentB.sendData();
		} else {
			// 两次不一致：回到 A 并提示重新输入
			setPayPasswordFragmentA.setPWNoSame(1);
			fragmentManager.popBackStack();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Fragment fragmentB = fragmentManager.findFragmentByTag("B");
		if (keyCode == KeyEvent.KEYCODE_BACK && fragmentB instanceof SetPayPasswordFragmentB) {
			first_new_pw = "";
			fragmentManager.popBackStack();
			// Returning true consumes the key, so the activity stays open while B is showing.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
