/*
 * Shows the lawyer-circle feed: a header with the user's avatar, name and unread-reminder count
 * sits above a list of posts loaded ten at a time. Network replies arrive in onSuccess by tag and
 * are passed to the handler. The handler then fills the list through showUI, shows the empty
 * state, or redraws the adapter. Row buttons for praise, comment, forward and reward first store
 * the tapped row's index in a field. When the matching server reply or activity result arrives,
 * that index is read back to raise one counter on that item in place.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ixrofen.client.view.CircleImageView;
import com.ixrofen.client.view.dialog.ForwardDialog;
import com.ixrofen.client.view.dialog.LawyerCirclePushDialog;
import com.ixrofen.client.view.dialog.SelectForwardDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCircleAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 律师圈首页Fragment
 *
 */
public class LawyerCircleFragment extends AiFabaseFragment {

	@ViewInject(R.id.main_news_listview)
	private BaseListView listView;

	/**
	 * Stays null until the first reply with a list arrives, and is reset to null by the empty
	 * state; every later getItem call relies on a page having been shown.
	 */
	private LawyerCircleAdapter circleAdapter;
	
	@ViewInject(R.id.tv_msg_num)
	private TextView tv_msg_num;
	@ViewInject(R.id.iv_avatar)
	private CircleImageView iv_avatar;
	@ViewInject(R.id.tv_name)
	private TextView tv_name;
	@ViewInject(R.id.bt_push)
	private Button bt_push;
	@ViewInject(R.id.rl)
	private RelativeLayout rl;
	
	private View headView;
	private LawyerCirclePushDialog pushDialog;
	private ForwardDialog forwardDialog;
	private SelectForwardDialog selectForwardDialog;
	
	@ViewInject(R.id.iv_null)
	private ImageView iv_null;
	@ViewInject(R.id.tv_null)
	private TextView tv_null;

