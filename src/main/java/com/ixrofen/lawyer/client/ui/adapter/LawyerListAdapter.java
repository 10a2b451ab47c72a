/*
 * Shows a list of lawyers with avatar, name, years of practice, city and organization, and opens
 * the lawyer info screen with the tapped lawyer. Rows are reused through an xUtils-injected holder
 * stored as the view tag. The lawyer for each row travels to the shared click listener through a
 * tag on the row view.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerInfoActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class LawyerListAdapter extends BaseAdapter {

	private List<LawyerVO> lawyerVOs;
	private AiFabaseFragment fabaseFragment;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private LawyerBitmapLoadCallBack bitmapLoadCallBack;
	private ItemClickListener clickListener;
	
	public LawyerListAdapter(AiFabaseFragment fabaseFragment) {
		super();
		this.fabaseFragment = fabaseFragment;
		this.inflater = LayoutInflater.from(fabaseFragment.mContext);
		AiFaApplication.getInstance();
		this.bitmapUtils = AiFaApplication.getBitmapUtils();
		// One load callback instance is shared by every avatar request made through bitmapUtils.
		this.bitmapLoadCallBack = new LawyerBitmapLoadCallBack<ImageView>(fabaseFragment.mContext);
		this.clickListener = new ItemClickListener();
	}

	public List<LawyerVO> getLawyerVOs() {
		return lawyerVOs;
	}

	public void setLawyerVOs(List<LawyerVO> lawyerVOs) {
		this.lawyerVOs = lawyerVOs;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, while getView indexes it directly.
		return lawyerVOs == null ? 0 : lawyerVOs.size();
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
	public View getView(int position, View contentView, ViewGroup parent) {
		LawyerViewHold lawyerViewHold;
		View itemView;
		// A new row gets its holder filled by ViewUtils.inject and stored with setTag(Object). A
		// recycled row returns the same holder.
		if(contentView == null){
			itemView = inflater.inflate(R.layout.aifa_lawyerlist_item_1_layout, null);
			lawyerViewHold = new LawyerViewHold();
			ViewUtils.inject(lawyerViewHold, itemView);
			itemView.setTag(lawyerViewHold);
		}else {
			itemView = contentView;
			lawyerViewHold = (LawyerViewHold) contentView.getTag();
		}
		LawyerVO lawyerVO = lawyerVOs.get(position);
		// xUtils BitmapUtils loads the avatar URL into the image view and reports through the
		// shared callback.
		bitmapUtils.display(lawyerViewHold.lawyerImage, lawyerVO.getAvatar(), bitmapLoadCallBack);
		// A fixed suffix is appended to the real name and to the practice-years string, so a null
		// value would show as the text "null" followed by the suffix.
		lawyerViewHold.lawyerName.setText(lawyerVO.getReal_name()+"律师");
		lawyerViewHold.lawyerPracticeAge.setText(lawyerVO.getPractice_date_str()+"年");

		lawyerViewHold.lawyerArea.setText(lawyerVO.getCity());
		lawyerViewHold.lawyerOrganization.setText(lawyerVO.getOrganization());

		// The lawyer goes under tag_second so it does not replace the holder tag, and the listener
		// reads it back from the tapped view.
		itemView.setTag(R.id.tag_second, lawyerVO);
		itemView.setOnClickListener(clickListener);
		return itemView;
	}
	
	/**
	 * Opens LawyerInfoActivity with the tapped lawyer under the key "LawyerVO". Views without that
	 * tag are ignored.
	 */
	private class ItemClickListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			LawyerVO lawyerVO = (LawyerVO) view.getTag(R.id.tag_second);
			if(lawyerVO != null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("LawyerVO", lawyerVO); 
				fabaseFragment.toOtherActivity(LawyerInfoActivity.class, bundle);
			}
		}
	}

	private class LawyerViewHold{

		@ViewInject(R.id.lawyeritem_lawyerimage)
		private ImageView lawyerImage;

		@ViewInject(R.id.lawyeritem_layout_lawyername)
		private TextView lawyerName;

		@ViewInject(R.id.lawyeritem_layout_talkimage)
		private ImageView lawyerTalk;

		@ViewInject(R.id.lawyeritem_layout_age)
		private TextView lawyerPracticeAge;

		@ViewInject(R.id.lawyeritem_layout_area)
		private TextView lawyerArea;

		@ViewInject(R.id.lawyeritem_layout_room)
		private TextView lawyerOrganization;
	}
}
