/*
 * Screen titled "我的案源线索" that hosts a newly created FragmentMineCaseClue through the base
 * activity's setFragmentView during onCreate.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class ActivityMineCaseClue extends AiFaBaseActivity {
	private FragmentMineCaseClue fragmentMineCaseClue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("我的案源线索");
		fragmentMineCaseClue = new FragmentMineCaseClue();
		setFragmentView(fragmentMineCaseClue);
	}

}
