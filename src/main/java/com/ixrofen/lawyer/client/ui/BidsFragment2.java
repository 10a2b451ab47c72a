/*
 * Shows the delegation hall web page in a WebView with JavaScript on. getData loads the address
 * from the app settings when they are present, and back lets the host walk the page history before
 * closing the screen.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 法律事务委托：委托大厅网页（应用设置里的 share_bid_index_url）。
 * 宿主 BidsActivity 在本页时用 webView 的历史后退，退到头再关闭页面。
 */
public class BidsFragment2 extends AiFabaseFragment {

    @ViewInject(R.id.bids_webview)
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_bids_web_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        if (StaticConstant.appSetResult != null
                && !StrUtil.isEmpty(StaticConstant.appSetResult.getShare_bid_index_url())) {
            // The product code is added to the configured address as an extra parameter joined
            // with &.
            webView.loadUrl(StaticConstant.appSetResult.getShare_bid_index_url()
                    + "&product=" + AppData.PRODUCT);
        } else {
            // Without the settings only a fetch of them is started; the page is not loaded in this
            // call.
            StaticConstant.getInstance().getAppSet();
        }
    }

    /**
     * 返回键：网页能后退先后退，否则关闭页面
     */
    public void back() {
        // webView is checked because back can be called when no view exists.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
