/*
 * Inflates the evaluate-list layout, injects its list view and posts message 6 to the base handler
 * at updateTime. getData only defers to the base class, so nothing in this class loads rows into
 * the list.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class NoteConsultationFragment extends AiFabaseFragment {

	// ui
	@ViewInject(R.id.lawyerinfo_evaluatelist)
	private BaseListView listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_lawyerinfo_evaluatelist_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {

		super.getData();
	}

}
