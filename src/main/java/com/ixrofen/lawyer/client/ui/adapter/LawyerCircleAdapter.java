/*
 * Binds a list of lawyer-circle posts to list rows, reusing each inflated row through a holder
 * kept in its tag and filled by xUtils view injection. getView draws either a live post (status
 * 1), with counters, like state, images and an optional forwarded source card, or a deleted
 * placeholder with its click listeners cleared. The host supplies the like, comment, forward,
 * reward and avatar listeners through setters, and getView reads those fields at bind time, so
 * rows bound before a setter call keep the old listener until they are rebound. Those shared
 * listeners find their post and position through view tags. Image taps open an image viewer for
 * result with request code 15, and a tap on a forwarded card opens that source post's detail
 * screen.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.dynamic.DynamicImgVO;
import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.dao.NinePicViewListener;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.LawyerCircleTextView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.client.view.lawyerCircleView.CustomImageView;
import com.ixrofen.client.view.lawyerCircleView.NineGridlayout;
import com.ixrofen.client.view.lawyerCircleView.ScreenTools;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.lawyercircle.CircleImageLookActivity;
import com.ixrofen.lawyer.client.ui.LawyerCircleDetailOneActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LawyerCircleAdapter extends BaseAdapter implements
		NinePicViewListener {

	private AiFabaseFragment aiFabaseFragment;
	/**
	 * Held by reference, not copied; null is allowed and gives zero rows, but getItem, getView and
	 * the image handlers index it directly, so they rely on positions below getCount.
	 */
	private List<DynamicVO> dynamicList;

	private LayoutInflater mInflater;

	/**
	 * Supplied by the host through the setters below; each stays null until its setter is called.
	 */
	private OnClickListener commitOnClick;
	private OnClickListener zanOnClick;
	private OnClickListener forwardOnClick;
	private OnClickListener shangOnClick;
	private OnClickListener headOnClick;

	private BitmapUtils bitmapUtils;

	public List<DynamicVO> getDynamicList() {
		return dynamicList;
	}

	public void setDynamicList(List<DynamicVO> dynamicList) {
		this.dynamicList = dynamicList;
	}

	/**
	 * One instance serves every row, because it reads the source post from the tapped view's tag
	 * rather than holding it.
	 */
	private final ForwardChildOnClick forwardChildOnClick;

	public LawyerCircleAdapter(AiFabaseFragment aiFabaseFragment,
			LayoutInflater mInflater) {
		super();
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = mInflater;
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		forwardChildOnClick = new ForwardChildOnClick();
	}

	@Override
	public int getCount() {
		// A null list counts as empty instead of failing.
		return dynamicList == null ? 0 : dynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHold hold = null;
		if (convertview == null) {
			convertview = mInflater.inflate(
					R.layout.aifa_lawyercircle_adapter_layout, null);
			hold = new ViewHold();
			// Fills the holder's @ViewInject fields once per inflated row; later recycles only
			// read the holder back from the tag.
			ViewUtils.inject(hold, convertview);
			convertview.setTag(hold);
		} else {
			hold = (ViewHold) convertview.getTag();
		}
		DynamicVO dynamicVO = dynamicList.get(position);

		bitmapUtils.display(hold.iv_head, dynamicVO.getAvatar());
		// Appends the lawyer suffix unless the settings' official map holds a non-empty entry for
		// this user id. For example, a user mapped to any non-empty string shows the bare name,
		// and an unmapped user or a missing map shows the name with the suffix.
		if (StaticConstant.appSetResult == null
				|| StaticConstant.appSetResult.getOfficial_map() == null) {
			hold.tv_name.setText(dynamicVO.getReal_name() + "律师");
		} else if (StrUtil.isEmpty((String) StaticConstant.appSetResult
				.getOfficial_map().get(dynamicVO.getUser_id()))) {
			hold.tv_name.setText(dynamicVO.getReal_name() + "律师");
		} else {
			hold.tv_name.setText(dynamicVO.getReal_name());
		}
		hold.tv_time.setText(dynamicVO.getCreate_time());
		// Status 1 is a live post and every other value shows the deleted placeholder. The deleted
		// branch resets text, icons, listeners and visibility so that a recycled row keeps nothing
		// from a live post.
		if (dynamicVO.getStatus() == 1) {
			hold.tv_content.setDesc(dynamicVO.getContent());
			hold.tv_content.setGravity(Gravity.LEFT);
			// The badge is looked up by drawable name, so level 3 resolves "dengji_3". An id of 0
			// is treated as missing and clears the icon, so a recycled row does not keep an
			// earlier badge.
			String id = "dengji_" + dynamicVO.getLevel();
			int levelIconId = AppUtil.getDrawableID(aiFabaseFragment.getContext(), id);
			if (levelIconId != 0) {
				hold.iv_level.setImageResource(levelIconId);
			} else {
				hold.iv_level.setImageDrawable(null);
			}
			// Each counter shows its number when above zero and otherwise its action label. For
			// example, 0 forwards shows the forward label and 5 forwards shows "5".
			if (dynamicVO.getTransmit_num() > 0) {
				hold.tv_forward.setText(dynamicVO.getTransmit_num() + "");
			} else {
				hold.tv_forward.setText("转发");
			}

			if (dynamicVO.getComment_num() > 0) {
				hold.tv_comment.setText(dynamicVO.getComment_num() + "");
			} else {
				hold.tv_comment.setText("评论");
			}

			if (dynamicVO.getLove_num() > 0) {
				hold.tv_shang.setText(dynamicVO.getLove_num() + "");
			} else {
				hold.tv_shang.setText("打赏");
			}

			if (dynamicVO.getPraise_num() > 0) {
				hold.tv_zan.setText(dynamicVO.getPraise_num() + "");
			} else {
				hold.tv_zan.setText("赞");
			}
			if (dynamicVO.getIs_praise() == 2) {
				// 未赞
				hold.iv_zan.setImageResource(R.drawable.ic_lawyercircle_no_zan);
			} else if (dynamicVO.getIs_praise() == 1) {
				// 已赞
				hold.iv_zan.setImageResource(R.drawable.ic_lawyercircle_zan);
			}
			// The post and its position go into per-area tag keys so that the shared host
			// listeners can tell which row was tapped.
			hold.ll_zan.setTag(R.id.tag_lawyercircle_zan, dynamicVO);
			hold.ll_zan.setTag(R.id.tag_lawyercircle_zan_position, position);
			hold.ll_zan.setOnClickListener(zanOnClick);

			hold.ll_comment.setTag(R.id.tag_lawyercircle_commit, dynamicVO);
			hold.ll_comment.setTag(R.id.tag_lawyercircle_commit_position,
					position);
			hold.ll_comment.setOnClickListener(commitOnClick);

			hold.ll_forward.setTag(R.id.tag_lawyercircle_forward, dynamicVO);
			hold.ll_forward.setTag(R.id.tag_lawyercircle_forward_position,
					position);
			hold.ll_forward.setOnClickListener(forwardOnClick);

			hold.ll_shang.setTag(R.id.tag_lawyercircle_shang, dynamicVO);
			hold.ll_shang.setTag(R.id.tag_lawyercircle_shang_postion, position);
			hold.ll_shang.setOnClickListener(shangOnClick);

			hold.iv_head.setTag(R.id.tag_first, dynamicVO);
			hold.iv_head.setOnClickListener(headOnClick);

			// All three media areas are hidden first and only the matching one is shown, because a
			// recycled row may still show the layout of an earlier post.
			hold.vg_nine_layout.setVisibility(View.GONE);
			hold.iv_oneimage.setVisibility(View.GONE);
			hold.forward_layout.setVisibility(View.GONE);
			List<DynamicImgVO> imgList = dynamicVO.getImgList();
			// A single image gets its own sized view. Two or more images go to the nine-grid,
			// which gets this adapter as its tap callback and the row position, which comes back
			// as item_position in picOnClick.
			if (imgList != null && imgList.size() > 0) {
				if (imgList.size() == 1) {
					hold.iv_oneimage.setVisibility(View.VISIBLE);
					handlerOneImage(hold, imgList.get(0), position);
				} else {
					hold.vg_nine_layout.setVisibility(View.VISIBLE);
					hold.vg_nine_layout.setPicOnClickListener(this);
					hold.vg_nine_layout.setImagesData(imgList, position);
				}
			}
			if (dynamicVO.getSourceDynamic() != null) {
				hold.forward_layout.setVisibility(View.VISIBLE);
				if (dynamicVO.getSourceDynamic().getStatus() == 1) {
					hold.tv_delete_desc.setVisibility(View.GONE);
					hold.tv_forward_title.setVisibility(View.VISIBLE);
					hold.tv_forward_content.setVisibility(View.VISIBLE);
					// The card thumbnail is the source post's first image, or its author's avatar
					// when it has no images.
					if (dynamicVO.getSourceDynamic().getImgList() != null
							&& dynamicVO.getSourceDynamic().getImgList().size() > 0) {
						bitmapUtils
								.display(hold.iv_forward_im, dynamicVO
										.getSourceDynamic().getImgList()
										.get(0).getImg_path());
					} else {
						bitmapUtils.display(hold.iv_forward_im, dynamicVO
								.getSourceDynamic().getAvatar());
					}
					hold.tv_forward_title.setText(dynamicVO.getSourceDynamic()
							.getReal_name() + "律师");
					hold.tv_forward_content.setText(dynamicVO
							.getSourceDynamic().getContent());
				} else {
					hold.tv_delete_desc.setVisibility(View.VISIBLE);
					hold.tv_forward_title.setVisibility(View.GONE);
					hold.tv_forward_content.setVisibility(View.GONE);
					hold.tv_delete_desc.setText("抱歉,此动态已被作者删除");
					hold.iv_forward_im
							.setImageResource(R.drawable.ic_circle_state_delete);
				}
				// The tag is set for deleted sources too, so tapping a deleted source card still
				// opens its detail screen by id.
				hold.forward_layout.setTag(R.id.tag_lawyercircle_forward_children, dynamicVO.getSourceDynamic());
				hold.forward_layout.setOnClickListener(forwardChildOnClick);
			}
		} else {
			// Deleted placeholder: clearing the listeners here stops a recycled row from acting on
			// an earlier post.
			hold.tv_content.setDesc("抱歉，此动态已被作者删除");
			hold.iv_level.setImageDrawable(null);
			hold.tv_forward.setText("转发");
			hold.tv_comment.setText("评论");
			hold.tv_shang.setText("打赏");
			hold.tv_zan.setText("赞");
			hold.iv_zan.setImageResource(R.drawable.ic_lawyercircle_no_zan);
			hold.ll_zan.setOnClickListener(null);
			hold.ll_comment.setOnClickListener(null);
			hold.ll_forward.setOnClickListener(null);
			hold.ll_shang.setOnClickListener(null);
			hold.iv_head.setOnClickListener(null);
			hold.vg_nine_layout.setVisibility(View.GONE);
			hold.iv_oneimage.setVisibility(View.GONE);
			hold.forward_layout.setVisibility(View.GONE);
		}
		return convertview;
	}

	/**
	 * One holder per inflated row. Note that tv_time is injected from the tv_type view id.
	 */
	class ViewHold {
		@ViewInject(R.id.iv_head)
		private RoundedCornerImageView iv_head;

		@ViewInject(R.id.tv_name)
		private TextView tv_name;

		@ViewInject(R.id.iv_level)
		private ImageView iv_level;

		@ViewInject(R.id.tv_type)
		private TextView tv_time;

		@ViewInject(R.id.tv_content)
		private LawyerCircleTextView tv_content;

		@ViewInject(R.id.ll_forward)
		private LinearLayout ll_forward;

		@ViewInject(R.id.tv_forward)
		private TextView tv_forward;

		@ViewInject(R.id.ll_comment)
		private LinearLayout ll_comment;

		@ViewInject(R.id.tv_comment)
		private TextView tv_comment;

		@ViewInject(R.id.ll_zan)
		private LinearLayout ll_zan;

		@ViewInject(R.id.iv_zan)
		private ImageView iv_zan;

		@ViewInject(R.id.tv_zan)
		private TextView tv_zan;

		@ViewInject(R.id.ll_shang)
		private LinearLayout ll_shang;

		@ViewInject(R.id.tv_shang)
		private TextView tv_shang;

		@ViewInject(R.id.vg_nine_layout)
		private NineGridlayout vg_nine_layout;

		@ViewInject(R.id.forward_layout)
		private RelativeLayout forward_layout;

		@ViewInject(R.id.iv_forward_im)
		private ImageView iv_forward_im;

		@ViewInject(R.id.tv_forward_title)
		private TextView tv_forward_title;

		@ViewInject(R.id.tv_forward_content)
		private TextView tv_forward_content;

		@ViewInject(R.id.tv_delete_desc)
		private TextView tv_delete_desc;

		@ViewInject(R.id.iv_oneimage)
		private CustomImageView iv_oneimage;

	}

	public void setZanOnClick(OnClickListener zanOnClick) {
		this.zanOnClick = zanOnClick;
	}

	public void setCommitOnClick(OnClickListener commitOnClick) {
		this.commitOnClick = commitOnClick;
	}

	public void setForwardOnClick(OnClickListener forwardOnClick) {
		this.forwardOnClick = forwardOnClick;
	}

	public void setShangOnClick(OnClickListener shangOnClick) {
		this.shangOnClick = shangOnClick;
	}

	public void setHeadOnClick(OnClickListener headOnClick) {
		this.headOnClick = headOnClick;
	}

	/**
	 * Called by the nine-grid with the post's images, the tapped image index and the row position.
	 * The dynamic_id is taken from the row's post, and starting through the fragment with request
	 * code 15 sends the result to the fragment. The list must be Serializable or the cast fails.
	 */
	@Override
	public void picOnClick(List<DynamicImgVO> datas, int position,
			int item_position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("pic_data", (Serializable) datas);
		bundle.putInt("position", position);
		bundle.putInt("item_position", item_position);
		bundle.putInt("dynamic_id",
				dynamicList.get(item_position).getDynamic_id());
		Intent intent = new Intent(aiFabaseFragment.mContext,
				CircleImageLookActivity.class);
		intent.putExtras(bundle);
		aiFabaseFragment.startActivityForResult(intent, 15);
	}

	/**
	 * The longer side is capped at the screen width minus 80dp, keeping the aspect ratio. Example:
	 * a 300x600 image on a 1080px screen at density 3 gives maxW 840 and imageH 1800 > 840, so w =
	 * 300*840/600 = 420 and h = 840. An image that already fits uses its dp-converted size.
	 */
	private void handlerOneImage(ViewHold hold, final DynamicImgVO image,
			final int position) {
		float w;
		float h;
		ScreenTools screenTools = ScreenTools.instance(aiFabaseFragment.mContext);
		int maxW = screenTools.getScreenWidth() - screenTools.dip2px(80);// 图片最大宽度
		int imageW = screenTools.dip2px(image.getWidth());
		int imageH = screenTools.dip2px(image.getHeight());

		if (image.getWidth() <= image.getHeight()) {// 高不小于宽
			if (imageH > maxW) {
				w = image.getWidth() * maxW / image.getHeight();
				h = maxW;
			} else {
				w = imageW;
				h = imageH;
			}
		} else {
			if (imageW > maxW) {
				w = maxW;
				h = image.getHeight() * maxW / image.getWidth();
			} else {
				w = imageW;
				h = imageH;
			}
		}

		// Changes the existing params in place, so the row layout must give this view layout
		// params.
		ViewGroup.LayoutParams layoutParams = hold.iv_oneimage
				.getLayoutParams();
		layoutParams.height = (int) h;
		layoutParams.width = (int) w;
		hold.iv_oneimage.setLayoutParams(layoutParams);
		hold.iv_oneimage.setClickable(true);

		hold.iv_oneimage.setScaleType(ScaleType.FIT_XY);
		hold.iv_oneimage.setImageUrl(image.getImg_path());

		// A new listener is made on each bind, capturing this image and row, so the viewer gets a
		// one-item list opened at index 0.
		hold.iv_oneimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				List<DynamicImgVO> datas = new ArrayList<DynamicImgVO>();
				datas.add(image);
				Bundle bundle = new Bundle();
				bundle.putSerializable("pic_data", (Serializable) datas);
				bundle.putInt("position", 0);
				bundle.putInt("item_position", position);
				bundle.putInt("dynamic_id", dynamicList.get(position)
						.getDynamic_id());
				Intent intent = new Intent(aiFabaseFragment.mContext,
						CircleImageLookActivity.class);
				intent.putExtras(bundle);
				aiFabaseFragment.startActivityForResult(intent, 15);
			}
		});
	}

	/**
	 * Opens the forwarded source post's detail screen. Its bundle key is "Dynamic_id", spelled
	 * with a capital D unlike the "dynamic_id" key in the image bundles, so the detail screen must
	 * read that exact key.
	 */
	private class ForwardChildOnClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			DynamicVO dynamicChild = (DynamicVO) v.getTag(R.id.tag_lawyercircle_forward_children);
			Bundle bundle = new Bundle();
			bundle.putInt("Dynamic_id", dynamicChild.getDynamic_id());
			aiFabaseFragment.toOtherActivity(LawyerCircleDetailOneActivity.class, bundle);
		}
    }
}
