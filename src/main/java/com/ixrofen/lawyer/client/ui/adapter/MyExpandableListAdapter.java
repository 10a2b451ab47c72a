/*
 * Backs an expandable list of bid types for the bid-posting fragment. Group rows come from
 * BidTypeData's parent list, and child rows come from its map keyed by group position. The
 * fragment records a pick through setSelectPositon, and both view methods read that pair to tint
 * the chosen rows blue. A selected child also shows a check icon and, in groups 0 and 1, a
 * description line. The views read the fragment's mContext and expand_list, so both must be set
 * before the list draws.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.client.javavo.PushBidTypeVO;
import com.ixrofen.client.utils.BidTypeData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.PushBidFragment1;

import java.util.ArrayList;
import java.util.Map;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Keyed by group position, so a group with no entry makes getChild throw a
	 * NullPointerException.
	 */
	private final Map<Integer, ArrayList<PushBidTypeVO>> bidChildMap;
	private ArrayList<PushBidTypeVO> bidParentList;
	private PushBidFragment1 fragment;
	/**
	 * Either value at -1 means nothing is selected, and setSelectPositon always sets the two
	 * values together.
	 */
	private int selectGroupPositon = -1, selectChildPosition = -1;
	public MyExpandableListAdapter(PushBidFragment1 fragment){
		this.fragment = fragment;
		// initData must run first so the two static collections are filled before this adapter
		// keeps references to them.
		BidTypeData.initData();
		bidParentList = BidTypeData.bidParentList;
		bidChildMap = BidTypeData.bidChildMap;
		System.out.println();
	}

	@Override
	public int getGroupCount() {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 0;
	}

	@Override
	public PushBidTypeVO getGroup(int groupPosition) {
		return bidParentList.get(groupPosition);
	}

	@Override
	public PushBidTypeVO getChild(int groupPosition, int childPosition) {
		// Two lookups happen here, and this throws if the group key is absent or the child index
		// is out of range.
		return bidChildMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and a child id is unique only within its own group.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and ignores convertView, so no state from a recycled
		// row carries over.
		convertView = LayoutInflater.from(fragment.mContext).inflate(R.layout.expand_list_layout, null);
		TextView patentText = (TextView) convertView.findViewById(R.id.first_title);
		patentText.setText(getGroup(groupPosition).getBidTypeName());
		// A group is tinted only once one of its children is picked. For example, the selection
		// (1,2) tints group 1, while (1,-1) leaves it grey.
		if (this.selectGroupPositon == groupPosition && this.selectChildPosition != -1) {
			patentText.setTextColor(fragment.mContext.getResources().getColor(R.color.blue));
		} else {
			patentText.setTextColor(Color.parseColor("#333333"));
		}
		ImageView first_img = (ImageView) convertView.findViewById(R.id.first_img);
		// Only the first two groups show an arrow: down while the group is expanded, up while it
		// is collapsed.
		if(groupPosition==0||groupPosition==1){
			first_img.setVisibility(View.VISIBLE);
			if(fragment.expand_list.isGroupExpanded(groupPosition)){
				first_img.setBackgroundResource(R.drawable.down);
			}else{
				first_img.setBackgroundResource(R.drawable.up);
			}
		}else{
			first_img.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(fragment.mContext).inflate(R.layout.expand_list_child_layout, null);
		
		TextView textContent = (TextView) convertView.findViewById(R.id.second_content);
		ImageView img = (ImageView) convertView.findViewById(R.id.second_icon_select);
		
		TextView second_desc = (TextView) convertView.findViewById(R.id.second_desc);
		textContent.setText(getChild(groupPosition, childPosition).getBidTypeName());
		// A child is highlighted only when both indices match. For example, the selection (0,3)
		// marks just child 3 of group 0 with blue text and the icon.
		if (this.selectGroupPositon == groupPosition && this.selectChildPosition == childPosition) {
			if(groupPosition==0||groupPosition==1){
				second_desc.setVisibility(View.VISIBLE);
				// The description is found by the child's display name, so a renamed bid type
				// falls through to an empty description.
				second_desc.setText(getDesc((getChild(groupPosition, childPosition).getBidTypeName())));
			}else{
				second_desc.setVisibility(View.GONE);
			}
			textContent.setTextColor(fragment.mContext.getResources().getColor(R.color.blue));
			img.setVisibility(View.VISIBLE);
		} else {
			// Unselected rows hide both the description and the icon, and use grey text.
			second_desc.setVisibility(View.GONE);
			textContent.setTextColor(Color.parseColor("#666666"));
			img.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Only stores the pair, and rows show the new selection when the list next redraws them.
	 */
	public void setSelectPositon(int groupPosition, int childPosition) {
		this.selectGroupPositon = groupPosition;
		this.selectChildPosition = childPosition;
	}
	/**
	 * Matches the exact type name against a fixed set of names and returns that type's explanatory
	 * text, or an empty result when no name matches.
	 */
	private String getDesc(String str){
		String result = "";
		if("案件尚未生成，请律师帮助分析代理案件".equals(str)){
			result = "对未立案、未羁押等案件的法律关系进行梳理、审核证据，对诉讼进行可行性分析、判断胜诉率，以争取案件当事人利益最大化" ; 
		}else if("案件已生成，急需律师介入".equals(str)){
			result = "对已立案、已羁押的案件，需要律师立即介入的，我们会在竞标广场作出显著标识（急），让律师尽快与您联系";
		}else if("工商档案查询".equals(str)){
			result = "有了专业律师调查的企业档案，才能知己知彼，百战不殆。（律师费先托管，工作完成后再付律师）";
		}else if("户籍身份查询".equals(str)){
			result = "普通人无法查询个人的用户信息，在法院将无法立案，律师可以为您解决烦恼。（律师费先托管，工作完成后再付律师）";
		}else if("调查举证".equals(str)){
			result = "证据是案件成败的关键，调查取证是律师的“基本功”，让律师收集证据，在庭审前占据先机。（律师费先托管，工作完成后再付律师）";
		}else if("取保候审".equals(str)){
			result = "取保候审律师费先行托管平台，律师办理取保候审成功及犯罪嫌疑人被释放后律师费再行支付给律师";
		}else if("刑事会见".equals(str)){
			result = "犯罪嫌疑人、被告人已被羁押，除了律师任何人都不能了解情况，只有律师能帮忙了。（律师费先托管，工作完成后再付律师）";
		}else if("起草合同".equals(str)){
			result = "委托律师对企业、个人量身定制的合同，是最能规避法律风险、促成交易的方式。七天内免费无限次修改。（律师费先托管，工作完成后再付）";
		}else if("审核修改合同".equals(str)){
			result = "委托律师审查修改合同，合同中一字之差，含义相隔万里。严谨的律师会让您放心百倍。七天内免费无限次修改。（律师费先托管，工作完成后再付）";
		}else if("代为立案".equals(str)){
			result = "代为立案指律师为委托人，提供立案帮助的服务(律师费先托管，工作完成后支付给律师)";
		}else if("代为开庭".equals(str)){
			result = "代为开庭指的是律师为委托人提供的开庭服务(律师费先托管，工作完成后支付给律师)";	
		}
		return result ;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is clickable, so the list passes child clicks on to its listener.
		return true;
	}
}
