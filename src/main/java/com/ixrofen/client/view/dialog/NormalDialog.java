/*
 * Centered two-button dialog whose message, button labels and button handlers are set by the
 * caller before it is shown. onCreateDialog inflates the layout, binds the three text views
 * through ButterKnife, and copies the stored strings and handlers onto them in config. Values
 * passed to the setters after the dialog is built are not applied to the views already shown.
 * Touching outside does not close it, so a button handler must dismiss it if that is wanted.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrofen.lawyer.client.R;

/**
 * 一般对话框<br>
 */
public class NormalDialog extends DialogFragment {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private String leftText;
    private View.OnClickListener leftTextClickListener;
    private String rightText;
    private View.OnClickListener rightTextClickListener;
    private String content;
    private Unbinder unbinder;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建一个Dialog对象，并且指定了Dialog的样式
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // 去掉Dialog的标题

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取对话框布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_normal_layout, null);
        // The content must be set before ButterKnife.bind, since the binding looks the views up in
        // the dialog's window.
        dialog.setContentView(view);
        // 触摸取消
        dialog.setCanceledOnTouchOutside(false);
        // view注解
        unbinder = ButterKnife.bind(this, dialog);
        // 窗口属性
        initWindow(dialog);

        // Runs after bind; before it the three view fields are still null.
        config();

        return dialog;
    }

    /**
     * A null string shows an empty text view, and a null handler leaves that button with no click
     * action.
     */
    private void config() {
        tvContent.setText(content);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        tvLeft.setOnClickListener(leftTextClickListener);
        tvRight.setOnClickListener(rightTextClickListener);
    }


    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references held by the fields once the fragment's view is gone.
        unbinder.unbind();
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setLeftTextClickListener(View.OnClickListener leftTextClickListener) {
        this.leftTextClickListener = leftTextClickListener;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRightTextClickListener(View.OnClickListener rightTextClickListener) {
        this.rightTextClickListener = rightTextClickListener;
    }


}
