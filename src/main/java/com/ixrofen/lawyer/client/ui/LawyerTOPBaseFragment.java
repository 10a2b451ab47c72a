/*
 * Shows one lawyer ranking list, whose rank type is given at construction, and loads it from the
 * search endpoint in pages of 20. onCreateView inflates the layout once and posts message 6 to
 * baseHandler after updateTime. getData builds the header view and requests page 1. onSuccess and
 * onFailure pass their outcome to handler: message 1 feeds the result to initData, which creates
 * the adapter, header and list listeners on the first result and appends rows on every result;
 * message 2 only stops the refresh and load-more animations. Pull-to-refresh reloads page 1, and
 * load-more asks for the next page, computed from the rows already held.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.search.SearchLawyerParam;
import com.ixrofen.base.vo.search.SearchLawyerResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerTOPBaseAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 律师排行榜 处理
 * 
 */
public class LawyerTOPBaseFragment extends AiFabaseFragment {
	/**
	 * Filled by ViewUtils.inject: listview resolves from the fragment layout, while the header
	 * fields below resolve only after initHead injects again from headView.
	 */
	@ViewInject(R.id.listview)
	private BaseListView listview;// 列表
	@ViewInject(R.id.root)
	private RelativeLayout root;// 顶部
	@ViewInject(R.id.iv_head)
	private ImageView iv_head;// 头像
	@ViewInject(R.id.iv_level)
	private ImageView iv_level;// 等级
	@ViewInject(R.id.tv_user_name)
	private TextView tv_lawyer_name;// 律师姓名
	@ViewInject(R.id.tv_area)
	private TextView tv_area;// 地理位置
	@ViewInject(R.id.tv_top_my_num)
	private TextView tv_top_my_num;// 排名
	@ViewInject(R.id.iv_up_down)
	private ImageView iv_up_down;// 上升或下降的标识
	@ViewInject(R.id.tv_up_down_num)
	private TextView tv_up_down_num;// 上升或下降的数
	/**
	 * Inflated in initHead but added to the list only when initData's header conditions all hold.
	 */
	private View headView;
	/**
	 * Sent to the server as rank_type, and picks which UserVO step field the header shows; stays 0
	 * when the no-argument constructor is used.
	 */
	private int type;// 模块类型
	private BitmapUtils bitmapUtils;// 网络图片

	private LawyerTOPBaseAdapter adapter;

	public LawyerTOPBaseFragment() {
		super();
	}

