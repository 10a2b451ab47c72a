/*
 * Hosts the three pay-password recovery steps in one container. ForgetPWVerifyPhoneFragment is
 * added first and, after a successful server check, calls setNewPasswrod to replace itself with
 * fragment A. A reports the first entry through backPassword, which pushes fragment B onto the
 * back stack. B reports the confirmation through backPassword2: a match makes B send the data, a
 * mismatch flags A and pops back to it. The fields phone and authcode are written by the verify
 * step and forwarded to B.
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

public class ForgetPayPasswordActivity extends AiFaBaseActivity  implements SetPayPasswordBack {


	/**
	 * First password entry. It is reset to "" whenever B is popped, so a later confirmation is
	 * never compared with an old value.
	 */
	private String first_new_pw = "";


	// Fragments
	private SetPayPasswordFragmentA setPayPasswordFragmentA;
	private SetPayPasswordFragmentB setPayPasswordFragmentB;
	private FragmentManager fragmentManager;
	private ForgetPWVerifyPhoneFragment verifyPhoneFragment;
	public String phone;
	public String authcode;





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("忘记支付密码");

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.aifa_fragments_container_layout, null);
		initCountentView(view);
		ViewUtils.inject(this, view);
		// 初始化 initData
		initData();

		getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the B step has a back-stack entry, so back pops to A. From any other step
				// the whole activity closes.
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
		verifyPhoneFragment = new ForgetPWVerifyPhoneFragment(this);
		setPayPasswordFragmentA = new SetPayPasswordFragmentA(this,"forget");
		setPayPasswordFragmentB = new SetPayPasswordFragmentB(this,"forget");
		// All three fragments are created up front and reused; only the verify step is added now.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// default is verifyPhoneFragment
		transaction
				.add(R.id.fragments_container, verifyPhoneFragment, "verifyPhone");
		transaction.commit();
		
	}




	@Override
	public void backPassword(String password) {
		first_new_pw = password;
		// Relies on the verify step having set phone and authcode before this runs.
		setPayPasswordFragmentB.setPhone(phone);
		setPayPasswordFragmentB.setCode(authcode);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_fragment_horizontal_right_in, R.anim.aifa_push_left_out, R.anim.aifa_push_left_in, R.anim.aifa_push_right_out);
		// Added to the back stack, so popping returns to A.
		transaction.replace(R.id.fragments_container,  setPayPasswordFragmentB, "B").addToBackStack(null).commit();
	}


	@Override
	public void backPassword2(String pw) {

		// first_new_pw starts as "" and is never null, so equals is safe. For example, entries
		// "123456" and "123456" send the data, while "123456" and "123457" return to A with
		// mismatch flag 1.
		if (first_new_pw.equals(pw)) {
			setPayPasswordFragmentB.sendData();
		} else {
			setPayPasswordFragmentA.setPWNoSame(1);
			fragmentManager.popBackStack();

		}

	}
	
	public void setNewPasswrod() {
		getTitleBar().setTitleBarText("设置新密码");

		FragmentTransaction transaction1 = fragmentManager
				.beginTransaction();
		transaction1.setCustomAnimations(
				R.anim.slide_fragment_horizontal_right_in,
				R.anim.aifa_push_left_out, R.anim.aifa_push_left_in,
				R.anim.aifa_push_right_out);
		// Not added to the back stack, so popping never returns to the verify step.
		transaction1.replace(R.id.fragments_container,
				setPayPasswordFragmentA, "A").commit();
		
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (setPayPasswordFragmentA != null)
			setPayPasswordFragmentA = null;
		if (setPayPasswordFragmentB != null)
			setPayPasswordFragmentB = null;
		if(verifyPhoneFragment!=null)
			verifyPhoneFragment =null;

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Fragment fragmentB = fragmentManager.findFragmentByTag("B");
			// The back key is intercepted only on the B step; otherwise the default handling
			// applies.
			if (fragmentB instanceof SetPayPasswordFragmentB) {
				first_new_pw = "";
				fragmentManager.popBackStack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
