/*
 * Lists "love" entries, one row each, with avatar, nickname, time, description, and a price
 * followed by the yuan sign. A dot marks entries whose unread count, fetched from the
 * UtilGlobalData singleton by love id, is above zero. The caller supplies the list through
 * setLoveList, and avatars load through the application-wide BitmapUtils. Row views are cached in
 * a holder stored in the view tag, with its fields bound by xUtils injection.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.love.LoveVO;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MyHeartAdapter extends BaseAdapter {
	private List<LoveVO> loveVOList;
	private AiFabaseFragment aiFabaseFragment;
	private final LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;

	public MyHeartAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater mInflater) {
		this.aiFabaseFragment = aiFabaseFragment;
		this.mInflater = mInflater;
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
	}

	public List<LoveVO> getLoveList() {
		return loveVOList;
	}

	/**
	 * Only swaps the reference, so the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setLoveList(List<LoveVO> loveVOList) {
		this.loveVOList = loveVOList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not asked for rows before a list is set.
		return loveVOList == null ? 0 : loveVOList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold;
		// The first use of a row inflates it and injects the holder. Recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_myheart_item_layout, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold,convertView);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		LoveVO loveVO = loveVOList.get(position);
		// Hidden on every bind because rows are recycled. For example, a count of 3 shows the dot,
		// while 0 leaves it hidden.
		viewHold.love_pot.setVisibility(View.INVISIBLE);
		// A null entry skips binding, so a recycled row keeps its previous texts.
		if(loveVO!=null){
			long newLoveNum = UtilGlobalData.getInstance().getNewLoveNumWithLoveId(loveVO.getLove_id());
			if(newLoveNum>0){
				viewHold.love_pot.setVisibility(View.VISIBLE);
			}
			// Loads the avatar address into the rounded image view through the shared bitmap
			// loader.
			bitmapUtils.display(viewHold.headimage,loveVO.getAvatar());
			viewHold.name.setText(loveVO.getNickname());
			viewHold.time.setText(loveVO.getCreate_time());
			viewHold.content.setText(loveVO.getDescript());
			viewHold.heart_price.setText(loveVO.getPrice()+"元");
		}
		return convertView;
	}

	/**
	 * Each field is filled by ViewUtils.inject from the view id named in its annotation.
	 */
	class ViewHold {
	  @ViewInject(R.id.headimage)
	  private RoundedCornerImageView headimage;
	  @ViewInject(R.id.name)
	  private TextView name;
      @ViewInject(R.id.time)
	  private TextView time;
      @ViewInject(R.id.heart_price)
      private TextView heart_price;
      @ViewInject(R.id.content)
      private TextView content;
      @ViewInject(R.id.love_pot)
      private ImageView love_pot;
	}

}
