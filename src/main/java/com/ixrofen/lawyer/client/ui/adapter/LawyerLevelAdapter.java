/*
 * Binds lawyer ranking entries to ListView rows, showing each entry's rank name, score, position
 * and its movement since the previous ranking. A fresh row is inflated on every getView call. The
 * fragment is used only to resolve colors, and setData only stores the list, so the caller has to
 * refresh the list view afterwards.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.rank.LawyerRankInfoVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.LawyerLevelFragment;

import java.util.List;

public class LawyerLevelAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<LawyerRankInfoVO> data;

    private  LawyerLevelFragment fragment;

    public LawyerLevelAdapter(LayoutInflater mInflater , LawyerLevelFragment fragment){
        this.mInflater = mInflater;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView index the list directly.
        return data==null?0:data.size();
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = mInflater.inflate(R.layout.adapter_my_level_info_layout,null);
        TextView topName = (TextView) convertView.findViewById(R.id.top_name);
        TextView topScore = (TextView) convertView.findViewById(R.id.top_score);
        TextView topRank = (TextView) convertView.findViewById(R.id.top_rank);
        ImageView ivDownUp = (ImageView) convertView.findViewById(R.id.iv_down_up);
        TextView tvDownUp = (TextView) convertView.findViewById(R.id.tv_down_up);

        LawyerRankInfoVO lawyerRankInfoVO = data.get(position);
        topName.setText(lawyerRankInfoVO.getRank_name());
        topScore.setText(lawyerRankInfoVO.getScore());
        // Positions above 100 show the off-list label instead of a number. For example, 101 shows
        // the label and 100 shows "100".
        if(lawyerRankInfoVO.getRank()>100){
            topRank.setText("未入榜");
        }else {
            topRank.setText(lawyerRankInfoVO.getRank()+"");
        }

        // Step sign picks the icon and color. For example, 3 shows the up icon with "3", 0 shows
        // the stay icon with "0", and -3 shows the down icon with "3" via Math.abs.
        if(lawyerRankInfoVO.getStep()>0){
            ivDownUp.setBackgroundResource(R.drawable.ic_lawyertop_up);
            tvDownUp.setText(lawyerRankInfoVO.getStep()+"");
            tvDownUp.setTextColor(fragment.getResources().getColor(R.color.lawyer_level_up));
        }else if(lawyerRankInfoVO.getStep()==0){
            ivDownUp.setBackgroundResource(R.drawable.ic_lawyertop_stay);
            tvDownUp.setText("0");
            tvDownUp.setTextColor(fragment.getResources().getColor(R.color.main_text_gray9));
        }else{
            ivDownUp.setBackgroundResource(R.drawable.ic_lawyertop_down);
            tvDownUp.setText(Math.abs(lawyerRankInfoVO.getStep())+"");
            tvDownUp.setTextColor(fragment.getResources().getColor(R.color.lawyer_level_down));
        }
        return convertView;
    }

    public void setData(List<LawyerRankInfoVO> data) {
        this.data = data;
    }
}
