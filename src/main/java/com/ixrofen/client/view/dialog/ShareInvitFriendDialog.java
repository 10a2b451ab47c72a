/*
 * Abstract bottom sheet offering four share targets. Tapping one maps the tapped row to a
 * SHARE_MEDIA platform and calls the subclass's share method with it. The subclass performs the
 * actual sharing, and setShareConfig stores the title, text, link and image for it. The
 * constructor reads the top activity and the application context from the application singleton
 * when the object is created, so that singleton must already exist.
 */
package com.ixrofen.client.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

/**
 * 分享dialog<br>
 * 分享给好友dialog<br>
 */
public abstract class ShareInvitFriendDialog extends DialogFragment {
    private RelativeLayout weixin;    // 微信
    private RelativeLayout pengyouquan;// 朋友圈
    private RelativeLayout qqzone;    // qq空间
    private RelativeLayout qq;
    /**
     * Starts as QQ; only the QQ zone and QQ rows update it, so a WeChat tap leaves whatever value
     * it already had.
     */
    SHARE_MEDIA umPlatformName = SHARE_MEDIA.QQ;// 当前要分享的平台
    private final Activity activity;
    private final Context context;
    private String shareTitle;
    private String shareContent;
    private UMImage shareImage;
    private String shareUrl;

    /**
     * The top activity is captured when the fragment object is created, not when it is shown.
     */
    public ShareInvitFriendDialog() {
        this.activity = AiFaApplication.getInstance().getTopActivity();
        this.context = AiFaApplication.getInstance().getApplicationContext();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Returning the default leaves the content to onCreateDialog, which sets the layout on the
        // dialog itself.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建一个Dialog对象，并且指定了Dialog的样式
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialogStyleBottom);
        // 去掉Dialog的标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 获取对话框布局
        View view = getActivity().getLayoutInflater().inflate(R.layout.share_dialog_invitfriend_layout, null);
        // initView runs before setContentView, binding the rows on the inflated tree before it is
        // shown.
        initView(view);
        dialog.setContentView(view);
        // 触摸取消
        dialog.setCanceledOnTouchOutside(true);
        // 窗口属性
        initWindow(dialog);
        return dialog;
    }


    //初始化Dialog的view
    private void initView(View view) {
        weixin = (RelativeLayout) view.findViewById(R.id.weixin);
        pengyouquan = (RelativeLayout) view.findViewById(R.id.pengyouquan);
        qqzone = (RelativeLayout) view.findViewById(R.id.qqzone);
        qq = (RelativeLayout) view.findViewById(R.id.qq);

        // One shared listener serves all four rows and tells them apart by view id.
        weixin.setOnClickListener(clickListener);
        pengyouquan.setOnClickListener(clickListener);
        qqzone.setOnClickListener(clickListener);
        qq.setOnClickListener(clickListener);
    }

    /**
     * 分享设置的listener
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the row with id pengyouquan calls share(WEIXIN_CIRCLE) and leaves
            // umPlatformName unchanged. Tapping qq sets it to QQ and then calls share(QQ). A click
            // from any other view id does nothing.
            switch (v.getId()) {
                case R.id.weixin:
                    share(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.pengyouquan:
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                case R.id.qqzone:
                    umPlatformName = SHARE_MEDIA.QZONE;
                    share(SHARE_MEDIA.QZONE);
                    break;
                case R.id.qq:
                    umPlatformName = SHARE_MEDIA.QQ;
                    share(SHARE_MEDIA.QQ);
                    break;
            }
        }
    };


    /**
     * Called once per tap on the UI thread, with the platform for the tapped row; the sheet stays
     * open unless the implementation dismisses it.
     */
    public abstract void share(SHARE_MEDIA platform);


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };


    /**
     * Full-width window fitted to the layout height and anchored at the bottom.
     */
    private void initWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    //  本界面的分享的内容需设置
    public void setShareConfig(String shareTitle, String shareContent, int imgId, String shareUrl) {
        this.shareContent = shareContent;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;

        shareImage = new UMImage(AiFaApplication.getInstance().getTopActivity(), imgId); // 分享图片
    }


}
