/*
 * Bottom sheet with a cancel button and two choice buttons whose click handlers come from the
 * caller. The two setters store the handlers, and initView copies them onto the buttons during
 * onCreateDialog, so the setters must be called before the dialog is shown. The cancel button
 * dismisses the sheet, and so does a touch outside it.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;

/**
 * 律师圈选择转发dialog <br>
 */
public class SelectForwardDialog extends DialogFragment {
    private Button bt_push_cancle;
    private Button bt_this_stat;
    private Button bt_parents_stat;
    private View.OnClickListener fotwardThisStaListner;
    private View.OnClickListener fotwardParentsStatListner;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建一个Dialog对象，并且指定了Dialog的样式
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // 去掉Dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取对话框布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_lawyer_circle_selectforward_layout, null);
        // Buttons are wired on the inflated view before it becomes the content, so the shown
        // buttons carry the handlers.
        initView(view);
        dialog.setContentView(view);
        // 触摸取消
        dialog.setCanceledOnTouchOutside(true);
        // 窗口属性
        initWindow(dialog);
        return dialog;
    }

    private void initView(View view) {
        bt_push_cancle = (Button) view.findViewById(R.id.bt_push_cancle);
        bt_this_stat = (Button) view.findViewById(R.id.bt_this_stat);
        bt_parents_stat = (Button) view.findViewById(R.id.bt_parents_stat);
        // Only cancel dismisses on its own; the two choice handlers must call dismiss themselves
        // if the sheet should close after a choice.
        bt_push_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A null handler leaves the button without a click action.
        bt_this_stat.setOnClickListener(fotwardThisStaListner);
        bt_parents_stat.setOnClickListener(fotwardParentsStatListner);
    }

    /**
     * Full width, fitted height and bottom gravity, the same window setup as the other bottom
     * sheets.
     */
    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void setFotwardThisStaListner(View.OnClickListener fotwardThisStaListner) {
        this.fotwardThisStaListner = fotwardThisStaListner;
    }

    public void setFotwardParentsStatListner(View.OnClickListener fotwardParentsStatListner) {
        this.fotwardParentsStatListner = fotwardParentsStatListner;
    }
}
