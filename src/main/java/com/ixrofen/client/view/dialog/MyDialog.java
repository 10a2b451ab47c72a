/*
 * Base class for a centered message dialog with up to three bottom buttons, where subclasses
 * supply the texts and the button actions. A caller creates a subclass instance and calls
 * showDialog. That call sets the layout, looks up the views, hides surplus buttons for the
 * requested count, hands the views to initData for filling, styles the window and shows it. Each
 * button runs its abstract callback and then dismisses the dialog. Views are found only inside
 * showDialog, so the view fields are null until it has run.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;

public abstract class MyDialog extends Dialog {
    private LinearLayout line_bottom;
    private TextView leftBt;
    private TextView middleBt;
    private TextView rightBt;
    private TextView show_text;
    private View line_left, line_right, line_hor;
    private Window window;
    private int buttonNum;// 底部按钮数目
    private Boolean isTouchCancle;

    /**
     * Uses the bottom dialog style as the default theme.
     */
    public MyDialog(Context context) {
        this(context, R.style.MyDialogStyleBottom);
    }

    public MyDialog(Context context, int theme) {
        super(context, theme);

    }

    /*
     *
     * 显示dialog
     *
     * @isTouchCancle:是否触摸dialog的周围可以取消dialog
     *
     * @buttonNum:dialog底部显示的按钮数目(0,1,2)-肯定或者肯定取消
     */
    public void showDialog(Boolean isTouchCancle, int buttonNum) {
        // The layout must be set before viewConfig, because findViewById searches the content set
        // here.
        setContentView(R.layout.dialog_base_layout);
        viewConfig(buttonNum);
        windowConfig();
        setCanceledOnTouchOutside(isTouchCancle);
        show();
    }

    /**
     * Lookups come before initView so the visibility changes have views to act on. initData runs
     * last, so a subclass sees the final views and can replace the default texts.
     */
    private void viewConfig(int buttonNum) {
        show_text = (TextView) findViewById(R.id.show_text);

        leftBt = (TextView) findViewById(androidx.fragment.R.id.left);
        middleBt = (TextView) findViewById(R.id.middle);
        rightBt = (TextView) findViewById(androidx.fragment.R.id.right);

        line_left = (View) findViewById(R.id.line_left);
        line_right = (View) findViewById(R.id.line_right);
        line_hor = (View) findViewById(R.id.line_hor);

        line_bottom = (LinearLayout) findViewById(R.id.line_bottom);
        // 初始化底部按钮数目的显示与否
        initView(buttonNum);


        // The left button is the confirm action; its callback runs before dismiss, so it can still
        // read the dialog's views.
        leftBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监听事件处理
                ensureOnclick();
                dismiss();
            }
        });
        middleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监听事件处理
                middleOnclick();
                dismiss();
            }
        });
        // The right button is the cancel action and calls cancleOnclick before closing.
        rightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 监听事件处理
                cancleOnclick();
                dismiss();
            }
        });
        // 初始化ｖｉｅｗ显示的数据
        initData(show_text, leftBt, middleBt, rightBt);
    }


    /*
     *   根据底部按钮数目隐藏多余的按钮和分割线
     *  @buttonNum:底部按钮数目
     */
    private void initView(int buttonNum) {

        // With buttonNum 2, left and right stay visible with line_left between them, while middle
        // and line_right are hidden. With 1, only the left button remains. With 0, the whole
        // button bar and the horizontal line above it are hidden. Any other value, such as 3,
        // hides nothing, so all three buttons stay visible.
        if (buttonNum == 1) {
            middleBt.setVisibility(View.GONE);
            rightBt.setVisibility(View.GONE);
            line_left.setVisibility(View.GONE);
            line_right.setVisibility(View.GONE);
        } else if (buttonNum == 2) {
            middleBt.setVisibility(View.GONE);
            line_right.setVisibility(View.GONE);
        } else if (buttonNum == 0) {
            line_bottom.setVisibility(View.GONE);
            line_hor.setVisibility(View.GONE);
        }
    }

    // window属性设置
    private void windowConfig() {
        window = getWindow();
        // 设置样式为动画的样式
        window.setWindowAnimations(R.style.dialogWindowAnim_center); // 动画
        // The window background is replaced with a color resource, which sets what shows behind
        // and around the layout.
        window.setBackgroundDrawableResource(R.color.vifrification);
        // Wrap-content size with CENTER gravity keeps the dialog at its layout's own size in the
        // middle of the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    // 取消事件
    public abstract void cancleOnclick();

    // 确定事件
    public abstract void ensureOnclick();

    public abstract void middleOnclick();


    // 子类初始化Dialog上的数据
    public abstract void initData(TextView text, TextView left, TextView middle, TextView right);


}
