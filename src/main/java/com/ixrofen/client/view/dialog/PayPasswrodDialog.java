/*
 * Bottom-anchored, full-width dialog holding a password entry view and a back image that dismisses
 * it. The caller stores a completion listener through setFinishInputListner. onCreateDialog passes
 * that listener to the password view while building the layout, so it must be set before the
 * dialog is shown. The password view is a public field that callers can reach after the dialog has
 * been created; before that it is null.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.client.view.PayPasswordView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.listener.OnPasswordInputFinish;

/**
 * 输入支付密码dialog <br>
 */
public class PayPasswrodDialog extends DialogFragment {
    public PayPasswordView pay_pw;
    private OnPasswordInputFinish finishInputListner;
    private ImageView back;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建一个Dialog对象，并且指定了Dialog的样式
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // 去掉Dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取对话框布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.activity_pay_password_layout, null);
        // initView runs before setContentView, so the listener and back action are in place before
        // the view is shown.
        initView(view);
        dialog.setContentView(view);
        // 触摸取消
        dialog.setCanceledOnTouchOutside(true);
        // 窗口属性
        initWindow(dialog);
        return dialog;
    }



    private void initView(View view) {
        pay_pw = (PayPasswordView) view.findViewById(R.id.pay_pw);
        back = (ImageView) view.findViewById(R.id.back);
        // The listener held at this moment is the one the password view gets; changing the field
        // later does not reach this view.
        pay_pw.setOnFinishInput(finishInputListner);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Full width and bottom gravity make the sheet sit along the bottom edge, with its height
     * fitted to the layout.
     */
    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setFinishInputListner(OnPasswordInputFinish finishInputListner) {
        this.finishInputListner = finishInputListner;
    }
}
