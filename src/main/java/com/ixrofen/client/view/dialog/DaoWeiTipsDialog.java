/*
 * A full-screen tips dialog showing an image card with a close icon, and no other actions. After
 * xUtils injects the views, initPic sizes the image and its container from the same
 * 285dp-minus-46dp width and 0.97 ratio. initViewLocation then places the close icon once layout
 * has run and wires it to dismiss the dialog. Touches outside do not cancel the dialog, so the
 * icon is the on-screen way out.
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

import androidx.fragment.app.DialogFragment;

import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class DaoWeiTipsDialog extends DialogFragment {


    @ViewInject(R.id.iv)
    ImageView iv;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    @ViewInject(R.id.iv_close)
    ImageView close;
    @ViewInject(R.id.rl)
    RelativeLayout rl;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mReChargeDialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        mReChargeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_daowei_tips_layout, null);
        ViewUtils.inject(this, root);//注入视图
        initPic();
        initViewLocation();
        mReChargeDialog.setContentView(root);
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
        // For example, 239dp of width divided by 0.97 gives about 246dp of image height, and the
        // container adds 46dp on top of that.
        int ivHeightData = (int) ((1.0 * width / ivRatio));
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.height = ivHeightData;
        iv.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = rl2.getLayoutParams();
        layoutParams1.height = ivHeightData + UtilPixelTransfrom.dip2px(getContext(), 46);
        rl2.setLayoutParams(layoutParams1);

    }

    private void initViewLocation() {

        // This is deferred with post because the icon and rl report zero size and position until
        // the first layout pass has run.
        close.post(new Runnable() {
            @Override
            public void run() {
                //一开始的尺寸为0
                //控件宽度
                int width = close.getWidth();

                int rl2Width = rl.getRight();
                int rl2Top = rl.getTop();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) close
                        .getLayoutParams();
                // The left and top margins put the icon's corner half an icon-width before rl's
                // right edge and top. For example, a 40px icon with rl's right at 600 and top at
                // 100 gets a left margin of 580 and a top margin of 80. The icon's width is also
                // used for the vertical offset.
                layoutParams.setMargins(rl2Width - width / 2, rl2Top - width / 2,
                        rl2Width + width / 2, rl2Top + width / 2);
                close.setLayoutParams(layoutParams);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    private void initWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Unlike the two dialogs above, this window fills the screen in both directions.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
