/*
 * Lists case-type strings with a check mark and keeps the chosen strings in all_list, which
 * persists across data sets and holds at most four entries. setDatas swaps in a new string array
 * and rebuilds part_list as the chosen strings that appear in it. setSelectedPosition toggles the
 * string at a position of the current array, and getView marks rows by membership in all_list.
 * setDatas must run before setSelectedPosition, and the caller has to refresh the list after a
 * toggle, because the adapter does not notify itself.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.lawyer.client.R;

import java.util.ArrayList;
import java.util.Arrays;

public class CaseTypeRightAdapter extends BaseAdapter {
	/**
	 * Holds the chosen strings present in the current array, in all_list order; it is rebuilt only
	 * by setDatas.
	 */
	public ArrayList<String> part_list=new ArrayList<String>(); 
	public ArrayList<String> all_list;
	/**
	 * -1 means no position; setDatas resets it when the array changes.
	 */
	int selectedPosition=-1;
	String[] caseTypeStr=null;
	Context context;

	public CaseTypeRightAdapter(Context context) {
		this.context=context;
		this.all_list=new ArrayList<String>();
	}

	/**
	 * The position indexes caseTypeStr, so it must lie within the array last passed to setDatas.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition=position;
		
		String chooseString=caseTypeStr[selectedPosition];
		if(Boolean.valueOf(all_list.contains(chooseString))) {
			all_list.remove(chooseString);
		}else {
			// The limit check applies only to adding. Example: with four strings held, tapping a
			// held one removes it, while tapping a fifth string shows a toast and returns without
			// changing anything.
			if(all_list.size()>=4) {
				Toast.makeText(context,"专长最多只能选4个哦!", 0).show();
				return;
			}
			all_list.add(chooseString);
			
		}
		
	}
	
	public void setDatas(String[] datas) {
		// deepEquals treats two nulls as equal and compares element by element, so passing an
		// equal array again keeps selectedPosition and part_list as they were.
		if (!Arrays.deepEquals(caseTypeStr,datas)) {
			selectedPosition=-1;
			part_list.clear();
			// Nested loop keeps the order of all_list, and a string that appears twice in datas is
			// added twice.
			for(String newcaseTypeStr:all_list)
				for(String caseTypeStr:datas)
					if(newcaseTypeStr.equals(caseTypeStr))
						part_list.add(newcaseTypeStr);
		}
		caseTypeStr=datas;
	}

	@Override
	public int getCount() {
		if(caseTypeStr==null) {
			return 0;
		}
		return caseTypeStr.length;
	}

	@Override
	public Object getItem(int i) {
		return caseTypeStr[i];
	}

	@Override
	public long getItemId(int i) {

		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = View.inflate(context, R.layout.list_item_casetype, null);

		}
		// The holder is rebuilt and views are looked up again on every call, so the tag is never
		// read back.
		ViewHold hold = new ViewHold();
		hold.text_case_type = (TextView) view.findViewById(R.id.text_case_type);
		hold.select_case_type= (ImageView)view.findViewById(R.id.select_case_type);
		view.setTag(hold);
        hold.text_case_type.setText(caseTypeStr[i]);
		selectBackground(view,hold,selectedPosition,i);
		return view;
	}

	/**
	 * The selectedPosition argument is not used; the check mark depends only on whether the row's
	 * string is in all_list.
	 */
	public void selectBackground(View view,ViewHold hold, int selectedPosition, int i) {
			String chooseString=caseTypeStr[i];
			if(Boolean.valueOf(all_list.contains(chooseString))) {
				hold.select_case_type.setSelected(true);
			}else {
				hold.select_case_type.setSelected(false);
			}
			
	}
	class ViewHold {
		public ImageView select_case_type;
		public TextView text_case_type;
	}
	
	
}
