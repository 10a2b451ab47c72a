/*
 * A full-screen dialog with two image buttons. One opens LawyerServiceSwitchActivity and the other
 * opens CouponSetActivity; each launch uses a slide-in transition and then closes the dialog. The
 * top activity and the application context are taken from AiFaApplication when the fragment object
 * is constructed, not when it is attached. The click handlers use the context to build the intents
 * and the activity to apply the transition.
 */
package com.ixrofen.client.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.CouponSetActivity;
import com.ixrofen.lawyer.client.ui.LawyerServiceSwitchActivity;

public class FeeSetDialog extends DialogFragment {
    private ImageView ivCharge;
    private ImageView ivCoupon;
    /**
     * This is captured at construction, so it is whichever activity AiFaApplication reports as top
     * at that moment, and that activity receives the transition.
     */
    private final Activity activity = AiFaApplication.getInstance().getTopActivity();
    private final Context context = AiFaApplication.getInstance().getApplicationContext();

    /**
     * This defers to DialogFragment; the visible content comes from onCreateDialog instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mReChargeDialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        mReChargeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_feeset_layout, null);
        initView(root);
        mReChargeDialog.setContentView(root);
        mReChargeDialog.setCanceledOnTouchOutside(true);
        initWindow(mReChargeDialog);
        return mReChargeDialog;
    }



    private void initView(View root) {
        ivCharge = (ImageView)root.findViewById(R.id.iv_set_charge);
        ivCoupon =(ImageView) root.findViewById(R.id.iv_set_coupon);
        ivCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,LawyerServiceSwitchActivity.class);
                // startActivity is the fragment's own, so the fragment must still be attached.
                // overridePendingTransition, called right after it, replaces the default animation
                // for this launch.
                startActivity(intent);
                activity.overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
                // Dismissing after the launch means the dialog is already gone when the user comes
                // back.
                dismiss();
            }
        });
        ivCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponSetActivity.class);
                startActivity(intent);
                // This mirrors the charge button: the same transition, then the dialog is
                // dismissed.
                activity.overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
                dismiss();
            }
        });
    }


    private void initWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is stretched to fill the screen and centred, so the layout's own margins
        // decide where the two buttons sit.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }
}
