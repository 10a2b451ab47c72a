/*
 * Turns a list of BidVO records into list rows and opens a detail screen when a row is tapped. The
 * owner fills the adapter with setBidList and, if it has one, setCaseTypeMap. getView then fills
 * each row through a ViewHold holder and stores the row's BidVO under the tag_second key. One
 * shared ToBidInfoClick reads that BidVO back on click. The flag given at construction decides
 * whether the new-tender badge is handled and which request code the detail screen is started
 * with.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.UserBidInfoActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class LawyerBidAdapter extends BaseAdapter{
	private AiFabaseFragment aiFabaseFragment;
	private LayoutInflater inflater;
	private List<BidVO> bidList;
	private ToBidInfoClick toBidInfoClick;
	private HashMap<Integer, String> caseTypeMap;
	/**
	 * Defaults to an empty string, so the two-argument constructor gives a flag that matches
	 * neither "nobid" nor "biding". Comparisons use "literal".equals(flag), so a null flag from
	 * the three-argument constructor is also handled.
	 */
	private String flag = "";
	public LawyerBidAdapter(AiFabaseFragment aiFabaseFragment,LayoutInflater inflater){
		this.aiFabaseFragment = aiFabaseFragment;
		this.inflater = inflater;
		// This listener has no flag, so its flag field stays null and every click uses request
		// code 1.
		toBidInfoClick = new ToBidInfoClick();
	}
	public LawyerBidAdapter(AiFabaseFragment aiFabaseFragment,LayoutInflater inflater,String flag){
		this.aiFabaseFragment = aiFabaseFragment;
		this.inflater = inflater;
		this.flag = flag;
		toBidInfoClick = new ToBidInfoClick(flag);
	}
	public List<BidVO> getBidList() {
		return bidList;
	}
	public void setBidList(List<BidVO> bidList) {
		this.bidList = bidList;
	}
	public void setCaseTypeMap(HashMap<Integer, String> caseTypeMap) {
		this.caseTypeMap = caseTypeMap;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view can be attached before setBidList is ever
		// called.
		return bidList == null ? 0:bidList.size();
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
		ViewHold viewHold = null;
		// Only a newly inflated row is injected; a recycled row already carries its ViewHold as
		// its default tag, which the else branch reads back.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.aifa_bid_user_item_layout_new2, null);
			viewHold = new ViewHold();
			ViewUtils.inject(viewHold, convertView);
			convertView.setTag(viewHold);
		}else{
			viewHold = (ViewHold) convertView.getTag();
		}
		BidVO presonBid = bidList.get(position);
		viewHold.title.setText(presonBid.getTitle());
		// If the map is missing or has no entry for case_type_id, the fixed fallback label is
		// shown instead.
		if(caseTypeMap != null &&  caseTypeMap.get(presonBid.getCase_type_id()) != null)
		viewHold.casetype.setText(caseTypeMap.get(presonBid.getCase_type_id()));
		else
		viewHold.casetype.setText("未知类型");
		// For province "A" and city "B" the text becomes "A  B", with two spaces between them.
		viewHold.ares.setText(presonBid.getProvince());
		viewHold.ares.append("  ");
		viewHold.ares.append(presonBid.getCity());
		viewHold.bidnum.setText(presonBid.getCompetitive_num()+ "人投标");
		// create_time must have at least 10 characters, or substring throws
		// StringIndexOutOfBoundsException.
		String time = presonBid.getCreate_time().substring(0, 10);
		viewHold.time.setText(time);
		
		UtilGlobalData sUtilGlobalData = UtilGlobalData.getInstance();
		
		// With "nobid" the new_bid visibility is not touched. For any other flag the badge is
		// shown when the global new-tender count for this bid_id is above zero, and hidden
		// otherwise.
		if("nobid".equals(flag)){
			//未投标列表不处理新应标提示
		}else{
			if("biding".equals(flag)){
				//判断是否有新的应标
				int newtender = sUtilGlobalData.getNewTenderNumWithBidId(presonBid.getBid_id());
				if(newtender > 0){
					viewHold.new_bid.setVisibility(View.VISIBLE);
				}else{
					viewHold.new_bid.setVisibility(View.GONE);
				}
			}else{
				//判断是否有新的应标
				int newtender = sUtilGlobalData.getNewTenderNumWithBidId(presonBid.getBid_id());
				if(newtender > 0){
					viewHold.new_bid.setVisibility(View.VISIBLE);
				}else{
					viewHold.new_bid.setVisibility(View.GONE);
				}
			}
		}
		
		//添加是否是加急
		if(presonBid.getBid_type_id() == 7){
			viewHold.img_jiaji.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the image's space in the layout, so rows line up whether or not the
			// image shows.
			viewHold.img_jiaji.setVisibility(View.INVISIBLE);
		}
		
		// A type of 2 overrides the label taken from bid_type_name.
		if(presonBid.getType()==2){//当type=2时显示律师协作
			viewHold.bid_type.setText("律师协作");
		}else{
			viewHold.bid_type.setText(presonBid.getBid_type_name());
		}
		
		presonBid.getUser_category();
		final int bidTypeId = presonBid.getBid_type_id();
		// Bid types 1, 5, 6, 7, 10 and 11 share one label, 3 and 4 have their own labels, and any
		// other id falls to the last label.
		if(1 == bidTypeId || 5 == bidTypeId ||
				6 == bidTypeId || 7 == bidTypeId){
			viewHold.text_bid_price.setText("委托报价:");
		} else if(3 == bidTypeId){
			viewHold.text_bid_price.setText("基础律师费:");
		}else if(4 == bidTypeId){
			viewHold.text_bid_price.setText("岗位年薪:");
		}else if(10 == bidTypeId || 11 == bidTypeId){
			viewHold.text_bid_price.setText("委托报价:");
		}else{
			viewHold.text_bid_price.setText("平台统一价:");
		}
		
		// Types 1, 3, 5, 6 and 7 show a range, for example low 500 and high 2000 give "500-2000元".
		// Type 4 shows a salary range in 万元. Every other type, 10 and 11 included, shows only the
		// high price.
		if(1 == bidTypeId || 6 == bidTypeId || 7 == bidTypeId || 
				5 == bidTypeId) {
			viewHold.bid_price.setText(presonBid.getLow_price()+"-"+presonBid.getHigh_price()+"元");
		}else if(3 == bidTypeId){
			viewHold.bid_price.setText(presonBid.getLow_price()+"-"+presonBid.getHigh_price()+"元");
		}else if(4 == bidTypeId){
			viewHold.bid_price.setText(presonBid.getLow_salary()+"万元-"+presonBid.getHigh_salary()+"万元");
		}else{
			viewHold.bid_price.setText(presonBid.getHigh_price()+"元");
		}
		// A separate key keeps the BidVO apart from the ViewHold stored in the default tag.
		convertView.setTag(R.id.tag_second, presonBid);
		convertView.setOnClickListener(toBidInfoClick);
		return convertView;
	}
	
	private class ViewHold {
		@ViewInject(R.id.bid_user_item_title)
		private TextView title;
		@ViewInject(R.id.bid_user_item_casetype)
		private TextView casetype;
		@ViewInject(R.id.bid_user_item_ares)
		private TextView ares;
		@ViewInject(R.id.bid_user_item_seenum)
		private TextView bidnum;
		@ViewInject(R.id.bid_user_item_bidnum)
		private TextView time;
		//新的应标消息提示
		@ViewInject(R.id.new_bid)
		private TextView new_bid;
		//添加显示价格
		@ViewInject(R.id.bid_price)
		private TextView bid_price;
		//添加需求类型
		@ViewInject(R.id.bid_xuqiu)
		private TextView bid_type;
		//添加是否加急
		@ViewInject(R.id.img_jiaji)
		private ImageView img_jiaji;
		//添加委托报价, 基础律师费, 岗位年薪
		@ViewInject(R.id.text_bid_price)
		private TextView text_bid_price;
	}	
	/**
	 * 单击进入查看详情的页面
	 */
	private class ToBidInfoClick implements OnClickListener{
		private String flag;
		public ToBidInfoClick(String flag){
			this.flag = flag;
		}
		public ToBidInfoClick(){}
		@Override
		public void onClick(View view) {
			// The bid is read from the tapped row rather than stored in the listener, which lets
			// one instance serve every row; a row without a BidVO tag does nothing.
			BidVO bid = (BidVO) view.getTag(R.id.tag_second);
			if(bid != null){
				Bundle bundle= new Bundle();
				bundle.putSerializable("BidVO", bid);
				
				if(!StrUtil.isEmpty(flag)){
					bundle.putSerializable("flag", flag);
				}
				
				Intent intent  = new Intent(aiFabaseFragment.getActivity(),UserBidInfoActivity.class);
				intent.putExtras(bundle);
				// A "nobid" flag uses request code 3 and a "biding" flag uses 2. Anything else,
				// including a null flag, uses 1, so the fragment's result tells which list opened
				// the screen.
				if("nobid".equals(flag)){
					aiFabaseFragment.startActivityForResult(intent, 3);
				}else if("biding".equals(flag)){
					aiFabaseFragment.startActivityForResult(intent, 2);
				}else{
					aiFabaseFragment.startActivityForResult(intent, 1);
				}
				// Called right after starting the activity so the custom slide-in transition
				// replaces the default one.
				aiFabaseFragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
			}
		}
		
	}

}
