/*
 * Lists the posts returned by the URL_GET_FAVORITE_DYNAMIC_LIST request as a paged pull-to-refresh
 * list, and lets the user praise, forward, tip, comment on or open each post. List pages are
 * requested with a page number derived from how many items the adapter already holds. onSuccess
 * posts each page to the handler, which fills the adapter through showUI. Action clicks store the
 * tapped row's adapter index in zanPosition, transmit_position or shangPosition. The later network
 * success or activity result reads that index to raise the matching counter in place before a
 * REFRESH_UI redraw.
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
import android.widget.LinearLayout;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.AddDynamicPraiseParam;
import com.ixrofen.base.vo.dynamic.AddDynamicTransmitParam;
import com.ixrofen.base.vo.dynamic.DynamicListParam;
import com.ixrofen.base.vo.dynamic.DynamicListResult;
import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.ForwardDialog;
import com.ixrofen.client.view.dialog.SelectForwardDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCircleAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class LawyerCircleCollectFragment extends AiFabaseFragment {

	/**
	 * Created lazily on the first non-null page in showUI, so it stays null until the first list
	 * response arrives; the click handlers and result callbacks all index into it.
	 */
	private LawyerCircleAdapter circleAdapter;
	@ViewInject(R.id.main_news_listview)
	private BaseListView listView;
	public final int REFRESH_UI = 2;
	private ForwardDialog forwardDialog;
	private SelectForwardDialog selectForwardDialog;

	@ViewInject(R.id.empty_view)
	private LinearLayout empty_view;

	/**
	 * Request code for ForwardToLawyerCircleActivity; onActivityResult matches it to add one to
	 * the forwarded row's transmit count.
	 */
	private static final int TO_FORWARD_ACTIVITY = 5;

	/**
	 * Also matched as a request code in onActivityResult, where it leads to no action.
	 */
	public static final int PUSH_LAWYER_CIRCLE = 1;

	/**
	 * Stat types handed to ForwardDialog.setStatType: THIS_STAT when forwarding a forward itself,
	 * PARENTS_STAT when forwarding a plain post or the source behind a forward.
	 */
	public static final int THIS_STAT = 1;
	public static final int PARENTS_STAT = 2;

	/**
	 * Request code for SendLoveActivity; a RESULT_OK adds one to the love count of the row at
	 * shangPosition.
	 */
	private static final int SHANG = 6;
	public final int SHARE_SUCCESS = 7;
	public final int LIST_FAILURE = 3;

	/**
	 * Handler message codes are PUSH_LAWYER_CIRCLE (1), which delivers a page, REFRESH_UI (2),
	 * which only redraws, SHARE_SUCCESS (7), which records a transmit, and LIST_FAILURE (3), which
	 * stops the spinners after a failed list request. They must stay distinct.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PUSH_LAWYER_CIRCLE:
				DynamicListResult result = (DynamicListResult) msg.getData().getSerializable("data");
				// When the server reports no items at all, both pull gestures are switched off and
				// the empty view is shown instead of calling showUI.
				if (result.getTotalCount() > 0) {
					empty_view.setVisibility(View.GONE);
					showUI(result);
				} else {
					listView.setPullLoadEnable(false);
					listView.setPullRefreshEnable(false);
					empty_view.setVisibility(View.VISIBLE);

				}
				break;
			case REFRESH_UI:
				circleAdapter.notifyDataSetChanged();
				break;
			case SHARE_SUCCESS:
				shareSuccessCallback();
				break;
			case LIST_FAILURE:
				listView.stopLoadMore();
				listView.stopRefresh();
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Records a transmit for the row last tapped through the forward button, so transmit_position
	 * must already hold that row's index; the count is raised only when URL_ADD_DYNAMIC_TRANSMIT
	 * succeeds in onSuccess.
	 */
	private void shareSuccessCallback() {
		AddDynamicTransmitParam param = new AddDynamicTransmitParam();
		param.setDynamic_id(((DynamicVO)circleAdapter.getItem(transmit_position)).getDynamic_id());
		requestData("URL_ADD_DYNAMIC_TRANSMIT", param, BaseResult.class, this, true, null);
	}

	/**
	 * Adapter indexes of the rows whose praise, forward or tip action is pending, with -1 meaning
	 * none has been tapped yet; each holds only the latest tap of its kind.
	 */
	private int zanPosition = -1, transmit_position = -1, shangPosition = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and injected only once and reused on later calls, so the adapter
		// and list state are kept when the view is requested again.
		if (fragmentView == null) {
			fragmentView = inflater.inflate(R.layout.aifa_lawyer_circle_fragment_layout, container, false);
			ViewUtils.inject(this, fragmentView);
			shouldClear = false;
			baseHandler.sendEmptyMessageAtTime(6, updateTime);
		}
		// A cached view may still be attached to its previous container, and Android throws when a
		// view that already has a parent is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) fragmentView.getParent();
		if (parent != null) {
			parent.removeView(fragmentView);
		}
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		try {
			// Creates the file at AppData.fileBody holding a single short value when it does not
			// exist yet; any I/O error is only printed, and the first page is requested either
			// way.
			File file = new File(AppData.fileBody);
			if (!file.exists()) {
				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
					dataOutputStream.writeShort(2);
				} finally {
					// Closing in finally releases the file handle even if the write throws.
					outputStream.close();
				}
				if (file.exists()) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		getLawyerCircleList(true);
	}

	/**
	 * isLoad true always asks for page 1, while false derives the next page from the items already
	 * loaded at 20 per page; for example, 40 items give ceil(40/20)+1 = 3 and 45 items give
	 * ceil(2.25)+1 = 4.
	 */
	private void getLawyerCircleList(boolean isLoad) {
		DynamicListParam param = new DynamicListParam();
		int currentPage = 1;
		if (!isLoad && circleAdapter != null) {
			currentPage = (int) (Math.ceil((double) circleAdapter.getCount() * 1.0 / 20) + 1);
		}
		// Requesting page 1 empties the current list first, so a refresh replaces the rows rather
		// than appending to them.
		if (currentPage == 1 && circleAdapter != null && circleAdapter.getDynamicList() != null) {
			circleAdapter.getDynamicList().clear();
			circleAdapter.notifyDataSetChanged();
		}

		param.setPage(currentPage);
		param.setPage_size(20);
		// This request type string is what onSuccess and onFailure compare against, so it must
		// match there.
		requestData("URL_GET_FAVORITE_DYNAMIC_LIST", param, DynamicListResult.class, LawyerCircleCollectFragment.this, true, null);
	}

	/**
	 * Appends one page, creating the adapter and wiring the list listeners on first use. Loading
	 * more stays enabled only while fewer items are shown than the server total; for example, with
	 * a total of 45 it stays on after two pages (40 items) and turns off after the third (45
	 * items).
	 */
	public void showUI(DynamicListResult result) {

		if (result != null && result.getDynamicList() != null) {
			if (circleAdapter == null) {
				circleAdapter = new LawyerCircleAdapter(this, mInflater);
				initAdapterOnClick();
				listView.setAdapter(circleAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// List positions run one ahead of adapter indexes, so list position 1 maps
						// to adapter item 0.
						DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(position - 1);
						toLawyerCircleDetail(dynamicVO);
					}
				});
				listView.setXListViewListener(new BaseListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						getLawyerCircleList(true);
					}

					@Override
					public void onLoadMore() {
						getLawyerCircleList(false);
					}
				});

			}

			// A fresh adapter has no list yet, so it adopts the first page's list object directly;
			// later pages are appended to that same list.
			if (circleAdapter.getDynamicList() == null) {
				circleAdapter.setDynamicList(result.getDynamicList());
			} else {
				circleAdapter.getDynamicList().addAll(result.getDynamicList());
			}
			circleAdapter.notifyDataSetChanged();
			if (circleAdapter.getCount() >= result.getTotalCount()) {
				listView.setPullLoadEnable(false);

			} else {
				listView.setPullLoadEnable(true);
			}
		}

		// The spinners are stopped even for a null result, so a refresh or load-more does not keep
		// spinning.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	private void initAdapterOnClick() {
		circleAdapter.setZanOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					DynamicVO dynamicVO = (DynamicVO) v.getTag(R.id.tag_lawyercircle_zan);
					// The row index comes from a view tag set by the adapter and is kept so that
					// onSuccess can mark this row as praised.
					zanPosition = (Integer) v.getTag(R.id.tag_lawyercircle_zan_position);
					AddDynamicPraiseParam param = new AddDynamicPraiseParam();
					param.setDynamic_id(dynamicVO.getDynamic_id());
					requestData("URL_ADD_DYNAMIC_PRAISE", param, BaseResult.class, LawyerCircleCollectFragment.this, true, null);
				}
			}
		});

		circleAdapter.setHeadOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					DynamicVO dynamicVO = (DynamicVO) v.getTag(R.id.tag_first);
					Bundle bundle = new Bundle();
					bundle.putString("lawyerName", dynamicVO.getReal_name());
					bundle.putInt("lawyerID", dynamicVO.getUser_id());
					toOtherActivity(PersonHomePageActivity.class, bundle);
				}
			}
		});

		circleAdapter.setCommitOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					DynamicVO dynamicVO = (DynamicVO) v.getTag(R.id.tag_lawyercircle_commit);
					toLawyerCircleDetail(dynamicVO);
				}
			}
		});

		circleAdapter.setForwardOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forwarding also requires isRealLawyer. A tap on the current user's own post has
				// no effect.
				if (isLoging() && isRealLawyer()) {
					UserVO userVO = StaticConstant.getUserInfoResult().getUserInfo();
					DynamicVO dynamicVO = (DynamicVO) v.getTag(R.id.tag_lawyercircle_forward);
					if (userVO.getUser_id() == dynamicVO.getUser_id()) {

					} else {
						transmit_position = (Integer) v.getTag(R.id.tag_lawyercircle_forward_position);
						// A post that is itself a forward offers a choice between forwarding it
						// and forwarding its source, unless the source belongs to the current
						// user, in which case nothing happens; a plain post goes straight to the
						// forward dialog.
						if (dynamicVO.getSourceDynamic() != null) {

							if (dynamicVO.getSourceDynamic().getUser_id() == userVO.getUser_id()) {
							} else {
								showSelectForwardDialog(dynamicVO);
							}
						} else {
							showForwardDialog(dynamicVO, PARENTS_STAT);
						}
					}

				}
			}
		});

		circleAdapter.setShangOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					UserVO userVO = StaticConstant.getUserInfoResult().getUserInfo();
					DynamicVO dynamicVO = (DynamicVO) v.getTag(R.id.tag_lawyercircle_shang);
					if (userVO.getUser_id() == dynamicVO.getUser_id()) {
					} else {

						// When app settings are not loaded, the tap only calls getAppSet and does
						// not open the tip screen.
						if (StaticConstant.appSetResult != null) {
							shangPosition = (Integer) v.getTag(R.id.tag_lawyercircle_shang_postion);
							Bundle bundle = new Bundle();
							bundle.putSerializable("DynamicVO", dynamicVO);
							Intent intent = new Intent(getActivity(), SendLoveActivity.class);// 发起含参数传递的activity跳转
							intent.putExtras(bundle);
							startActivityForResult(intent, SHANG);
						} else {
							StaticConstant.getInstance().getAppSet();
						}
					}
				}
			}
		});
	}

	/**
	 * is_collect is passed as true, and LawyerCircleDetailOneActivity hands it to its fragment
	 * through setIsCollcet.
	 */
	public void toLawyerCircleDetail(DynamicVO dynamicVO) {
		Bundle bundle = new Bundle();
		bundle.putInt("Dynamic_id", dynamicVO.getDynamic_id());
		bundle.putBoolean("is_collect", true);
		toOtherActivity(LawyerCircleDetailOneActivity.class, bundle);
	}

	private void showForwardDialog(final DynamicVO dynamicVO, int type) {
		// A single ForwardDialog is reused; its stat type, post and share listener are replaced on
		// every call, so it acts on the post tapped last.
		if (forwardDialog == null) {
			forwardDialog = new ForwardDialog(this);
		}
		forwardDialog.setStatType(type);
		forwardDialog.setDynamicVO(dynamicVO);
		forwardDialog.setShareToLawyerCircle(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				forwardDialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putSerializable("DynamicVO", dynamicVO);
				Intent intent = new Intent(mContext, ForwardToLawyerCircleActivity.class);// 发起含参数传递的activity跳转
				intent.putExtras(bundle);
				// The forward screen is started for a result so that TO_FORWARD_ACTIVITY can raise
				// the transmit count when it returns RESULT_OK.
				startActivityForResult(intent, TO_FORWARD_ACTIVITY);
			}
		});
		forwardDialog.show(getFragmentManager(), "");
	}

	/**
	 * 转发 选择层
	 * 
	 * @param dynamicVO
	 */
	private void showSelectForwardDialog(final DynamicVO dynamicVO) {
		if (selectForwardDialog == null) {
			selectForwardDialog = new SelectForwardDialog();
		}
		// The first choice forwards the tapped forward itself with THIS_STAT; the second forwards
		// its source post with PARENTS_STAT.
		selectForwardDialog.setFotwardThisStaListner(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectForwardDialog.dismiss();
				showForwardDialog(dynamicVO, THIS_STAT);
			}
		});

		selectForwardDialog.setFotwardParentsStatListner(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectForwardDialog.dismiss();
				showForwardDialog(dynamicVO.getSourceDynamic(), PARENTS_STAT);
			}
		});
		selectForwardDialog.show(getFragmentManager(), "");
	}

	@Override
	public void onSuccess(BaseResult result, String requestType) {
		super.onSuccess(result, requestType);
		// List pages are posted to the handler, so showUI runs on the thread that created the
		// handler rather than in this callback.
		switch (requestType) {
		case "URL_GET_FAVORITE_DYNAMIC_LIST":
			sendHandler(handler, result, PUSH_LAWYER_CIRCLE);

			break;
		case "URL_ADD_DYNAMIC_PRAISE":
			// A praise is applied only when zanPosition has been recorded: the row is marked as
			// praised and its count rises by one locally, without reloading the list.
			if (zanPosition != -1) {
				DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(zanPosition);
				dynamicVO.setIs_praise(1);
				dynamicVO.setPraise_num(dynamicVO.getPraise_num() + 1);
				sendHandler(handler, result, REFRESH_UI);
			}
			break;

		case "URL_ADD_DYNAMIC_TRANSMIT":
			// Uses the row stored by the forward click and raises its transmit count by one
			// locally before the redraw.
			DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(transmit_position);
			dynamicVO.setTransmit_num(dynamicVO.getTransmit_num() + 1);
			sendHandler(handler, null, REFRESH_UI);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(BaseResult result, String requestType) {
		super.onFailure(result, requestType);
		// Only a failed list request stops the pull spinners; every failure shows the server's
		// status text.
		if ("URL_GET_FAVORITE_DYNAMIC_LIST".equals(requestType)) {
			handler.sendEmptyMessage(LIST_FAILURE);
		}
		showToastInThread(result.getStatusCodeInfo());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {

		case PUSH_LAWYER_CIRCLE:
			if (resultCode == getActivity().RESULT_OK) {
			}
			break;

		case TO_FORWARD_ACTIVITY: {
			if (resultCode == getActivity().RESULT_OK) {
				DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(transmit_position);
				dynamicVO.setTransmit_num(dynamicVO.getTransmit_num() + 1);
				sendHandler(handler, null, REFRESH_UI);
			}
		}
			break;

		case SHANG: {
			if (resultCode == getActivity().RESULT_OK) {

				DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(shangPosition);
				dynamicVO.setLove_num(dynamicVO.getLove_num() + 1);
				sendHandler(handler, null, REFRESH_UI);
			}
		}
			break;
		// Request code 15 returns a praised row's adapter index as item_position; a value of -1,
		// which is also the result when the extra is missing, leaves the list unchanged.
		case 15: {

			if (resultCode == getActivity().RESULT_OK) {

				int position = intent.getExtras().getInt("item_position", -1);
				if (position != -1) {
					DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(position);
					dynamicVO.setPraise_num(dynamicVO.getPraise_num() + 1);
					dynamicVO.setIs_praise(1);
					sendHandler(handler, null, REFRESH_UI);
				}

			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Entry point for a completed share; it posts SHARE_SUCCESS so that the transmit request is
	 * made from the handler.
	 */
	public void shareSuccess() {
		sendHandler(handler, null, SHARE_SUCCESS);
	}

}
