/*
 * Shows the About page: the app version, links to the user and privacy agreements, and a button
 * that opens the share screen for the app itself. Views and click handlers are bound through
 * xUtils annotations, so ViewUtils.inject in onCreateView must run before version is used.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于：当前版本、用户协议、隐私协议、把应用分享给朋友
 */
public class AboutAiFaFragment extends AiFabaseFragment {

    @ViewInject(R.id.about_version)
    private TextView version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_about_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // The version is shown with a leading V, e.g. V2.3.1 when AppUtil returns 2.3.1.
        version.setText("V" + AppUtil.getVersion(mContext));
        return fragmentView;
    }

    @OnClick(R.id.about_user_protocol)
    private void userProtocol(View view) {
        toOtherActivity(UserProtocolActivity.class, null);
    }

    @OnClick(R.id.about_privacy_protocol)
    private void privacyProtocol(View view) {
        toOtherActivity(UserPrivacyProtocolActivity.class, null);
    }

    @OnClick(R.id.about_share_app)
    private void shareApp(View view) {
        // The share request travels to ShareActivity as a serializable extra under the key data;
        // the APP share type marks the app itself as what is shared.
        UMShareManager.ShareData shareData = new UMShareManager.ShareData();
        shareData.setShareType(UMShareManager.ShareType.ShareType_APP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", shareData);
        Intent intent = new Intent(mContext, ShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        // The click is logged as a statistics event after the share screen is started.
        UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_CLICK_BTN_SHARE_APP, null);
    }
}
