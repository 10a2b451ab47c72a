/*
 * Hosts a NoteConsultationFragment as its fragment view and sets the title bar to "图文咨询"; it adds
 * no other logic.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 图文咨询
 */
public class NoteConsultationActivity extends AiFaBaseActivity {

	private NoteConsultationFragment consultationFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("图文咨询");
		consultationFragment = new NoteConsultationFragment();
		setFragmentView(consultationFragment);
	}
}
