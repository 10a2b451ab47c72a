/*
 * onCreateDialog inflates the menu and hands the reply, circle-page and report buttons the stored
 * listeners unchanged. It gives cancel its own dismiss and shows the view as a full-width bottom
 * sheet through DialogWindow. Only cancel closes the dialog by itself, so a listener that leads
 * elsewhere should also dismiss the menu if the menu is meant to go away.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;

/**
 * Menu for someone else's comment: reply, open the writer's circle page, report, or cancel. The
 * listeners are read when the dialog is created, so they are set before show.
 */
public class LawyerCircleCommentItemDialog extends DialogFragment {
    /**
     * Null until set; a button whose listener is null does nothing when tapped.
     */
    private View.OnClickListener commentListner;
    private View.OnClickListener toCircleHomeListner;
    private View.OnClickListener reportListner;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_lawyer_circle_comment_item_layout, null);
        Button bt_comment = (Button) view.findViewById(R.id.bt_comment);
        Button bt_to_circle_home = (Button) view.findViewById(R.id.bt_to_circle_home);
        Button bt_report = (Button) view.findViewById(R.id.bt_report);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        bt_comment.setOnClickListener(commentListner);
        bt_to_circle_home.setOnClickListener(toCircleHomeListner);
        bt_report.setOnClickListener(reportListner);
        // Cancel needs no listener from the caller: it always just closes the dialog.
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A touch outside the sheet also closes it.
        return DialogWindow.bottomSheet(getActivity(), view);
    }

    public void setCommentListner(View.OnClickListener commentListner) {
        this.commentListner = commentListner;
    }

    public void setToCircleHomeListner(View.OnClickListener toCircleHomeListner) {
        this.toCircleHomeListner = toCircleHomeListner;
    }

    public void setReportListner(View.OnClickListener reportListner) {
        this.reportListner = reportListner;
    }
}
