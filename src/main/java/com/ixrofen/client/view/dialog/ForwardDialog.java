/*
 * onCreateDialog wires the lawyer-circle button to the caller's listener and every other button to
 * onClick, which closes the sheet and calls share for the four outside platforms. share reads the
 * post and stat type set beforehand and initialises the shared UMShareManager with the fragment
 * given to the constructor. It then registers that fragment as the share callback, fills in title,
 * picture, text and link, and shares. The fragment, post, stat type and lawyer-circle listener
 * must all be set before the dialog is shown, because they are read only when it is created or
 * clicked.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerCircleCollectFragment;
import com.ixrofen.lawyer.client.ui.LawyerCircleDetailOneFragment;
import com.ixrofen.lawyer.client.ui.LawyerCircleFragment;
import com.ixrofen.lawyer.client.ui.PersonHomePageFragment;
import com.ixrofen.lawyer.client.ui.SearchLawyerCircleFragment;

/**
 * Where to forward a lawyer-circle post: into the lawyer circle (the caller's listener) or out
 * through WeChat, WeChat Moments, QQ or QQ zone. An outside share links to the writer's lawyer
 * page, and the calling fragment is registered with UMShareManager so a successful share reaches
 * its shareSuccess.
 */
public class ForwardDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Passed on to UMShareManager for initialisation and as the callback; its runtime type picks
     * which callback setter is used.
     */
    private AiFabaseFragment fragment;
    private DynamicVO dynamicVO;
    private int statType;
    private View.OnClickListener shareToLawyerCircle;

    public ForwardDialog() {
    }

    public ForwardDialog(AiFabaseFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_forward_layout, null);
        Button bt_lawyer_circle = (Button) view.findViewById(R.id.bt_lawyer_circle);
        Button bt_weixin = (Button) view.findViewById(R.id.bt_weixin);
        Button bt_pengyouquan = (Button) view.findViewById(R.id.bt_pengyouquan);
        Button bt_qq = (Button) view.findViewById(R.id.bt_qq);
        Button bt_qqzone = (Button) view.findViewById(R.id.bt_qqzone);
        Button bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        bt_lawyer_circle.setText("转发到律师圈");
        bt_weixin.setText("微信好友");
        bt_pengyouquan.setText("微信朋友圈");
        bt_qq.setText("QQ好友");
        bt_qqzone.setText("QQ空间");
        // The caller's listener takes the place of onClick for this button, so the sheet is not
        // closed here when forwarding into the lawyer circle.
        bt_lawyer_circle.setOnClickListener(shareToLawyerCircle);
        bt_weixin.setOnClickListener(this);
        bt_pengyouquan.setOnClickListener(this);
        bt_qq.setOnClickListener(this);
        bt_qqzone.setOnClickListener(this);
        bt_cancle.setOnClickListener(this);
        return DialogWindow.bottomSheet(getActivity(), view);
    }

    @Override
    public void onClick(View v) {
        // The sheet closes on every click handled here, cancel included; cancel then matches no
        // branch and nothing is shared.
        dismiss();
        int id = v.getId();
        if (id == R.id.bt_weixin) {
            share(UMShareManager.SharePlatform.WeChat);
        } else if (id == R.id.bt_pengyouquan) {
            share(UMShareManager.SharePlatform.WeChatTimeline);
        } else if (id == R.id.bt_qq) {
            share(UMShareManager.SharePlatform.QQ);
        } else if (id == R.id.bt_qqzone) {
            share(UMShareManager.SharePlatform.QQZone);
        }
    }

    private void share(UMShareManager.SharePlatform platform) {
        // Without a post nothing is shared, even though the sheet is already closed.
        if (dynamicVO == null) return;
        UMShareManager manager = UMShareManager.getInstance();
        // Initialisation runs only while hasInitialized is null.
        if (manager.hasInitialized == null) {
            manager.initShareConfig(fragment.mContext, fragment.getActivity());
        }
        registerCallBack(manager);
        // THIS_STAT (1) shares the user's own post, PARENTS_STAT (2) someone else's.
        String title = statType == 1 ? "我在律师圈发布了新动态"
                : dynamicVO.getReal_name() + "律师在律师圈发布了新动态";
        // Without the app settings result, configShareInfo is skipped, so this post's title,
        // picture, text and link are not set here before sharing. Parameters are appended with "&"
        // and no "?" is added; for example, user id 42 adds "&lawyer_id=42&product=" followed by
        // AppData.PRODUCT.
        if (StaticConstant.appSetResult != null) {
            manager.configShareInfo(title, dynamicVO.getAvatar(), dynamicVO.getContent(),
                    StaticConstant.appSetResult.getShare_lawyer_url()
                            + "&lawyer_id=" + dynamicVO.getUser_id() + "&product=" + AppData.PRODUCT);
        }
        manager.share(platform);
    }

    private void registerCallBack(UMShareManager manager) {
        // A fragment of none of these five types gets no callback registered by this dialog.
        if (fragment instanceof LawyerCircleFragment) {
            manager.setForwardCallBack((LawyerCircleFragment) fragment);
        } else if (fragment instanceof PersonHomePageFragment) {
            manager.setHomePageForwardCallBack((PersonHomePageFragment) fragment);
        } else if (fragment instanceof LawyerCircleDetailOneFragment) {
            manager.setCircleDetailForwardCallBack((LawyerCircleDetailOneFragment) fragment);
        } else if (fragment instanceof LawyerCircleCollectFragment) {
            manager.setCircleCollectCallBack((LawyerCircleCollectFragment) fragment);
        } else if (fragment instanceof SearchLawyerCircleFragment) {
            manager.setSearchCircleCallBack((SearchLawyerCircleFragment) fragment);
        }
    }

    public void setDynamicVO(DynamicVO dynamicVO) {
        this.dynamicVO = dynamicVO;
    }

    public void setStatType(int statType) {
        this.statType = statType;
    }

    public void setShareToLawyerCircle(View.OnClickListener shareToLawyerCircle) {
        this.shareToLawyerCircle = shareToLawyerCircle;
    }
}
