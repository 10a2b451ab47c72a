/*
 * Lets a lawyer switch platform duty on or off with two toggle buttons, and shows the platform's
 * service-fee ratio. onCreate prepares the update controller and request only for a logged-in
 * user; any other user is sent to RegisterActivity. getData paints the first toggle from the value
 * passed through setToDuty. A click on the unselected button opens a confirmation dialog whose OK
 * sends watch 1 or 2 through the controller, and showUI repaints the toggle from the watch value
 * in the server's reply. toDutyState mirrors the selected button, so clicking the current state
 * does nothing.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UpdateUserParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_UPDATE_USER_INFO_Controller;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ToDutySettingFragment extends AiFabaseFragment {

    @ViewInject(R.id.platform_scale)
    private TextView platform_scale;

    @ViewInject(R.id.toduty_open)
    private Button toduty_open;

    @ViewInject(R.id.toduty_close)
    private Button toduty_close;

    @ViewInject(R.id.line7)
    private LinearLayout line7;

    private UpdateUserParam userParam; //更新个人信息请求
    private URL_UPDATE_USER_INFO_Controller user_info_controller;//更新个人信息controller
    /**
     * Stays empty until getData or showUI runs, so until then neither click handler returns early.
     */
    String toDutyState=""; //值班状态：open打开状态  close关闭状态
    /**
     * Set through setToDuty. 2 means off, and any other value, including the default 0, is treated
     * as on.
     */
    private int toDuty;  //值班当前状态




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the result and its user info must be present. When either is missing, the
        // controller and request stay null, and the dialog's OK handler creates them later.
        if(StaticConstant.getUserInfoResult()!=null&&StaticConstant.getUserInfoResult().getUserInfo()!=null){
            if (user_info_controller == null) {
                user_info_controller = new URL_UPDATE_USER_INFO_Controller(this);
            }
            userParam=new UpdateUserParam();

            }else{
            toOtherActivity(RegisterActivity.class,null);
            showToast("请您先登录！");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = inflater.inflate(R.layout.afia_todutysettingfragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // Views are injected before the message is posted, so anything that message 6 triggers
        // finds them set.
        baseHandler.sendEmptyMessageDelayed(6, updateTime);
        return fragmentView;
    }

    @Override
    public void getData() {
        if(StaticConstant.getInstance().appSetResult!=null){
            // The ratio is a fraction turned into a percent with double arithmetic, so 0.1 appears
            // as 10.0 in the text.
            platform_scale.setText("平台收取"+StaticConstant.getInstance().appSetResult.getCallback_service_ratio()*100.0+"%服务费");
        }else{
            // INVISIBLE keeps the row's space in the layout when app settings have not been
            // loaded.
            line7.setVisibility(View.INVISIBLE);
        }

        if(toDuty!=2){
            toDutyState="open";
            toduty_open.setSelected(true);
            toduty_close.setSelected(false);
        }else{
            toDutyState="close";
            toduty_open.setSelected(false);
            toduty_close.setSelected(true);
        }
        super.getData();
    }

    @OnClick(R.id.toduty_open)
    private void toduty_open(View v){
        if("open".equals(toDutyState)){
            return;
        }else{
            dialog("open");
        }
    }
    @OnClick(R.id.toduty_close)
    private void toduty_close(View v){
        if("close".equals(toDutyState)){
            return;
        }else{
            dialog("close");
        }
    }

    @Override
    public <T extends BaseResult> void showUI(T baseResult) {
        // The cast runs first, so the name comparison only excludes subclasses: only a result
        // whose runtime class is exactly UserResult is handled.
        UserResult result = (UserResult) baseResult;
        if (result.getClass().getName().equals(UserResult.class.getName())) {
            showToast(result.getStatusCodeInfo());
            // The toggle changes only here, after the server replies, and not when the user
            // confirms the dialog. Watch 2 is off and any other value is on.
            if(result.getUserInfo().getWatch()!=2){
                toDutyState="open";
                toduty_open.setSelected(true);
                toduty_close.setSelected(false);
            }else{
                toDutyState="close";
                toduty_open.setSelected(false);
                toduty_close.setSelected(true);
            }
        }
    }


    private void dialog(String type){
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        // show() runs first so the AlertDialog builds its own window before setContentView
        // replaces that content with the rounded-corner layout.
        dialog.show();
        // Clearing these flags lets the dialog window take focus, so the soft keyboard can appear
        // as the next line requests.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_init_layout_cir_corner);
        TextView show_text=(TextView)window.findViewById(R.id.show_text);
        Button cancle=(Button) window.findViewById(R.id.cancle);
        Button ok=(Button)window.findViewById(R.id.ok);
        // A type other than open or close keeps the layout's default text, and OK then only
        // dismisses the dialog.
        if("open".equals(type)){
            show_text.setText("请遵守“服务协议”");
        }
        else if("close".equals(type)){
            show_text.setText("您将关闭“平台值班”");
        }
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//做，取消事情
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both objects are created here too because onCreate skips them when no user is
                // logged in.
                if (user_info_controller == null) {
                    user_info_controller = new URL_UPDATE_USER_INFO_Controller(ToDutySettingFragment.this);
                }
                if (userParam == null) {
                    userParam = new UpdateUserParam();
                }
                // Watch 1 turns duty on and 2 turns it off, matching the 2-means-off rule in
                // getData and showUI. The new state shows only when the reply reaches showUI.
                if("open".equals(type)){
                    userParam.setWatch(1);
                    user_info_controller.updateUserInfo(userParam);
                } else if("close".equals(type)){
                    userParam.setWatch(2);
                    user_info_controller.updateUserInfo(userParam);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Must be called before getData runs for the first toggle to reflect the current duty state.
     */
    public void setToDuty(int toDuty) {
        this.toDuty = toDuty;
    }



}
