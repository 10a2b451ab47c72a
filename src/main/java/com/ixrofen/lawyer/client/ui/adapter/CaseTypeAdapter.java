/*
 * Drives a single-choice list of case type labels in which exactly one position is drawn as
 * selected. currentIndex starts at 0, so the first item is selected before any tap. Tapping a
 * label passes its position and CaseTypeVO to the optional CaseTypeOnItemClick listener. It then
 * moves the selection and redraws every row with notifyDataSetChanged.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.lawyer.client.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 案件类型列表  适配器
 */
public class CaseTypeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CaseTypeVO> caseTypeVOList;
    private CaseOnclick caseOnclick;
    private CaseTypeOnItemClick onItemClick;
    /***当前选中的位置*/
    private int currentIndex = 0;

    public CaseTypeAdapter(List<CaseTypeVO> caseTypeVOList,LayoutInflater inflater) {
        this.caseTypeVOList = caseTypeVOList;
        this.inflater = inflater;
        this.caseOnclick= new CaseOnclick();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return caseTypeVOList==null?0:caseTypeVOList.size();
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
        CaseTypeViewHold mHold;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.aifa_casetype_item_layout,null);
            mHold= new CaseTypeViewHold();
            ViewUtils.inject(mHold,convertView);
            convertView.setTag(mHold);
        }else {
            mHold=(CaseTypeViewHold)convertView.getTag();
        }
        // Both branches set the selected state and the background, because a recycled row may
        // still carry the other state.
        if(position==currentIndex){
            mHold.caseLable.setSelected(true);
            mHold.caseLable.setBackgroundResource(R.drawable.aifa_casetype_bg1);
        }else {
            mHold.caseLable.setSelected(false);
            mHold.caseLable.setBackgroundResource(R.drawable.aifa_casetype_bg0);
        }
        mHold.caseLable.setText(caseTypeVOList.get(position).getCase_type_name());
        // The CaseTypeVO goes in the label's default tag, which is free because the holder sits on
        // the row view. The position goes under tag_second.
        mHold.caseLable.setTag(caseTypeVOList.get(position));
        mHold.caseLable.setTag(R.id.tag_second,position);
        mHold.caseLable.setOnClickListener(caseOnclick);
        return convertView;
    }
    public void setOnItemClick(CaseTypeOnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private class CaseOnclick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Reads back the position stored in getView and unboxes it to an int.
            int index=(int)v.getTag(R.id.tag_second);
            CaseTypeVO caseTypeVO=(CaseTypeVO)v.getTag();
            // The listener is optional. It is called before currentIndex changes, so the adapter
            // still holds the previous selection during the callback.
            if(onItemClick!=null){
                onItemClick.onItemClick(index,caseTypeVO);
            }
            // Tapping the label that is already selected still redraws the whole list.
            currentIndex=index;
            notifyDataSetChanged();
        }
    }

    private class CaseTypeViewHold{
        @ViewInject(R.id.casetype_item_lable)
        private TextView caseLable;
    }
    /**
     * Callback for a tapped case type, with its list position and its value object.
     */
    public interface CaseTypeOnItemClick{
        void onItemClick(int index,CaseTypeVO caseTypeVO);
    }
}
