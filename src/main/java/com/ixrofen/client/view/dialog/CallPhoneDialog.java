/*
 * Builds its view in onCreateDialog from fields the caller set beforehand, then passes it to
 * DialogWindow.create. Only the content text can change after creation, through setContent,
 * because tv_content is the one view kept in a field. Button texts and listeners are read once,
 * when the dialog is built.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;

/**
 * Shows a phone number with a left and a right button; the texts and actions are set by the
 * caller before show. A button without a listener just closes the dialog.
 */
public class CallPhoneDialog extends DialogFragment {
    private String content;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftListener;
    private View.OnClickListener rightListener;
    /**
     * This is kept so setContent can update a dialog that is already built; it is null before
     * onCreateDialog.
     */
    private TextView tv_content;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_call_phone, null);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_content.setText(content);
        // A null text keeps the button label from the layout.
        if (leftText != null) tv_left.setText(leftText);
        if (rightText != null) tv_right.setText(rightText);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissAllowingStateLoss does not throw when the activity has already saved its
                // state.
                if (leftListener != null) leftListener.onClick(v);
                else dismissAllowingStateLoss();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) rightListener.onClick(v);
                else dismissAllowingStateLoss();
            }
        });
        return DialogWindow.create(getActivity(), R.style.MyDialogStyleBottom, view,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public void setContent(String content) {
        this.content = content;
        // The view is updated at once if the dialog has been built; otherwise the text waits for
        // onCreateDialog.
        if (tv_content != null) tv_content.setText(content);
    }

    public void setLeftText(String leftText) {
        // Texts and listeners set after the dialog is built take effect only when it is built
        // again.
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftTextClickListener(View.OnClickListener listener) {
        this.leftListener = listener;
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        this.rightListener = listener;
    }
}
