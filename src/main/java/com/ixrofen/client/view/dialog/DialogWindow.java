package com.ixrofen.client.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixrofen.lawyer.client.R;

/**
 * Window setup shared by the dialogs of this package: no title, closed by a touch outside,
 * as high as its content, as wide and placed as asked.
 */
final class DialogWindow {

    private DialogWindow() {
    }

    /** A full-width dialog at the bottom of the screen showing view. */
    static Dialog bottomSheet(Activity activity, View view) {
        return create(activity, R.style.MyDialogStyleBottom, view,
                WindowManager.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    /** Sets up the dialog as a full-width sheet at the bottom of the screen showing the layout. */
    static void bottomSheet(Dialog dialog, int layoutResId) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        dialog.setCanceledOnTouchOutside(true);
        place(dialog, WindowManager.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }

    static Dialog create(Activity activity, int themeResId, View view, int width, int gravity) {
        Dialog dialog = new Dialog(activity, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        place(dialog, width, gravity);
        return dialog;
    }

    private static void place(Dialog dialog, int width, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
