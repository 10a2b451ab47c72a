/*
 * Lists favourited lawyers from FavoriteVO entries; each row shows the avatar, name, years of
 * practice, city and organization, plus a talk button. The avatar loads asynchronously through the
 * shared BitmapUtils with one LawyerBitmapLoadCallBack created per adapter. The talk button is
 * tagged with its FavoriteVO and uses the listener from setClickListener, so that handler reads
 * the lawyer from the clicked view.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.user.FavoriteVO;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class FavoriteLawyerListAdapter extends BaseAdapter {

	private List<FavoriteVO> favoriteList;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private LawyerBitmapLoadCallBack<ImageView> bitmapLoadCallBack;
	private AiFabaseFragment fabaseFragment;
	private View.OnClickListener clickListener;
	
	
	public FavoriteLawyerListAdapter(AiFabaseFragment fabaseFragment){
		this.fabaseFragment=fabaseFragment;
		inflater = LayoutInflater.from(fabaseFragment.mContext);
		bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		// One callback instance serves every row. It is built from the fragment's mContext, so
		// that context must already be set when the adapter is constructed.
		bitmapLoadCallBack = new LawyerBitmapLoadCallBack<ImageView>(fabaseFragment.mContext);
	}
	
	public List<FavoriteVO> getFavoriteList() {
		return favoriteList;
	}

	public void setFavoriteList(List<FavoriteVO> favoriteList) {
		this.favoriteList = favoriteList;
	}
	
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows rather than an exception.
		if(favoriteList==null)
			return 0;
		return favoriteList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the FavoriteVO; use getFavoriteList() for the data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LawyerViewHold lawyerViewHold=null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.aifa_lawyerlist_item_3_layout, null);
			lawyerViewHold = new LawyerViewHold();
			ViewUtils.inject(lawyerViewHold, convertView);
			convertView.setTag(lawyerViewHold);
		}else{
			lawyerViewHold = (LawyerViewHold) convertView.getTag();
		}
		FavoriteVO lawyerVO = favoriteList.get(position);
		bitmapUtils.display(lawyerViewHold.lawyerImage, lawyerVO.getAvatar(),bitmapLoadCallBack);
		// Suffixes are added in code: the name is followed by "律师", and a practice_date_str of "5"
		// shows as "5年".
		lawyerViewHold.lawyerName.setText(lawyerVO.getReal_name()+"律师");
		lawyerViewHold.lawyerPracticeAge.setText(lawyerVO.getPractice_date_str()+"年");
		lawyerViewHold.lawyerArea.setText(lawyerVO.getCity());
		lawyerViewHold.lawyerOrganization.setText(lawyerVO.getOrganization());
		// The tag is rewritten on every bind, so a recycled row's button always carries the lawyer
		// now on screen.
		lawyerViewHold.lawyerTalk.setTag(lawyerVO);
		// If setClickListener was not called before binding, the button gets a null listener and
		// taps do nothing.
		lawyerViewHold.lawyerTalk.setOnClickListener(clickListener);
		return convertView;
	}
	/**
	 * Holds the row views that ViewUtils.inject finds through the annotated ids, so lookups are
	 * not repeated for recycled rows.
	 */
	private class LawyerViewHold{
		//item的头像
		@ViewInject(value=R.id.lawyeritem_lawyerimage)
		private ImageView lawyerImage;
		//item的姓名
		@ViewInject(value=R.id.lawyeritem_layout_lawyername)
		private TextView lawyerName;
		//item的执业年龄
		@ViewInject(value=R.id.lawyeritem_layout_age)
		private TextView lawyerPracticeAge;
		//item的地区
		@ViewInject(value=R.id.lawyeritem_layout_area)
		private TextView lawyerArea;
		//item的律师事务所
		@ViewInject(value=R.id.lawyeritem_layout_room)
		private TextView lawyerOrganization;
		//item的聊天按钮
		@ViewInject(value=R.id.lawyeritem_layout_talkimage)
		private TextView lawyerTalk;
	}

}
