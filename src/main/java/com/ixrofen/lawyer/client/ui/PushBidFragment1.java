/*
 * Runs the first step of posting a bid, where the user picks exactly one bid type, either from an
 * expandable list or from six fixed entries in a footer added below it. Each pick resets the other
 * source's highlight, stores the type in selectBidID and selectBidStr, and usually reports the id
 * to PushBidActivity through fragment1InitItem. The static groupPosition records whether a list
 * child is currently selected, so a footer click knows it must clear the list first. Submit
 * broadcasts the selection only once StaticConstant.bidInitSetResult is loaded; otherwise it
 * fetches that result, caches it as JSON in shared preferences, and restores it from that cache if
 * the request fails.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.BidInitSetResult;
import com.ixrofen.base.vo.user.UserBehaviorParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.MyExpandableListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyExpandableListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 发布标书
 */
public class PushBidFragment1 extends AiFabaseFragment {

	/**
	 * Bound by xUtils from the main layout; the foot_* fields below are bound from the separately
	 * inflated footer.
	 */
	@ViewInject(R.id.expand_list)
	public MyExpandableListView expand_list;

	@ViewInject(R.id.foot_icon_select1)
	public ImageView foot_icon_select1;
	@ViewInject(R.id.foot_icon_select2)
	public ImageView foot_icon_select2;
	@ViewInject(R.id.foot_icon_select3)
	public ImageView foot_icon_select3;
	@ViewInject(R.id.foot_icon_select4)
	public ImageView foot_icon_select4;
	@ViewInject(R.id.foot_icon_select5)
	public ImageView foot_icon_select5;
	@ViewInject(R.id.foot_icon_select6)
	public ImageView foot_icon_select6;

	@ViewInject(R.id.foot_desc1)
	public TextView foot_desc1;
	@ViewInject(R.id.foot_desc2)
	public TextView foot_desc2;
	@ViewInject(R.id.foot_desc3)
	public TextView foot_desc3;
	@ViewInject(R.id.foot_desc4)
	public TextView foot_desc4;
	@ViewInject(R.id.foot_desc5)
	public TextView foot_desc5;
	@ViewInject(R.id.foot_desc6)
	public TextView foot_desc6;

	@ViewInject(R.id.foot_content1)
	public TextView foot_content1;
	@ViewInject(R.id.foot_content2)
	public TextView foot_content2;
	@ViewInject(R.id.foot_content3)
	public TextView foot_content3;
	@ViewInject(R.id.foot_content4)
	public TextView foot_content4;
	@ViewInject(R.id.foot_content5)
	public TextView foot_content5;
	@ViewInject(R.id.foot_content6)
	public TextView foot_content6;

