/*
 * Builds its bottom-sheet window through DialogWindow in onCreate and routes all three rows to the
 * one onClick. That method closes the sheet and then passes the picked text to the listener set
 * with setChooseSexListener. The listener can be set or replaced at any time before a tap, because
 * it is read only when a row is clicked.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixrofen.lawyer.client.R;

/**
 * Bottom sheet to pick a sex; the choice ("男" or "女") goes to the OnChooseSexListener.
 */
public class ChooseSexDialog extends Dialog implements View.OnClickListener {
    private OnChooseSexListener chooseSexListener;

    public interface OnChooseSexListener {
        void onCallback(String resultStr);
    }

    public ChooseSexDialog(Fragment fragment) {
        super(fragment.getActivity(), R.style.MyDialogStyleBottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogWindow.bottomSheet(this, R.layout.dialog_choose_sex_layout);
        TextView tv_man = (TextView) findViewById(R.id.tv_man);
        TextView tv_woman = (TextView) findViewById(R.id.tv_woman);
        TextView tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_man.setText("男");
        tv_woman.setText("女");
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        // Cancel, or a missing listener, ends here with the sheet already closed. Any other
        // clicked row that is not tv_man counts as "女".
        if (chooseSexListener == null || id == R.id.tv_cancel) return;
        chooseSexListener.onCallback(id == R.id.tv_man ? "男" : "女");
    }

    public void setChooseSexListener(OnChooseSexListener chooseSexListener) {
        this.chooseSexListener = chooseSexListener;
    }
}
