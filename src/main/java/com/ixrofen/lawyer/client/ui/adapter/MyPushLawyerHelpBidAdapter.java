/*
 * Fills each row of a bid list from BidVO objects: getView inflates or recycles a row, caches its
 * views in a ViewHold, and writes title, case type, price, labels, flags and counters into them.
 * The owning fragment supplies the bids through setBidList and the case-type names through
 * setCaseTypeMap before the list is shown. Each row carries its BidVO under R.id.tag_second, and
 * one shared ToBidInfoClick reads it back on tap, so the listener keeps no per-row state. Avatars
 * go through the application's BitmapUtils, which is fetched on the first getView call.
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
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailActivity;
import com.ixrofen.lawyer.client.ui.RegisterActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class MyPushLawyerHelpBidAdapter extends BaseAdapter {

    /**
     * Fragment used to show toasts and to start other activities when a row is tapped.
     */
    private AiFabaseFragment aiFabaseFragment;
    private List<BidVO> bidList;
    /**
     * Maps a case type id to its display name; a null map or a missing id falls back to a fixed
     * label in getView.
     */
    private HashMap<Integer, String> caseTypeMap;
    private boolean isSelf = false;
    private BitmapUtils bitmapUtils;
    /**
     * A single listener shared by all rows; it finds the tapped bid through the row's tag, not
     * through a field.
     */
    private ToBidInfoClick toBidInfoClick;
    private LayoutInflater inflater;


    public List<BidVO> getBidList() {
        return bidList;
    }

    /**
     * Replaces the list reference only; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setBidList(List<BidVO> bidList) {
        this.bidList = bidList;
    }

    public void setCaseTypeMap(HashMap<Integer, String> caseTypeMap) {
        this.caseTypeMap = caseTypeMap;
    }

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public MyPushLawyerHelpBidAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        toBidInfoClick = new ToBidInfoClick();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setBidList is
        // called.
        return bidList == null ? 0 : bidList.size();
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
        // BitmapUtils is taken from the application lazily, once, when the first row is drawn.
        if (bitmapUtils == null) {
            AiFaApplication.getInstance();
            bitmapUtils = AiFaApplication.getBitmapUtils();
        }
        View view;
        ViewHold viewhold;
        // A new row is inflated and injected only when the ListView offers no recycled row;
        // otherwise the ViewHold stored as the row's tag is reused, so every field below is set on
        // each call to clear values left by an earlier bid.
        if (convertView == null) {
            view = inflater.inflate(R.layout.aifa_bid_user_item, null);
            viewhold = new ViewHold();
            ViewUtils.inject(viewhold, view);
            view.setTag(viewhold);
        } else {
            view = convertView;
            viewhold = (ViewHold) view.getTag();
        }
        BidVO bidVO = bidList.get(position);

        bitmapUtils.display(viewhold.imageview, bidVO.getAvatar());
        String title = bidVO.getTitle();
        // Titles longer than 15 characters are cut to 15 and given an ellipsis, so a 20-character
        // title shows as 18 characters.
        if (title.length() > 15) {
            viewhold.title.setText(title.substring(0, 15) + "...");
        } else {
            viewhold.title.setText(title);
        }
        // The mapped name is used only when the map exists and has an entry for this id; otherwise
        // a fixed unknown-type label is shown.
        if (caseTypeMap != null && caseTypeMap.get(bidVO.getCase_type_id()) != null) {
            viewhold.casetype.setText(caseTypeMap.get(bidVO.getCase_type_id()));
        } else {
            viewhold.casetype.setText("未知类型");
        }
        if (bidVO.getBid_type_id() == 7) {
            // Only type 7 shows img_jiaji; every other type hides it with GONE, so it takes no
            // space.
            viewhold.img_jiaji.setVisibility(View.VISIBLE);
        } else {
            viewhold.img_jiaji.setVisibility(View.GONE);
        }
        //chengjiao_image
        if (bidVO.getStatus() == 1) {
            // Status 1 shows chengjiao_image; other statuses use INVISIBLE, which keeps its space
            // so the row layout does not shift.
            viewhold.chengjiao_image.setVisibility(View.VISIBLE);
        } else {
            viewhold.chengjiao_image.setVisibility(View.INVISIBLE);
        }
        //保证金金额处理
        if (bidVO.getBid_type_id() == 1 || bidVO.getBid_type_id() == 6 || bidVO.getBid_type_id() == 7 || bidVO.getBid_type_id() == 5) {
            // Types 1, 5, 6 and 7, like type 3 below, show the deposit in yuan; type 4 shows a
            // salary range, so low 20 and high 30 give 20万元-30万元; any other type shows the high
            // price.
            viewhold.baozheng_price.setText(bidVO.getDeposit() + "元");
        } else if (bidVO.getBid_type_id() == 3) {

            viewhold.baozheng_price.setText(bidVO.getDeposit() + "元");
        } else if (bidVO.getBid_type_id() == 4) {
            //岗位需求
            viewhold.baozheng_price.setText(bidVO.getLow_salary() + "万元" + "-" + bidVO.getHigh_salary() + "万元");
        } else {
            // Reached by every type other than 1, 3, 4, 5, 6 and 7, including 10 and 11, whose
            // label below marks the amount as a quoted price.
            viewhold.baozheng_price.setText(bidVO.getHigh_price() + "元");
        }

        //保证金文字处理
        if (bidVO.getBid_type_id() == 1 || bidVO.getBid_type_id() == 5 || bidVO.getBid_type_id() == 6 || bidVO.getBid_type_id() == 7) {
            // The label chain follows the price chain: a deposit label for 1, 3, 5, 6 and 7, an
            // annual-salary label for 4, a quoted-price label for 10 and 11, and a platform-price
            // label for any other type, such as 2.
            viewhold.text_baozheng.setText("委托保证金:");
        } else if (bidVO.getBid_type_id() == 3) {

            viewhold.text_baozheng.setText("委托保证金:");
        } else if (bidVO.getBid_type_id() == 4) {
            //岗位需求
            viewhold.text_baozheng.setText("岗位年薪:");
        } else if (bidVO.getBid_type_id() == 10 || bidVO.getBid_type_id() == 11) {
            viewhold.text_baozheng.setText("委托报价:");
        } else {
            viewhold.text_baozheng.setText("平台统一价:");
        }

        // The area reads as province, a dash, then city, built by appending to the text just set.
        viewhold.ares.setText(bidVO.getProvince());
        viewhold.ares.append("-");
        viewhold.ares.append(bidVO.getCity());
        viewhold.bid_type.setText(bidVO.getBid_type_name());
        viewhold.seenum.setText(bidVO.getLook_num() + "人浏览");
        viewhold.bidnum.setText(bidVO.getCompetitive_num() + "人竞标");
        viewhold.time.setText(bidVO.getCreate_time());
        viewhold.username.setText(bidVO.getNickname());
        //我发起的招标 出现最新竞标人数  新竞标数
        int newTenderNum = UtilGlobalData.getInstance().getNewTenderNumWithBidId(bidVO.getBid_id());
        // The count of new bids for this bid id comes from the global UtilGlobalData store; any
        // positive count shows the bid_pot2 marker.
        if (newTenderNum > 0) {
            viewhold.bid_pot2.setVisibility(View.VISIBLE);
        } else {
            viewhold.bid_pot2.setVisibility(View.GONE);
        }
        // A positive lawyer subsidy shows its icon, label and amount together, so 50 becomes 50元;
        // zero or less hides all three.
        if (bidVO.getSubsidy_lawyer() > 0) {
            viewhold.img_butie.setVisibility(View.VISIBLE);
            viewhold.text_butie.setVisibility(View.VISIBLE);
            viewhold.butie_price.setVisibility(View.VISIBLE);
            viewhold.butie_price.setText(bidVO.getSubsidy_lawyer() + "元");
        } else {
            viewhold.img_butie.setVisibility(View.GONE);
            viewhold.text_butie.setVisibility(View.GONE);
            viewhold.butie_price.setVisibility(View.GONE);
        }

        // The BidVO goes under R.id.tag_second because the default tag already holds the ViewHold.
        view.setTag(R.id.tag_second, bidVO);
        view.setOnClickListener(toBidInfoClick);
        return view;
    }


    private class ToBidInfoClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // When StaticConstant holds no user info, the tap asks the user to log in and opens
            // RegisterActivity instead of the bid.
            if (StaticConstant.getUserInfoResult() == null) {
                aiFabaseFragment.showToast("请您先登录！");
                aiFabaseFragment.toOtherActivity(RegisterActivity.class, null);
            } else {
                BidVO bidVO = (BidVO) v.getTag(R.id.tag_second);
                if (bidVO != null) {
                    Bundle data = new Bundle();
                    // The bid is passed whole as a Serializable under the key BidVO, and the
                    // detail activity must read it with that same key.
                    data.putSerializable("BidVO", bidVO);
                    aiFabaseFragment.toOtherActivity(MyPushBidDetailActivity.class, data);
                }
            }
        }
    }

    private class ViewHold {
        @ViewInject(R.id.bidInfo_item_headimage)
        private RoundedCornerImageView imageview;
        @ViewInject(R.id.bid_user_item_title)
        private TextView title;
        @ViewInject(R.id.bid_user_item_ares)
        private TextView ares;
        @ViewInject(R.id.bid_user_item_casetype)
        private TextView casetype;
        @ViewInject(R.id.bid_user_item_seenum)
        private TextView seenum;
        @ViewInject(R.id.bid_user_item_bidnum)
        private TextView bidnum;
        @ViewInject(R.id.bid_user_item_time)
        private TextView time;
        @ViewInject(R.id.bid_type)
        private TextView bid_type;
        @ViewInject(R.id.user_nickname)
        private TextView username;
        @ViewInject(R.id.baozheng_price)
        private TextView baozheng_price;
        @ViewInject(R.id.text_baozheng)
        private TextView text_baozheng;
        @ViewInject(R.id.bid_pot2)
        private ImageView bid_pot2;
        @ViewInject(R.id.img_butie)
        private ImageView img_butie;
        @ViewInject(R.id.text_butie)
        private TextView text_butie;
        @ViewInject(R.id.butie_price)
        private TextView butie_price;
        @ViewInject(R.id.img_jiaji)
        private ImageView img_jiaji;
        @ViewInject(R.id.chengjiao_image)
        private ImageView chengjiao_image;
    }

}
