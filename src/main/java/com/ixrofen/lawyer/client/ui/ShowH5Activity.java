/*
 * Displays a web page inside an AgentWeb-managed WebView with a title bar, back and close buttons,
 * a customer-service call button and a share button. onCreate reads the url, type, title and
 * isShare extras, then builds the AgentWeb view with a JavaScript bridge named java_obj. After
 * each page finishes, injected scripts read the page's share-title and share-content meta tags
 * into InJavaScriptLocalObj. hasMate then posts message 2 to the main-thread handler, which shows
 * or hides the share button. Tapping share passes the captured title, content and current URL to
 * ShareActivity, and back walks web history before finishing the activity.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.lawyer.client.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;

/**
 * 展示h5页面
 */
public class ShowH5Activity extends Activity {
    private TextView close;
    private ImageView kefu;
    private RelativeLayout rl;
    private WebView webView;
    private TextView titleTop;
    private ImageView imShare;
    private ProgressBar progress;
    private String showTitle;
    private InJavaScriptLocalObj inJavaScriptLocalObj;
    private AgentWeb agentWeb;
    private WebView mWebView;

    /**
     * Starts as an empty string, so the empty checks and the AgentWeb go call have a value when no
     * "url" extra is given.
     */
    String url = "";
    /**
     * The handler is created on the main thread, so messages posted from the JavaScript bridge
     * thread are handled where views may be changed. Message 1 loads url into webView when it is
     * non-empty; message 2 updates the share button from the meta-tag result.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                if (!StrUtil.isEmpty(url)) {
                    webView.loadUrl(url);
                }
            }else if(msg.what==2){
                initShare(inJavaScriptLocalObj.getHasShareMate());
            }
        }
    };
    private String type = "";
    private Boolean isShare = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_h5);
        // Defaults to false when the extra is absent.
        isShare = getIntent().getExtras().getBoolean("isShare",false);
        //初始化控件
        initView();
        // Each extra is kept only when non-empty, so an empty value leaves the field at its
        // default: "" for url and type, null for showTitle.
        if (!StrUtil.isEmpty(getIntent().getExtras().getString("url"))){
            url = getIntent().getExtras().getString("url");
        }
        if (!StrUtil.isEmpty(getIntent().getExtras().getString("type"))) {
            type = getIntent().getExtras().getString("type");
        }
        if (!StrUtil.isEmpty(getIntent().getExtras().getString("title"))) {
            showTitle = getIntent().getExtras().getString("title");
        }

        // The bridge object must exist before the AgentWeb builder below registers it.
        inJavaScriptLocalObj = new InJavaScriptLocalObj();
        // AgentWeb creates its own WebView inside rl at MATCH_PARENT size (-1, -1) and shows a
        // blue progress indicator. It uses mWebViewClient, registers the bridge under the name
        // java_obj that the onPageFinished scripts call, and go(url) starts loading at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(rl,new RelativeLayout.LayoutParams(-1,-1))
                .useDefaultIndicator()
                .setIndicatorColor(getResources().getColor(R.color.blue))
                .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        // A title from the intent always wins. The page title is used only when no
                        // title extra was given and the page reports a non-empty one; otherwise
                        // the text stays unchanged.
                        if (!StrUtil.isEmpty(showTitle)){
                            titleTop.setText(showTitle);
                        }else {
                            if (!StrUtil.isEmpty(title)) {
                                titleTop.setText(title);
                            }
                        }
                    }
                })
                .setWebViewClient(mWebViewClient)
                .setSecurityType(AgentWeb.SecurityType.strict)
                .addJavascriptInterface("java_obj", inJavaScriptLocalObj)
                .createAgentWeb()
                .ready()
                .go(url);

        // This is the WebView AgentWeb built; share and initShare later use it for getUrl and
        // canGoBack.
        mWebView = agentWeb.getWebCreator().get();
        // Pages of these types hide the call button.
        if ("anyou".equals(type)||"zuiming".equals(type)||
                "zuiming".equals(type)||"jisuanTools".equals(type)||
                "susongbaoquan".equals(type)||"company_consult".equals(type)){
            kefu.setVisibility(View.GONE);
        }
    }

    private void initData() {
        //地址
        if (!StrUtil.isEmpty(getIntent().getExtras().getString("url"))) {
            url = getIntent().getExtras().getString("url");
        }

        if (!StrUtil.isEmpty(getIntent().getExtras().getString("type"))) {
            String type = getIntent().getExtras().getString("type");
            if ("lawaid".equals(type)||"almostFAQ".equals(type)||"lawyer_top".equals(type)||
                    "company_consult".equals(type)||"anyou".equals(type)||"zuiming".equals(type)||
                    "zuiming".equals(type)||"jisuanTools".equals(type)||"susongbaoquan".equals(type)||
                    "company_consult".equals(type)){
                kefu.setVisibility(View.GONE);
            }
        }

        if (!StrUtil.isEmpty(getIntent().getExtras().getString("title"))) {
            showTitle = getIntent().getExtras().getString("title");
        }
        handler.sendEmptyMessage(1);
    }

    //初始化控件
    private void initView() {
        //返回按钮
        ImageView back = (ImageView) findViewById(R.id.back);
        //关闭按钮
        close = (TextView) findViewById(R.id.close);
        //客服热线
        kefu = (ImageView) findViewById(R.id.kefu);
        //要展示的webview
        webView = (WebView) findViewById(R.id.webView);
        //分享按钮
        imShare = (ImageView) findViewById(R.id.share);
        //title
        titleTop = (TextView) findViewById(R.id.title);
        //加载进度
        progress = (ProgressBar) findViewById(R.id.web_progressbar);
        //容器
        rl = (RelativeLayout) findViewById(R.id.rl);

        //返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agentWeb.back() returns true when it moved back in history, so the back arrow
                // closes the activity only when there is no history left.
                if(!agentWeb.back()){
                    finish();
                }
            }
        });
        //关闭
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //拨打客服电话
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhoneDialog();
            }
        });
        //分享
        imShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    /**
     * 分享
     */
    private void share(){
        // Builds a tools-type share request. Title and content come from the meta tags read after
        // the last page load and are null if no page has supplied them.
        Intent intent = new Intent(ShowH5Activity.this,ShareActivity.class);
        UMShareManager.ShareData shareData = new UMShareManager.ShareData();
        shareData.setShareType(UMShareManager.ShareType.ShareType_Tools);
        shareData.setTitle(inJavaScriptLocalObj.getShareTitle());
        shareData.setContent(inJavaScriptLocalObj.getShareContent());
        // Appends with "&", so the current URL is expected to already have a query string; for
        // "page?id=3" the shared link becomes "page?id=3&product=" + AppData.PRODUCT.
        shareData.setUrl(mWebView.getUrl()+"&product="+AppData.PRODUCT);
        Bundle bundle = new Bundle();
        // The request goes under the same "data" key that ShareInvitActivity reads.
        bundle.putSerializable("data",shareData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 显示拨打电话框
     */
    private void callPhoneDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(ShowH5Activity.this).create();
        // The dialog is shown before its window content is replaced, the order AlertDialog needs
        // for setContentView on its window to take effect.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_init_layout);
        TextView showText = (TextView) window.findViewById(R.id.show_text);
        Button ok = (Button) window.findViewById(R.id.ok);
        Button cancle = (Button) window.findViewById(R.id.cancle);
        showText.setText("客服电话：400-000-0000");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                dialog.dismiss();
                try {
                    // ACTION_CALL places the call directly but throws SecurityException without
                    // the call permission. The fallback ACTION_DIAL only opens the dialer with the
                    // number filled in.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+"400-000-0000"));
                   startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"400-000-0000")));
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation loads in the same view and true is returned, so links stay inside
            // this screen rather than opening another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // These three scripts run in order after each load, each calling a java_obj method.
            // For a page without the share-title tag, querySelector returns null, so hasMate
            // receives null and the share button is hidden.
            view.loadUrl("javascript:window.java_obj.shareTitle(document.querySelector('meta[name=\"share-title\"]').getAttribute('content'));");
            view.loadUrl("javascript:window.java_obj.shareContent(document.querySelector('meta[name=\"share-content\"]').getAttribute('content'));");
            view.loadUrl("javascript:window.java_obj.hasMate(document.querySelector('meta[name=\"share-title\"]'));");
            super.onPageFinished(view, url);
            // The close button appears only when the view has history; on the first page back and
            // close would do the same thing.
            if (mWebView.canGoBack()){
                close.setVisibility(View.VISIBLE);
            }else {
                close.setVisibility(View.GONE);
            }
        }
    };

    public final class InJavaScriptLocalObj {
        private String shareTitle;
        private String shareContent;
        private String hasShareMate;
        @JavascriptInterface
        public void shareTitle(String title) {
            shareTitle = title;
        }
        @JavascriptInterface
        public void shareContent(String content) {
            shareContent = content;
        }
        @JavascriptInterface
        public void hasMate(String content) {
            // The method posts to the handler instead of touching views itself, because it runs
            // off the UI thread.
            hasShareMate=content;
            handler.sendEmptyMessage(2);
        }


        /**
         * Plain getters, read by share and initShare on the UI thread.
         */
        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getHasShareMate() {
            return hasShareMate;
        }
    }



    @Override
    public void onResume() {
       // Passes lifecycle events to AgentWeb so the web view resumes, pauses and is released along
       // with the activity.
       agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back take the default path.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is consumed when AgentWeb could step back in history; otherwise the activity
        // finishes.
        if(agentWeb.back()){
            return true ;
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The exit animation set right after finish applies to this transition: no enter animation
        // and a slide out to the right.
        super.finish();
        overridePendingTransition(0, R.anim.aifa_push_right_out);
    }
    /**
     * 根据页面是否含分享信息显示分享按钮
     */
    private void initShare(String hasShareMate) {
        // Net effect of the three checks: a non-null meta result shows the share button and null
        // hides it, whether or not the view can go back. For example, a page with share-title
        // gives VISIBLE and one without gives GONE.
        if (mWebView.canGoBack() && hasShareMate!=null){
            imShare.setVisibility(View.VISIBLE);
        }
        if (mWebView.canGoBack() && hasShareMate==null){
            imShare.setVisibility(View.GONE);
        }
        if (!mWebView.canGoBack()){
            if(hasShareMate!=null){
                imShare.setVisibility(View.VISIBLE);
            }else{
                imShare.setVisibility(View.GONE);
            }

        }
    }
}
