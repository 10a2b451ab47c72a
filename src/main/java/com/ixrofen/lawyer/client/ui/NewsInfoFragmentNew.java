/*
 * Shows a news article in a WebView, with a paged comment list below it and a bottom bar for
 * commenting, saving as a favorite and sharing. getData requests the article info. Each network
 * response reaches onSuccess keyed by its request tag, which forwards it to handler with a what
 * code from 1 to 4, and the view updates happen there. Article info (4) loads the page, sets the
 * favorite icon and reloads comments. A comment page (1) is appended to the adapter, a posted
 * comment (2) clears the input and reloads from page one, and a favorite toggle (3) flips
 * isCollect. setNewsVO must be called before getData, because every request reads the news id from
 * newsVO.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.news.AddNewsCommentParam;
import com.ixrofen.base.vo.news.NewsCommentListParam;
import com.ixrofen.base.vo.news.NewsCommentListResult;
import com.ixrofen.base.vo.news.NewsInfoParam;
import com.ixrofen.base.vo.news.NewsInfoResult;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.base.vo.news.UpdateNewsFavoriteParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.view.BackEditText;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.NewsWebView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.NewsCommentAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

public class NewsInfoFragmentNew extends AiFabaseFragment implements View.OnLayoutChangeListener{
	
	@ViewInject(R.id.rl_root) private RelativeLayout rl_root;
	@ViewInject(R.id.main_news_listview) private BaseListView listView;//评论列表
	@ViewInject(R.id.newsinfo_webview) private NewsWebView webView;
	@ViewInject(R.id.rl_comment_bottom) public RelativeLayout rl_comment_bottom;
	@ViewInject(R.id.et_comment_content) public BackEditText et_comment_content;
	@ViewInject(R.id.tv_comment_submit) private TextView tv_comment_submit;
	@ViewInject(R.id.comment_num) private TextView comment_num;
	@ViewInject(R.id.iv_collect) private ImageView iv_collect;

	private NewsCommentAdapter adapter;
	private NewsVO newsVO;
	private MessageVO messageVO;
	/**
	 * A quarter of the display height, set in initView and compared against the root view's shrink
	 * in onLayoutChange.
	 */
	private int keyHeight;
	/**
	 * Local copy of the article's favorite state; it drives the icon and the toast text chosen in
	 * onSuccess.
	 */
	private boolean isCollect = false;
	private View headView;
	private View emptyView;
	@ViewInject(R.id.tv_empty_comment) private TextView tv_empty_comment;
	private String newsType;
	private String from;
	
	/**
	 * Receives the results that onSuccess forwards through sendHandler; each result is read back
	 * from the message data under the key "data".
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){//获取评论列表
				NewsCommentListResult result = (NewsCommentListResult) msg.getData().getSerializable("data");
				int commentNumber = result.getTotalCount();
				// With a total of zero the badge is made INVISIBLE rather than GONE, so the bar
				// layout keeps its space.
				if (commentNumber > 0) {
					comment_num.setVisibility(View.VISIBLE);
					String num = commentNumber + "";
					comment_num.setText(num);
				} else {
					comment_num.setVisibility(View.INVISIBLE);
				}
				
				initData(result);
			}else if(msg.what == 2){//发表评论
				// After a successful post the input is emptied and hidden, and the list is rebuilt
				// from page 1 so the new comment shows up.
				et_comment_content.setText("");
				rl_comment_bottom.setVisibility(View.GONE);
				hideKeyboard();
				loadData(true);
			}else if(msg.what == 3){
				// The state is flipped rather than read from the response, so it stays correct
				// only if every toggle request succeeds exactly once.
				if (isCollect) {
					isCollect = false;
					iv_collect.setImageResource(R.drawable.lvshiquan_icon_shoucang);
				} else {
					isCollect = true;
					iv_collect.setImageResource(R.drawable.lvshiquan_icon_yishoucang);
				}
			}else if(msg.what == 4){//加载文章内容
				NewsInfoResult result = (NewsInfoResult) msg.getData().getSerializable("data");
				// Replaces the newsVO passed in by the caller with the server copy, so later
				// requests and sharing use the fresh data.
				newsVO = result.getNews();
				
				loadWeb();
				
				if (result.getNews().getIs_favorite() == 1) {
					isCollect = true;
					iv_collect.setImageResource(R.drawable.lvshiquan_icon_yishoucang);
				} else {
					isCollect = false;
					iv_collect.setImageResource(R.drawable.lvshiquan_icon_shoucang);
				}
				
				// Comments are only requested after the article info arrives, which makes the info
				// response the start of the comment chain.
				loadData(true);
			}
		}
	};
	
	public void setNewsVO(NewsVO newsVO) {
		this.newsVO = newsVO;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_newsinfofragment_layout_new, container, false);
		ViewUtils.inject(this, fragmentView);
		initHeadView();
		initEmpterView();
		initView();
		baseHandler.sendEmptyMessageDelayed(6, 500);
		return fragmentView;
	}

	private void initView() {
		// For example, a 1920-pixel display gives a threshold of 480 pixels.
		keyHeight = diaplayHeight/4; 
		et_comment_content.setBackListener(new BackEditText.BackListener() {
			@Override
			public void back(int keyCode, KeyEvent event) {
				// The back key closes the comment bar only while it is visible; otherwise this
				// listener does nothing.
				if(keyCode == KeyEvent.KEYCODE_BACK && rl_comment_bottom.getVisibility() == View.VISIBLE){
					rl_comment_bottom.setVisibility(View.GONE);
					hideKeyboard();
				}
			}
		});
		
		et_comment_content.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// The submit label turns gray when the input is empty and blue otherwise; submit()
				// checks for empty input again on its own.
				if(StrUtil.isEmpty(et_comment_content.getText().toString())){
					tv_comment_submit.setTextColor(getResources().getColor(R.color.main_text_gray9));
				}else{
					tv_comment_submit.setTextColor(getResources().getColor(R.color.blue));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
	}
	
	private void initEmpterView(){
		emptyView = mInflater.inflate(R.layout.aifa_newscomment_empty_layout, null);
		ViewUtils.inject(this, emptyView);
	}

	private void initHeadView() {
		headView = mInflater.inflate(R.layout.aifa_newsinfo_headview_layout, null);
		ViewUtils.inject(this, headView);
		// The header is added here in onCreateView, before initData first sets the adapter.
		listView.addHeaderView(headView);
	}
	
	//评论
	@OnClick(R.id.ll_comment)
	private void ll_comment(View v){
		rl_comment_bottom.setVisibility(View.VISIBLE);
		et_comment_content.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et_comment_content, 0);
	}
	
	@OnClick(R.id.iv_comment)
	private void iv_comment(View v){
		// Jumps past every header row, which includes the article header, to the first comment.
		listView.setSelection(listView.getHeaderViewsCount());
	}
	
	//收藏
	@OnClick(R.id.iv_collect)
	private void iv_collect(View v){
		// Only sends the request when logged in. The icon changes in handler code 3 after success,
		// not here.
		if (isLoging()) {
			UpdateNewsFavoriteParam hp = new UpdateNewsFavoriteParam();
			hp.setNews_id(newsVO.getNews_id());
			requestData("URL_UPDATE_NEWS_FAVORITE", hp, BaseResult.class, this, false, null);
		}
	}
	
	//分享
	@OnClick(R.id.iv_forward)
	private void iv_forward(View v){
		share();
	}
	
	//发表评论
	@OnClick(R.id.tv_comment_submit)
	private void submit(View v){
		if(isLoging()){
			String aitContent = et_comment_content.getText().toString();
			if(StrUtil.isEmpty(aitContent)){
				showToast("请输入您的评论");
				return;
			}
			if (isLoging()) {
				// A lawyer_type of 1 or a ban_status of 2 only shows a toast, and no comment is
				// sent.
				if (StaticConstant.getUserInfoResult().getUserInfo().getLawyer_type() == 1) {
					showToast("您还未认证通过");
				}else if(StaticConstant.getUserInfoResult().getUserInfo().getBan_status() == 2){
					showToast("您已被禁言");
				} else {
					AddNewsCommentParam hp = new AddNewsCommentParam();
					hp.setNews_id(newsVO.getNews_id());
					hp.setContent(aitContent);
					
					requestData("URL_ADD_NEWS_COMMENT", hp, BaseResult.class, this, false, null);
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_ENTER_NEWS_DETAIL, newsType);
		// The listener is added on every resume, and it reports layout shifts of the root view to
		// onLayoutChange.
		rl_root.addOnLayoutChangeListener(this);
	}
	
	/**
	 * 初始化页面数据
	 * @param result
	 */
	private void initData(NewsCommentListResult result){
		// The adapter and the load-more listener are created once, on the first comment result.
		if(adapter == null){
			adapter = new NewsCommentAdapter(this, mInflater);
			listView.setAdapter(adapter);
			listView.setXListViewListener(new BaseListView.IXListViewListener() {
				@Override
				public void onRefresh() {
				}

				@Override
				public void onLoadMore() {
					loadData(false);
				}
			});
		}
		// New pages are appended to the existing list. loadData(true) has already cleared it when
		// this is a refresh.
		if(adapter.getData() != null){
			adapter.getData().addAll(result.getCommentList());
		}else{
			adapter.setData(result.getCommentList());
		}
		if (adapter.getCount() > 0) {
			tv_empty_comment.setVisibility(View.GONE);
		} else {
			tv_empty_comment.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		
		// Load-more stays on until the loaded count reaches the server total. For example, 40 of
		// 45 keeps it on, and 45 of 45 turns it off.
		if(adapter.getCount() >= result.getTotalCount()){
			listView.setPullLoadEnable(false);
		}else{
			listView.setPullLoadEnable(true);
		}
		
		// Ends any pull-to-refresh or load-more indicator whether or not rows were added.
		listView.stopLoadMore();
		listView.stopRefresh();
	}
	
	@Override
	public void getData() {
		super.getData();
		// When the page was opened from a message, its id and type are passed to StaticConstant.
		if(messageVO != null)
			StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
		// Pull-to-refresh is turned off, so more comments can only be loaded through load-more.
		listView.setPullRefreshEnable(false);
		NewsInfoParam hp = new NewsInfoParam();
		hp.setNews_id(newsVO.getNews_id());
		
		requestData("URL_GET_NEWS_INFO", hp, NewsInfoResult.class, this, false, null);
		// Records the article id in the shared newsHistoryMap, with the id as both key and value.
		// The map is created on first use, and an id already present is not added again.
		if (newsVO != null) {
			if(StaticConstant.getInstance().newsHistoryMap == null){
				HashMap<Integer, Integer> newsHistoryMap = new HashMap<>();
				newsHistoryMap.put(newsVO.getNews_id(), newsVO.getNews_id());
				StaticConstant.getInstance().newsHistoryMap = newsHistoryMap;
			}else{
				if(!StaticConstant.getInstance().newsHistoryMap.containsKey(newsVO.getNews_id())){										
					StaticConstant.getInstance().newsHistoryMap.put(newsVO.getNews_id(), newsVO.getNews_id());									
				}
			}
		}
	}
	
	/**
	 * Configures the WebView and opens the article. newsVO.getContent() is used as the URL to
	 * load.
	 */
	private void loadWeb() {
		WebSettings webSetting = webView.getSettings();    
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);  
        webSetting.setUseWideViewPort(true);  
        webSetting.setLoadWithOverviewMode(true);  
        webSetting.setSavePassword(true);  
        webSetting.setSaveFormData(true);  
        webSetting.setJavaScriptEnabled(true);  
        // 启用地理定位  
        webSetting.setGeolocationEnabled(true);  
        // 设置定位的数据库路径  
        webSetting.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");  
        webSetting.setDomStorageEnabled(true);
  
        webView.requestFocus();  
  
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);  
	
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loadUrl keeps link navigation inside this WebView instead of
            // handing it to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); 
                return true;
            }  
        });
        
        if(newsVO != null){
        	webView.loadUrl(newsVO.getContent());
        }
       
	}
	
	private void loadData(boolean isRefresh) {
		// A refresh clears the rows first, so initData's append starts from an empty list.
		if(isRefresh){
			if(adapter != null && adapter.getCount() > 0){
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
			}
		}
		
		int page = 1;
		if(!isRefresh && adapter != null){
			// The next page is ceil(loaded / 20) + 1 with a page size of 20. For example, 40
			// loaded rows request page 3, and an empty adapter requests page 1.
			page = (int) (Math.ceil(adapter.getCount() * 1.0d / 20) + 1);
		}
		
		NewsCommentListParam hp = new NewsCommentListParam();
		hp.setPage(page);
		hp.setPage_size(20);
		hp.setNews_id(newsVO.getNews_id());
		requestData("URL_GET_NEWS_COMMENT_LIST", hp, NewsCommentListResult.class, this, false, null);
	}
	
	@Override
    public void onSuccess(BaseResult result, String tag) {
		super.onSuccess(result, tag);
		// The tags match the names passed to requestData, and each one maps to a handler what
		// code.
		if("URL_GET_NEWS_COMMENT_LIST".equals(tag)){
			sendHandler(handler, result, 1);
		}else if("URL_ADD_NEWS_COMMENT".equals(tag)){
			sendHandler(handler, result, 2);
		}else if("URL_UPDATE_NEWS_FAVORITE".equals(tag)){
			// The toast is chosen from isCollect before handler code 3 flips it, so a currently
			// saved article reports the removal.
			if (isCollect) {
				showToastInThread("取消收藏");
			} else {
				showToastInThread("收藏成功");

			}
			sendHandler(handler, result, 3);
		}else if("URL_GET_NEWS_INFO".equals(tag)){
			sendHandler(handler, result, 4);
		}
    };
    
    @Override
    public void onFailure(BaseResult result, String tag) {
    	super.onFailure(result, tag);
		// Every failed request, whatever its tag, only shows the server's status text.
		showToastInThread(result.getStatusCodeInfo());
    };
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void setMessageVO(MessageVO messageVO) {
		this.messageVO = messageVO;
	}
	
	public void hideKeyboard() {
		 ((InputMethodManager)getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				 this.getActivity().getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * Reports whether the comment bar is visible, which is not the same as the input method's real
	 * state.
	 */
	public boolean keyboardIsShow(){
		if(rl_comment_bottom.getVisibility() == View.VISIBLE){
			return true;
		}
		return false;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A bottom of zero in either layout pass is ignored, so the first layout, which has no
		// previous size, is skipped. For example, a bottom shrinking from 1920 to 1100 gives 820,
		// which is above a 480 threshold.
		if(oldBottom != 0 && bottom != 0){
			int b = oldBottom - bottom;
			if(b>keyHeight){
				//软键盘弹出
			}else{
				//键盘收回
			}
		}
	}
	/**
	 * Does nothing when newsVO is null. Otherwise it passes the article's heading, subheading, id
	 * and icon to ShareActivity as a serializable under "data", then logs a stat event.
	 */
	public void share() {
			if (newsVO != null) {
			Intent intent = new Intent(mContext, ShareActivity.class);
			UMShareManager.ShareData shareData = new UMShareManager.ShareData();
			shareData.setShareType(UMShareManager.ShareType.ShareType_News);
			shareData.setTitle(newsVO.getHeading());
			shareData.setContent(newsVO.getSubheading());
			shareData.setId(newsVO.getNews_id());
			shareData.setAvatar(newsVO.getIcon());
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", shareData);
			intent.putExtras(bundle);
			startActivity(intent);
			UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_CLICK_ITEM_DISCOVER, "新闻资讯");
		}
				
	}
	public void setFrom(String from) {
		this.from = from;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}
}
