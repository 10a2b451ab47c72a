/*
 * Shows a paged, keyword-filtered list of dynamics and lets the user praise, comment on, forward,
 * reward and publish them. toSearching stores the keyword and calls getLawyerCircleList, which
 * sends a DynamicListParam through requestData; onSuccess routes each reply by its tag string, and
 * the list reply reaches the handler, which either appends it through showUI or shows the empty
 * state. Before a request or activity is started, each action stores the clicked adapter position
 * in a field. onSuccess or onActivityResult later reads that field, patches the item's counts in
 * place and posts REFRESH_UI, so the field must be set before the callback arrives.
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
import com.ixrofen.client.view.dialog.ForwardDialog;
import com.ixrofen.client.view.dialog.LawyerCirclePushDialog;
import com.ixrofen.client.view.dialog.SelectForwardDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCircleAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Doubles as the request listener for requestData, so every server reply for this screen arrives
 * in onSuccess or onFailure below.
 */
public class SearchLawyerCircleFragment extends AiFabaseFragment
{
	// 发布律师圈的请求码
	public static final int PUSH_LAWYER_CIRCLE = 1;
	/**
	 * Values 1, 2, 3 and 7 are handler message codes. PUSH_LAWYER_CIRCLE is also an activity
	 * request code, as are 5, 6 and 10. The request codes must stay distinct from each other and
	 * from the literal 15 tested in onActivityResult.
	 */
	public final int REFRESH_UI = 2;
	public final int SHARE_SUCCESS = 7;
	public final int LIST_FAILURE = 3;
	public final int TO_CIRCLE_DETAIL = 10;
	private static final int TO_FORWARD_ACTIVITY = 5;
	private static final int SHANG = 6;
	public final int SEARCH_LAWYER = 20;

	// 转发统计类型，本身或者父
	public static final int THIS_STAT = 1;
	/**
	 * Passed to ForwardDialog.setStatType: PARENTS_STAT when forwarding someone else's post,
	 * THIS_STAT when forwarding one's own.
	 */
	public static final int PARENTS_STAT = 2;

	@ViewInject(R.id.main_news_listview)
	private BaseListView listView;

	@ViewInject(R.id.tv_msg_num)
	private TextView tv_msg_num;
	@ViewInject(R.id.bt_push)
	private Button bt_push;
	@ViewInject(R.id.iv_null)
	private ImageView iv_null;
	@ViewInject(R.id.tv_null)
	private TextView tv_null;

	/**
	 * Adapter index of the post opened in the detail screen, set by an item click or the comment
	 * button and read when the detail screen returns, so the right item gets the copied counts.
	 */
	private int commintPosition;

	private LawyerCircleAdapter circleAdapter;

	private LawyerCirclePushDialog pushDialog;// 发布的dialog
	private ForwardDialog forwardDialog;// 转发的dialog
	private SelectForwardDialog selectForwardDialog;// 选择转发的几次

	private View headView;// 头部布局

	/**
	 * Every UI change after a network reply goes through this handler. onSuccess passes the reply
	 * with sendHandler, and the list case expects the DynamicListResult as a serializable under
	 * the key "data".
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case REFRESH_UI:
					circleAdapter.notifyDataSetChanged();
					break;
				case PUSH_LAWYER_CIRCLE:
					DynamicListResult result = (DynamicListResult) msg.getData()
							.getSerializable("data");
					if (result.getTotalCount() > 0)
					{
						// A visible placeholder means the empty branch detached the adapter
						// earlier, so it is reattached and pull-to-refresh turned back on before
						// new items are shown.
						if (iv_null.getVisibility() == View.VISIBLE)
						{
							if (circleAdapter != null)
								listView.setAdapter(circleAdapter);
							listView.setPullRefreshEnable(true);
						}
						iv_null.setVisibility(View.GONE);
						tv_null.setVisibility(View.GONE);
						bt_push.setVisibility(View.GONE);
						showUI(result);
					}
					else
					{
						// Empty result: turns off both pull gestures and detaches the adapter so
						// only the placeholder is visible. circleAdapter itself is kept, so a
						// later non-empty result can reattach it.
						listView.setPullLoadEnable(false);
						listView.setPullRefreshEnable(false);
						listView.setAdapter(null);
						iv_null.setVisibility(View.VISIBLE);
						tv_null.setVisibility(View.VISIBLE);
						bt_push.setVisibility(View.VISIBLE);
						tv_null.setText("您还没有发布任何动态");
					}
					break;
				case SHARE_SUCCESS:
					shareSuccessCallback();
					break;
				case LIST_FAILURE:
					// A failed list request only ends the pull animations; the items already shown
					// stay untouched.
					listView.stopLoadMore();
					listView.stopRefresh();
					break;

			}
		}
	};

	/**
	 * Keyword sent with every list request; it starts empty and is replaced only by toSearching.
	 */
	private String searchContent = "";//搜索的内容

