/*
 * Screen titled "公告" that hosts a new AdvertisementListFragment, which loads and pages the notice
 * list.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class AdvertisementListActivity extends AiFaBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTitleBar().setTitleBarText("公告");
		AdvertisementListFragment fragment = new AdvertisementListFragment();
		setFragmentView(fragment);
	}

}
