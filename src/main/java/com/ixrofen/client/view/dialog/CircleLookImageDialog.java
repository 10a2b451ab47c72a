/*
 * Inflates the menu layout in onCreateDialog, hands the three stored listeners straight to their
 * buttons, and wraps the view in a full-width bottom sheet from DialogWindow. Only the cancel
 * button closes the dialog here; the other buttons run the caller's listener as given.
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
 * Menu of the picture viewer: save the picture, favourite the post, praise it, or cancel. The
 * listeners are read when the dialog is created, so they are set before show.
 */
public class CircleLookImageDialog extends DialogFragment {
    /**
     * Each listener field stays null until its setter runs, and a button given a null listener
     * does nothing when tapped.
     */
    private View.OnClickListener saveImageListner;
    private View.OnClickListener collectListner;
    private View.OnClickListener zanListner;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_circle_look_image_layout, null);
        Button bt_save_image = (Button) view.findViewById(R.id.bt_save_image);
        Button bt_collect = (Button) view.findViewById(R.id.bt_collect);
        Button bt_zan = (Button) view.findViewById(R.id.bt_zan);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        // These listeners take the place of any dismissal, so a caller that wants the menu gone
        // after saving, favouriting or praising has to dismiss it inside its own listener.
        bt_save_image.setOnClickListener(saveImageListner);
        bt_collect.setOnClickListener(collectListner);
        bt_zan.setOnClickListener(zanListner);
        bt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return DialogWindow.bottomSheet(getActivity(), view);
    }

    public void setSaveImageListner(View.OnClickListener saveImageListner) {
        this.saveImageListner = saveImageListner;
    }

    public void setCollectListner(View.OnClickListener collectListner) {
        this.collectListner = collectListner;
    }

    public void setZanListner(View.OnClickListener zanListner) {
        this.zanListner = zanListner;
    }
}
