/*
 * Shows a web page in a WebView. The address must be passed through setUrl before onCreateView
 * runs, because loading happens only there; a later setUrl call does not reload.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 协议页面（用户协议 / 隐私协议）：在页面内显示宿主给出的地址
 */
public class UserProtocolFragment extends AiFabaseFragment {

    @ViewInject(R.id.protocol_webview)
    private WebView webView;

    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_user_protocol_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // A plain WebViewClient keeps pages that links open inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // A null or empty address leaves the WebView blank.
        if (!StrUtil.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return fragmentView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onDestroyView() {
        // Releases the WebView when the fragment's view is torn down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
