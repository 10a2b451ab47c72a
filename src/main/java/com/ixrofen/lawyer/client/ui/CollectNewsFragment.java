/*
 * Shows the user's favorited news as a paged list with an optional banner header. getData fetches
 * the shared BitmapUtils and requests page 1. onSuccess and onFailure hand results to the handler,
 * which calls initData to append rows, refresh the banner and empty view, and set up the list
 * listeners. The view is inflated once and reused when the fragment's view is recreated. Tapping a
 * row opens NewsInfoActivity only when isLoging passes, and returning from it redraws the list.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.news.NewsBannerVO;
import com.ixrofen.base.vo.news.NewsListResult;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.NewsBaseAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CollectNewsFragment extends AiFabaseFragment{
	/**
	 * Built once in initHead and shared by every banner image: 300 by 120 dp with 5 dp side
	 * margins.
	 */
	private	LinearLayout.LayoutParams bannerLayoutParams;
	private View headView;
	private BitmapUtils bitmapUtils;
	@ViewInject(R.id.listview)
	private BaseListView listview;
	/** 头部横幅图片容器 */
	@ViewInject(R.id.ll_banner)
	private LinearLayout ll_banner;

	@ViewInject(R.id.empty_view)
	private LinearLayout empty_view;

	private NewsBaseAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in fragmentView, so injection and the delayed message happen
		// only on the first call.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.fragment_newsbase_layout,container, false);
			ViewUtils.inject(this, fragmentView);
			baseHandler.sendEmptyMessageDelayed(6,updateTime);
		}
		// A view may have only one parent; detaching the kept view from its old container lets it
		// be returned again.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	/**
	 * Messages with what == 1 carry a NewsListResult under the key "data", which is passed to
	 * initData. what == 2 stops the list's spinners after a failed list request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				Bundle bundle = msg.getData();
				NewsListResult newsListResult = (NewsListResult) bundle.getSerializable("data");
				initData(newsListResult);
			} else if (msg.what == 2) {// 列表请求失败
				listview.stopLoadMore();
				listview.stopRefresh();
			}
		}
 };

	@Override
	public void getData() {
		super.getData();
		// initHead displays banners through bitmapUtils, so it must be set here before loadData's
		// response arrives.
		bitmapUtils = AiFaApplication.getBitmapUtils();
		loadData(true);
	}

	private void loadData(boolean isRefresh) {
		if(isRefresh&&adapter!=null&&adapter.getCount()>0){
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
		}
		int currentPage = 1;
		if (!isRefresh && adapter != null) {
			// The next page follows from the rows held: 20 rows gives ceil(20/20)+1 = page 2.
			currentPage = (int) (Math.ceil(1.0 * adapter.getCount() / 20) + 1.0);
		}
		BasePageParam param = new BasePageParam();
		param.setPage(currentPage);
		param.setPage_size(20);
		requestData("URL_GET_FAVORITE_NEWS_LIST", param, NewsListResult.class, this, false, null);
	}

	@Override
	public void onSuccess(BaseResult baseResult, String url) {
		super.onSuccess(baseResult, url);
		// Every successful result is forwarded as message 1 whatever the url, so list updates run
		// on the thread that created the handler.
		sendHandler(handler, baseResult, 1);
	}

	@Override
	public void onFailure(BaseResult baseResult, String url) {
		super.onFailure(baseResult, url);
		// Only a failure of the favorites list request stops the spinners.
		if ("URL_GET_FAVORITE_NEWS_LIST".equals(url)) {
			handler.sendEmptyMessage(2);
		}
	}

	private void initData(NewsListResult newsListResult) {
		// A response without banners leaves any earlier banner in place.
		if (newsListResult.getNewsBannerList() != null&& newsListResult.getNewsBannerList().size() > 0) {
			initHead(newsListResult.getNewsBannerList());
		}
		if (adapter == null) {
			adapter = new NewsBaseAdapter(this, mInflater);
		}
		// The adapter is set once, so a next page keeps the scroll position; both listeners are set
		// again on every response.
		if (listview.getAdapter() == null) {
			listview.setAdapter(adapter);
		}
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long l) {
				// Rows open only when isLoging passes; request code 1 makes onActivityResult
				// redraw the list on return.
				if (isLoging()){
					NewsVO newsVO = (NewsVO) adapterView.getAdapter().getItem(i);
					Bundle bundle = new Bundle();
					bundle.putSerializable("NewsVO", newsVO);
					Intent intent = new Intent(mContext, NewsInfoActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent,1);
					getActivity().overridePendingTransition(R.anim.aifa_push_right_in,R.anim.aifa_push_no_anim);
				}
			}
		});
		listview.setXListViewListener(new BaseListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				loadData(true);
			}
			@Override
			public void onLoadMore() {
				loadData(false);
			}
		});
		if (adapter.getData() != null) {
			adapter.getData().addAll(newsListResult.getNewsList());
		} else {
			adapter.setData(newsListResult.getNewsList());
		}
		adapter.notifyDataSetChanged();
		// Load-more stays available only while fewer rows than totalCount are held.
		if (adapter.getCount() >= newsListResult.getTotalCount()) {
			listview.setPullLoadEnable(false);
		} else {
			listview.setPullLoadEnable(true);
		}
		// The empty view is shown only when no rows are held after this page is added.
		if(adapter.getCount()==0) {
			empty_view.setVisibility(View.VISIBLE);
		}else {
			empty_view.setVisibility(View.GONE);
		}
		listview.stopLoadMore();
		listview.stopRefresh();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1){
			adapter.notifyDataSetInvalidated();
		}
	}

	private void initHead(final List<NewsBannerVO> bannerList) {
		if (headView == null) {
			// Inflated with no parent because addHeaderView attaches it; the header is added once,
			// and later responses only refill the banner container.
			headView = mInflater.inflate(R.layout.fragment_newsbase_headview_layout,null);
			ViewUtils.inject(this, headView);
			listview.addHeaderView(headView);
			bannerLayoutParams = new LinearLayout.LayoutParams(UtilPixelTransfrom.dip2px(mContext, 300), UtilPixelTransfrom.dip2px(mContext, 120));
			bannerLayoutParams.leftMargin = UtilPixelTransfrom.dip2px(mContext, 5);
			bannerLayoutParams.rightMargin = UtilPixelTransfrom.dip2px(mContext, 5);
		}
		// Earlier banner images are removed so each response shows only its own banners.
		ll_banner.removeAllViews();
		for (int i = 0; i < bannerList.size(); i++) {
			ImageView bannerImage = new ImageView(mContext);
			bannerImage.setId(i);
			bannerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			bannerImage.setLayoutParams(bannerLayoutParams);
			ll_banner.addView(bannerImage);
			bitmapUtils.display(bannerImage,bannerList.get(i).getPic());
		}
	}

}
