/*
 * Shows a bottom-anchored, full-width sheet with three buttons: a cancel button that dismisses the
 * sheet and two action buttons whose click handlers the caller supplies. The two setters only
 * store the handlers. They are copied onto the buttons while onCreateDialog builds the view, so
 * both setters must run before the dialog is shown. A setter called afterwards does not reach the
 * buttons already created.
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
 * 律师圈发布选择dialog <br>
 */
public class LawyerCirclePushDialog extends DialogFragment {
    private Button bt_push_cancle;
    private Button bt_push_note;
    private Button bt_push_pic_note;
    private View.OnClickListener pushNoteListner;
    private View.OnClickListener pushNoteAndPicListner;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建一个Dialog对象，并且指定了Dialog的样式
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // 去掉Dialog的标题

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取对话框布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_lawyer_circle_push, null);
        // Buttons are wired on the inflated view before it becomes the content, so the buttons on
        // screen are the ones that carry the handlers.
        initView(view);
        dialog.setContentView(view);
        // 触摸取消
        dialog.setCanceledOnTouchOutside(true);
        // 窗口属性
        initWindow(dialog);
        return dialog;
    }

    private void initView(View view) {
        bt_push_cancle = view.findViewById(R.id.bt_push_cancle);
        // The two action buttons use the layout ids bt_collect and bt_save_image; the note handler
        // goes to the first and the picture-and-note handler to the second.
        bt_push_note = view.findViewById(R.id.bt_collect);
        bt_push_pic_note = view.findViewById(R.id.bt_save_image);
        bt_push_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Passing a null handler here leaves the button without a click action, and only the
        // cancel button dismisses on its own.
        bt_push_note.setOnClickListener(pushNoteListner);
        bt_push_pic_note.setOnClickListener(pushNoteAndPicListner);

    }



    /**
     * Fitted height, full width and bottom gravity make the window span the screen width along the
     * bottom edge.
     */
    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }






    public void setPushNoteListner(View.OnClickListener pushNoteListner) {
        this.pushNoteListner = pushNoteListner;
    }

    public void setPushNoteAndPicListner(View.OnClickListener pushNoteAndPicListner) {
        this.pushNoteAndPicListner = pushNoteAndPicListner;
    }
}
