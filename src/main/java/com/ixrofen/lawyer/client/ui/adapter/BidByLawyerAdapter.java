/*
 * Lists bids (BidVO) published for lawyers, each row with title, bid number, case type name,
 * province and city, view and bid counts, creation time and a status label. The case type name is
 * looked up in a map the caller supplies through setCaseTypeMap, falling back to 未知类型 (unknown
 * type). Rows are recycled through a ViewHold in the plain tag, with the bid stored under
 * R.id.tag_second, and tapping a row opens BidInfoActivity with the bid under "BidVO".
 * ToLawyerBidClick reads the same tag and targets BidLawyerPublishActivity, but getView attaches
 * only ToBidInfoClick.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.BidInfoActivity;
import com.ixrofen.lawyer.client.ui.BidLawyerPublishActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class BidByLawyerAdapter extends BaseAdapter {

    private List<BidVO> bidList;
    private AiFabaseFragment aiFabaseFragment;
    private LayoutInflater inflater;
    private ToBidInfoClick toBidInfoClick;
    private ToLawyerBidClick toLawyerBidClick;
    /**
     * Maps a case type id to its display name; it stays null until setCaseTypeMap is called.
     */
    private HashMap<Integer, String> caseTypeMap;

    public BidByLawyerAdapter(AiFabaseFragment aiFabaseFragment,
                              LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        toBidInfoClick = new ToBidInfoClick();
        toLawyerBidClick = new ToLawyerBidClick();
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
        // A null list and an empty list both report zero rows.
        return bidList == null || bidList.size() == 0 ? 0 : bidList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, not the bid; the record is reached through getBidList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.aifa_bid_by_lawyer_item_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        BidVO bidVO = bidList.get(position);
        hold.title.setText(bidVO.getTitle());
        // The label 编号： (number) is followed by the bid id.
        hold.mark.setText("编号：" + bidVO.getBid_id());
        // Falls back to 未知类型 (unknown type) when no map has been set or the map has no entry for
        // this bid's case type id.
        if (caseTypeMap != null && caseTypeMap.get(bidVO.getCase_type_id()) != null) {
            hold.casetype.setText(caseTypeMap.get(bidVO.getCase_type_id()));
        } else {
            hold.casetype.setText("未知类型");
        }
        // setText clears the area text before province and city are appended with two spaces
        // between them, so a recycled row does not accumulate earlier values.
        hold.ares.setText(bidVO.getProvince());
        hold.ares.append("  ");
        hold.ares.append(bidVO.getCity());
        // The counts read "已有N人查看" (N people viewed) and "已有N人投标" (N people bid).
        hold.seenum.setText("已有" + bidVO.getLook_num() + "人查看");
        hold.bidnum.setText("已有" + bidVO.getCompetitive_num() + "人投标");
        hold.time.setText(bidVO.getCreate_time());
        // The keyed tag holds the bid so the plain tag keeps the holder used for recycling.
        convertView.setTag(R.id.tag_second, bidVO);
        convertView.setOnClickListener(toBidInfoClick);
        // Status 1 shows 已中标 (bid won) and any other status 竞标中 (bidding); the button only carries
        // this label and gets no listener here.
        if (bidVO.getStatus() == 1) {
            hold.repost.setText("已中标");
        } else {
            hold.repost.setText("竞标中");
        }
        return convertView;
    }

    private class ViewHold {
        @ViewInject(R.id.bid_lawyer_item_title)
        private TextView title;
        @ViewInject(R.id.bid_lawyer_item_mark)
        private TextView mark;
        @ViewInject(R.id.bid_lawyer_item_casetype)
        private TextView casetype;
        @ViewInject(R.id.bid_lawyer_item_ares)
        private TextView ares;
        @ViewInject(R.id.bid_lawyer_item_repost)
        private Button repost;
        @ViewInject(R.id.bid_lawyer_item_seenum)
        private TextView seenum;
        @ViewInject(R.id.bid_lawyer_item_bidnum)
        private TextView bidnum;
        @ViewInject(R.id.bid_lawyer_item_time)
        private TextView time;
    }

    private class ToBidInfoClick implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The bid comes from the tapped row's keyed tag; a row without it is ignored.
            BidVO vo = (BidVO) v.getTag(R.id.tag_second);
            if (vo != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BidVO", vo);
                aiFabaseFragment.toOtherActivity(BidInfoActivity.class, bundle);
            }

        }
    }

    private class ToLawyerBidClick implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reads the same keyed tag as ToBidInfoClick and passes the bid under the same "BidVO"
            // key.
            BidVO vo = (BidVO) v.getTag(R.id.tag_second);
            if (vo != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BidVO", vo);
                aiFabaseFragment.toOtherActivity(
                        BidLawyerPublishActivity.class, bundle);
            }

        }
    }
}
