/*
 * Binds a list of evaluation records to rows that show the nickname, a satisfaction label, the
 * text, the time and a circular avatar. The list is set through setData, and a null list shows no
 * rows. Every row shares one click listener, which finds the row's record through a view tag. A
 * click opens the detail screen only when the logged-in user is the lawyer the evaluation belongs
 * to.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.user.EvaluateVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class LawyerEvaluateListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private BitmapUtils bitmapUtils;
	private AiFabaseFragment fragment;
	private List<EvaluateVO> evaluateList;
	private ItemClick itemClick;

	public LawyerEvaluateListAdapter(LayoutInflater mInflater,AiFabaseFragment fragment) {
		this.mInflater = mInflater;
		this.fragment = fragment;
		itemClick = new ItemClick();
	}

	/**
	 * Only swaps the reference, so the view is not refreshed by this call.
	 */
	public void setData(List<EvaluateVO> list){
		evaluateList=list;
	}

	public List<EvaluateVO> getData(){
		return evaluateList;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setData is
		// called.
		return evaluateList == null ? 0 : evaluateList.size();
	}

	@Override
	public Object getItem(int position) {
		return evaluateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(bitmapUtils==null){
			bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
		}

		ViewHold holder = null;
		// A new row is inflated only when there is no recycled view. Its holder is then stored as
		// the plain tag so later calls can skip the view lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.aifa_lawyer_evaluate_list_layout2, null);
			holder = new ViewHold();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHold) convertView.getTag();
		}
		EvaluateVO vo=evaluateList.get(position);
		holder.nickname.setText(vo.getNickname());
		// A value of 1 gives "不满意" (dissatisfied) and 2 gives "满意" (satisfied). Any other value,
		// including 0 or 3, falls through to "非常满意" (very satisfied).
		if(vo.getEvaluate()==1){
			holder.satisfied.setText("不满意");
		}else if(vo.getEvaluate()==2){
			holder.satisfied.setText("满意");
		}else{
			holder.satisfied.setText("非常满意");
		}

		holder.evaluateContent.setText(vo.getContent());
		holder.evaluateTime.setText(vo.getCreate_time());
		Glide.with(fragment.mContext)
				.load(vo.getAvatar())
				.transform(new
						CenterCrop(fragment.mContext), new GlideCircleTransform(fragment.mContext))
				.into(holder.userHeadImage);

		// The record is stored under a keyed tag, separate from the holder tag, so the shared
		// ItemClick can tell which record was tapped.
		convertView.setTag(R.id.tag_1,vo);
		convertView.setOnClickListener(itemClick);
		return convertView;
	}

	private class ViewHold {

		@ViewInject(R.id.evaluate_user_nickname)
		private TextView nickname;
		@ViewInject(R.id.evaluate_satisfied)
		private TextView satisfied;
		@ViewInject(R.id.evaluate_user_head_image)
		private ImageView userHeadImage;
		@ViewInject(R.id.evaluate_content)
		private TextView evaluateContent;
		@ViewInject(R.id.evaluate_item_time)
		private TextView evaluateTime;
	}


	class ItemClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			EvaluateVO evaluateVO=(EvaluateVO)v.getTag(R.id.tag_1);
			// If the user is not logged in, or their user id differs from the evaluation's lawyer
			// id, the click does nothing. Otherwise only the evaluate_id is passed on to the
			// detail activity.
			if(fragment.isLoging()&&StaticConstant.getUserInfoResult().getUserInfo().getUser_id()==evaluateVO.getLawyer_id()){
				Bundle bundle=new Bundle();
				bundle.putInt("evaluate_id",evaluateVO.getEvaluate_id());
				fragment.toOtherActivity(LawyerEvaluateDetailActivity.class,bundle);
			}
		}
	}
}
