/*
 * Fills a ranked list of lawyers, one row per entry of the list passed to setData, in list order.
 * For each row, allTopView reuses or inflates the row view and resets its parts. It shows a medal
 * image for the first three positions and a 1-based rank number after that, a circular avatar
 * loaded with Glide, the name, province and city, and a level badge found by drawable name. The
 * type given at construction picks which step value of the LawyerVO drives the up/down arrow and
 * its count. setData only swaps the list reference, so the list redraws once the caller calls
 * notifyDataSetChanged on the adapter.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.LawyerTOPBaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 律师排行榜 Adapter，按排行榜类型显示排名及升降变化
 */
public class LawyerTOPBaseAdapter extends BaseAdapter {

	/**
	 * Rows in rank order: the index in this list is the rank, so entry 0 gets the first-place
	 * medal. It stays null until setData is called.
	 */
	private List<LawyerVO> data;
	/**
	 * Supplies mContext for the Glide load and the drawable lookup, and the Resources used for the
	 * step text colors.
	 */
	private final LawyerTOPBaseFragment fragment;
	private final LayoutInflater mInflater;
	/**
	 * Picks the step getter used for the arrow: 1 getStep, 2 getIncrease_step, 3 getLove_step, 4
	 * getEvaluate_step, 5 getBenefit_step, 6 getActive_step. Any other value leaves the arrow and
	 * its count as a recycled row last set them.
	 */
	private final int type;//排行榜类型
	private final BitmapUtils bitmapUtils;

	public LawyerTOPBaseAdapter(LawyerTOPBaseFragment fragment,
			LayoutInflater mInflater, int type) {
		super();
		this.fragment = fragment;
		this.mInflater = mInflater;
		this.type = type;
		this.bitmapUtils = AiFaApplication.getBitmapUtils();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows before setData.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they do not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every row uses the one layout built by allTopView, whatever the type.
		return allTopView(position, convertView);
	}

	// 构造全部的View 视图
	private View allTopView(int position, View convertView) {
		AllTopViewHold allTopViewHold;
		// The first use inflates the row and fills the holder's @ViewInject fields by id, then
		// stores the holder as the view's tag. A recycled view brings back its holder, so every
		// part must be reset on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_lawyertop_all_layout, null);
			allTopViewHold = new AllTopViewHold();
			ViewUtils.inject(allTopViewHold, convertView);
			convertView.setTag(allTopViewHold);
		} else {
			allTopViewHold = (AllTopViewHold) convertView.getTag();
		}
		// 前三显示标图，后续显示数字
		allTopViewHold.iv_top_three.setVisibility(View.GONE);
		// Both rank views are hidden first so that exactly one of them, medal or number, is made
		// visible below.
		allTopViewHold.tv_top_num.setVisibility(View.GONE);

		LawyerVO lvo = data.get(position);

		// CenterCrop runs before GlideCircleTransform, so the avatar is cropped to fill the view
		// and then masked to a circle.
		Glide.with(fragment.mContext).load(lvo.getAvatar()).transform(new CenterCrop(fragment.mContext), new GlideCircleTransform(fragment.mContext)).into(allTopViewHold.iv_head);

