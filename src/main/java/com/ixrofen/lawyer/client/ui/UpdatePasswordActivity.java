/*
 * Runs a three-step payment-password change inside one fragment container: the old-password
 * fragment is added first, toSetNewPW swaps in fragment A, backPassword stores the first new entry
 * and pushes fragment B onto the back stack, and backPassword2 checks the second entry against it.
 * A match gives B the old password and calls its sendData; a mismatch flags A and pops back to it.
 * The title-bar back image and the hardware back key both pop B and clear the stored first entry;
 * outside step B, the back image finishes the activity. oldPassword and first_new_pw are the state
 * these callbacks share.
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
 * 修改密码
 */
public class UpdatePasswordActivity extends AiFaBaseActivity implements
		SetPayPasswordBack {


	private SetPayPasswordFragmentA setPayPasswordFragmentA ;
	private SetPayPasswordFragmentB setPayPasswordFragmentB ;
	private UpdatePasswordInputOldPWFragment updatePasswordInputOldPWFragment ;
	private FragmentManager fragmentManager;
	/**
	 * Set by toSetNewPW once the old password has been accepted, and handed to fragment B only
	 * when both new entries match.
	 */
	public String oldPassword ="" ;
	/**
	 * Empty until backPassword runs; reset on every back from B so that a later comparison never
	 * uses an earlier first entry.
	 */
	private String first_new_pw="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("修改密码");
		View rootView = LayoutInflater.from(UpdatePasswordActivity.this).inflate(
				R.layout.aifa_fragments_container_layout, null);
		this.initCountentView(rootView);
		ViewUtils.inject(UpdatePasswordActivity.this, rootView);
		
		// 在Activity中初始化Fragment数据代码  
		this.initData();
		
		getTitleBar().getLeftImage().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "B" tag lookup tells whether the screen is on the confirmation step; only
				// then is a pop used instead of closing the activity.
				Fragment f1 =	fragmentManager.findFragmentByTag("B");
				if( f1 instanceof SetPayPasswordFragmentB){
					first_new_pw="";
					fragmentManager.popBackStack();
				}else{
					finish();
				}
			}
		});
	}
	private void initData() {
		// All three fragments are built once with a reference to this activity, and later
		// transactions reuse the same instances.
		updatePasswordInputOldPWFragment = new UpdatePasswordInputOldPWFragment(this )  ;
		setPayPasswordFragmentA = new SetPayPasswordFragmentA (this,"update") ;
		setPayPasswordFragmentB = new SetPayPasswordFragmentB (this,"update") ;
		
		
		fragmentManager = getSupportFragmentManager()  ;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// This first add is not on the back stack, so a back press on this step goes to the
		// activity's default handling.
		transaction.add(R.id.fragments_container, updatePasswordInputOldPWFragment, "oldPassword");
		transaction.commit();
	}
	@Override
	public void backPassword(String password) {
		first_new_pw =password ;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_fragment_horizontal_right_in,
				   R.anim.aifa_push_left_out,R.anim.aifa_push_left_in,R.anim.aifa_push_right_out);
		// Only B is added to the back stack, so popping it returns to A; the old-password step is
		// never returned to this way.
		transaction.replace(R.id.fragments_container, setPayPasswordFragmentB, "B").addToBackStack(null).commit();
	}
	@Override
	public void backPassword2(String password) {
		// On a mismatch, popping the "B" entry shows "A" again with the not-same flag set.
		if (first_new_pw.equals(password)) {
			// The old password must be set before sendData so that B's request carries it.
			setPayPasswordFragmentB.setOldPassword(oldPassword);
			setPayPasswordFragmentB.sendData();
		} else {
			setPayPasswordFragmentA.setPWNoSame(1);
			fragmentManager.popBackStack();
		}
		
	}
	
	
	public void toSetNewPW(String oldPassword){
		this.oldPassword = oldPassword ;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_fragment_horizontal_right_in,
				   R.anim.aifa_push_left_out,R.anim.aifa_push_left_in,R.anim.aifa_push_right_out);
		// Replaced without a back-stack entry, so fragment A becomes the bottom of the stack.
		transaction.replace(R.id.fragments_container, setPayPasswordFragmentA, "A").commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the fragment references when the activity is destroyed.
		if (setPayPasswordFragmentA != null) {
			setPayPasswordFragmentA = null ;
		 }
		if (setPayPasswordFragmentB != null) {
			setPayPasswordFragmentB = null ;
		 }
		if (updatePasswordInputOldPWFragment != null) {
			updatePasswordInputOldPWFragment = null ;
		}
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		Fragment f1 =	fragmentManager.findFragmentByTag("B");
		// Mirrors the title-bar back image; returning true consumes the key so the activity is not
		// finished on step B.
		if(keyCode == KeyEvent.KEYCODE_BACK && f1 instanceof SetPayPasswordFragmentB){
			first_new_pw="";
			fragmentManager.popBackStack();
			return true; //拦截事件传递,从而屏蔽back键。
		}
		return super.onKeyDown(keyCode, event);
	  } 

}
