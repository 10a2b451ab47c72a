/*
 * Builds its own centered Dialog rather than going through DialogWindow, so it can size the window
 * from a width passed in by the caller or, failing that, from the display.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;

/**
 * Explains the coupon settings (the text is in the layout); "知道了" closes it. The window is
 * 85% of the given screen width.
 */
public class CouponInstuctionDialog extends DialogFragment {
    /**
     * Zero, as left by the no-argument constructor, means the display width is read when the
     * dialog is created.
     */
    private int screenWidth;

    public CouponInstuctionDialog() {
    }

    public CouponInstuctionDialog(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The bottom style is reused, but gravity is set to center below, so the window sits
        // mid-screen.
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_coupon_instruction_layout, null);
        TextView tv_know = (TextView) view.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (screenWidth == 0) {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        }
        // Multiplying before dividing keeps precision in integer math: a 1080-pixel width gives
        // 1080 * 85 = 91800, then 918, while dividing first would give 10 * 85 = 850.
        lp.width = screenWidth * 85 / 100;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }
}