		// 插入具体的Data GONE 与 Visible 的相互转换 ，建议都及时的设置，不然视图可能错乱
		if (position < 3) {
			// Positions 0, 1 and 2 map to the first, second and third medal drawables.
			allTopViewHold.iv_top_three.setVisibility(View.VISIBLE);
			
			switch (position) {
			case 0:
				allTopViewHold.iv_top_three
						.setImageResource(R.drawable.ic_lawyertop_one);
				break;
			case 1:

				allTopViewHold.iv_top_three
						.setImageResource(R.drawable.ic_lawyertop_two);
				break;
			case 2:
				allTopViewHold.iv_top_three
						.setImageResource(R.drawable.ic_lawyertop_three);
				break;
			}
		} else {
			allTopViewHold.tv_top_num.setVisibility(View.VISIBLE);
			// The shown rank is position + 1 because ranks start at 1; for example, position 3
			// shows "4", right after the three medals.
			allTopViewHold.tv_top_num.setText(position + 1 + "");
		}
		// 其它公共的具体内容
		allTopViewHold.tv_lawyer_name.setText(lvo.getReal_name() + "律师");
		allTopViewHold.tv_area.setText(lvo.getProvince() + " " + lvo.getCity());
		// The badge is found by resource name built from the level; for example, level 2 looks up
		// "dengji_2".
		String levelKey = "dengji_" + lvo.getLevel();
		int drawableID = AppUtil.getDrawableID(fragment.mContext, levelKey);
		// An ID of 0 means no drawable has that name; iv_level is then cleared so a recycled row
		// shows no badge.
		if (drawableID!=0) {
			allTopViewHold.iv_level.setImageResource(drawableID);
		} else {
			allTopViewHold.iv_level.setImageDrawable(null);
		}
		

