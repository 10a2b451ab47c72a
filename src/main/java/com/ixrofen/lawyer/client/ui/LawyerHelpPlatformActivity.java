/*
 * Hosts the collaboration platform page: it sets the title bar text, then places a new
 * LawyerHelpPlatformFragment2 as the screen content.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;

import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

public class LawyerHelpPlatformActivity extends AiFaBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("律师协作");
        setFragmentView(new LawyerHelpPlatformFragment2());
    }
}
