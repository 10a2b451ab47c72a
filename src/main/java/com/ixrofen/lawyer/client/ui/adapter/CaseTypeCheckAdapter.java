/*
 * Shows case types as toggleable labels and tracks up to three picks in a map keyed by case type
 * id. getView paints each label from currentMap and stores the row's CaseTypeVO and position in
 * the label's tags. The one shared CaseOnclick reads those tags back, tells the optional
 * CaseTypeOnItemClick listener, toggles the map entry and redraws the list. Callers can seed or
 * read the picks through setCurrentMap and getCurrentMap, so the map is shared state between the
 * adapter and its owner.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * Only the label TextView reacts to clicks, and its selection state comes from currentMap, not
 * from the ListView's own choice mode.
 */
public class CaseTypeCheckAdapter extends BaseAdapter {
	private AiFabaseFragment aiFabaseFragment;
	private LayoutInflater inflater;
	private CaseOnclick caseOnclick;
	private List<CaseTypeVO> caseTypeVOList;
	private CaseTypeOnItemClick onItemClick;
	public CaseTypeCheckAdapter(AiFabaseFragment aiFabaseFragment ,
			List<CaseTypeVO> caseTypeVOList,
			LayoutInflater inflater) {
		this.aiFabaseFragment = aiFabaseFragment;
		this.caseTypeVOList = caseTypeVOList;
		this.inflater = inflater;
		// One listener instance serves every row; it finds its row through the tags set in
		// getView, not through fields of its own.
		caseOnclick = new CaseOnclick();
	}

	@Override
	public int getCount() {
		if (caseTypeVOList == null) {
			return 0;
		}
		return caseTypeVOList.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself rather than the CaseTypeVO, so callers must look items up in
		// caseTypeVOList.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {
		CaseTypeViewHold hold = null;
		if (v == null) {
			v = inflater.inflate(R.layout.aifa_casetype_item_layout, null);
			hold = new CaseTypeViewHold();
			ViewUtils.inject(hold, v);
			v.setTag(hold);
		} else {
			hold = (CaseTypeViewHold) v.getTag();
		}
		// Both the selected state and the background are set on every call, in both branches,
		// because a recycled row may still show the previous row's state.
		if (currentMap != null) {
			// Lookup is by case_type_id, so a VO from a different list instance with the same id
			// still counts as picked.
			CaseTypeVO caseTypeVO = currentMap.get(caseTypeVOList.get(i).getCase_type_id());
			if (caseTypeVO != null) {
				hold.caseLable.setSelected(true);
				hold.caseLable.setBackgroundResource(R.drawable.aifa_casetype_bg1);
			}else {
				hold.caseLable.setSelected(false);
				hold.caseLable.setBackgroundResource(R.drawable.aifa_casetype_bg0);
			}
		}else {
			hold.caseLable.setSelected(false);
			hold.caseLable.setBackgroundResource(R.drawable.aifa_casetype_bg0);
		}
		hold.caseLable.setText(caseTypeVOList.get(i).getCase_type_name());
		// The default tag carries the VO and tag_second carries the position; CaseOnclick reads
		// both, so these keys must stay in step with it.
		hold.caseLable.setTag(caseTypeVOList.get(i));
		hold.caseLable.setTag(R.id.tag_second, i);
		hold.caseLable.setOnClickListener(caseOnclick);
		return v;
	}

	private class CaseTypeViewHold {
		@ViewInject(R.id.casetype_item_lable)
		private TextView caseLable;
	}

	/**
	 * Null until the first click or setCurrentMap; getView treats null as "nothing picked".
	 */
	private HashMap<Integer, CaseTypeVO> currentMap;

	private class CaseOnclick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			int position = (Integer) view.getTag(R.id.tag_second);
			final CaseTypeVO caseTypeVO = (CaseTypeVO) view.getTag();
			// The listener fires before the toggle and also fires when the three-pick limit blocks
			// the add, so it cannot tell whether the pick actually changed.
			if (onItemClick != null) {
				onItemClick.onItemClick(position, caseTypeVO);
			}
			if (currentMap == null) {
				currentMap = new HashMap<Integer, CaseTypeVO>();
			} 
			// Clicking a picked type removes it; otherwise it is added only while fewer than three
			// are held. Example: with ids 1, 2 and 5 held, clicking id 7 shows the toast and
			// leaves the map unchanged, while clicking id 2 leaves 1 and 5.
			if (currentMap.containsKey(caseTypeVO.getCase_type_id())) {
				currentMap.remove(caseTypeVO.getCase_type_id());
			}else {
				if (currentMap.size() >= 3) {
					aiFabaseFragment.showToast("最多选三个！");
				}else {
					currentMap.put(caseTypeVO.getCase_type_id(), caseTypeVO);
				}
			}
			// Redraws every visible row so the backgrounds match the updated map.
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live map, not a copy, so changes made by the caller show up on the next redraw.
	 */
	public HashMap<Integer, CaseTypeVO> getCurrentMap() {
		return currentMap;
	}
	public void setCurrentMap(HashMap<Integer, CaseTypeVO> currentMap) {
		this.currentMap = currentMap;
	}

	public void setOnItemClick(CaseTypeOnItemClick onItemClick) {
		this.onItemClick = onItemClick;
	}

	public interface CaseTypeOnItemClick {
		public void onItemClick(int position, CaseTypeVO caseTypeVO);
	}
	
}
