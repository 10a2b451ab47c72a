/*
 * Workbench tab fragment whose only work is inflating its layout into the inherited fragmentView
 * and returning it.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;

/**
 * 工作台
 */

public class MainWrokBenchFragment extends AiFabaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the inherited mInflater, not the inflater argument; false leaves attaching
        // to the fragment manager.
        fragmentView = mInflater.inflate(R.layout.aifa_main_workbench_layout,
                container, false);

        return fragmentView;
    }
}
