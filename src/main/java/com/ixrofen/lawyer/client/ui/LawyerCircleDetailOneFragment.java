/*
 * Shows one lawyer-circle post in detail, with a header holding the post and tabs below it that
 * list the post's forwards, comments, praises and rewards. getData sets the default tab and
 * requests the post through requestDetailInfo. The success callback posts to handler, which stores
 * dynamicVO, fills the header through initDetailData and loads the selected tab through
 * requestList. LIST_STAT is shared state: it picks which list is requested, which cast showUI
 * applies and which page logic runs, and a tab click changes it, restyles the tabs and reloads
 * page one. Actions such as praise, favourite, delete, forward, reward and comment either send a
 * request or start an activity. Their outcomes return through onSuccess or onActivityResult as
 * handler messages that update dynamicVO and the counters.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.dynamic.AddDynamicCommentPraiseParam;
import com.ixrofen.base.vo.dynamic.AddDynamicPraiseParam;
import com.ixrofen.base.vo.dynamic.AddDynamicTransmitParam;
import com.ixrofen.base.vo.dynamic.DynamicCommentParam;
import com.ixrofen.base.vo.dynamic.DynamicCommentResult;
import com.ixrofen.base.vo.dynamic.DynamicCommentVO;
import com.ixrofen.base.vo.dynamic.DynamicImgVO;
import com.ixrofen.base.vo.dynamic.DynamicInfoParam;
import com.ixrofen.base.vo.dynamic.DynamicInfoResult;
import com.ixrofen.base.vo.dynamic.DynamicLoveResult;
import com.ixrofen.base.vo.dynamic.DynamicPraiseResult;
import com.ixrofen.base.vo.dynamic.DynamicTransmitResult;
import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.base.vo.dynamic.UpdateDynamicCommentParam;
import com.ixrofen.base.vo.dynamic.UpdateDynamicFavoriteParam;
import com.ixrofen.base.vo.dynamic.UpdateDynamicParam;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.dao.NinePicViewListener;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.LawyerCircleTextView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.client.view.dialog.ForwardDialog;
import com.ixrofen.client.view.dialog.LawyerCircleCommentItemDialog;
import com.ixrofen.client.view.dialog.LawyerCircleDetailMenuDialog;
import com.ixrofen.client.view.dialog.SelectForwardDialog;
import com.ixrofen.client.view.lawyerCircleView.CustomImageView;
import com.ixrofen.client.view.lawyerCircleView.NineGridlayout;
import com.ixrofen.client.view.lawyerCircleView.ScreenTools;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.lawyercircle.CircleImageLookActivity;
import com.ixrofen.lawyer.client.ui.adapter.LawyerCircleDetailAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LawyerCircleDetailOneFragment extends AiFabaseFragment implements NinePicViewListener {
	@ViewInject(R.id.listview)
	private BaseListView listview;

	@ViewInject(R.id.vg_nine_layout)
	private NineGridlayout vg_nine_layout;

	// 单张图片
	@ViewInject(R.id.iv_oneimage)
	private CustomImageView iv_oneimage;

	// 转发布局
	@ViewInject(R.id.forward_layout)
	private RelativeLayout forward_layout;

	@ViewInject(R.id.iv_forward_im)
	private ImageView iv_forward_im;

	@ViewInject(R.id.tv_forward_title)
	private TextView tv_forward_title;

	@ViewInject(R.id.tv_forward_content)
	private TextView tv_forward_content;

	@ViewInject(R.id.iv_head)
	private RoundedCornerImageView iv_head;

	@ViewInject(R.id.tv_type)
	private TextView tv_time;

	@ViewInject(R.id.tv_name)
	private TextView tv_name;

	@ViewInject(R.id.tv_content)
	private LawyerCircleTextView tv_content;

	@ViewInject(R.id.iv_level)
	private ImageView iv_level;

	@ViewInject(R.id.forward_num)
	private TextView tv_forward;

	@ViewInject(R.id.evaluate_num)
	private TextView tv_comment;

	@ViewInject(R.id.shang_num)
	private TextView tv_shang;

	@ViewInject(R.id.zan_num)
	private TextView tv_zan;

	@ViewInject(R.id.ll_forward)
	private LinearLayout ll_forward;

	@ViewInject(R.id.line_forward)
	private View line_forward;

	@ViewInject(R.id.tv_delete_desc)
	private TextView tv_delete_desc;

	@ViewInject(R.id.line_evaluate)
	private View line_evaluate;

	@ViewInject(R.id.line_shang)
	private View line_shang;
	@ViewInject(R.id.line_zan)
	private View line_zan;

	@ViewInject(R.id.ll_comment)
	private LinearLayout ll_comment;

	@ViewInject(R.id.ll_shang)
	private LinearLayout ll_shang;

	@ViewInject(R.id.ll_zan)
	private LinearLayout ll_zan;

	private View headView;

	@ViewInject(R.id.view_null)
	private View view_null;
	@ViewInject(R.id.iv_null)
	private ImageView iv_null;
	@ViewInject(R.id.tv_null)
	private TextView tv_null;
	@ViewInject(R.id.iv_zan)
	private ImageView iv_zan;
	@ViewInject(R.id.tv_zan_bottom)
	private TextView tv_zan_bottom;
	@ViewInject(R.id.list_null)
	private TextView list_null;

	@ViewInject(R.id.ll_bottom)
	private LinearLayout ll_bottom;

	private ForwardDialog forwardDialog;
	private SelectForwardDialog selectForwardDialog;
	private LawyerCircleDetailAdapter adapter;
	/**
	 * Selected tab. It holds one of LIST_FORWARD, LIST_COMMENT, LIST_ZAN or LIST_LOVE, and
	 * requestList, initUI, showUI and matchesListStat all switch on it.
	 */
	private int LIST_STAT;
	/**
	 * Passed to ForwardDialog. THIS_STAT is used when the current user wrote the post being
	 * forwarded, and PARENTS_STAT when someone else wrote it.
	 */
	public static final int THIS_STAT = 1;
	public static final int PARENTS_STAT = 2;
	private BitmapUtils bitmapUtils;
	private LawyerCircleDetailMenuDialog menuDialog;
	/**
	 * Message codes for handler. onSuccess chooses one per request id, and handleMessage switches
	 * on them by their literal values.
	 */
	private final int DETAIL_LIST = 1;
	private final int COMMENT_LIST = 2;
	private final int TRANSMIT_LIST = 3;
	private final int ZAN_LIST = 4;
	private final int SHANG_LIST = 5;
	private final int SHARE_TRANSMIT_SUCCESS = 10;
	public final int SHARE_SUCCESS = 7;

	/**
	 * Tab states. LIST_LOVE also reaches handleMessage as a message code, where it marks the post
	 * as praised.
	 */
	private final int LIST_FORWARD = 11;
	private final int LIST_COMMENT = 12;
	private final int LIST_ZAN = 13;
	private final int LIST_LOVE = 14;
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	private static final int TO_FORWARD_ACTIVITY = 20;
	private static final int SHANG = 21;
	private static final int PUSH_COMMENT = 22;
	private static final int REPORT_CIRCLE = 23;
	/**
	 * Request code for the image viewer. It has the same value, 14, as LIST_LOVE, and
	 * onActivityResult answers it by posting LIST_LOVE as a message.
	 */
	private final int LOOK_IMAGE = 14;
	private LawyerCircleCommentItemDialog commentItemDialog;
	private LawyerCircleDetailMenuDialog deleteSelefCommentDialog;
	/**
	 * Id of the shown post. setDynamicID has to run before getData, because every request and
	 * every child screen reads it.
	 */
	private int dynamicID;
	/**
	 * Favourite flag. The host sets it through setIsCollcet, the favourite success cases update
	 * it, and it is passed to menuDialog on every show.
	 */
	private boolean isCollcet;//是否收藏
	/**
	 * Message codes for refreshing the four counters from dynamicVO and for applying a successful
	 * praise.
	 */
	public final int HANDLER_REFRESH_UI= 30;
	public final int ONCLICK_ZAN = 31;//点赞

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(
				R.layout.aifa_circle_detailone_layout, container, false);
		// Binds the @ViewInject fields to views in the main layout. The fields whose views belong
		// to the header layout are bound separately in initHeadView.
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(6,
				updateTime);
		return fragmentView;
	}

	@Override
	public void getData() {
		super.getData();
		// The comment tab is selected first, so the first requestList after the detail arrives
		// loads comments.
		LIST_STAT = LIST_COMMENT;
		bitmapUtils = AiFaApplication.getBitmapUtils();
		// headView has to exist before initAdapter adds it as a list header, and bitmapUtils has
		// to be set before initDetailData displays images.
		initHeadView();
		requestDetailInfo();
	}


	/**
	 * Also called again after the post is deleted, so that the reloaded detail shows the empty
	 * state.
	 */
	private void requestDetailInfo() {
		DynamicInfoParam param = new DynamicInfoParam();
		param.setDynamic_id(dynamicID);
		requestData("URL_GET_DYNAMIC_INFO", param, DynamicInfoResult.class,this, true, null);
	}

	private void initHeadView() {
		// The header is inflated without a parent and only becomes visible once initAdapter adds
		// it to listview.
		headView = LayoutInflater.from(mContext).inflate(R.layout.aifa_circle_detail_headview_layout, null);
		ViewUtils.inject(this, headView);
	}

	private void initDetailData(DynamicVO detailVO) {
		// Reads the field dynamicVO rather than the parameter. The handler assigns the field just
		// before calling this, so both hold the same object.
		bitmapUtils.display(iv_head, dynamicVO.getAvatar());//头像
        tv_name.setText(dynamicVO.getReal_name()+"律师");//姓名
        tv_time.setText(dynamicVO.getCreate_time());//时间
		tv_content.setDesc(dynamicVO.getContent());//内容
		// Looks up a drawable named after the level. When no such resource exists the id is 0 and
		// the previous level icon is left in place.
		int drawableID = AppUtil.getDrawableID(mContext, ("dengji_"+dynamicVO.getLevel()));//等级
		if(drawableID != 0){
			iv_level.setImageResource(drawableID);
		}
		//图片
		vg_nine_layout.setVisibility(View.GONE);
		iv_oneimage.setVisibility(View.GONE);
		forward_layout.setVisibility(View.GONE);


		List<DynamicImgVO> imgs = dynamicVO.getImgList();
		// A single image gets the sized view from handlerOneImage. Two or more go to the
		// nine-grid, which reports taps back through picOnClick. No images leaves both areas
		// hidden.
		if (imgs != null && imgs.size() > 0) {
			if (dynamicVO.getImgList().size() == 1) {
				iv_oneimage.setVisibility(View.VISIBLE);
				handlerOneImage(dynamicVO.getImgList().get(0));
			} else {
				vg_nine_layout.setVisibility(View.VISIBLE);
				vg_nine_layout.setPicOnClickListener(this);
				vg_nine_layout.setImagesData(
						imgs, -1);
			}
		}

		//转发布局
		if(dynamicVO.getSourceDynamic() != null){
			forward_layout.setVisibility(View.VISIBLE);
			// Status 1 means the source post is still visible. Any other status shows the deleted
			// notice with its own icon and hides the title and content.
			if(dynamicVO.getSourceDynamic().getStatus() == 1){
				List<DynamicImgVO> img_forward = dynamicVO.getSourceDynamic().getImgList();
				if(img_forward != null && img_forward.size() > 0){
					// Thumbnail order: the source's first image, then the source author's avatar,
					// then this post's avatar when the source avatar is null or empty.
					bitmapUtils.display(iv_forward_im,img_forward.get(0).getImg_path());
				}else {
					String imgPath = dynamicVO.getSourceDynamic().getAvatar();
					if(imgPath == null || imgPath.length() == 0){
						imgPath = dynamicVO.getAvatar();
					}
					bitmapUtils.display(iv_forward_im,imgPath);
				}
				tv_forward_title.setText(dynamicVO.getSourceDynamic().getReal_name()+"律师");
				tv_forward_content.setText(dynamicVO.getSourceDynamic().getContent());
				forward_layout.setOnClickListener(forwardChildOnClick);
			}else {//已经删除
				tv_delete_desc.setVisibility(View.VISIBLE);
                tv_forward_title.setVisibility(View.GONE);
                tv_forward_content.setVisibility(View.GONE);
				tv_delete_desc.setText("抱歉,此动态已被作者删除");
				iv_forward_im.setImageResource(R.drawable.ic_circle_state_delete);
			}
		}
		iv_head.setOnClickListener(headOnClick);//头像点击事件


		tv_forward.setText("转发  " + dynamicVO.getTransmit_num());
		tv_comment.setText("评论  " + dynamicVO.getComment_num());
		tv_shang.setText("打赏  " + dynamicVO.getLove_num());
		tv_zan.setText("赞  " + dynamicVO.getPraise_num());

		// is_praise 1 shows the filled praise icon and red bottom text, and 2 shows the empty
		// icon. Any other value leaves the views unchanged.
		if(dynamicVO.getIs_praise() == 2 ){
			iv_zan.setImageResource(R.drawable.ic_lawyercircle_no_zan);
			tv_zan.setTextColor(getActivity().getResources().getColor(R.color.main_text_gray9));
		}else if(dynamicVO.getIs_praise() == 1){
			iv_zan.setImageResource(R.drawable.ic_lawyercircle_zan);
			tv_zan_bottom.setTextColor(getActivity().getResources().getColor(R.color.red2));
		}

	}

	//转发我点击事件
	@OnClick(R.id.forward_num)
	private void forward_num(View v){
		// Each counter label doubles as a tab. A click selects the tab, restyles it through initUI
		// and reloads from page one.
		LIST_STAT = LIST_FORWARD;
		initUI();
		requestList(true);
	}

	//评论我点击事件
	@OnClick(R.id.evaluate_num)
	private void evaluate_num(View v){
		LIST_STAT = LIST_COMMENT;
		initUI();
		requestList(true);
	}

	//赞列表点击事件
	@OnClick(R.id.zan_num)
	private void zan_num(View v){
		LIST_STAT = LIST_ZAN;
		initUI();
		requestList(true);
	}


	@OnClick(R.id.shang_num)
	private void shang_num(View v){
		LIST_STAT = LIST_LOVE;
		initUI();
		requestList(true);
	}

	/**
	 * 点击转发图标
	 *
	 * @param vg_list
	 */
	@OnClick(R.id.ll_forward)
	private void ll_forward(View vg_list) {
		// Forwarding needs a logged-in, verified lawyer with ban_status 1. A post that is itself a
		// forward first asks whether to forward it or its source. An original post goes straight
		// to the forward dialog, with the mode chosen by authorship.
		if (isLoging() && isRealLawyer()) {
			UserVO userInfo = StaticConstant.getUserInfoResult().getUserInfo();
			if (userInfo.getBan_status() == 1) {
				if (dynamicVO != null) {
					if (dynamicVO.getSourceDynamic() != null) {//转发的动态
							showSelectForwardDialog(dynamicVO);
					} else {//原创的动态
						if (userInfo.getUser_id() != dynamicVO.getUser_id()) {
							showForwardDialog(dynamicVO, PARENTS_STAT);
						} else {
							showForwardDialog(dynamicVO, THIS_STAT);
						}
					}
				}
			}
		}
	}

	/**
	 * 点击评论图标
	 *
	 * @param vg_list
	 */
	@OnClick(R.id.ll_comment)
	private void ll_comment(View vg_list) {
		// Only opens the comment editor when isBanTalk allows it. A RESULT_OK from that screen
		// reloads the comment tab.
		if (isLoging() && isRealLawyer() && isBanTalk()) {
			Bundle data = new Bundle();
			data.putInt("dynamicID", dynamicID);
			Intent intent = new Intent(getActivity(),
					LawyerCircleCommentActivity.class);
			intent.putExtras(data);
			startActivityForResult(intent, PUSH_COMMENT);
		}
	}

	/**
	 * 点击赞图标
	 *
	 * @param vg_list
	 */
	@OnClick(R.id.ll_zan)
	private void ll_zan(View vg_list) {
		// Sends the praise request without checking is_praise. The counter and the icon change
		// only in onSuccess.
		if (isLoging()) {
			if (dynamicVO != null) {
				AddDynamicPraiseParam param = new AddDynamicPraiseParam();
				param.setDynamic_id(dynamicVO.getDynamic_id());
				requestData("URL_ADD_DYNAMIC_PRAISE", param,
						BaseResult.class, this, true, null);
			}
		}
	}

	/**
	 * 点击打赏图标
	 *
	 * @param vg_list
	 */
	@OnClick(R.id.ll_shang)
	private void ll_shang(View vg_list) {
		// Users cannot reward their own post. The reward screen opens only once app settings are
		// loaded.
		if (isLoging() && dynamicVO != null && StaticConstant.getUserInfoResult().getUserInfo()
				.getUser_id() != dynamicVO.getUser_id()) {
			if (StaticConstant.appSetResult != null) {
				Bundle data = new Bundle();
				data.putSerializable("DynamicVO", dynamicVO);
				Intent intent = new Intent(getActivity(),
						SendLoveActivity.class);
				intent.putExtras(data);
				startActivityForResult(intent, SHANG);
			} else {
				// When app settings are not loaded yet, this only fetches them, so the user has to
				// tap again to reach the reward screen.
				StaticConstant.getInstance().getAppSet();
			}
		}

	}

	/**
	 * 选择转发类型的Dialog
	 */
	private void showSelectForwardDialog(DynamicVO dynamicVO) {
		// The dialog and its two listeners are built on the first call only, and later calls show
		// the same instance.
		if (selectForwardDialog == null) {
			selectForwardDialog = new SelectForwardDialog();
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
							// When forwarding the source post, the mode depends on who wrote the
							// source, not on who wrote this forward.
							if (dynamicVO.getSourceDynamic().getUser_id() == StaticConstant
									.getUserInfoResult().getUserInfo()
									.getUser_id()) {
								showForwardDialog(dynamicVO.getSourceDynamic(),
										THIS_STAT);
							} else {
								showForwardDialog(dynamicVO.getSourceDynamic(),
										PARENTS_STAT);
							}

						}
					});

		}

		selectForwardDialog.show(getFragmentManager(), "");
	}

	/**
	 * 转发时选择类型的Dialog
	 *
	 * @param statType
	 */
	private void showForwardDialog(final DynamicVO dynamicVO, final int statType) {
		// The dialog is reused, but the mode and the post are set again before every show.
		if (forwardDialog == null) {
			forwardDialog = new ForwardDialog(LawyerCircleDetailOneFragment.this);
		}
		forwardDialog.setStatType(statType);
		forwardDialog.setDynamicVO(dynamicVO);
		// The share listener is replaced on each call, so it forwards the post passed to this
		// call. ForwardToLawyerCircleActivity answers with TO_FORWARD_ACTIVITY.
		forwardDialog.setShareToLawyerCircle(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				forwardDialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putSerializable("DynamicVO", dynamicVO);
				Intent toForweIntent = new Intent(mContext,
						ForwardToLawyerCircleActivity.class);
				toForweIntent.putExtras(bundle);
				startActivityForResult(toForweIntent, TO_FORWARD_ACTIVITY);
			}
		});
		forwardDialog.show(getFragmentManager(), "");
	}

	/**
	 * Reports a completed external share to the server. Its success posts SHARE_TRANSMIT_SUCCESS,
	 * which raises the forward count and reloads the forward tab.
	 */
	private void shareSuccessCallback() {
		AddDynamicTransmitParam param = new AddDynamicTransmitParam();
		param.setDynamic_id(dynamicID);
		requestData("URL_ADD_DYNAMIC_TRANSMIT", param, BaseResult.class,
				LawyerCircleDetailOneFragment.this, true, null);
	}

	/*
	 * 初始化UI
	 */
	private void initUI() {
		// All four tabs are reset to the unselected look first, so exactly one underline and one
		// darker label remain for a known LIST_STAT.
		line_evaluate.setVisibility(View.INVISIBLE);
		line_forward.setVisibility(View.INVISIBLE);
		line_shang.setVisibility(View.INVISIBLE);
		line_zan.setVisibility(View.INVISIBLE);
		tv_comment.setTextColor(getResources().getColor(R.color.main_text_gray9));
		tv_forward.setTextColor(getResources().getColor(R.color.main_text_gray9));
		tv_zan.setTextColor(getResources().getColor(R.color.main_text_gray9));
		tv_shang.setTextColor(getResources().getColor(R.color.main_text_gray9));

		switch (LIST_STAT) {
		case LIST_FORWARD:
			line_forward.setVisibility(View.VISIBLE);
			tv_forward.setTextColor(getResources().getColor(R.color.main_text_gray6));
			break;
		case LIST_COMMENT:
			line_evaluate.setVisibility(View.VISIBLE);
			tv_comment.setTextColor(getResources().getColor(R.color.main_text_gray6));
			break;
		case LIST_ZAN:
			line_zan.setVisibility(View.VISIBLE);
			tv_zan.setTextColor(getResources().getColor(R.color.main_text_gray6));
			break;
		case LIST_LOVE:
			line_shang.setVisibility(View.VISIBLE);
			tv_shang.setTextColor(getResources().getColor(R.color.main_text_gray6));
			break;
		default:
			break;
		}
	}

	/*
	 * 处理一张图片
	 */
	private void handlerOneImage(final DynamicImgVO image) {
		ScreenTools screenTools = ScreenTools.instance(mContext);
		// Sizes the view to fit within maxWidth and keep the aspect ratio. For example, on a
		// 1080px-wide screen where dip2px(80) is 240, maxWidth is 840. A 400x600 image becomes
		// 1200x1800 in px, and since it is taller than wide its height is capped to 840 and its
		// width becomes 400*840/600 = 560.
		int maxWidth = screenTools.getScreenWidth() - screenTools.dip2px(80);
		int layoutWidth = screenTools.dip2px(image.getWidth());
		int layoutHeight = screenTools.dip2px(image.getHeight());
		// A square image counts as tall. The division only runs once the longer side exceeds
		// maxWidth, so its divisor is never zero there.
		if (image.getWidth() <= image.getHeight()) {
			if (layoutHeight > maxWidth) {
				layoutHeight = maxWidth;
				layoutWidth = image.getWidth() * maxWidth / image.getHeight();
			}
		} else {
			if (layoutWidth > maxWidth) {
				layoutWidth = maxWidth;
				layoutHeight = image.getHeight() * maxWidth / image.getWidth();
			}
		}

		ViewGroup.LayoutParams lp = iv_oneimage.getLayoutParams();
		lp.height = layoutHeight;
		lp.width = layoutWidth;
		iv_oneimage.setLayoutParams(lp);
		iv_oneimage.setClickable(true);
		iv_oneimage.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_oneimage.setImageUrl(image.getImg_path());
		iv_oneimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The viewer gets a one-element list at position 0 and item_position -1, the same
				// extras picOnClick sends for the grid.
				List<DynamicImgVO> imgList = new ArrayList<DynamicImgVO>();
				imgList.add(image);
				Bundle data = new Bundle();
				data.putSerializable("pic_data", (Serializable) imgList);
				data.putInt("position", 0);
				data.putInt("item_position", -1);
				data.putInt("dynamic_id", dynamicID);
				Intent toImgIntent = new Intent(mContext,
						CircleImageLookActivity.class);
				toImgIntent.putExtras(data);
				startActivityForResult(toImgIntent, LOOK_IMAGE);
			}
		});
	}


	@Override
	public <T extends BaseResult> void showUI(T result) {
		super.showUI(result);
		if (result != null && matchesListStat(result)) {
			// The cast depends on LIST_STAT, not on the result's own type. A result whose type does
			// not belong to the tab selected at that moment is ignored.
			switch (LIST_STAT) {
			case LIST_FORWARD:// 转发我
				DynamicTransmitResult transmitResult = (DynamicTransmitResult) result;
				if (transmitResult.getDynamicTransmitList() != null) {
					initAdapter();
					adapter.setListType(LIST_STAT);
					adapterSetDataTransmit(transmitResult);
				}
				// Only the comment tab reacts to row taps. The other tabs clear the listener so
				// that a listener from an earlier comment tab does not stay active.
				listview.setOnItemClickListener(null);
				break;
			case LIST_COMMENT:// 评论我
				DynamicCommentResult commentResult = (DynamicCommentResult) result;
				if (commentResult.getCommentList() != null) {
					initAdapter();
					adapter.setListType(LIST_STAT);
					adapterSetDataComment(commentResult);
				}
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int position, long arg3) {
						// The code treats positions 0 and 1 as rows ahead of the comments,
						// headView being one of them. Tapping position 2 therefore opens adapter
						// item 0.
						if (position > 1) {
							// Acting on a comment needs a verified lawyer with ban_status 1. The
							// user's own comment offers delete, and someone else's offers reply,
							// profile or report.
							if (isLoging() && isRealLawyer() && StaticConstant.getUserInfoResult().getUserInfo().getBan_status() == 1) {
								DynamicCommentVO commentVO = (DynamicCommentVO) adapter.getItem(position + (-2));
								if (commentVO.getUser_id() != StaticConstant
										.getUserInfoResult().getUserInfo()
										.getUser_id()) {
									commentItemDialog(commentVO);
								} else {
									deleteSelfCommentDialog(commentVO);
								}

							}
						}
					}
				});
				break;
			case LIST_ZAN:// 赞
				DynamicPraiseResult praiseResult = (DynamicPraiseResult) result;
				if (praiseResult.getDynamicPraiseList() != null) {
					// Praise and reward totals from the list response also overwrite the counter
					// labels and dynamicVO, so the header matches the list.
					tv_zan.setText("赞  "
							+ praiseResult.getTotalCount());
					dynamicVO.setPraise_num(praiseResult.getTotalCount());
					initAdapter();
					adapter.setListType(LIST_STAT);
					adapterSetDataZan(praiseResult);
				}
				listview.setOnItemClickListener(null);
				break;
			case LIST_LOVE:// 打赏
				DynamicLoveResult loveResult = (DynamicLoveResult) result;
				if (loveResult.getDynamicLoveList() != null) {
					tv_shang.setText("打赏  "
							+ loveResult.getTotalCount());
					dynamicVO.setLove_num(loveResult.getTotalCount());
					initAdapter();
					adapter.setListType(LIST_STAT);
					adapterSetDataShang(loveResult);
				}
				listview.setOnItemClickListener(null);
				break;
			default:
				break;
			}
		}
		// Runs even when the result was null or belonged to another tab, so the list's refresh and
		// load-more indicators are always stopped.
		listview.stopLoadMore();
		listview.stopRefresh();
	}

	/**
	 * Guards the casts in showUI. For example, a comment response that arrives after the user
	 * switched to the praise tab returns false and is dropped.
	 */
	private boolean matchesListStat(BaseResult result) {
		switch (LIST_STAT) {
		case LIST_FORWARD:
			return result instanceof DynamicTransmitResult;
		case LIST_COMMENT:
			return result instanceof DynamicCommentResult;
		case LIST_ZAN:
			return result instanceof DynamicPraiseResult;
		case LIST_LOVE:
			return result instanceof DynamicLoveResult;
		default:
			return false;
		}
	}

	/**
	 * 删除自己的评论
	 *
	 * @param commentVO
	 */
	private void deleteSelfCommentDialog(final DynamicCommentVO commentVO) {
		// The dialog is reused, with its self mode and delete listener set again on each call.
		if (deleteSelefCommentDialog == null) {
			deleteSelefCommentDialog = new LawyerCircleDetailMenuDialog();
		}
		deleteSelefCommentDialog.isSelfCircle(true);
		deleteSelefCommentDialog.setDeleteListner(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				deleteSelefCommentDialog.dismiss();
				deleteSelfComment(commentVO);
			}
		});
		deleteSelefCommentDialog.show(getFragmentManager(), "");
	}

	/**
	 * 删除自己的评论请求
	 *
	 * @param commentVO
	 */
	private void deleteSelfComment(DynamicCommentVO commentVO) {
		// Deletes by comment id. Success posts PUSH_COMMENT, which reloads the comment tab.
		UpdateDynamicCommentParam param = new UpdateDynamicCommentParam();
		param.setDynamic_comment_id(commentVO.getDynamic_comment_id());
		requestData("URL_UPDATE_DYNAMIC_COMMENT", param,
				BaseResult.class, this,
				true, null);
	}

	/**
	 * 他人评论的操作菜单：回复、查看主页、举报
	 *
	 * @param commentVO
	 */
	private void commentItemDialog(final DynamicCommentVO commentVO) {
		// The dialog is reused, and all three listeners are replaced on each call so they act on
		// the tapped comment.
		if (commentItemDialog == null) {
			commentItemDialog = new LawyerCircleCommentItemDialog();
		}
		commentItemDialog.setCommentListner(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				commentItemDialog.dismiss();
				if (isBanTalk()) {
					Bundle data = new Bundle();
					data.putSerializable("commentVO", commentVO);
					data.putBoolean("is_comment_item", true);
					Intent intent = new Intent(getActivity(),
							LawyerCircleCommentActivity.class);
					intent.putExtras(data);
					startActivityForResult(intent, PUSH_COMMENT);
				}
			}
		});
		commentItemDialog.setToCircleHomeListner(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				commentItemDialog.dismiss();
				Bundle bundle = new Bundle();
				bundle.putString("lawyerName", commentVO.getReal_name());
				bundle.putInt("lawyerID", commentVO.getUser_id());
				toOtherActivity(PersonHomePageActivity.class, bundle);
			}
		});
		commentItemDialog.setReportListner(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				commentItemDialog.dismiss();
				Bundle bundle = new Bundle();
				// The report targets the post the comment belongs to, taken from the comment
				// itself.
				bundle.putInt("dynamicID", commentVO.getDynamic_id());
				Intent intent = new Intent(getActivity(),
						ReportCircleActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, REPORT_CIRCLE);
			}
		});
		commentItemDialog.show(getFragmentManager(), "");
	}

	/**
	 * Page one starts a new list, and later pages are appended. Load-more stays on while fewer
	 * rows than totalCount are shown, so with 40 rows shown and a total of 45 it stays enabled.
	 */
	private void adapterSetDataShang(DynamicLoveResult loveResult) {
		if (adapter.getLoveList() == null) {
			adapter.setLoveList(loveResult.getDynamicLoveList());
		} else {
			adapter.getLoveList().addAll(loveResult.getDynamicLoveList());
		}
		adapter.notifyDataSetChanged();
		if (adapter.getCount() >= loveResult.getTotalCount()) {
			listview.setPullLoadEnable(false);
		} else {
			listview.setPullLoadEnable(true);
		}

	}

	private void adapterSetDataZan(DynamicPraiseResult praiseResult) {
		if (adapter.getZanList() == null) {
			adapter.setZanList(praiseResult.getDynamicPraiseList());
		} else {
			adapter.getZanList()
					.addAll(praiseResult.getDynamicPraiseList());
		}
		adapter.notifyDataSetChanged();
		if (adapter.getCount() >= praiseResult.getTotalCount()) {
			listview.setPullLoadEnable(false);
		} else {
			listview.setPullLoadEnable(true);
		}
	}

	private void adapterSetDataTransmit(DynamicTransmitResult transmitResult) {
		if (adapter.getTransmitList() == null) {
			adapter.setTransmitList(transmitResult.getDynamicTransmitList());
		} else {
			adapter.getTransmitList().addAll(
					transmitResult.getDynamicTransmitList());
		}
		adapter.notifyDataSetChanged();
		if (adapter.getCount() >= transmitResult.getTotalCount()) {
			listview.setPullLoadEnable(false);
		} else {
			listview.setPullLoadEnable(true);
		}
	}

	private void adapterSetDataComment(DynamicCommentResult commentResult) {
		if (adapter.getCommentList() == null) {
			adapter.setCommentList(commentResult.getCommentList());
		} else {
			adapter.getCommentList()
					.addAll(commentResult.getCommentList());
		}
		adapter.notifyDataSetChanged();
		if (adapter.getCount() >= commentResult.getTotalCount()) {
			listview.setPullLoadEnable(false);
		} else {
			listview.setPullLoadEnable(true);
		}
	}

	private void initAdapter() {
		// Built once and shared by all four tabs. setListType switches which list it renders, and
		// the refresh and load-more callbacks follow LIST_STAT through requestList.
		if (adapter == null) {
			adapter = new LawyerCircleDetailAdapter(this, mInflater);
			adapter.setZanOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					// The tapped comment and its adapter index travel in view tags. isZan and
					// zanCaiPosition keep them until message 24 updates that item after the server
					// confirms.
					isZan = true;
					DynamicCommentVO commentVO = (DynamicCommentVO) paramView.getTag(R.id.tag_first);
					zanCaiPosition = (Integer) paramView
							.getTag(R.id.tag_position);
					AddDynamicCommentPraiseParam param = new AddDynamicCommentPraiseParam();
					param.setDynamic_comment_id(commentVO
							.getDynamic_comment_id());
					// Type 1 is sent from the praise button and type 2 from the other button, and
					// the same endpoint handles both.
					param.setType(1);
					requestData("URL_ADD_DYNAMIC_COMMENT_PRAISE", param,
							BaseResult.class, LawyerCircleDetailOneFragment.this, true,
							null);
				}
			});
			adapter.setCaiOnClick(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {
					isZan = false;
					DynamicCommentVO commentVO = (DynamicCommentVO) paramView.getTag(R.id.tag_second);
					zanCaiPosition = (Integer) paramView
							.getTag(R.id.tag_position);
					AddDynamicCommentPraiseParam param = new AddDynamicCommentPraiseParam();
					param.setDynamic_comment_id(commentVO
							.getDynamic_comment_id());
					param.setType(2);
					requestData("URL_ADD_DYNAMIC_COMMENT_PRAISE", param,
							BaseResult.class,LawyerCircleDetailOneFragment.this, true,
							null);
				}
			});
			// headView is added to the list only once, together with the adapter.
			listview.setAdapter(adapter);
			listview.addHeaderView(headView);
			listview.setXListViewListener(new BaseListView.IXListViewListener() {
				@Override
				public void onRefresh() {
					requestList(true);
				}

				@Override
				public void onLoadMore() {
					requestList(false);
				}
			});
		}
	}

	/**
	 * Routes to the request for the selected tab. With no valid LIST_STAT nothing is sent.
	 */
	private void requestList(boolean isRefresh) {
		switch (LIST_STAT) {
		case LIST_FORWARD:
			requestForwardList(isRefresh);
			break;
		case LIST_COMMENT:
			requestCommentList(isRefresh);
			break;
		case LIST_ZAN:
			requestZanList(isRefresh);
			break;
		case LIST_LOVE:
			requestShangList(isRefresh);
			break;
		default:
			break;
		}
	}

	private void requestShangList(boolean isRefresh) {
		DynamicInfoParam param = new DynamicInfoParam();
		int mCurrPage = 1;
		if (isRefresh) {
			mCurrPage = 1;
		} else {
			if (adapter != null) {
				// The next page is the number of full or partial pages already shown plus one. For
				// example, 40 rows give ceil(2.0)+1 = 3, and 45 rows give ceil(2.25)+1 = 4.
				mCurrPage = (int) (Math.ceil(adapter.getCount() * 1.0 / 20) + 1);
			} else {
				mCurrPage = 1;
			}
		}
		// On page one the adapter is cleared before the request, so the response replaces the
		// previous tab's rows instead of being appended to them.
		if (mCurrPage == 1) {
			if (adapter != null && !adapter.dataIsNull()) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
			}
		}
		param.setPage(mCurrPage);
		param.setDynamic_id(dynamicID);
		param.setPage_size(20);
		requestData("URL_GET_DYNAMIC_LOVE_LIST", param,
				DynamicLoveResult.class,
				LawyerCircleDetailOneFragment.this, true, null);
	}

	private void requestZanList(boolean isRefresh) {
		DynamicInfoParam param = new DynamicInfoParam();
		int mCurrPage = 1;
		if (isRefresh) {
			mCurrPage = 1;
		} else {
			if (adapter != null) {
				mCurrPage = (int) (Math.ceil(adapter.getCount() * 1.0 / 20) + 1);
			} else {
				mCurrPage = 1;
			}
		}
		if (mCurrPage == 1) {
			if (adapter != null && !adapter.dataIsNull()) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
			}
		}
		param.setPage(mCurrPage);
		param.setDynamic_id(dynamicID);
		param.setPage_size(20);
		requestData("URL_GET_DYNAMIC_PRAISE_LIST", param,
				DynamicPraiseResult.class,
				LawyerCircleDetailOneFragment.this, true, null);
	}

	private void requestForwardList(boolean isRefresh) {
		DynamicInfoParam param = new DynamicInfoParam();
		int mCurrPage = 1;
		if (isRefresh) {
			mCurrPage = 1;
		} else {
			if (adapter != null) {
				mCurrPage = (int) (Math.ceil(adapter.getCount() * 1.0 / 20) + 1);
			} else {
				mCurrPage = 1;
			}
		}
		if (mCurrPage == 1) {
			if (adapter != null && !adapter.dataIsNull()) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
			}
		}
		param.setPage(mCurrPage);
		param.setDynamic_id(dynamicID);
		param.setPage_size(20);
		requestData("URL_DYNAMIC_TRANSMIT_LIST", param,
				DynamicTransmitResult.class,
				LawyerCircleDetailOneFragment.this, true, null);
	}

	private void requestCommentList(boolean isRefresh) {
		DynamicCommentParam param = new DynamicCommentParam();
		int mCurrPage = 1;
		if (isRefresh) {
			mCurrPage = 1;
		} else {
			if (adapter != null) {
				mCurrPage = (int) (Math.ceil(adapter.getCount() * 1.0 / 20) + 1);
			} else {
				mCurrPage = 1;
			}
		}
		if (mCurrPage == 1) {
			if (adapter != null && !adapter.dataIsNull()) {
				adapter.clearData();
				adapter.notifyDataSetChanged();
			}
		}
		param.setPage(mCurrPage);
		param.setDynamic_id(dynamicID);
		param.setPage_size(20);
		requestData("URL_GET_DYNAMIC_COMMENT_LIST", param,
				DynamicCommentResult.class,
				LawyerCircleDetailOneFragment.this, true, null);
	}

	/**
	 * State shared between the comment praise click handlers and message 24. zanCaiPosition stays
	 * -1 until a button is tapped, and message 24 returns early on -1.
	 */
	private boolean isZan = false;
	private int zanCaiPosition = -1;

	// 头像点击事件
    View.OnClickListener headOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isLoging()) {
				Bundle bundle = new Bundle();
				bundle.putString("lawyerName", dynamicVO.getReal_name());
				bundle.putInt("lawyerID", dynamicVO.getUser_id());
				toOtherActivity(PersonHomePageActivity.class, bundle);
			}
		}
	};

	private DynamicVO dynamicVO;
	//转发的动态点击事件
    View.OnClickListener forwardChildOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View paramView) {
			if(dynamicVO != null){
				Bundle bundle = new Bundle();
				bundle.putInt("Dynamic_id",
						dynamicVO.getSourceDynamic()
								.getDynamic_id());
				Intent intent = new Intent(mContext,
						LawyerCircleDetailOneActivity.class);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
			}
		}
	};

	public void showLawyerCircleDetailDialog() {
		if(dynamicVO!=null) {
			// The menu options and the delete or report choice are fixed when the dialog is first
			// built. The favourite flag is set before every show.
			if(menuDialog==null) {
				menuDialog=new LawyerCircleDetailMenuDialog();
				// The author check runs only when the dialog is first built. The owner gets
				// delete, and everyone else gets report and favourite.
				if (dynamicVO.getUser_id() == StaticConstant.getUserInfoResult().getUserInfo().getUser_id()) {
					menuDialog.isSelfCircle(true);
					menuDialog.setDeleteListner(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							menuDialog.dismiss();
							deletedCircle();
						}
					});
				} else {
					menuDialog.isSelfCircle(false);
					menuDialog.setReportListner(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							menuDialog.dismiss();
							reportCircle();
						}
					});
					menuDialog.setCollectCircleListner(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							menuDialog.dismiss();
							// The favourite option toggles according to isCollcet, and the success
							// cases in onSuccess flip the flag afterwards.
							if(isCollcet){
								cancleCollectCircle();
							}else {
								collectCircle();
							}


						}
					});
				}
			}
			menuDialog.setIsCollect(isCollcet);//设置是否收藏
			menuDialog.show(getFragmentManager(), "");
		}
	}

	//取消收藏
	private void cancleCollectCircle(){
		// Both favourite requests send only the post id. The endpoint decides whether to add or
		// remove.
		UpdateDynamicFavoriteParam param = new UpdateDynamicFavoriteParam();
		param.setDynamic_id(dynamicVO.getDynamic_id());
		requestData("URL_DELETE_DYNAMIC_FAVORITE", param, BaseResult.class, this, true, null);
	}

	//收藏
	private void collectCircle() {
		UpdateDynamicFavoriteParam param = new UpdateDynamicFavoriteParam();
		param.setDynamic_id(dynamicVO.getDynamic_id());
		requestData("URL_ADD_DYNAMIC_FAVORITE", param, BaseResult.class, this, true, null);
	}
	private void reportCircle() {
		Bundle bundle = new Bundle();
		bundle.putInt("dynamicID", dynamicID);
		Intent intent = new Intent(getActivity(), ReportCircleActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, REPORT_CIRCLE);
	}

	//删除圈子
	private void deletedCircle() {
		// Status 2 marks the post deleted. Success reloads the detail, and when the post is gone
		// the handler shows the empty state and marks dynamicVO with status 2, which finish then
		// returns to the caller.
		UpdateDynamicParam param=new UpdateDynamicParam();
		param.setDynamic_id(dynamicVO.getDynamic_id());
		param.setStatus(2);
		requestData("URL_UPDATE_DYNAMIC", param,
				BaseResult.class, this, true, null);
	}

	/**
	 * Public entry point for an external share. It posts SHARE_SUCCESS so that the server call is
	 * made from the handler.
	 */
	public void shareSuccess(){
		sendHandler(handler, null, SHARE_SUCCESS);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each RESULT_OK updates dynamicVO and posts a handler message. A report result changes
		// nothing here.
		if (requestCode == TO_FORWARD_ACTIVITY
				&& resultCode == Activity.RESULT_OK) {
			if(dynamicVO != null){
				dynamicVO.setTransmit_num(dynamicVO.getTransmit_num() + 1);
				sendHandler(handler, null, HANDLER_REFRESH_UI);
			}
		} else if (requestCode == SHANG && resultCode == Activity.RESULT_OK) {
			// Reads dynamicVO without a null check. The reward screen can only be opened when
			// dynamicVO is non-null.
			dynamicVO.setLove_num(dynamicVO
					.getLove_num() + 1);
			sendHandler(handler, null, HANDLER_REFRESH_UI);
		} else if (requestCode == PUSH_COMMENT
				&& resultCode == Activity.RESULT_OK) {
			// PUSH_COMMENT as a message code re-clicks the comment tab, which reloads comments
			// from page one.
			sendHandler(handler, null, PUSH_COMMENT);
		} else if (requestCode == REPORT_CIRCLE
				&& resultCode == Activity.RESULT_OK) {

		} else if (requestCode == LOOK_IMAGE
				&& resultCode == Activity.RESULT_OK) {
			// Returning from the image viewer with RESULT_OK is handled as a praise, through the
			// LIST_LOVE message case.
			sendHandler(handler, null, LIST_LOVE);
		}
	}

	/**
	 * Views are only updated here. Network callbacks post messages to this handler instead of
	 * touching views directly, and the list cases read the result from the message's Bundle under
	 * "data".
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				DynamicInfoResult infoResult = (DynamicInfoResult) msg
						.getData().getSerializable("data");
				// The post is applied only while the fragment is attached, and loading the
				// selected tab then follows.
				if (infoResult.getDynamic() != null) {
					if (LawyerCircleDetailOneFragment.this
							.isAdded()) {
						dynamicVO = infoResult.getDynamic();
						initDetailData(dynamicVO);
						requestList(true);
						iv_null.setVisibility(View.GONE);
						tv_null.setVisibility(View.GONE);
					}
				} else {
					iv_null.setVisibility(View.VISIBLE);
					tv_null.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					ll_bottom.setVisibility(View.GONE);
					if (dynamicVO != null) {
						dynamicVO.setStatus(2);
					}
				}
				// Runs in both branches, whether or not the post was found.
				StaticConstant.getInstance().updateUserRemind();
				break;
			case 2:// 评论列表
				DynamicCommentResult commentResult = (DynamicCommentResult) msg
						.getData().getSerializable("data");
				// Each list case sets its own empty text when totalCount is 0 before handing the
				// result to showUI.
				if (commentResult.getTotalCount() == 0) {
					list_null.setVisibility(View.VISIBLE);
					list_null.setText("还没有任何评论，快来评论吧");
				} else {
					list_null.setVisibility(View.GONE);
				}
				showUI(commentResult);
				break;
			case 3:// 转发
				DynamicTransmitResult transmitResult = (DynamicTransmitResult) msg
						.getData().getSerializable("data");
				if (transmitResult.getTotalCount() == 0) {
					list_null.setVisibility(View.VISIBLE);
					list_null.setText("还没有人转发，快来转发一下吧");
				} else {
					list_null.setVisibility(View.GONE);
				}
				showUI(transmitResult);
				break;
			case 10:// 转发成功
				// The label is set to the incremented count before the field is incremented, so
				// both end up with the same value. The click then reloads the forward tab.
				tv_forward.setText("转发  "
						+ (dynamicVO.getTransmit_num() + 1));
				dynamicVO.setTransmit_num(dynamicVO
						.getTransmit_num() + 1);
				tv_forward.performClick();
				break;
			case 4:// zan列表
				DynamicPraiseResult praiseZan = (DynamicPraiseResult) msg
						.getData().getSerializable("data");
				if (praiseZan.getTotalCount() == 0) {
					list_null.setVisibility(View.VISIBLE);
					list_null.setText("还没有人给赞，赞一下给个鼓励吧");
				} else {
					list_null.setVisibility(View.GONE);
				}
				showUI(praiseZan);
				break;
			case 5:
				DynamicLoveResult loveResult = (DynamicLoveResult) msg
						.getData().getSerializable("data");
				if (loveResult.getTotalCount() == 0) {
					list_null.setVisibility(View.VISIBLE);
					list_null.setText("还没有人打赏，来打赏一下吧");
				} else {
					list_null.setVisibility(View.GONE);
				}
				showUI(loveResult);
				break;
			case 22:// 判断是刚评论，还是删除评论
				// Used after a new comment and after deleting one's own comment: the click
				// re-selects the comment tab and reloads it.
				tv_comment.performClick();
				break;
			// Redraws all four counters from dynamicVO after onActivityResult has changed one of
			// them.
			case HANDLER_REFRESH_UI:
				tv_forward.setText("转发  "
						+ dynamicVO.getTransmit_num());
				tv_comment.setText("评论  "
						+ dynamicVO.getComment_num());
				tv_shang.setText("打赏  "
						+ dynamicVO.getLove_num());
				tv_zan.setText("赞  "
						+ dynamicVO.getPraise_num());
				break;
			case 7:// 转发成功
				shareSuccessCallback();
				break;
				//点赞成功
			case ONCLICK_ZAN:
				tv_zan.setText("赞  "
						+ dynamicVO.getPraise_num());
				iv_zan.setImageResource(R.drawable.ic_lawyercircle_zan);
				tv_zan_bottom.setTextColor(getResources().getColor(R.color.red2));
				break;
			case 24:
				// Updates only the local item at the stored index, setting its flag and
				// incrementing its count, and then redraws the list.
				if(zanCaiPosition == -1){
					return;
				}
				DynamicCommentVO commentVO = (DynamicCommentVO) adapter.getItem(zanCaiPosition);
				if(isZan){
					commentVO.setIs_praise(1);
					commentVO.setPraiseNum(commentVO.getPraiseNum()  + 1);
				}else {
					commentVO.setIs_tread(1);
					commentVO.setTreadNum(commentVO.getTreadNum()  + 1);
				}
				adapter.notifyDataSetChanged();
				break;
			case LIST_LOVE:// 看图页返回后刷新点赞状态
				dynamicVO.setPraise_num(dynamicVO.getPraise_num() + 1);
				dynamicVO.setIs_praise(1);
				tv_zan.setText("赞  "
						+ dynamicVO.getPraise_num());
				iv_zan.setImageResource(R.drawable.ic_lawyercircle_zan);
				tv_zan_bottom.setTextColor(getResources().getColor(R.color.red2));
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onSuccess(BaseResult result, String URLID) {
		super.onSuccess(result, URLID);
		// Maps each request id to a handler message or a direct state change. Ids not listed here
		// are ignored.
		switch (URLID) {
		case "URL_GET_DYNAMIC_INFO": //详情
			sendHandler(handler, result, DETAIL_LIST);
			break;
		case "URL_GET_DYNAMIC_COMMENT_LIST": //回复
			sendHandler(handler, result, COMMENT_LIST);
			break;
		case "URL_DYNAMIC_TRANSMIT_LIST": //转发我
			sendHandler(handler, result, TRANSMIT_LIST);
			break;
		case "URL_ADD_DYNAMIC_TRANSMIT": //增加转发数目
			sendHandler(handler, result, SHARE_TRANSMIT_SUCCESS);
			break;
		case "URL_GET_DYNAMIC_PRAISE_LIST"://赞
			sendHandler(handler, result, ZAN_LIST);
			break;
		case "URL_GET_DYNAMIC_LOVE_LIST"://打赏
			sendHandler(handler, result, SHANG_LIST);
			break;
		case "URL_ADD_DYNAMIC_PRAISE"://点赞
			// The praise is applied to dynamicVO here and only drawn when ONCLICK_ZAN reaches the
			// handler.
			if (dynamicVO != null) {
				dynamicVO.setIs_praise(1);
				dynamicVO.setPraise_num(dynamicVO.getPraise_num()
						+ 1);
				sendHandler(handler, result, ONCLICK_ZAN);
			}
			break;
			///其他操作
		case "URL_ADD_DYNAMIC_REPORT":
			showToastInThread("举报成功");
			break;
		case "URL_ADD_DYNAMIC_FAVORITE":
			showToastInThread("收藏成功");
			// Updated after the server confirms, so the next menu show offers the opposite action.
			isCollcet = true;
			break;
		case "URL_DELETE_DYNAMIC_FAVORITE":
			showToastInThread("取消收藏成功");
			isCollcet = false;
			break;
		case "URL_UPDATE_DYNAMIC":
			showToastInThread("删除成功");
			// Reloading the detail after a delete is what reaches the empty state in the handler.
			requestDetailInfo();
			break;
		case "URL_UPDATE_DYNAMIC_COMMENT":
			showToastInThread("删除成功");
			sendHandler(handler, null, PUSH_COMMENT);
			break;
		case "URL_ADD_DYNAMIC_COMMENT_PRAISE"://评论点赞
			// Message 24 is handled using the isZan and zanCaiPosition saved by the click handler.
			sendHandler(handler, null, 24);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(BaseResult result, String URLID) {
		super.onFailure(result, URLID);
		showToastInThread(result.getStatusCodeInfo());
		// A not_found answer for the detail is routed like a success, so the handler can show the
		// deleted-post state. All other failures only show the toast.
		if ("URL_GET_DYNAMIC_INFO".equals(URLID) && "not_found".equals(result.getStatusCode())) { //动态被删除
			sendHandler(handler, result, DETAIL_LIST);
		}
	}

	/**
	 * Must be called before getData, since requestDetailInfo and every list request read
	 * dynamicID.
	 */
	public void setDynamicID(int dynamicID) {
		this.dynamicID = dynamicID;
	}

	public void setIsCollcet(final boolean isCollcet){
		this.isCollcet=isCollcet;
	}

	//返回按钮
	public void finish(){
		// Returns the current dynamicVO with its updated counts, praise state and status to the
		// calling activity as RESULT_OK.
		Bundle data = new Bundle();
		data.putSerializable("dynamicVO",dynamicVO);
		Intent intent = new Intent();
		intent.putExtras(data);
		getActivity().setResult(Activity.RESULT_OK,intent);
		getActivity().finish();
	}

	//图片点击事件
	@Override
	public void picOnClick(List<DynamicImgVO> list, int position,
			int item_position) {
		// Forwards the grid tap to the image viewer with the tapped index. A RESULT_OK from the
		// viewer is handled in onActivityResult as a praise.
		Bundle data = new Bundle();
		data.putSerializable("pic_data", (Serializable) list);
		data.putInt("position", position);
		data.putInt("item_position", item_position);
		data.putInt("dynamic_id", dynamicID);
		Intent intent = new Intent(mContext, CircleImageLookActivity.class);
		intent.putExtras(data);
		startActivityForResult(intent, LOOK_IMAGE);
	}
}
