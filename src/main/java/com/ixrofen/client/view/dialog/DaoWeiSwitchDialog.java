/*
 * A fixed-width, centred dialog showing an image with two buttons: the left one closes the dialog,
 * and the right one runs a listener the caller supplies. xUtils injects the views from the
 * inflated layout. The image and its container are then resized so the image keeps its ratio
 * inside the 285dp window. setOpenServiceClick has to be called before the dialog is created,
 * because the listener is attached only once, in initPic.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DaoWeiSwitchDialog extends DialogFragment {


    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_left)
    TextView tv_left;
    private View.OnClickListener openServiceClick;

    @ViewInject(R.id.iv)
    ImageView iv;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mReChargeDialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        mReChargeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_daowei_switch_layout, null);
        ViewUtils.inject(this, root);//注入视图
        initPic();
        mReChargeDialog.setContentView(root);
        // Touches outside the window do not cancel the dialog, so the left button is the on-screen
        // way to close it.
        mReChargeDialog.setCanceledOnTouchOutside(false);
        initWindow(mReChargeDialog);
        return mReChargeDialog;
    }

    /**
     * 设置图片
     */
    private void initPic() {
        //初始窗口宽度
        int width = UtilPixelTransfrom.dip2px(getContext(), 285) - UtilPixelTransfrom.dip2px(getContext(), 46);
        //这张图片的宽高比
        double ivRatio = 0.97;
        // The image width is the 285dp window less 46dp, and its height is that width divided by
        // 0.97. For example, 239dp of width gives about 246dp of height, worked out in pixels, so
        // the image is slightly taller than it is wide.
        int ivHeightData = (int) ((1.0 * width / ivRatio));
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.height = ivHeightData;
        iv.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = rl2.getLayoutParams();
        // The container is 46dp taller than the image, the same 46dp taken off the width above.
        layoutParams1.height = ivHeightData + UtilPixelTransfrom.dip2px(getContext(), 46);
        rl2.setLayoutParams(layoutParams1);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // If no listener was set, this passes null, and the right button does nothing.
        tv_right.setOnClickListener(openServiceClick);
    }


    private void initWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // This width must stay equal to the 285dp used in initPic, or the image sizing will not
        // fit the window.
        lp.width = UtilPixelTransfrom.dip2px(dialog.getContext(), 285);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void setOpenServiceClick(View.OnClickListener openServiceClick) {
        this.openServiceClick = openServiceClick;
    }
}
