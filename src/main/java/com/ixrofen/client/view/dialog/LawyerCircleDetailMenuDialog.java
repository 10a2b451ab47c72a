/*
 * onCreateDialog inflates one layout holding all four buttons and uses selfCircle to show either
 * delete alone or report and favourite. It then labels favourite from isCollect and hands each
 * button its stored listener before wrapping the view in a bottom sheet. Cancel is the only button
 * that closes the dialog on its own.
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
 * Menu for a post or comment. For the user's own (isSelfCircle(true)) it offers delete; for
 * others' it offers report and favourite ("收藏", or "取消收藏" when already favourited). The
 * settings are read when the dialog is created, so they are set before show.
 */
public class LawyerCircleDetailMenuDialog extends DialogFragment {
    /**
     * Both flags default to false, which gives the menu for someone else's post that is not yet
     * favourited.
     */
    private boolean selfCircle;
    private boolean isCollect;
    private View.OnClickListener deleteListner;
    private View.OnClickListener reportListner;
    private View.OnClickListener collectCircleListner;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_lawyer_circle_detail_menu_layout, null);
        Button bt_delete = (Button) view.findViewById(R.id.bt_delete);
        Button bt_report = (Button) view.findViewById(R.id.bt_report);
        Button bt_collect = (Button) view.findViewById(R.id.bt_collect);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        // All three lines split on the same flag, so delete never shows together with report or
        // favourite: true gives delete only, false gives report and favourite.
        bt_delete.setVisibility(selfCircle ? View.VISIBLE : View.GONE);
        bt_report.setVisibility(selfCircle ? View.GONE : View.VISIBLE);
        bt_collect.setVisibility(selfCircle ? View.GONE : View.VISIBLE);
        bt_collect.setText(isCollect ? "取消收藏" : "收藏");
        bt_delete.setOnClickListener(deleteListner);
        bt_report.setOnClickListener(reportListner);
        // One listener serves both favourite and unfavourite, and only the label tells them apart,
        // so the listener has to check the current state itself.
        bt_collect.setOnClickListener(collectCircleListner);
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return DialogWindow.bottomSheet(getActivity(), view);
    }

    public void isSelfCircle(boolean selfCircle) {
        this.selfCircle = selfCircle;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setDeleteListner(View.OnClickListener deleteListner) {
        this.deleteListner = deleteListner;
    }

    public void setReportListner(View.OnClickListener reportListner) {
        this.reportListner = reportListner;
    }

    public void setCollectCircleListner(View.OnClickListener collectCircleListner) {
        this.collectCircleListner = collectCircleListner;
    }
}
