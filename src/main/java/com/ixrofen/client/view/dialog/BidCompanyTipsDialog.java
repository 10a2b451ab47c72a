/*
 * Builds a centred dialog showing a picture loaded from imgUrl and a confirm button. setImgUrl and
 * setEnsureOnClickListener must be called before the dialog is created, because onCreateDialog
 * reads them once. The confirm button calls the listener when one is set and otherwise dismisses
 * the dialog.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.ixrofen.lawyer.client.R;

/**
 * Risk notice for company bids: the notice picture from the server and a confirm button. The
 * window is 80% of the given screen width.
 */
public class BidCompanyTipsDialog extends DialogFragment {
    private int screenWidth;
    /**
     * This is the context used to load the picture; only the two-argument constructor sets it.
     */
    private Context context;
    private String imgUrl;
    private View.OnClickListener ensureOnClickListener;

    /**
     * The no-argument constructor lets the fragment be created without arguments, leaving
     * screenWidth at 0 and context unset.
     */
    public BidCompanyTipsDialog() {
    }

    public BidCompanyTipsDialog(int screenWidth, Context context) {
        this.screenWidth = screenWidth;
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_bid_company_tips_layout, null);
        ImageView iv_tips = (ImageView) view.findViewById(R.id.iv_tips);
        TextView tv_ensure = (TextView) view.findViewById(R.id.tv_ensure);
        // Without a url, the image view keeps whatever its layout gives it.
        if (imgUrl != null) {
            Glide.with(context).load(imgUrl).into(iv_tips);
        }
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default dismiss, so it has to close the dialog
                // itself if it should close.
                if (ensureOnClickListener != null) {
                    ensureOnClickListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        dialog.setContentView(view);
        // A touch outside the window does not close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // When no width was given, the display width is used instead.
        if (screenWidth == 0) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // For example, screenWidth 1080 gives an 864 px window; multiplying before dividing keeps
        // the integer result exact here.
        lp.width = screenWidth * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setEnsureOnClickListener(View.OnClickListener ensureOnClickListener) {
        this.ensureOnClickListener = ensureOnClickListener;
    }
}