	/**
	 * Created in getData, so closeExpandList and the list listeners rely on getData having run
	 * before any click.
	 */
	private MyExpandableListAdapter adapter;
	/**
	 * Static, so every instance of this fragment shares it; -1 means no list child is selected,
	 * otherwise it holds the group of the last child tapped.
	 */
	private static int groupPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getActivity() instanceof PushBidActivity) {
			activity = (PushBidActivity) getActivity();
		}
		// The inflated view is cached and reused when the fragment's view is recreated, so
		// injection, initView and the handler message happen only on the first creation.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.aifa_pushbid1_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			initView();
			baseHandler.sendEmptyMessage(6);
		}
		// A View can have only one parent, so the cached view is detached from its previous
		// container before being returned again.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	private View footer_view;

	private void initView() {
		// Inflated with no parent and then injected, so the foot_* fields and the @OnClick footer
		// handlers bind to views inside this footer rather than the main layout.
		footer_view = LayoutInflater.from(mContext).inflate(R.layout.expand_list_footer_layout2, null);
		ViewUtils.inject(this, footer_view);
	}

	@Override
	public void getData() {
		super.getData();
		// The footer is added before setAdapter, which older ListView versions require.
		expand_list.addFooterView(footer_view);
		adapter = new MyExpandableListAdapter(this);
		expand_list.setAdapter(adapter);
		expand_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Redraws the rows; returning false leaves the default expand and collapse
				// behaviour of the group in place.
				adapter.notifyDataSetInvalidated();
				return false;
			}
		});
		expand_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Clears any footer highlight first, so a list pick and a footer pick are never
				// both shown as selected.
				initFootState();
				adapter.setSelectPositon(groupPosition, childPosition);
				// Collapsing and re-expanding the same group forces its child rows to redraw with
				// the new selection mark.
				expand_list.collapseGroup(groupPosition);
				expand_list.expandGroup(groupPosition);
				// Only groups 0 and 1 take the tapped child as the selection and notify the
				// activity; in any other group the group's own type is selected and
				// fragment1InitItem is not called.
				if (groupPosition == 0 || groupPosition == 1) {
					selectBidStr = adapter.getChild(groupPosition, childPosition).getBidTypeName();
					selectBidID = adapter.getChild(groupPosition, childPosition).getBidTypeID();
					activity.fragment1InitItem(selectBidID);
				} else {
					selectBidStr = adapter.getGroup(groupPosition).getBidTypeName();
					selectBidID = adapter.getGroup(groupPosition).getBidTypeID();
				}
				PushBidFragment1.groupPosition = groupPosition;
				return false;
			}
		});

		// Logs that this bid-type screen was opened; both success and failure for this request are
		// ignored below.
		UserBehaviorParam param = new UserBehaviorParam();
		param.setBehavior("bid_type");
		requestData("URL_INSERT_USER_BEHAVIOR_LOG", param, BaseResult.class, this, false, null);
	}

	/**
	 * -1 means nothing is chosen yet, which submit treats as "show the prompt toast instead of
	 * advancing".
	 */
	private int selectBidID = -1;
	private String selectBidStr = "";
	private PushBidActivity activity;

	public PushBidFragment1() {
	}

	/**
	 * This constructor and onCreateView set activity, which the list and footer handlers call into.
	 */
	public PushBidFragment1(PushBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only prints the visibility flag to standard output.
		System.out.println(hidden);
	}

	@OnClick(R.id.foot_content1)
	private void foot_content1(View v) {
		// Clears the list selection before the footer one is set, so the two sources never both
		// show a selection.
		closeExpandList();
		initFootState();
		foot_desc1.setVisibility(View.VISIBLE);
		foot_content1.setTextColor(mContext.getResources().getColor(R.color.blue));
		foot_icon_select1.setVisibility(View.VISIBLE);
		// The selected name is read from the entry's displayed text, so changing the label in the
		// layout changes what submit sends.
		selectBidStr = foot_content1.getText().toString();
		selectBidID = 15;
		activity.fragment1InitItem(selectBidID);
	}

	@OnClick(R.id.foot_content2)
	private void foot_content2(View v) {
		closeExpandList();
		initFootState();
		foot_desc2.setVisibility(View.VISIBLE);
		foot_content2.setTextColor(mContext.getResources().getColor(R.color.blue));
		foot_icon_select2.setVisibility(View.VISIBLE);
		selectBidStr = foot_content2.getText().toString();
		selectBidID = 16;
		activity.fragment1InitItem(selectBidID);
	}

	@OnClick(R.id.foot_content3)
	private void foot_content3(View v) {
		closeExpandList();
		initFootState();
		foot_desc3.setVisibility(View.VISIBLE);
		foot_content3.setTextColor(mContext.getResources().getColor(R.color.blue));
		foot_icon_select3.setVisibility(View.VISIBLE);

		selectBidStr = foot_content3.getText().toString();
		selectBidID = 8;
		activity.fragment1InitItem(selectBidID);
	}

	@OnClick(R.id.foot_content4)
	private void foot_content4(View v) {
		closeExpandList();
		initFootState();
		foot_desc4.setVisibility(View.VISIBLE);
		foot_content4.setTextColor(mContext.getResources().getColor(R.color.blue));
		foot_icon_select4.setVisibility(View.VISIBLE);

		selectBidStr = foot_content4.getText().toString();
		selectBidID = 9;
		activity.fragment1InitItem(selectBidID);
	}

	@OnClick(R.id.foot_content5)
	private void foot_content5(View v) {
		closeExpandList();
		initFootState();
		foot_desc5.setVisibility(View.VISIBLE);
		foot_content5.setTextColor(mContext.getResources().getColor(R.color.blue));
		foot_icon_select5.setVisibility(View.VISIBLE);

		selectBidStr = foot_content5.getText().toString();
		selectBidID = 10;
		activity.fragment1InitItem(selectBidID);
	}

	@OnClick(R.id.foot_content6)
	private void foot_content6(View v) {
		closeExpandList();
		initFootState();
		foot_desc6.setVisibility(View.VISIBLE);
		foot_content6.setTextColor(mContext.getResources().getColor(R.color.blue));
		foot_icon_select6.setVisibility(View.VISIBLE);

		selectBidStr = foot_content6.getText().toString();
		selectBidID = 12;
		activity.fragment1InitItem(selectBidID);
	}

	private void closeExpandList() {
		// Acts only after a list child was picked; it clears the adapter's selection, collapses
		// groups 0 and 1, and resets the marker to -1 so later footer clicks skip this work.
		if (groupPosition != -1) {
			adapter.setSelectPositon(-1, -1);
			expand_list.collapseGroup(0);
			expand_list.collapseGroup(1);
			adapter.notifyDataSetInvalidated();
			groupPosition = -1;
		}
	}

	private void initFootState() {
		// Puts all six footer entries back into the unselected look: gray text, description hidden
		// and tick icon hidden.
		foot_content1.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));
		foot_content2.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));
		foot_content3.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));
		foot_content4.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));
		foot_content5.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));
		foot_content6.setTextColor(mContext.getResources().getColor(R.color.main_text_gray3));

		foot_desc1.setTextColor(mContext.getResources().getColor(R.color.main_text_gray6));
		foot_desc2.setTextColor(mContext.getResources().getColor(R.color.main_text_gray6));
		foot_desc3.setTextColor(mContext.getResources().getColor(R.color.main_text_gray6));
		foot_desc4.setTextColor(mContext.getResources().getColor(R.color.main_text_gray6));
		foot_desc5.setTextColor(mContext.getResources().getColor(R.color.main_text_gray6));
		foot_desc6.setTextColor(mContext.getResources().getColor(R.color.main_text_gray6));

		foot_desc1.setVisibility(View.GONE);
		foot_desc2.setVisibility(View.GONE);
		foot_desc3.setVisibility(View.GONE);
		foot_desc4.setVisibility(View.GONE);
		foot_desc5.setVisibility(View.GONE);
		foot_desc6.setVisibility(View.GONE);

		foot_icon_select1.setVisibility(View.GONE);
		foot_icon_select2.setVisibility(View.GONE);
		foot_icon_select3.setVisibility(View.GONE);
		foot_icon_select4.setVisibility(View.GONE);
		foot_icon_select5.setVisibility(View.GONE);
		foot_icon_select6.setVisibility(View.GONE);
	}

	@OnClick(R.id.submit)
	private void submit(View v) {

		// While init settings are missing, a tap only starts loading them and does not advance;
		// the user has to tap again once the result has arrived.
		if (StaticConstant.bidInitSetResult == null) {
			requestData("URL_BID_INIT_SET", new BaseParam(), BidInitSetResult.class, this, true, null);
		} else {
			if (selectBidID != -1) {
				// The next step is triggered by a broadcast that carries the step label, the
				// chosen name and the chosen id, rather than by calling the activity directly.
				Intent intent = new Intent("push.bid.next");
				Bundle bundle = new Bundle();
				bundle.putString("step", "选择需求1");
				bundle.putString("selectBidName", selectBidStr);
				bundle.putInt("selectBidID", selectBidID);
				intent.putExtras(bundle);
				getActivity().sendBroadcast(intent);
			} else {
				showToast("请选择你的案件阶段或您的需求");
			}
		}
	}

	@Override
	public void onSuccess(BaseResult result, String url) {
		super.onSuccess(result, url);
		if ("URL_INSERT_USER_BEHAVIOR_LOG".equals(url)) {
		} else if ("URL_BID_INIT_SET".equals(url)) {
			if (result != null) {
				// The result is kept in the shared static field and also saved as JSON under
				// "json_bidset", so that onFailure can restore it later.
				StaticConstant.bidInitSetResult = (BidInitSetResult) result;

				String result0 = UtilGsonTransform.toJson(StaticConstant.bidInitSetResult);
				SharedPreferencesUtils.saveString(AiFaApplication.getInstance().getApplicationContext(),
						"json_bidset", result0);
				// No broadcast is sent here; the toast asks the user to confirm, which means
				// tapping submit again.
				showToastInThread("请确认选择");
			}
		}
	}

	@Override
	public void onFailure(BaseResult result, String url) {
		super.onFailure(result, url);
		if ("URL_INSERT_USER_BEHAVIOR_LOG".equals(url)) {
		} else if ("URL_BID_INIT_SET".equals(url)) {
			// If the request fails, the last cached copy is restored when one exists; with an
			// empty cache the static field stays null and the next submit retries the request.
			String result0 = SharedPreferencesUtils.getString(AiFaApplication.getInstance().getApplicationContext(),
					"json_bidset", "");
			if (!StrUtil.isEmpty(result0)) {
				StaticConstant.bidInitSetResult = (BidInitSetResult) UtilGsonTransform.fromJson2Object(result0,
						BidInitSetResult.class);
			}
		}
	}
}