		// The rule is the same for every type: a step of 0 shows the stay icon and "0" in gray, a
		// positive step shows the up icon and the value in red, and a negative step shows the down
		// icon and its absolute value in green. For example, a step of -3 shows the down arrow and
		// "3".
		switch (type) {
		case 1:
			if (lvo.getStep() == 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_stay);
				allTopViewHold.tv_up_down_num.setText("" + 0);
				allTopViewHold.tv_up_down_num
						.setTextColor(fragment.getResources().getColor(
								R.color.gray_normal));
			} else if (lvo.getStep() > 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_up);
				allTopViewHold.tv_up_down_num.setText(lvo.getStep() + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.red2));
			} else {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_down);
				// The count is printed without its sign; the arrow image alone carries the
				// direction.
				allTopViewHold.tv_up_down_num.setText(Math.abs(lvo.getStep())
						+ "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.btn_green_noraml));
			}
			break;
		// Type 2 applies the same three-way rule to getIncrease_step.
		case 2:
			if (lvo.getIncrease_step() == 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_stay);
				allTopViewHold.tv_up_down_num.setText("" + 0);
				allTopViewHold.tv_up_down_num
						.setTextColor(fragment.getResources().getColor(
								R.color.gray_normal));
			} else if (lvo.getIncrease_step() > 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_up);
				allTopViewHold.tv_up_down_num.setText(lvo.getIncrease_step()
						+ "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.red2));
			} else {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_down);
				allTopViewHold.tv_up_down_num
						.setText(Math.abs(lvo.getIncrease_step()) + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.btn_green_noraml));
			}
			break;
		case 3:// 好评榜
			if (lvo.getLove_step() == 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_stay);
				allTopViewHold.tv_up_down_num.setText("" + 0);
				allTopViewHold.tv_up_down_num
						.setTextColor(fragment.getResources().getColor(
								R.color.gray_normal));
			} else if (lvo.getLove_step() > 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_up);
				allTopViewHold.tv_up_down_num.setText(lvo.getLove_step() + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.red2));
			} else {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_down);
				allTopViewHold.tv_up_down_num
						.setText(Math.abs(lvo.getLove_step()) + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.btn_green_noraml));
			}
			break;
		case 4: //评分榜
			if (lvo.getEvaluate_step()== 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_stay);
				allTopViewHold.tv_up_down_num.setText("" + 0);
				allTopViewHold.tv_up_down_num
						.setTextColor(fragment.getResources().getColor(
								R.color.gray_normal));
			} else if (lvo.getEvaluate_step() > 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_up);
				allTopViewHold.tv_up_down_num.setText(lvo.getEvaluate_step() + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.red2));
			} else {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_down);
				allTopViewHold.tv_up_down_num
						.setText(Math.abs(lvo.getEvaluate_step()) + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.btn_green_noraml));
			}
			break;
		
		case 5:// 受益榜
			if (lvo.getBenefit_step()== 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_stay);
				allTopViewHold.tv_up_down_num.setText("" + 0);
				allTopViewHold.tv_up_down_num
						.setTextColor(fragment.getResources().getColor(
								R.color.gray_normal));
			} else if (lvo.getBenefit_step() > 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_up);
				allTopViewHold.tv_up_down_num.setText(lvo.getBenefit_step() + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.red2));
			} else {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_down);
				allTopViewHold.tv_up_down_num
						.setText(Math.abs(lvo.getBenefit_step()) + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.btn_green_noraml));
			}
			break;
			
		case 6:// 活跃度
			if (lvo.getActive_step() == 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_stay);
				allTopViewHold.tv_up_down_num.setText("" + 0);
				allTopViewHold.tv_up_down_num
						.setTextColor(fragment.getResources().getColor(
								R.color.gray_normal));
			} else if (lvo.getActive_step() > 0) {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_up);
				allTopViewHold.tv_up_down_num.setText(lvo.getActive_step() + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.red2));
			} else {
				allTopViewHold.iv_up_down
						.setImageResource(R.drawable.ic_lawyertop_down);
				allTopViewHold.tv_up_down_num
						.setText(Math.abs(lvo.getActive_step()) + "");
				allTopViewHold.tv_up_down_num.setTextColor(fragment
						.getResources().getColor(R.color.btn_green_noraml));
			}
			break;
		}
		// This is the freshly inflated view or the recycled one, now fully rebound for this
		// position.
		return convertView;
	}

	/**
	 * Keeps the given list itself and does not redraw on its own.
	 */
	public void setData(List<LawyerVO> data) {
		this.data = data;
	}

	/**
	 * Returns the same list instance the adapter reads from, so changes to it show up after the
	 * next redraw.
	 */
	public List<LawyerVO> getData() {
		return data;
	}

	// 全部的View ViewHold
	class AllTopViewHold {
		/**
		 * ViewUtils.inject fills these fields from the row layout. Note that tv_lawyer_name is
		 * bound to the id tv_user_name.
		 */
		@ViewInject(R.id.iv_head)
		private ImageView iv_head;

		@ViewInject(R.id.iv_level)
		private ImageView iv_level;

		@ViewInject(R.id.iv_top_three)
		private ImageView iv_top_three;

		@ViewInject(R.id.iv_up_down)
		private ImageView iv_up_down;

		@ViewInject(R.id.tv_area)
		private TextView tv_area;

		@ViewInject(R.id.tv_user_name)
		private TextView tv_lawyer_name;

		@ViewInject(R.id.tv_top_num)
		private TextView tv_top_num;

		@ViewInject(R.id.tv_up_down_num)
		private TextView tv_up_down_num;
	}

	// 单独的View ViewHold
	class TopViewHold {
		/**
		 * Carries the same ids as AllTopViewHold plus tv3, tv_integral and tv_work.
		 */
		@ViewInject(R.id.iv_head)
		private ImageView iv_head;

		@ViewInject(R.id.iv_level)
		private ImageView iv_level;

		@ViewInject(R.id.iv_top_three)
		private ImageView iv_top_three;

		@ViewInject(R.id.iv_up_down)
		private ImageView iv_up_down;

		@ViewInject(R.id.tv_area)
		private TextView tv_area;

		@ViewInject(R.id.tv_user_name)
		private TextView tv_lawyer_name;

		@ViewInject(R.id.tv_top_num)
		private TextView tv_top_num;

		@ViewInject(R.id.tv_up_down_num)
		private TextView tv_up_down_num;

		// 是单独的子类Item 独有的

		@ViewInject(R.id.tv3)
		private TextView tv3;

		@ViewInject(R.id.tv_integral)
		private TextView tv_integral;

		@ViewInject(R.id.tv_work)
		private TextView tv_work;

	}
}
