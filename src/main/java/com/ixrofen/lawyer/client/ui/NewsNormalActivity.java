/*
 * Opens a news item's content URL in a WebView hosted by AgentWeb, with an optional share button
 * in the title bar. parseIntent must run first, because onCreate then relies on newsVO, isShare
 * and shareType. onResume, onPause and onDestroy forward to AgentWeb's lifecycle before calling
 * the superclass, and onKeyDown lets AgentWeb handle a key before anything else.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.ChromeClientCallbackManager;

public class NewsNormalActivity extends AiFaBaseActivity {
	private WebView mWebView;
	private NewsVO newsVO;
	private boolean isShare;
	private String shareType;
	/**
	 * Intent extra key whose value selects the share mode, either SHATE_TYPE_LINK or
	 * SHATE_TYPE_Preservation.
	 */
	public static String SHATE_TYPE = "SHATE_TYPE";
	
	public static String SHATE_TYPE_Preservation="preservation";
	public static String SHATE_TYPE_LINK="link";
	private MessageVO messageVO;
	/**
	 * Read from the intent with -1 when the extra is absent, and used as the share id only for
	 * link sharing.
	 */
	private int elite_info_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseIntent();
		// The share button is wired only when the intent's isShare extra is true. A shareType
		// matching neither constant makes the click do nothing.
		if (isShare) {
			getTitleBar().getRightImage().setImageResource(R.drawable.share);
			getTitleBar().getRightLayout().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (NewsNormalActivity.SHATE_TYPE_LINK.equals(shareType) ) {
						 
						// Link sharing is skipped entirely while StaticConstant.appSetResult is
						// null.
						if (StaticConstant.appSetResult==null)
							return;
						
						Intent intent = new Intent(NewsNormalActivity.this, ShareActivity.class);
						UMShareManager.ShareData shareData = new UMShareManager.ShareData();
						shareData.setShareType(UMShareManager.ShareType.ShareType_Link);
						shareData.setTitle(newsVO.getHeading());
						shareData.setContent(newsVO.getSubheading());
						shareData.setAvatar(newsVO.getIcon());
						shareData.setId(elite_info_id);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", shareData);
						intent.putExtras(bundle);
						startActivity(intent);
					}else if (NewsNormalActivity.SHATE_TYPE_Preservation.equals(shareType) ) {
						// Preservation sharing sends only the share type, with no title, content
						// or id.
						Intent intent = new Intent(NewsNormalActivity.this, ShareActivity.class);
						UMShareManager.ShareData shareData = new UMShareManager.ShareData();
						shareData.setShareType(UMShareManager.ShareType.ShareType_Preservation);
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", shareData);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		}
		
		
		agentWeb = AgentWeb.with(this)
		        .setAgentWebParent(contentLayout, new RelativeLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
		        .useDefaultIndicator()//使用默认进度条
		        .setIndicatorColor(getResources().getColor(R.color.blue))//设置进度条颜色
		        .setReceivedTitleCallback(new ChromeClientCallbackManager.ReceivedTitleCallback() {
					@Override
					public void onReceivedTitle(WebView view, String title) {  //这里重新设置WEBVIEW的标题
						// The NewsVO heading wins over the page's own title, and the page title is
						// used only when the heading is empty.
						if(newsVO != null && !StrUtil.isEmpty(newsVO.getHeading())) {
							getTitleBar().setTitleBarText(newsVO.getHeading());
						}else {
							getTitleBar().setTitleBarText(title);
						}
						
					}
				}) //设置 Web 页面的 title 回调
		        .setWebViewClient(mWebViewClient)
		        .setSecurityType(AgentWeb.SecurityType.strict)   
		        .createAgentWeb()
		        .ready()
		        .go(newsVO.getContent());
		// Keeps a handle on the WebView that AgentWeb created inside contentLayout.
		mWebView = agentWeb.getWebCreator().get();//获得WEBVIEW
		
	}

	/**
	 * 初始化参数
	 */
	private void parseIntent() {
		if (getIntent().getExtras() != null) {
			// The "NewsVO" extra is required, because onCreate loads newsVO.getContent() and
			// onPause reads its heading.
			newsVO = (NewsVO) getIntent().getExtras().getSerializable("NewsVO");
			//如果消息不为空
			if(getIntent().getExtras().getSerializable("messagevo") != null)
				messageVO = (MessageVO) getIntent().getExtras().getSerializable("messagevo");
		}
		elite_info_id=getIntent().getIntExtra("elite_info_id",-1);
		isShare= getIntent().getBooleanExtra("isShare", false);
		shareType=getIntent().getStringExtra(SHATE_TYPE);
		if (newsVO != null && ! StrUtil.isEmpty(newsVO.getHeading())) {
			getTitleBar().setTitleBarText(newsVO.getHeading());
		}
	

	}

	AgentWeb agentWeb;
	private WebViewClient mWebViewClient = new WebViewClient(){
		// Returning true after loadUrl keeps link navigation inside this WebView instead of
		// handing it to another app.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		        view.loadUrl(url);
		        return true;
		    }

		};

	@Override
	public void onResume() {
		agentWeb.getWebLifeCycle().onResume();
		super.onResume();
		UtilUMStat.eventStatEnterView(this, UtilUMStat.EventType.EVENT_ENTER_NEWS_DETAIL);
	}

	@Override
	public void onPause() {
		agentWeb.getWebLifeCycle().onPause();
		super.onPause();
		// Logs leaving the detail view, with the heading as the event label.
		UtilUMStat.eventStatLeaveView(this, UtilUMStat.EventType.EVENT_ENTER_NEWS_DETAIL, newsVO.getHeading());
	}

	@Override
	public void onDestroy() {
		agentWeb.getWebLifeCycle().onDestroy();
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A key that AgentWeb handles navigates back within the WebView. A back key that
		// AgentWeb does not handle finishes the activity.
		if (agentWeb.handleKeyEvent(keyCode, event)) {
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
