/*
 * onCreateDialog copies the stored texts into the layout and wraps each button's action so that an
 * unset listener falls back to dismiss. It builds a centered, content-sized window through
 * DialogWindow with the DefaultDialog style. Every setter only stores a value, so calls made after
 * the dialog has been created do not change what it shows or does.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;

/**
 * Confirmation with a message and two buttons (cancle on the left, ok on the right). The texts
 * and actions are set before show; a button without a listener just closes the dialog.
 */
public class InitDialog extends DialogFragment {
    /**
     * Shown as given; a null content leaves the message empty.
     */
    private String content;
    private String leftText;
    private String rightText;
    private View.OnClickListener leftOnClickListener;
    private View.OnClickListener rightOnClickListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_init_layout, null);
        TextView show_text = (TextView) view.findViewById(R.id.show_text);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        Button ok = (Button) view.findViewById(R.id.ok);
        show_text.setText(content);
        // A null label keeps the text the layout gives the button.
        if (leftText != null) cancle.setText(leftText);
        if (rightText != null) ok.setText(rightText);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener, once set, takes over from dismiss, so it must close the dialog
                // itself if the dialog should disappear after the tap.
                if (leftOnClickListener != null) leftOnClickListener.onClick(v);
                else dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightOnClickListener != null) rightOnClickListener.onClick(v);
                else dismiss();
            }
        });
        // A WRAP_CONTENT width, unlike the sheets' MATCH_PARENT, sizes the window to the layout.
        return DialogWindow.create(getActivity(), R.style.DefaultDialog, view,
                WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        this.leftOnClickListener = listener;
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        this.rightOnClickListener = listener;
    }
}
