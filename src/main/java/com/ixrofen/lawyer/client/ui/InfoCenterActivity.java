/*
 * The message center screen hosts InfoCenterFragment and turns the title bar's right image into a
 * menu button. Tapping it shows a popup below the title bar. That popup holds a single menu item,
 * which tells the fragment to mark messages as read and then closes the popup. The popup window is
 * built once on the first tap and reused after that.
 */
package com.ixrofen.lawyer.client.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;

/**
 * 消息中心
 */
public class InfoCenterActivity extends AiFaBaseActivity {
    /**
     * Kept as a field so the popup's menu click can call updateMessageAlreadyRead on the same
     * fragment instance that is displayed.
     */
    private InfoCenterFragment infoCenterFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().setTitleBarText("消息中心");

        infoCenterFragment=new InfoCenterFragment();
        setFragmentView(infoCenterFragment);

        ImageView rightImage = getTitleBar().getRightImage();
        // Width and height are set to WRAP_CONTENT so the menu icon set as the background keeps
        // its own drawable size.
        ViewGroup.LayoutParams layoutParams = rightImage.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightImage.setLayoutParams(layoutParams);
        rightImage.setBackgroundResource(R.drawable.message_center_menu);
        // Inflated once with no parent, and the same view is reused as the popup content on every
        // show.
        view = LayoutInflater.from(this).inflate(R.layout.aifa_message_menu_layout, null);
        LinearLayout menuView = (LinearLayout) view.findViewById(R.id.menu);

        getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatPopupWindow(view, getTitleBar().getTitleLayout());
            }
        });

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoCenterFragment.updateMessageAlreadyRead();
                // popupWindow is non-null here because the menu lives inside the popup content,
                // which can only be tapped after creatPopupWindow has built and shown it.
                popupWindow.dismiss();
            }
        });
    }


    private View view;
    private PopupWindow popupWindow;
    /**
     * 创建弹出窗口
     */
    private void creatPopupWindow(View rootView, View view) {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        // Setting a background lets PopupWindow handle touches outside it, so with
        // setOutsideTouchable the popup closes when the user taps elsewhere.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(rootView);
        // An x offset equal to the title bar's width shifts the popup's left edge to the title's
        // right edge. Android then moves it back so it fits on screen, which lines it up against
        // the right side.
        popupWindow.showAsDropDown(findViewById(R.id.aifabaseactivitylayout_title), findViewById(R.id.aifabaseactivitylayout_title).getWidth(), 0);
    }
}