	public LawyerTOPBaseFragment(int type) {
		super();
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept on the instance, so inflating, injecting and scheduling the
		// delayed load happen only once per fragment.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(
					R.layout.fragment_lawyertopbase_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			// 延时触发数据加载
			baseHandler.sendEmptyMessageDelayed(6, updateTime);
		}
		// A reused view may still be attached to its old container, and a View that already has a
		// parent cannot be added to another, so it is detached first.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		bitmapUtils = AiFaApplication.getBitmapUtils();
		// headView must exist before the first response reaches initData, which may add it as a
		// list header.
		initHead();
		loadData(true);// 获取数据
	}

	/**
	 * 初始化头
	 */
	private void initHead() {
		headView = mInflater.inflate(R.layout.adapter_lawyertop_all_layout,
				null);
		ViewUtils.inject(this, headView);
		headView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLoging()) {
					toOtherActivity(LawyerLevelActivity.class, null);
				}
			}
		});
	}

	/**
	 * 获取数据
	 * 
	 * @param isRefresh 是否刷新（从第一页加载）
	 */
	@SuppressWarnings("unchecked")
	private void loadData(boolean isRefresh) {
		// A refresh empties the current rows first, so page 1 replaces the list instead of being
		// appended to it.
		if (isRefresh) {
			if (adapter != null && adapter.getCount() > 0) {
				adapter.getData().clear();
				adapter.notifyDataSetChanged();
			}
		}

		// Next page follows from the rows held at 20 per page: 40 rows gives 1 + ceil(2.0) = page
		// 3, and 45 rows gives 1 + ceil(2.25) = page 4.
		int page = 1;
		if (!isRefresh && adapter != null) {
			page = (int) (1 + Math
					.ceil((adapter.getCount() * 1.0) / 20.0));
		}
		SearchLawyerParam param = new SearchLawyerParam();
		param.setPage(page);
		param.setPage_size(20);
		param.setRank_type(type);
		requestData("URL_SEARCH_LAWYER",
				param, SearchLawyerResult.class, LawyerTOPBaseFragment.this,
				false, null);
	}

	@Override
	public void onSuccess(BaseResult baseResult, String url) {
		super.onSuccess(baseResult, url);
		// Message 1 is handled in handler, whose case 1 reads the result from the message bundle
		// under the key "data".
		sendHandler(handler, baseResult, 1);
	}

	@Override
	public void onFailure(BaseResult baseResult, String url) {
		super.onFailure(baseResult, url);
		// Posts message 2 so the list stops both loading animations.
		showToastInThread(baseResult.getStatusCodeInfo());
		// 通知主线程停止加载动画
		handler.sendEmptyMessage(2);
	}

	/**
	 * Built with no Looper argument, so messages run on the looper of the thread that constructs
	 * the fragment.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:// 返回信息
				SearchLawyerResult result = (SearchLawyerResult) msg.getData()
						.getSerializable("data");
				// Skips the result once the fragment is detached, since initData and initHeadData
				// call getResources, which requires an attached fragment.
				if (isAdded()) {
					initData(result);
				}
				break;
			case 2:// 请求失败
				listview.stopLoadMore();
				listview.stopRefresh();
				break;
			}
		};
	};

	/**
	 * 初始化数据
	 * 
	 * @param result
	 */
	private void initData(SearchLawyerResult result) {
		// The adapter is null only before the first result, or again after onDestroy, so the
		// header, adapter and listeners are set up once per cycle.
		if (adapter == null) {
			adapter = new LawyerTOPBaseAdapter(LawyerTOPBaseFragment.this,
					mInflater, 0);
			// 判断有没有排行榜资质
			if (!StrUtil.isEmpty(result.getRankRemind())) {
				// The header showing the user's own rank is added only when rankRemind is
				// non-empty, user info is cached, lawyer_type is 2 and the rank type is not 7.
				if (StaticConstant.getUserInfoResult() != null) {// 用户信息不为空
					if (StaticConstant.getUserInfoResult().getUserInfo()
							.getLawyer_type() == 2) {// 律师类型为2时显示自己的排名
						if (type != 7) {// 类型7不显示头部
							// The header is added before setAdapter, which ListView requires on
							// older Android versions.
							listview.addHeaderView(headView);// 添加头
							initHeadData(result);
						}
					}
				}

			}
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Items open only when logged in; the item comes from parent.getAdapter(),
					// which takes the header row into account in its positions.
					if (isLoging()) {
						LawyerVO data = (LawyerVO) parent.getAdapter().getItem(
								position);
						Bundle bundle = new Bundle();
						bundle.putSerializable("LawyerVO", data);
						toOtherActivity(LawyerInfoActivity.class, bundle);
					}
				}
			});
			listview.setXListViewListener(new BaseListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					// A pull-down reloads from page 1, and load-more derives the next page from
					// the current row count.
					loadData(true);
				}

				@Override
				public void onLoadMore() {
					loadData(false);
				}

			});
		}
		// 分页处理
		if (adapter.getData() != null) {
			// Each page is appended to the adapter's existing list, or becomes the list when the
			// adapter has none.
			adapter.getData().addAll(result.getLawyerList());
		} else {
			adapter.setData(result.getLawyerList());
		}
		adapter.notifyDataSetChanged();
		// Load-more is turned off once all rows are held, for example 60 rows against a totalCount
		// of 60.
		if (adapter.getCount() >= result.getTotalCount()) {
			listview.setPullLoadEnable(false);

		} else {
			listview.setPullLoadEnable(true);
		}

		// Both indicators are stopped, whichever of them started the request.
		listview.stopLoadMore();
		listview.stopRefresh();
	}

	/**
	 * 初始化头部数据
	 */
	private void initHeadData(SearchLawyerResult result) {
		// Relies on the caller having checked that getUserInfoResult is not null.
		root.setBackgroundColor(getResources().getColor(
				R.color.separate_line2));// 背景
		UserVO data = StaticConstant.getUserInfoResult().getUserInfo();
		// 头像
		Glide.with(mContext)
				.load(data.getAvatar())
				.transform(
						new CenterCrop(mContext),
						new GlideCircleTransform(mContext))
				.into(iv_head);
		// 姓名
		tv_lawyer_name.setText("我");
		tv_area.setText(result.getRankRemind().trim());
		tv_area.setTextColor(getResources().getColor(R.color.red));
		// The level icon is looked up by resource name, such as "dengji_3" for level 3; an id of 0
		// means no such drawable exists, and the image is left unchanged.
		String drawableName = "dengji_" + data.getLevel();
		int drawableID = AppUtil.getDrawableID(mContext, drawableName);
		if (drawableID != 0) {
			iv_level.setImageResource(drawableID);
		}
		// 排名
		tv_top_my_num.setVisibility(View.VISIBLE);
		// A rank of 1500 shows "1000+", 0 or below shows "未入榜", and 37 shows "37".
		if (result.getCurrentRank() > 1000) {
			tv_top_my_num.setText("1000+");

		} else if (result.getCurrentRank() < 1) {
			tv_top_my_num.setText("未入榜");
		} else {
			tv_top_my_num.setText(result.getCurrentRank() + "");
		}
		// 升降标示
		switch (type) {
		case 1:
			if (data.getStep() == 0) {// 没变动
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_stay);
				tv_up_down_num.setText("0");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.gray_normal));
			} else if (data.getStep() > 0) {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_up);
				tv_up_down_num.setText(data.getStep() + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.red2));
			} else {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_down);
				tv_up_down_num.setText(Math.abs(data.getStep()) + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.btn_green_noraml));
			}
			break;
		case 2:
			if (data.getIncrease_step() == 0) {// 没变动
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_stay);
				tv_up_down_num.setText("0");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.gray_normal));
			} else if (data.getIncrease_step() > 0) {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_up);
				tv_up_down_num.setText(data.getIncrease_step() + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.red2));
			} else {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_down);
				tv_up_down_num.setText(Math.abs(data.getIncrease_step()) + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.btn_green_noraml));
			}
			break;
		case 3:
			if (data.getLove_step() == 0) {// 没变动
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_stay);
				tv_up_down_num.setText("0");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.gray_normal));
			} else if (data.getLove_step() > 0) {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_up);
				tv_up_down_num.setText(data.getLove_step() + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.red2));
			} else {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_down);
				tv_up_down_num.setText(Math.abs(data.getLove_step()) + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.btn_green_noraml));
			}
			break;
		case 4:
			if (data.getEvaluate_step() == 0) {// 没变动
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_stay);
				tv_up_down_num.setText("0");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.gray_normal));
			} else if (data.getEvaluate_step() > 0) {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_up);
				tv_up_down_num.setText(data.getEvaluate_step() + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.red2));
			} else {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_down);
				tv_up_down_num.setText(Math.abs(data.getEvaluate_step()) + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.btn_green_noraml));
			}
			break;
		case 5:
			if (data.getBenefit_step() == 0) {// 没变动
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_stay);
				tv_up_down_num.setText("0");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.gray_normal));
			} else if (data.getBenefit_step() > 0) {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_up);
				tv_up_down_num.setText(data.getBenefit_step() + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.red2));
			} else {
				iv_up_down.setImageResource(R.drawable.ic_lawyertop_down);
				tv_up_down_num.setText(Math.abs(data.getBenefit_step()) + "");
				tv_up_down_num.setTextColor(getResources().getColor(
						R.color.btn_green_noraml));
			}
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the adapter makes initData treat the next result as a first load and rebuild
		// the adapter and its listeners.
		if (adapter != null) {
			adapter = null;
		}
	}

}