	/**
	 * Reports a completed share to the server for the post at transmit_position, which the forward
	 * button must have set. The local transmit count is raised only when URL_ADD_DYNAMIC_TRANSMIT
	 * succeeds in onSuccess.
	 */
	private void shareSuccessCallback()
	{
		AddDynamicTransmitParam param = new AddDynamicTransmitParam();
		param.setDynamic_id(
				((DynamicVO) circleAdapter.getItem(transmit_position))
						.getDynamic_id());
		requestData("URL_ADD_DYNAMIC_TRANSMIT", param, BaseResult.class, this,
				true, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		fragmentView = inflater.inflate(
				R.layout.aifa_lawyer_circle_fragment_layout, container, false);
		// Binds the @ViewInject fields above and the @OnClick method bt_push to views in the
		// inflated layout.
		ViewUtils.inject(this, fragmentView);
		shouldClear = false;
		baseHandler.sendEmptyMessageAtTime(6, updateTime);
		return fragmentView;
	}

	@Override
	public void getData()
	{
		super.getData();
		try
		{
			// Creates the file at AppData.fileBody only when it is missing and writes one short
			// into it. The finally block closes the stream even if the write throws. Any exception
			// is printed and swallowed, so getData never fails because of the file.
			File file = new File(AppData.fileBody);
			if (!file.exists())
			{

				FileOutputStream stream = null;
				stream = new FileOutputStream(file);
				try
				{
					DataOutputStream os = new DataOutputStream(stream);
					os.writeShort(2);
				}
				finally
				{
					stream.close();
				}
				file.exists();
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void initHeadView()
	{
		// Inflates the header layout and runs injection on it, binding any annotated fields whose
		// ids are found in the header.
		headView = mInflater.inflate(
				R.layout.aifa_lawyer_circle_msg_head_layout, null);
		ViewUtils.inject(this, headView);
	}

	private void initMsg()
	{
		// Does nothing when no remind result has been loaded, leaving the banner as it was. A
		// positive count shows "N new messages", and tapping the banner hides it and opens
		// InfoCenterActivity.
		if (StaticConstant.remindResult != null)
		{
			int num = StaticConstant.remindResult.getDynamicRemindNumber();
			if (num > 0)
			{
				tv_msg_num.setVisibility(View.VISIBLE);
				tv_msg_num.setText(num + "条新消息");
				tv_msg_num.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						tv_msg_num.setVisibility(View.GONE);
						toOtherActivity(InfoCenterActivity.class, null);
					}
				});
			}
			else
			{
				tv_msg_num.setVisibility(View.GONE);
			}
		}
	}

	private void getLawyerCircleList(boolean isSRefresh)
	{
		DynamicListParam param = new DynamicListParam();
		int page = 1;
		// A refresh, or a first load with no adapter yet, asks for page 1. Otherwise the next page
		// comes from the item count at 20 per page. For example, 40 items gives ceil(2.0) + 1 = 3.
		if (isSRefresh || circleAdapter == null)
		{
			page = 1;
		}
		else
		{
			// 计算页数
			page = (int) (Math.ceil((circleAdapter.getCount() * 1.0
					/ 20.0)) + 1);
		}
		// For page 1 the old items are cleared first, so showUI's addAll starts from an empty list
		// instead of appending duplicates.
		if (page == 1 && circleAdapter != null
				&& circleAdapter.getDynamicList() != null)
		{
			circleAdapter.getDynamicList().clear();
			circleAdapter.notifyDataSetChanged();
		}
		param.setPage(page);
		param.setPage_size(20);
		param.setKeyword(searchContent);
		requestData("URL_GET_DYNAMIC_LIST", param, DynamicListResult.class, this,
				true, null);
	}

	public void showUI(DynamicListResult result)
	{
		if (result != null && result.getDynamicList() != null)
		{
			// On the first non-null result, creates the adapter and wires its button, item-click
			// and pull listeners once. Later pages reuse the same adapter.
			if (circleAdapter == null)
			{
				circleAdapter = new LawyerCircleAdapter(this, mInflater);
				initAdapterOnClick();
				listView.setAdapter(circleAdapter);
				listView.setOnItemClickListener(
						new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> adapterView,
									View view, int i, long l)
							{
								// The listener's position counts a row above the posts, so 0 is
								// ignored and the rest are shifted down by one to get the adapter
								// index.
								if (i > 0)
								{
									i = i - 1;
									DynamicVO dynamicVO = (DynamicVO) circleAdapter
											.getItem(i);
									commintPosition = i;
									toLawyerCircleDetail(dynamicVO);
								}
							}
						});
				listView.setXListViewListener(
						new BaseListView.IXListViewListener()
						{
							@Override
							public void onRefresh()
							{
								getLawyerCircleList(true);
							}

							@Override
							public void onLoadMore()
							{
								getLawyerCircleList(false);
							}
						});
			}
			if (circleAdapter.getDynamicList() == null)
			{
				circleAdapter.setDynamicList(result.getDynamicList());
			}
			else
			{
				circleAdapter.getDynamicList().addAll(result.getDynamicList());
			}
			circleAdapter.notifyDataSetChanged();
			// 是否显示加载更多按钮
			if (circleAdapter.getCount() >= result.getTotalCount())
			{
				listView.setPullLoadEnable(false);
			}
			else
			{
				listView.setPullLoadEnable(true);
			}
		}
		// Runs even for a null result, so the pull indicators always stop.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * Each button reads its DynamicVO and position from view tags that the adapter sets on the
	 * view. Every action requires isLoging(), and forwarding also requires isRealLawyer().
	 */
	private void initAdapterOnClick()
	{
		//点赞
		circleAdapter.setZanOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isLoging())
				{
					DynamicVO dynamicVO = (DynamicVO) view
							.getTag(R.id.tag_lawyercircle_zan);
					// The position is stored so onSuccess can mark this item as praised. If two
					// praise requests overlap, the later click overwrites it.
					zanPosition = (int) view
							.getTag(R.id.tag_lawyercircle_zan_position);
					AddDynamicPraiseParam param = new AddDynamicPraiseParam();
					param.setDynamic_id(dynamicVO.getDynamic_id());
					requestData("URL_ADD_DYNAMIC_PRAISE", param,
							BaseResult.class, SearchLawyerCircleFragment.this,
							true, null);
				}
			}
		});
		//进入个人主页
		circleAdapter.setHeadOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isLoging())
				{
					DynamicVO dynamicVO = (DynamicVO) view
							.getTag(R.id.tag_first);
					Bundle bundle = new Bundle();
					bundle.putString("lawyerName",
							dynamicVO.getReal_name());
					bundle.putInt("lawyerID", dynamicVO.getUser_id());
					toOtherActivity(PersonHomePageActivity.class, bundle);

				}
			}
		});
		//评论
		circleAdapter.setCommitOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (isLoging())
				{
					DynamicVO dynamicVO = (DynamicVO) view
							.getTag(R.id.tag_lawyercircle_commit);
					commintPosition = (int) view
							.getTag(R.id.tag_lawyercircle_commit_position);
					toLawyerCircleDetail(dynamicVO);
				}
			}
		});
		//转发
		circleAdapter.setForwardOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isLoging() && isRealLawyer())
				{
					UserVO userVO = StaticConstant.getUserInfoResult()
							.getUserInfo();
					DynamicVO dynamicVO = (DynamicVO) v
							.getTag(R.id.tag_lawyercircle_forward);
					transmit_position = (int) v.getTag(
							R.id.tag_lawyercircle_forward_position);

					// 如果有源评论代表是转发的动态
					if (dynamicVO.getSourceDynamic() != null)
					{
						showSelectForwardDialog(dynamicVO);
					}
					else
					{ // 如果动态不是自己的，才可以转发合并
						if (userVO.getUser_id() != dynamicVO.getUser_id())
						{
							showForwardDialog(dynamicVO, PARENTS_STAT);
						}
						else
						{
							showForwardDialog(dynamicVO, THIS_STAT);
						}
					}
				}
			}
		});
		//打赏
		circleAdapter.setShangOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isLoging())
				{
					UserVO userVO = StaticConstant.getUserInfoResult()
							.getUserInfo();
					DynamicVO dynamicVO = (DynamicVO) v.getTag(
							R.id.tag_lawyercircle_shang);
					// 动态自己不能打赏，只能给别人打赏
					if (userVO.getUser_id() != dynamicVO.getUser_id())
					{
						//如果APP设置为空，那么现在去请求一次
						if (StaticConstant.appSetResult != null)
						{
							shangPosition = (int) v.getTag(
									R.id.tag_lawyercircle_shang_postion);
							Bundle bundle = new Bundle();
							bundle.putSerializable("DynamicVO", dynamicVO);
							Intent intent = new Intent(getActivity(),
									SendLoveActivity.class);
							intent.putExtras(bundle);
							startActivityForResult(intent, SHANG);
						}
						else
						{
							StaticConstant.getInstance().getAppSet();
						}
					}
					else
					{
						showToast("无法为自己打赏");
					}
				}
			}
		});
	}

	/**
	 * Button shown in the empty state; it opens the publish dialog once the user is logged in.
	 */
	@OnClick(R.id.bt_push)
	private void bt_push(View v)
	{
		if (isLoging())
		{
			showLawyerCircleDialog();
		}
	}

	/**
	 * Passes only the post id. The detail screen's returned DynamicVO is handled under
	 * TO_CIRCLE_DETAIL and copied into the item at commintPosition.
	 */
	public void toLawyerCircleDetail(DynamicVO dynamicVO)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("Dynamic_id", dynamicVO.getDynamic_id());
		Intent intent = new Intent(mContext,
				LawyerCircleDetailOneActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, TO_CIRCLE_DETAIL);
	}

	/**
	 * -1 until a forward button is clicked. It is read by shareSuccessCallback, the transmit
	 * success branch and the forward-activity result.
	 */
	private int transmit_position = -1;

	/**
	 * 出现转发dialog
	 *
	 * @param dynamicVO
	 * @param stat
	 */
	private void showForwardDialog(final DynamicVO dynamicVO, int stat)
	{
		// The dialog object is reused, but its stat type, post and share listener are reset on
		// every call, so it always acts on the post just chosen.
		if (forwardDialog == null)
		{
			forwardDialog = new ForwardDialog(this);
		}
		forwardDialog.setStatType(stat);
		forwardDialog.setDynamicVO(dynamicVO);
		forwardDialog.setShareToLawyerCircle(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				forwardDialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putSerializable("DynamicVO", dynamicVO);
				Intent intent = new Intent(mContext,
						ForwardToLawyerCircleActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, TO_FORWARD_ACTIVITY);
			}
		});
		forwardDialog.show(getFragmentManager(), "");
	}

	/**
	 * 出现转发哪级状态的dialog
	 */
	private void showSelectForwardDialog(final DynamicVO dynamicVO)
	{
		// "This level" forwards the repost itself with THIS_STAT, while "parent level" forwards
		// its source post.
		if (selectForwardDialog == null)
		{
			selectForwardDialog = new SelectForwardDialog();
		}
		selectForwardDialog.setFotwardThisStaListner(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						selectForwardDialog.dismiss();
						showForwardDialog(dynamicVO, THIS_STAT);
					}
				});
		selectForwardDialog.setFotwardParentsStatListner(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						selectForwardDialog.dismiss();
						// The source post can be forwarded only when its status is 1. Any other
						// status shows a toast saying the original has been deleted.
						if (dynamicVO.getSourceDynamic().getStatus() == 1)
						{
							// 如果动态是自己的，那么转发的属性一样
							if (dynamicVO.getSourceDynamic()
									.getUser_id() == StaticConstant
									.getUserInfoResult().getUserInfo()
									.getUser_id())
							{
								showForwardDialog(dynamicVO.getSourceDynamic(),
										THIS_STAT);
							}
							else
							{ // 如果动态不是自己的，才可以转发合并
								showForwardDialog(dynamicVO.getSourceDynamic(),
										PARENTS_STAT);
							}
						}
						else
						{
							showToastInThread("原评论已被删除");
						}

					}
				});
		selectForwardDialog.show(getFragmentManager(), "");
	}

	/**
	 * 出现律师圈发布的dialog
	 */
	public void showLawyerCircleDialog()
	{
		// The dialog and its two listeners are built on first use. Both open
		// PushLawyerCircleActivity under PUSH_LAWYER_CIRCLE, with type "note" or "note_pic", and a
		// RESULT_OK reply refreshes the list from page 1.
		if (isLoging() && isRealLawyer())
		{
			if (pushDialog == null)
			{
				pushDialog = new LawyerCirclePushDialog();
				pushDialog.setPushNoteListner(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						pushDialog.dismiss();
						Bundle bundle = new Bundle();
						bundle.putString("type", "note");
						Intent intent = new Intent(mContext,
								PushLawyerCircleActivity.class);
						intent.putExtras(bundle);
						startActivityForResult(intent, PUSH_LAWYER_CIRCLE);
						getActivity().overridePendingTransition(
								R.anim.aifa_push_right_in,
								R.anim.aifa_push_no_anim);
					}
				});
				pushDialog.setPushNoteAndPicListner(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						pushDialog.dismiss();
						Bundle bundle = new Bundle();
						bundle.putString("type", "note_pic");
						Intent intent = new Intent(mContext,
								PushLawyerCircleActivity.class);
						intent.putExtras(bundle);
						startActivityForResult(intent, PUSH_LAWYER_CIRCLE);
						getActivity().overridePendingTransition(
								R.anim.aifa_push_right_in,
								R.anim.aifa_push_no_anim);
					}
				});
			}
			pushDialog.show(getFragmentManager(), "");
		}
	}

	/**
	 * Positions of the last praised and last rewarded items, -1 until a button sets them.
	 */
	private int zanPosition = -1;
	private int shangPosition = -1;//打赏的位置

	@Override
	public void onSuccess(BaseResult result, String tag)
	{
		super.onSuccess(result, tag);
		// The list reply goes to the handler whole. The praise and transmit replies patch the
		// stored item's counts here and post only a redraw.
		switch (tag)
		{
			case "URL_GET_DYNAMIC_LIST":
				sendHandler(handler, result, PUSH_LAWYER_CIRCLE);
				break;
			case "URL_ADD_DYNAMIC_PRAISE":
				if (zanPosition != -1)
				{
					DynamicVO dynamicVO = (DynamicVO) circleAdapter
							.getItem(zanPosition);
					dynamicVO.setIs_praise(1);
					dynamicVO.setPraise_num(dynamicVO.getPraise_num() + 1);
					sendHandler(handler, result, REFRESH_UI);
				}
				break;
			case "URL_ADD_DYNAMIC_TRANSMIT":
				DynamicVO dynamicVO = (DynamicVO) circleAdapter
						.getItem(transmit_position);
				dynamicVO.setTransmit_num(dynamicVO.getTransmit_num() + 1);
				sendHandler(handler, null, REFRESH_UI);
				break;
		}
	}

	@Override
	public void onFailure(BaseResult result, String tag)
	{
		super.onFailure(result, tag);
		// List failures also stop the pull animations. Every failure shows the server's status
		// text, so result is expected to be non-null.
		if ("URL_GET_DYNAMIC_LIST".equals(tag))
		{
			handler.sendEmptyMessage(LIST_FAILURE);
		}
		showToastInThread(result.getStatusCodeInfo());
	}

	/**
	 * 回调关注转发、打赏、详情页的返回，并且关注发布成功后的刷新
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Activity act = getActivity();
		// Every branch acts only on RESULT_OK and updates items in place instead of reloading. The
		// exception is a successful publish, which refreshes the list from page 1.
		if (requestCode == PUSH_LAWYER_CIRCLE && resultCode == act.RESULT_OK)
		{
			// 重新刷新列表
			getLawyerCircleList(true);
		}
		else if (requestCode == TO_FORWARD_ACTIVITY
				&& resultCode == act.RESULT_OK)
		{
			DynamicVO dynamicVO = (DynamicVO) circleAdapter
					.getItem(transmit_position);
			dynamicVO.setTransmit_num(dynamicVO.getTransmit_num() + 1);
			sendHandler(handler, null, REFRESH_UI);
		}
		else if (requestCode == SHANG && resultCode == act.RESULT_OK)
		{
			DynamicVO dynamicVO = (DynamicVO) circleAdapter
					.getItem(shangPosition);
			dynamicVO.setLove_num(dynamicVO.getLove_num() + 1);
			sendHandler(handler, null, REFRESH_UI);
		}
		else if (requestCode == TO_CIRCLE_DETAIL && resultCode == act.RESULT_OK)
		{
			// Copies the praise, love, comment and transmit counts and the status from the detail
			// screen into the in-memory item. A redraw is posted even when no DynamicVO came back.
			if (data.getExtras() != null)
			{
				DynamicVO dynamicVO = (DynamicVO) data.getExtras()
						.getSerializable("dynamicVO");
				if (dynamicVO != null)
				{
					DynamicVO inNetVO = (DynamicVO) circleAdapter
							.getItem(commintPosition);
					inNetVO.setPraise_num(dynamicVO.getPraise_num());
					inNetVO.setLove_num(dynamicVO.getLove_num());
					inNetVO.setComment_num(dynamicVO.getComment_num());
					inNetVO.setTransmit_num(dynamicVO.getTransmit_num());
					inNetVO.setStatus(dynamicVO.getStatus());

				}
				sendHandler(handler, null, REFRESH_UI);
			}
		}
		else if (requestCode == 15 && resultCode == act.RESULT_OK)
		{

			// A missing "item_position" defaults to -1 and is skipped. Otherwise that item is
			// marked as praised and its count is raised by one.
			int position = data.getExtras().getInt("item_position", -1);
			if (position != -1)
			{
				DynamicVO dynamicVO = (DynamicVO) circleAdapter
						.getItem(position);
				dynamicVO.setPraise_num(dynamicVO.getPraise_num() + 1);
				dynamicVO.setIs_praise(1);
				sendHandler(handler, null, REFRESH_UI);
			}
		}
	}

	/**
	 * 分享成功后的回调
	 */
	public void shareSuccess()
	{
		// Routes through the handler, so the transmit report is sent from the handler's thread and
		// not from the caller's.
		sendHandler(handler, null, SHARE_SUCCESS);
	}

	/**
	 * 搜索
	 * @param content
	 */
	public void toSearching(String content)
	{
		// Replaces the keyword, then reloads from page 1, which clears the items already shown.
		searchContent = content;
		getLawyerCircleList(true);
	}
}
