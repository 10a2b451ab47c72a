/*
 * Lists a lawyer's letter orders requested with finish status 1, twenty per page, with
 * pull-to-refresh and load-more, and lets the lawyer accept an order or confirm its service is
 * done. getData and each refresh call getMeetListList. Its result comes back through onSuccess, is
 * moved onto the UI thread and is handed to showUI, which builds the adapter once and appends the
 * page. configTimeData then rebuilds the shared timeList of letters still counting down and
 * restarts one countdown over it. Row clicks store the row position in a field first, because the
 * later success callback uses it to update that row and open its detail.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.letter.LetterListParam;
import com.ixrofen.base.vo.letter.LetterListResult;
import com.ixrofen.base.vo.letter.LetterVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.pay.ReceivePrepaidParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilCountDownLetterList;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.NormalDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerLetterAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 服务中
 *
 */
public class LawyerLetterServiceNoCompleteFragment extends AiFabaseFragment {
	@ViewInject(R.id.listview)
	private BaseListView listView;
	/**
	 * Created on the first successful list result, not in onCreateView; null means nothing has
	 * loaded yet, which setUserVisibleHint and getMeetListList both test.
	 */
	private LawyerLetterAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// 加载布局
		if (fragmentView == null) {
			// The inflated view is kept across view recreation, so it is inflated and injected
			// only once.
			fragmentView = inflater.inflate(R.layout.aifa_favorite_layout,
					container, false);
			ViewUtils.inject(this, fragmentView);
		}
		// A reused view may still be attached to the previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// Becoming visible posts message 6 to baseHandler only before the first list has
			// loaded; later visits do nothing here.
			if (adapter == null) {
				baseHandler.sendEmptyMessageAtTime(6, updateTime);
			}
		}
	}

	@Override
	public void getData() {
		super.getData();
		getMeetListList(true);
	}

	/**
	 * 获取律师函列表
	 *
	 * @param isRefresh
	 *            是否为刷新
	 */
	private void getMeetListList(boolean isRefresh) {
		LetterListParam meetListParam = new LetterListParam();
		meetListParam.setPage_size(20);
		int page = 1;
		// The next page is derived from how many rows are shown: 40 rows give ceil(40/20)+1 = 3,
		// and 45 rows give ceil(2.25)+1 = 4.
		if (!isRefresh && adapter != null) {
			page = (int) Math.ceil(adapter.getCount() * 1.0 / 20) + 1;
		}

		// A first-page load empties the current rows now, because showUI appends rather than
		// replaces.
		if (page == 1 && adapter != null && adapter.getCount() > 0) {
			adapter.getLetterList().clear();
			adapter.notifyDataSetChanged();
		}

		meetListParam.setPage(page);
		meetListParam.setFinish_status(1);
		requestData("URL_GET_LAWYER_LETTER_LIST", meetListParam,
				LetterListResult.class, this, false, null);
	}

	@Override
	public <T extends BaseResult> void showUI(T t) {
		// A null result skips all list work but still stops the refresh and load-more indicators
		// below.
		if (t != null) {
			LetterListResult meetListResult = (LetterListResult) t;
			if (adapter == null) {
				adapter = new LawyerLetterAdapter(this);
				adapter.setType(2);
				adapter.setReceiveOrderClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row position is saved before the dialog opens; the
						// URL_RECEIVE_PREPAID success handler reads it to update that row.
						postionReceiveOrder = (int) v.getTag(R.id.tag_1);
						LetterVO letterVO = (LetterVO) v.getTag(R.id.tag_2);
						receiveOrderDialog(letterVO);
					}
				});
				adapter.setServiceFinishClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						postionServiceFinish = (int) v.getTag(R.id.tag_1);
						LetterVO letterVO = (LetterVO) v.getTag(R.id.tag_2);
						reciveOrderDialog(letterVO);
					}
				});
				listView.setAdapter(adapter);
				// Load-more stays off until the first page's count is compared with the total
				// below.
				listView.setPullLoadEnable(false);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						// Adapter timers are cleared before the refetch, ahead of getMeetListList
						// emptying the rows.
						adapter.clearAllTimer();
						getMeetListList(true);
					}

					@Override
					public void onLoadMore() {
						getMeetListList(false);
					}
				});
			}

			// Pages accumulate: a later page is appended to the existing list, and the result list
			// is set directly only when the adapter has no list yet.
			if (adapter.getLetterList() != null) {
				adapter.getLetterList().addAll(meetListResult.getLetterList());
			} else {
				adapter.setLetterList(meetListResult.getLetterList());
			}
			configTimeData();
			adapter.notifyDataSetChanged();
			// Load-more is offered only while fewer rows are shown than the server's total; for
			// example, 20 of 35 enables it and 35 of 35 disables it.
			if (adapter.getCount() >= meetListResult.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
			StaticConstant.getInstance().updateUserRemind();
		}
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(t);
	}

	private int postionReceiveOrder;
	private int postionServiceFinish;
	private NormalDialog receiveOrderDialog;

	/**
	 * 确认已完成服务提示dialog
	 */
	private void reciveOrderDialog(final LetterVO letterVO) {

		// Confirms the service is finished. The confirmation request is sent from cancleOnclick,
		// while ensureOnclick and middleOnclick do nothing.
		MyDialog myDialog = new MyDialog(mContext) {

			@Override
			public void ensureOnclick() {

			}

			@Override
			public void cancleOnclick() {
				// 通知服务端可以转账
				AffirmPrepaidParam affirmPrepaidParam = new AffirmPrepaidParam();
				affirmPrepaidParam.setOrder_info(17);
				affirmPrepaidParam.setPrepaid_log_id(letterVO.getPrepaid_log_id());
				requestData("URL_LAWYER_AFFIRM_PREPAID", affirmPrepaidParam, BaseResult.class,
						LawyerLetterServiceNoCompleteFragment.this, true, null);
			}

			@Override
			public void middleOnclick() {

			}

			@Override
			public void initData(TextView tvContent, TextView tvNOSubmit,
								 TextView tv_title, TextView tvSubmit) {
				String Strcontent = "请确保您已为当事人完成服务，确认【服务完成】后，服务费将在24小时内转入到您的收益账户。";
				tvContent.setText(Strcontent);
				tvSubmit.setText("确定");
				tvNOSubmit.setText("取消");
			}
		};
		myDialog.showDialog(true, 2);
	}

	/**
	 * 接单dialog
	 */
	private void receiveOrderDialog(final LetterVO letterVO) {
		// The dialog is built once and reused; its left button only dismisses it.
		if (receiveOrderDialog == null) {
			receiveOrderDialog = new NormalDialog();
			receiveOrderDialog.setLeftText("否");
			receiveOrderDialog.setLeftTextClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					receiveOrderDialog.dismiss();
				}
			});
			receiveOrderDialog.setRightText("确认接单");
		}
		// Content is set only for flow_path 1 or 7; for any other value the dialog keeps whatever
		// content it was last given.
		if (letterVO.getFlow_path() == 1 || letterVO.getFlow_path() == 7) {
			if (letterVO.getSurplus_receive_time() < 0) {
				// In the overdue case the wait is the overdue seconds plus the total receive time.
				// For example, surplus -90 and total 600 give 690 seconds, shown as 11 min 30 sec.
				int time = Math.abs(letterVO.getSurplus_receive_time()) + letterVO.getTotal_receive_time();
				int min = time / 60;
				int sec = time % 60;
				receiveOrderDialog.setContent("是否接单？用户已等待" + min + "分钟" + sec + "秒，接单后请尽快与当事人沟通，提供服务。");
			} else {
				// 还有剩余时间
				if (timeList != null) {
					// The letter's current remaining time is read from its timeList entry, matched
					// by letter_id, since that list is the one passed to the countdown. If no
					// entry matches, the content is left unchanged.
					for (int i = 0; i < timeList.size(); i++) {
						if (timeList.get(i).getLetter_id() == letterVO.getLetter_id()) {
							int i1 = timeList.get(i).getSurplus_receive_time();
							if (i1 > 0) {
								receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
							} else {
								int time = Math.abs(i1) + letterVO.getTotal_receive_time();
								int min = time / 60;
								int sec = time % 60;
								receiveOrderDialog.setContent("是否接单？用户已等待" + min + "分钟" + sec + "秒，接单后请尽快与当事人沟通，提供服务。");
							}
						}
					}
				} else {
					receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
				}
			}
		}
		// The right-button listener is replaced on every call, so it uses the letter passed this
		// time rather than the one from when the dialog was built.
		receiveOrderDialog.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				receiveOrderDialog.dismiss();
				ReceivePrepaidParam receivePrepaidParam = new ReceivePrepaidParam();
				receivePrepaidParam.setOrder_info(17);
				receivePrepaidParam.setPrepaid_log_id(letterVO.getPrepaid_log_id());
				// On success, onSuccess sets the stored row to flow_path 2 and opens its detail
				// with request code 1.
				requestData("URL_RECEIVE_PREPAID", receivePrepaidParam, BaseResult.class,
						LawyerLetterServiceNoCompleteFragment.this, true, null);
			}
		});
		receiveOrderDialog.show(getChildFragmentManager(), "");
	}

	/**
	 * Holds the letters whose surplus_receive_time is above zero. It is shared by reference with
	 * the adapter and the countdown, and configTimeData rebuilds it in place.
	 */
	private ArrayList<LetterVO> timeList;
	private UtilCountDownLetterList countDownList;

	/**
	 * 配置时间类型的数据
	 */
	private void configTimeData() {
		// With no rows nothing is rebuilt, so the previous timeList and countdown are left as they
		// were.
		if (adapter != null && adapter.getCount() > 0) {
			if (timeList == null) {
				timeList = new ArrayList<>();
			}
			timeList.clear();
			for (int i = 0; i < adapter.getLetterList().size(); i++) {
				if (adapter.getLetterList().get(i).getSurplus_receive_time() > 0) {
					timeList.add(adapter.getLetterList().get(i));
				}
			}
			adapter.setTimeList(timeList);
			// Any earlier countdown is cancelled before a new one is made, so only one runs over
			// the list.
			if (countDownList != null) {
				countDownList.cancel();
				countDownList = null;
			}
			// The arguments are 24*3600*1000 ms (one day) and 1000 ms (one second). The countdown
			// is started only when some letter still has time left.
			countDownList = new UtilCountDownLetterList(24 * 3600 * 1000, 1000, timeList);
			if (timeList.size() > 0) {
				countDownList.start();
			} else {
				countDownList.cancel();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Both timer sources are stopped so they do not outlive the fragment.
		if (adapter != null) {
			adapter.clearAllTimer();
		}

		if (countDownList != null) {
			countDownList.cancel();
		}
	}

	@Override
	public void onSuccess(final BaseResult resultData, final String requestTag) {
		super.onSuccess(resultData, requestTag);
		// Each branch posts its work to the UI thread, through the activity when the fragment is
		// attached and otherwise through the base runOnUiThread.
		if ("URL_GET_LAWYER_LETTER_LIST".equals(requestTag)) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showUI(resultData);
					}
				});
			} else {
				runOnUiThread(new ICallBack() {
					@Override
					public void run() {
						showUI(resultData);
					}
				});
			}
		} else if ("URL_RECEIVE_PREPAID".equals(requestTag)) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Marks the accepted row as flow_path 2 at the position stored when its
						// button was clicked, then opens the detail screen for that row.
						adapter.getLetterList().get(postionReceiveOrder).setFlow_path(2);
						adapter.notifyDataSetChanged();
						Bundle bundle = new Bundle();
						bundle.putSerializable("letterVO", adapter.getLetterList().get(postionReceiveOrder));
						toOtherActivityForResult(LetterDetailActivity.class, bundle, 1);
					}
				});
			} else {
				runOnUiThread(new ICallBack() {
					@Override
					public void run() {
						adapter.getLetterList().get(postionReceiveOrder).setFlow_path(2);
						adapter.notifyDataSetChanged();
						Bundle bundle = new Bundle();
						bundle.putSerializable("letterVO", adapter.getLetterList().get(postionReceiveOrder));
						toOtherActivityForResult(LetterDetailActivity.class, bundle, 1);
					}
				});
			}
		} else if ("URL_LAWYER_AFFIRM_PREPAID".equals(requestTag)) {
			// After completion is confirmed, the whole list is reloaded from page one.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getMeetListList(true);
					}
				});
			} else {
				runOnUiThread(new ICallBack() {
					@Override
					public void run() {
						getMeetListList(true);
					}
				});
			}
		}
	}

	@Override
	public void onFailure(BaseResult resultData, String url) {
		super.onFailure(resultData, url);
		// Only a failed list request stops the refresh and load-more indicators. Any failure with
		// non-empty status info shows that info as a toast.
		if ("URL_GET_LAWYER_LETTER_LIST".equals(url)) {
			runOnUiThread(new ICallBack() {
				@Override
				public void run() {
					listView.stopLoadMore();
					listView.stopRefresh();
				}
			});
		}
		if (resultData != null && !StrUtil.isEmpty(resultData.getStatusCodeInfo())) {
			showToastInThread(resultData.getStatusCodeInfo());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the detail screen reloads only on RESULT_OK, while request code 2 reloads
		// whatever the result.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				getMeetListList(true);
				return;
			}
		}
		if (requestCode == 2) {
			getMeetListList(true);
		}
	}

}