	/** 刷新列表 */
	public final int REFRESH_UI = 2;
	/**
	 * Serves both as the handler code for a list reply and as the request code for the publishing
	 * activity; THIS_STAT and PARENTS_STAT reuse the values 1 and 2 only as dialog stat types.
	 */
	public static final int PUSH_LAWYER_CIRCLE = 1;
	private static final int TO_FORWARD_ACTIVITY = 5;
	public static final int PARENTS_STAT = 2;
	public static final int THIS_STAT = 1;
	/**
	 * Request code for the reward activity; its result adds one to love_num on the row at
	 * shangPosition.
	 */
	private static final int SHANG = 6;
	public final int SHARE_SUCCESS = 7;
	public final int TO_CIRCLE_DETAIL = 10;
	public final int SEARCH_LAWYER = 20;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PUSH_LAWYER_CIRCLE:
				// The list reply is read from the message bundle under the key data.
				DynamicListResult result = (DynamicListResult) msg.getData().getSerializable("data");
				if(result.getTotalCount()>0){
					iv_null.setVisibility(View.GONE);
					tv_null.setVisibility(View.GONE);
					bt_push.setVisibility(View.GONE);
					listView.setPullRefreshEnable(true);
					showUI(result);
				}else{
					// The empty state drops the adapter so the next non-empty reply builds a new
					// one with fresh listeners in showUI, and it swaps paging and pull-to-refresh
					// for the publish button.
					listView.setPullLoadEnable(false);
					listView.setPullRefreshEnable(false);
					listView.setAdapter(null);
					circleAdapter = null;
					iv_null.setVisibility(View.VISIBLE);
					tv_null.setVisibility(View.VISIBLE);
					bt_push.setVisibility(View.VISIBLE);
					tv_null.setText("您还没有发布任何动态");
				}
				break;
			case REFRESH_UI:
				// Row data has already been changed in place by the caller; this only redraws it.
				circleAdapter.notifyDataSetChanged();
				break;
			case SHARE_SUCCESS:
				shareSuccessCallback();
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 注释：转发成功后上报转发
	 */
	private void shareSuccessCallback() {
		// Reports the forward of the row saved in transmit_position; that row's transmit_num rises
		// only when the server answers, in onSuccess.
		AddDynamicTransmitParam param = new AddDynamicTransmitParam();
		DynamicVO dynamicVO = (DynamicVO)circleAdapter.getItem(transmit_position);
		param.setDynamic_id(dynamicVO.getDynamic_id());
		requestData("URL_ADD_DYNAMIC_TRANSMIT", param,
				BaseResult.class, this, true, null);		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_lawyer_circle_fragment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		shouldClear = false;
		baseHandler.sendEmptyMessageAtTime(SHANG, updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		try {
			File file = new File(AppData.fileBody);
			if (!file.exists()) {
				FileOutputStream fos = new FileOutputStream(file);
				try {
					DataOutputStream dos = new DataOutputStream(fos);
					dos.writeShort(2);
				} finally {
					fos.close();
				}
				file.exists();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The header is built and added before the first request, so it sits above every data row.
		initHeadView();
		initMsg();
		listView.addHeaderView(headView);
		getLawyerCircleList(true);
	}
	

	private void initHeadView() {
		headView = mInflater.inflate(
				R.layout.aifa_lawyer_circle_msg_head_layout, null);
		ViewUtils.inject(this, headView);
		// The banner height follows the display width at a 2.16:1 ratio, e.g. width 1080 gives
		// 1080 / 2.16 = 500.
		double ratio1 = 2.16;
		double height = diaplayWidth / ratio1;
		ViewGroup.LayoutParams params =  rl.getLayoutParams();
		params.height = (int)height;
		rl.setLayoutParams(params);
		// The avatar, the tap through to the user's own home page and the name are set only once
		// user info is loaded; otherwise the header keeps its layout defaults.
		if(StaticConstant.getUserInfoResult() != null&&StaticConstant.getUserInfoResult().getUserInfo()!=null){
				AiFaApplication.getInstance().getBitmapUtils().display(iv_avatar, StaticConstant.getUserInfoResult().getUserInfo().getAvatar());
			iv_avatar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("lawyerName", StaticConstant.getUserInfoResult().getUserInfo().getReal_name());
					bundle.putInt("lawyerID", StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
					toOtherActivity(PersonHomePageActivity.class, bundle);
				}
			});
			tv_name.setText(StaticConstant.getUserInfoResult().getUserInfo().getReal_name()+"律师");
		}
	}

	private void initMsg() {
		// Nothing changes when no reminder result is cached; with a count above zero the banner
		// shows it and, when tapped, hides itself and opens the message center.
		if (StaticConstant.remindResult != null) {
			int msg = StaticConstant.remindResult.getDynamicRemindNumber();
			if (msg > 0) {
				tv_msg_num.setVisibility(View.VISIBLE);
				tv_msg_num.setText(msg + "条新消息");
				tv_msg_num.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						tv_msg_num.setVisibility(View.GONE);
						toOtherActivity(InfoCenterActivity.class, null);
					}
				});
			} else {
				tv_msg_num.setVisibility(View.GONE);
			}
		}

	}

	private void getLawyerCircleList(boolean toRefresh) {
		DynamicListParam param = new DynamicListParam();
		// Refresh always asks for page 1; load-more works out the next page from the rows held at
		// 10 per page: 20 rows gives ceil(2.0)+1 = 3, and 25 rows gives ceil(2.5)+1 = 4.
		int curPage = 1;
		if (!toRefresh && circleAdapter != null) {
			double d = (double) circleAdapter.getCount();
			// 向上取整
			curPage = (int) (Math.ceil(d * 1 / 10) + 1);
		}

		// Page 1 clears the current rows before the request is sent, so showUI later appends to an
		// empty list instead of duplicating rows.
		if (curPage == 1) {
			if (circleAdapter != null
					&& circleAdapter.getDynamicList() != null) {
				circleAdapter.getDynamicList().clear();
				circleAdapter.notifyDataSetChanged();
			}
		}
		param.setPage(curPage);
		// Must match the divisor of 10 used above for the page arithmetic to hold.
		param.setPage_size(10);
		requestData("URL_GET_DYNAMIC_LIST", param,
				DynamicListResult.class, this, true, null);
	}

	public void showUI(DynamicListResult result) {
		if (result != null && result.getDynamicList() != null) {
			// The adapter and all its listeners are created once, on the first reply with a list,
			// and reused for later pages.
			if (circleAdapter == null) {
				circleAdapter = new LawyerCircleAdapter(
						this, mInflater);
				initAdapterOnClick();
				listView.setAdapter(circleAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The first two list positions are not data rows, and headView is one of
						// them; position 2 maps to adapter item 0.
						if (position > 1) {
							DynamicVO dynamicVO = (DynamicVO) circleAdapter
									.getItem(position-2);
							// Stored so the detail screen's result can be copied back into this
							// row.
							commintPosition = position-2;
							toLawyerCircleDetail(dynamicVO);
						}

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

			// Each page is appended; for page 1 the list was already cleared in
			// getLawyerCircleList.
			if (circleAdapter.getDynamicList() == null) {
				circleAdapter.setDynamicList(result.getDynamicList());
			} else {
				circleAdapter.getDynamicList().addAll(result.getDynamicList());
			}
			circleAdapter.notifyDataSetChanged();
			// Load-more stays on while fewer rows are held than the server total: with a total of
			// 23, it turns off once the third page brings the count to 23.
			if (circleAdapter.getCount() >= result.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}

		// The pull indicators are stopped even when the result or its list is null.
		listView.stopLoadMore();
		listView.stopRefresh();

	}

	private void initAdapterOnClick() {
		//点赞
		circleAdapter.setZanOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					DynamicVO dynamicVO = (DynamicVO) v
							.getTag(R.id.tag_lawyercircle_zan);
					// zanPosition is saved before the request so onSuccess knows which row to mark
					// as praised.
					zanPosition = (Integer)v.getTag(R.id.tag_lawyercircle_zan_position);
					AddDynamicPraiseParam param = new AddDynamicPraiseParam();
					param.setDynamic_id(dynamicVO.getDynamic_id());
					requestData("URL_ADD_DYNAMIC_PRAISE", param,
							BaseResult.class, LawyerCircleFragment.this, true,
							null);
				}
			}
		});
		circleAdapter.setHeadOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					DynamicVO dynamicVO = (DynamicVO) v
							.getTag(R.id.tag_first);
					Bundle bundle = new Bundle();
					bundle.putString("lawyerName", dynamicVO.getReal_name());
					bundle.putInt("lawyerID", dynamicVO.getUser_id());
					toOtherActivity(PersonHomePageActivity.class, bundle);
				}
			}
		});
		//评论
		circleAdapter.setCommitOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					DynamicVO dynamicVO = (DynamicVO) v
							.getTag(R.id.tag_lawyercircle_commit);
					// Records the row so counters changed on the detail screen can be written back
					// to it.
					commintPosition = (Integer)v.getTag(R.id.tag_lawyercircle_commit_position);
					toLawyerCircleDetail(dynamicVO);
				}
			}
		});
		//转发
		circleAdapter.setForwardOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					if (isRealLawyer()) {
						UserVO userVO = StaticConstant.getUserInfoResult()
								.getUserInfo();
						// 禁言中的用户不能转发
						if(userVO.getBan_status()==1){
					         DynamicVO dynamicVO = (DynamicVO) v
									.getTag(R.id.tag_lawyercircle_forward);
							transmit_position = (Integer)v.getTag(R.id.tag_lawyercircle_forward_position);
							// A post that is itself a forward offers a choice between forwarding
							// it or its source. An original post goes straight to the forward
							// dialog, with THIS_STAT for the user's own post and PARENTS_STAT for
							// another's.
							if (dynamicVO.getSourceDynamic() != null) {
								showSelectForwardDialog(dynamicVO);
							} else {
								if (userVO.getUser_id() != dynamicVO.getUser_id()) {
									showForwardDialog(dynamicVO, PARENTS_STAT);
								} else {
									showForwardDialog(dynamicVO, THIS_STAT);
								}
							}
						}
					}
				}
			}
		});
		//打赏
		circleAdapter.setShangOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isLoging()) {
					UserVO userVO = StaticConstant.getUserInfoResult()
							.getUserInfo();
					DynamicVO dynamicVO = (DynamicVO) v
							.getTag(R.id.tag_lawyercircle_shang);
					// Rewarding one's own post is refused. When app settings are not yet cached,
					// the tap only starts fetching them, and the user must tap again afterwards.
					if(userVO.getUser_id()!=dynamicVO.getUser_id()){
						if (StaticConstant.appSetResult != null) {
							shangPosition = (Integer)v.getTag(R.id.tag_lawyercircle_shang_postion);
							Bundle bundle = new Bundle();
							bundle.putSerializable("DynamicVO", dynamicVO);
							Intent intent = new Intent(getActivity(),
									SendLoveActivity.class);
							intent.putExtras(bundle);
							// shangPosition was stored just above so the reward result can find
							// its row.
							startActivityForResult(intent, SHANG);
						} else {
							StaticConstant.getInstance().getAppSet();
						}
					}else{
						showToast("无法为自己打赏");
					}
				}
			}
		});
	}


	@OnClick(R.id.bt_push)
	private void bt_push(View v) {
		if (isLoging()) {
			showLawyerCircleDialog();
		}
	}


	public void toLawyerCircleDetail(DynamicVO dynamicVO) {
		Bundle bundle = new Bundle();
		bundle.putInt("Dynamic_id", dynamicVO.getDynamic_id());
		
		Intent intent = new Intent(mContext, LawyerCircleDetailOneActivity.class);
		intent.putExtras(bundle);
		// Started under TO_CIRCLE_DETAIL so onActivityResult can copy the returned counters into
		// the row at commintPosition.
		startActivityForResult(intent, TO_CIRCLE_DETAIL);
	}

	// ----------------------------------------------转发分享------------------------------------------------
	private int transmit_position = -1;
	private void showForwardDialog(final DynamicVO dynamicVO, int stat) {
		// The dialog is created once and reused, but its stat type, post and share listener are
		// set again on every show, so it always acts on the current post.
		if (forwardDialog == null) {
			forwardDialog = new ForwardDialog(this);
		}
		forwardDialog.setStatType(stat);
		forwardDialog.setDynamicVO(dynamicVO);
		forwardDialog
				.setShareToLawyerCircle(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						forwardDialog.dismiss();
						// 发布到律师圈
						Bundle bundle = new Bundle();
						bundle.putSerializable("DynamicVO", dynamicVO);
						Intent intent = new Intent(mContext,
								ForwardToLawyerCircleActivity.class);
						intent.putExtras(bundle);
						startActivityForResult(intent, TO_FORWARD_ACTIVITY);
					}
				});
		forwardDialog.show(getFragmentManager(),"");
	}

	private void showSelectForwardDialog(final DynamicVO dynamicVO) {
		if (selectForwardDialog == null) {
			selectForwardDialog = new SelectForwardDialog();
		}
		selectForwardDialog
				.setFotwardThisStaListner(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectForwardDialog.dismiss();
						showForwardDialog(dynamicVO, THIS_STAT);
					}
				});
		selectForwardDialog
				.setFotwardParentsStatListner(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectForwardDialog.dismiss();
						// The source can be forwarded only when its status is 1; otherwise a toast
						// reports the original as deleted. The stat type again depends on whether
						// the source belongs to the current user.
						if (dynamicVO.getSourceDynamic().getStatus() == 1) {
							if (dynamicVO.getSourceDynamic().getUser_id() == StaticConstant
									.getUserInfoResult().getUserInfo()
									.getUser_id()) {
								showForwardDialog(dynamicVO.getSourceDynamic(),
										THIS_STAT);
							} else {
								showForwardDialog(dynamicVO.getSourceDynamic(),
										PARENTS_STAT);
							}
						} else {
							showToastInThread("原评论已被删除");
						}
					}
				});
		selectForwardDialog.show(getFragmentManager(),"");
	}

	// --------------------------------------------发布到律师圈--------------------------------------------
	public void showLawyerCircleDialog() {
		if (isLoging()) {
			if (isRealLawyer()) {
				// 禁言中的用户不能发布
				if (StaticConstant.getUserInfoResult().getUserInfo()
						.getBan_status() == 1) {
					// The publish dialog and its two listeners are built once. Both open the
					// publish activity and differ only in the type extra, note or note_pic. A
					// successful result reloads page 1.
					if (pushDialog == null) {
						pushDialog = new LawyerCirclePushDialog();
						pushDialog
								.setPushNoteListner(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										pushDialog.dismiss();
										Bundle bundle = new Bundle();
										bundle.putString("type", "note");
										Intent intent = new Intent(mContext,
												PushLawyerCircleActivity.class);
										intent.putExtras(bundle);
										startActivityForResult(intent,
												PUSH_LAWYER_CIRCLE);
										getActivity()
												.overridePendingTransition(
														R.anim.aifa_push_right_in,
														R.anim.aifa_push_no_anim);
									}
								});
						pushDialog
								.setPushNoteAndPicListner(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										pushDialog.dismiss();
										Bundle bundle = new Bundle();
										bundle.putString("type", "note_pic");
										Intent intent = new Intent(mContext,
												PushLawyerCircleActivity.class);
										intent.putExtras(bundle);
										startActivityForResult(intent,
												PUSH_LAWYER_CIRCLE);
										getActivity()
												.overridePendingTransition(
														R.anim.aifa_push_right_in,
														R.anim.aifa_push_no_anim);
									}
								});
					}
					pushDialog.show(getFragmentManager(),"");
				}
			}

		}
	}

	@Override
	public void onSuccess(BaseResult response, String tag) {
		super.onSuccess(response, tag);
		int postion = -1;
		// Replies are routed by the tag that was passed to requestData.
		switch (tag) {
		case "URL_ADD_DYNAMIC_TRANSMIT":
		// A confirmed forward report raises transmit_num on the row saved when the forward button
		// was tapped.
		DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(transmit_position);
		dynamicVO.setTransmit_num(dynamicVO.getTransmit_num()+1);
		sendHandler(handler, null, REFRESH_UI);
		break;
		case "URL_GET_DYNAMIC_LIST":
			sendHandler(handler, response, PUSH_LAWYER_CIRCLE);
			break;
		case "URL_ADD_DYNAMIC_PRAISE":
			postion = zanPosition;
			// zanPosition stays -1 until a praise tap, so without one a praise reply changes
			// nothing.
			if(postion!=-1){
				DynamicVO praisedVO = (DynamicVO) circleAdapter.getItem(postion);
				praisedVO.setIs_praise(1);
				praisedVO.setPraise_num(praisedVO.getPraise_num()+1);
				sendHandler(handler, response, REFRESH_UI);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFailure(BaseResult baseResult, String tag) {
		super.onFailure(baseResult, tag);
		// Any failed request shows the server's status message as a toast, whatever its tag.
		showToastInThread(baseResult.getStatusCodeInfo());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity ac = getActivity();
		// Each branch that changes a row raises or copies counters on the item saved at tap time
		// and redraws through REFRESH_UI, without a new list request.
		if (requestCode == PUSH_LAWYER_CIRCLE && resultCode == ac.RESULT_OK) {
			 getLawyerCircleList(true);
		} else if (requestCode == TO_FORWARD_ACTIVITY
				&& resultCode == ac.RESULT_OK) {
			DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(transmit_position);
			dynamicVO.setTransmit_num(dynamicVO.getTransmit_num()+1);
			sendHandler(handler, null, REFRESH_UI);
		}else if(requestCode == SHANG&&resultCode == ac.RESULT_OK){
			DynamicVO dynamicVO = (DynamicVO) circleAdapter.getItem(shangPosition);
			dynamicVO.setLove_num(dynamicVO.getLove_num()+1);
			sendHandler(handler, null, REFRESH_UI);
		}else if(requestCode == TO_CIRCLE_DETAIL&&resultCode == ac.RESULT_OK){
			DynamicVO dynamicVO = null;
			Bundle bundle = data.getExtras();
			if(bundle != null){
				dynamicVO = (DynamicVO)bundle.getSerializable("dynamicVO");
				if(dynamicVO != null){
					// Counters are copied only if the saved index is still inside the list, for
					// example after a refresh made it shorter.
					if(circleAdapter.getCount() > commintPosition){
						DynamicVO dynamicVO2 = (DynamicVO)circleAdapter.getItem(commintPosition);
						dynamicVO2.setPraise_num(dynamicVO.getPraise_num());
						dynamicVO2.setLove_num(dynamicVO.getLove_num());
						dynamicVO2.setComment_num(dynamicVO.getComment_num());
						dynamicVO2.setTransmit_num(dynamicVO.getTransmit_num());
						dynamicVO2.setStatus(dynamicVO.getStatus());
					}
				}
				sendHandler(handler, null, REFRESH_UI);
			}
		}else if(requestCode == 15&&resultCode == ac.RESULT_OK){
			// For request code 15 the praised row index comes in item_position; a missing extra or
			// -1 leaves the list unchanged.
			int position = data.getExtras().getInt("item_position",-1);
			if(position != -1){
				DynamicVO dynamicVO = (DynamicVO)circleAdapter.getItem(position);
				dynamicVO.setPraise_num(dynamicVO.getPraise_num()+1);
				dynamicVO.setIs_praise(1);
				sendHandler(handler, null, REFRESH_UI);
			}
		}
	}
	/**
	 * Defaults to 0 until a row or its comment button is tapped.
	 */
	private int commintPosition;
	private int zanPosition = -1;
	private int shangPosition = -1;

	/**
	 * Called when a share completes; going through the handler runs shareSuccessCallback on the
	 * handler's thread.
	 */
	public void shareSuccess(){
		sendHandler(handler, null, SHARE_SUCCESS);
	}
	public void searchLawyerCircle() {
		Intent i = new Intent(mContext,SearchLawyerCircleActivity.class);
		startActivityForResult(i,SEARCH_LAWYER);
		// The search screen slides in from the right while the current screen stays still.
		getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
	}


}
