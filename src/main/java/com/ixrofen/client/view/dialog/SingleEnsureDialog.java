/*
 * Shows a small centered dialog with one message and a single confirm button. setContent and
 * setEnsureOnClickListener only store their values; onCreateDialog copies them into the views when
 * the fragment builds its dialog. Both must therefore be set before the fragment is shown, and a
 * later change does not reach a dialog already on screen.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;

public class SingleEnsureDialog extends DialogFragment {

    // 显示的内容
    private TextView showContent;
    // 显示的内容
    private String content;
    // 确定按钮
    private Button ensure;

    // 确定按钮的处理事件
    private View.OnClickListener ensureOnClickListener;


    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_single_ensure, null);
        initView(layout);
        builder.setContentView(layout);
        // Touching outside the dialog does not cancel it, so the confirm button is the only way
        // out that the dialog itself offers.
        builder.setCanceledOnTouchOutside(false);
        initWindow(builder);
        return builder;
    }

    private void initView(View layout) {
        showContent = (TextView) layout.findViewById(R.id.bt_content);
        ensure = (Button) layout.findViewById(R.id.bt_ensure);
        showContent.setText(content);
        // The button has no built-in dismiss; the supplied listener decides what happens and
        // whether the dialog closes, and with no listener a tap does nothing.
        ensure.setOnClickListener(ensureOnClickListener);
    }

    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Both sizes wrap the content, so the dialog is only as large as its inflated layout and
        // is centered on screen.
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /*
     * 设置确定按钮的点击事件
     * */
    public void setEnsureOnClickListener(View.OnClickListener ensureOnClickListener) {
        this.ensureOnClickListener = ensureOnClickListener;
    }
}
