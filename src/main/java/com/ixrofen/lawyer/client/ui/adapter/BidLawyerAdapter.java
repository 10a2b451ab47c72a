/*
 * Feeds a list with bid rows for the lawyer-facing screen, reading each bid's fields from a BidVO
 * into a row view. When the list is null or empty, the adapter still reports one row and returns a
 * blank View for it. Each row is bound through a holder that xUtils ViewUtils fills from
 * annotations. The bid is stored on the row and on its image under tag_second, so two shared click
 * listeners can read it back. The row click opens BidInfoActivity, and the image click opens
 * BidLawyerPublishActivity, both through the fragment's toOtherActivity with the bid under the
 * "BidVO" key.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class BidLawyerAdapter extends BaseAdapter {

    /**
     * The owning fragment supplies the Context for the placeholder view and starts the target
     * activities.
     */
    private AiFabaseFragment aiFabaseFragment;
    private LayoutInflater inflater;
    private List<BidVO> bidList;
    private ToBidInfoClick toBidInfoClick;
    private ToLawyerBidClick toLawyerBidClick;
    /**
     * Maps case_type_id to a display name; it stays null until setCaseTypeMap is called.
     */
    private HashMap<Integer,String> caseTypeMap;

    public BidLawyerAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        // One listener of each kind is shared by every row; which bid a click refers to comes from
        // the clicked view's tag.
        this.toBidInfoClick = new ToBidInfoClick();
        this.toLawyerBidClick = new ToLawyerBidClick();
    }

    public List<BidVO> getBidList() {
        return bidList;
    }

    /**
     * Only replaces the reference; the list redraws once notifyDataSetChanged is called on this
     * adapter.
     */
    public void setBidList(List<BidVO> bidList) {
        this.bidList = bidList;
    }

    public void setCaseTypeMap(HashMap<Integer, String> caseTypeMap) {
        this.caseTypeMap = caseTypeMap;
    }

    @Override
    public int getCount() {
        // Reports 1 rather than 0 for a null or empty list, so position 0 then maps to the blank
        // placeholder in getView.
        return bidList == null || bidList.size() == 0 ? 1 : bidList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the BidVO at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Placeholder case: a bare View with no tag and no content stands in for the single row
        // counted when there are no bids.
        if(position==0&&(bidList==null||bidList.size()==0)){
            View emptyView = new View(this.aiFabaseFragment.mContext);
            return emptyView;
        }else {
            ViewHold mHold;
            // A recycled view with no tag can be the blank placeholder, which has no ViewHold, so
            // it is replaced by a freshly inflated row.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.aifa_bid_lawyer_item_layout, null);
                mHold = new ViewHold();
                ViewUtils.inject(mHold, convertView);
                convertView.setTag(mHold);
            } else {
                mHold = (ViewHold) convertView.getTag();
            }
            BidVO bid = bidList.get(position);
            mHold.title.setText(bid.getTitle());
            mHold.mark.setText("编号：" + bid.getBid_id());
            // The name is looked up by the bid's case_type_id; if no map is set or the id has no
            // entry, the "unknown type" label is shown.
            if(caseTypeMap!=null&&caseTypeMap.get(bid.getCase_type_id())!=null){
                mHold.casetype.setText(caseTypeMap.get(bid.getCase_type_id()));
            }else {
                mHold.casetype.setText("未知类型");
            }
            // Writes the province, then two spaces, then the city into one TextView.
            mHold.ares.setText(bid.getProvince());
            mHold.ares.append("  ");
            mHold.ares.append(bid.getCity());
            mHold.seenum.setText("已有" + bid.getLook_num() + "人查看");
            mHold.bidnum.setText("已有" + bid.getCompetitive_num() + "人投标");
            mHold.time.setText(bid.getCreate_time());
            // Uses the tag_second key because the default tag slot already holds the ViewHold.
            convertView.setTag(R.id.tag_second, bid);
            convertView.setOnClickListener(toBidInfoClick);
            mHold.bidImage.setTag(R.id.tag_second, bid);
            // A status of 1 marks the bid as ended and removes the image's listener. The else
            // branch sets the listener again, because a recycled row may come from an ended bid.
            if(bid.getStatus()==1){
                mHold.bidlable.setText("已结束");
                mHold.bidImage.setOnClickListener(null);
            }else {
                mHold.bidlable.setText("投标");
                mHold.bidImage.setOnClickListener(toLawyerBidClick);
            }
        }
        return convertView;
    }

    /**
     * Each field is filled by ViewUtils.inject from the view id in its annotation after the row
     * layout is inflated.
     */
    private class ViewHold {
        @ViewInject(R.id.bid_lawyer_item_title)
        private TextView title;
        @ViewInject(R.id.bid_lawyer_item_mark)
        private TextView mark;
        @ViewInject(R.id.bid_lawyer_item_casetype)
        private TextView casetype;
        @ViewInject(R.id.bid_lawyer_item_ares)
        private TextView ares;
        @ViewInject(R.id.bid_lawyer_item_seenum)
        private TextView seenum;
        @ViewInject(R.id.bid_lawyer_item_bidnum)
        private TextView bidnum;
        @ViewInject(R.id.bid_lawyer_item_time)
        private TextView time;
        @ViewInject(R.id.bid_lawyer_item_bidlable)
        private TextView bidlable;
        @ViewInject(R.id.bid_lawyer_item_bidimage)
        private ImageView bidImage;
    }

    private class ToBidInfoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A null tag means the view was not bound to a bid, so the click does nothing.
            final BidVO bid = (BidVO) v.getTag(R.id.tag_second);
            if (bid != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BidVO", bid);
                aiFabaseFragment.toOtherActivity(BidInfoActivity.class, bundle);
            }
        }
    }

    private class ToLawyerBidClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads the same tag_second bid that getView put on the image view.
            final BidVO bid = (BidVO) v.getTag(R.id.tag_second);
            if (bid != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("BidVO", bid);
                aiFabaseFragment.toOtherActivity(BidLawyerPublishActivity.class, bundle);
            }
        }
    }
}
