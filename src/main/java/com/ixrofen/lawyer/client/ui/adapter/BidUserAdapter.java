/*
 * Feeds a list with bid rows showing the author's avatar, nickname, content, case type, price and
 * area, plus a status badge. The badge depends on whether the signed-in user wrote the bid. The
 * image loader and the user info are read once, in the constructor. setSelf changes what a click
 * does: each row click goes through ToBidInfoClick. ToBidInfoClick requires a login and a
 * lawyer_type of 2, and it refuses locked bids. It then opens one of four detail screens, chosen
 * by isSelf, by who wrote the bid and by is_competitive. Each time it navigates, it also logs a
 * statistics event.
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
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.BidInfoActivity;
import com.ixrofen.lawyer.client.ui.LawyerHelpBidDetailActivity;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailActivity;
import com.ixrofen.lawyer.client.ui.UserBidInfoActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class BidUserAdapter extends BaseAdapter {

    //获取图片加载器
    private BitmapUtils bitmapUtils ;
    /**
     * A copy of the signed-in user taken at construction, so a later login or logout does not
     * change how rows are drawn. The click handler reads StaticConstant again on each click.
     */
    private UserVO userInfo;
    private AiFabaseFragment aiFabaseFragment;

    private LayoutInflater inflater;
    private List<BidVO> bidList;
    private HashMap<Integer, String> caseTypeMap;
    private ToBidInfoClick toBidInfoClick;
    /**
     * When true, a click always opens the view-only UserBidInfoActivity, whoever wrote the bid.
     */
    private boolean isSelf = false;

    public BidUserAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater inflater) {
        if (bitmapUtils == null) {
            bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        }
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        this.toBidInfoClick = new ToBidInfoClick();
        // Both levels are checked, so userInfo stays null when no user result is loaded yet.
        if(StaticConstant.getUserInfoResult()!=null&&StaticConstant.getUserInfoResult().getUserInfo()!=null){
            this.userInfo=StaticConstant.getUserInfoResult().getUserInfo();
        }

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

    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a bid that isn't there.
        return bidList == null ? 0 : bidList.size();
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
            ViewHold mHold;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aifa_bid_user_item_layout_new, null);
                mHold = new ViewHold();
                ViewUtils.inject(mHold, convertView);
                convertView.setTag(mHold);
            } else {
                mHold = (ViewHold) convertView.getTag();
            }
            BidVO bid = bidList.get(position);
            // The avatar is loaded from the URL string in the bid by the shared BitmapUtils.
            bitmapUtils.display(mHold.head_imageview, bid.getAvatar());
            mHold.username.setText(bid.getNickname());
            // The content passes through StrUtil.ToDBC before it is shown as the title.
            mHold.title.setText(StrUtil.ToDBC(bid.getContent()));
            // When a user is known and did not write this bid, a status of 1 shows the deal image
            // and hides the bid button with INVISIBLE, which keeps its space. A status of 0 shows
            // the button instead.
            if(userInfo!=null&&userInfo.getUser_id()!=bid.getUser_id()) {
                if(bid.getStatus() == 1){
                   mHold.chengjiao_image.setVisibility(View.VISIBLE);
                    mHold.state_bid.setVisibility(View.INVISIBLE);
                }else if(bid.getStatus() == 0){
                    mHold.chengjiao_image.setVisibility(View.INVISIBLE);
                    mHold.state_bid.setVisibility(View.VISIBLE);
                    // An is_competitive of 1 gives the white "already bid" button; otherwise the
                    // button is blue and reads "bid".
                    if(bid.getIs_competitive() == 1){
                        mHold.state_bid.setBackgroundResource(R.drawable.cir_button_bg_white);
                        mHold.state_bid.setText("已投标");
                    }else{
                        mHold.state_bid.setBackgroundResource(R.drawable.cir_button_bg_blue);
                        mHold.state_bid.setText("投标");
                    }
                    // Runs after the lines above, so a locked bid always gets the white
                    // background, while the text set above stays.
                    if (bid.getIs_lock() == 1){
                        mHold.state_bid.setBackgroundResource(R.drawable.cir_button_bg_white);
                    }
                }
            }else {
                // With no known user, or on the user's own bid, the bid button is GONE and only
                // the deal image can show, for a status of 1.
                mHold.state_bid.setVisibility(View.GONE);
                if(bid.getStatus() == 1){
                   mHold.chengjiao_image.setVisibility(View.VISIBLE);
                }else {
                    mHold.chengjiao_image.setVisibility(View.GONE);
                }
            }
            // The name is looked up by the bid's case_type_id; if no map is set or the id has no
            // entry, the "unknown type" label is shown.
            if(caseTypeMap!=null&&caseTypeMap.get(bid.getCase_type_id())!=null){
                mHold.bid_type.setText(caseTypeMap.get(bid.getCase_type_id()));
            }else {
                mHold.bid_type.setText("未知类型");
            }

            // A bid_type_id of 18 gets red text and a red border; every other type gets blue.
            if(bid.getBid_type_id()==18){
                mHold.bid_type.setTextColor(aiFabaseFragment.getResources().getColor(R.color.red2));
                mHold.bid_type.setBackgroundResource(R.drawable.shape_biankuang_bid_type_red);
            }else {
                mHold.bid_type.setTextColor(aiFabaseFragment.getResources().getColor(R.color.blue));
                mHold.bid_type.setBackgroundResource(R.drawable.shape_biankuang_bid_type_blue);
            }
            // A user_category of 2 shows the company icon next to the author.
            if(bid.getUser_category()==2){
                mHold.iv_company.setVisibility(View.VISIBLE);
            } else{
                mHold.iv_company.setVisibility(View.GONE);

            }

            int bidType = bid.getBid_type_id();
            // Chooses the price caption. Types 1, 5, 6, 7, 10 and 11 read as a commission quote,
            // type 3 as a base lawyer fee, and type 4 as an annual salary. Any other type reads as
            // a platform uniform price.
            if (bidType==1 || bidType==5 || bidType==6 || bidType==7) {
                mHold.text_bid_price.setText("委托报价:");
            }  else if (bidType==3) {
                mHold.text_bid_price.setText("基础律师费:");
            } else if (bidType==4) {
                mHold.text_bid_price.setText("岗位年薪:");

            } else if (bidType==10 || bidType==11) {
                mHold.text_bid_price.setText("委托报价:");
            } else {
                mHold.text_bid_price.setText("平台统一价:");
            }

            // Chooses the price value. Types 1, 3, 5, 6 and 7 show "low-high" in yuan, and type 4
            // shows low_salary to high_salary in units of ten thousand yuan. Any other type shows
            // only high_price. For example, type 10 has the quote caption but a single price.
            if (bidType==1 ||bidType==6 ||bidType==7 ||bidType==5) {
                mHold.bid_price.setText(StrUtil.double2Int(bid.getLow_price())+"-"+StrUtil.double2Int(bid.getHigh_price())+"元");
            } else if (bidType==3) {
                mHold.bid_price.setText(StrUtil.double2Int(bid.getLow_price())+"-"+StrUtil.double2Int(bid.getHigh_price())+"元");
            } else if (bidType==4) {
                mHold.bid_price.setText(StrUtil.double2Int(bid.getLow_salary())+"万元"+"-"+StrUtil.double2Int(bid.getHigh_salary())+"万元");
            } else {
                mHold.bid_price.setText(StrUtil.double2Int(bid.getHigh_price())+"元");
            }
            // A city of "全部" shows only the province; any other city shows as "province-city".
            if("全部".equals(bid.getCity())){
                mHold.ares.setText(bid.getProvince());
            }else {
                mHold.ares.setText(bid.getProvince());
                mHold.ares.append("-");
                mHold.ares.append(bid.getCity());
            }
            mHold.bidtime.setText(bid.getCreate_time());
            mHold.bidnum.setText(bid.getCompetitive_num() + "人竞标");
            mHold.seenum.setText(bid.getLook_num() + "人浏览");
            String str = bid.getCreate_time().substring(0, 10);
            // Only bid type 7 shows the img_jiaji marker; other rows hide it with INVISIBLE, which
            // keeps the layout stable.
            if (bid.getBid_type_id() == 7) {
                mHold.img_jiaji.setVisibility(View.VISIBLE);
            }else {
                mHold.img_jiaji.setVisibility(View.INVISIBLE);
            }
            // The bid goes under tag_second, since the default tag holds the ViewHold;
            // ToBidInfoClick reads it back from there.
            convertView.setOnClickListener(toBidInfoClick);
            convertView.setTag(R.id.tag_second, bid);
            return convertView;
    }

    /**
     * Each field is filled by ViewUtils.inject from the view id in its annotation after the row
     * layout is inflated.
     */
    private class ViewHold {
        @ViewInject(R.id.chengjiao_image)
        private ImageView chengjiao_image;
        @ViewInject(R.id.state_bid)
        private TextView state_bid;
        @ViewInject(R.id.head_imageview)
        private RoundedCornerImageView head_imageview;
        @ViewInject(R.id.img_jiaji)
        private ImageView img_jiaji;
        @ViewInject(R.id.bid_user_item_title)
        private TextView title;
        @ViewInject(R.id.bid_type)
        private TextView bid_type;
        @ViewInject(R.id.iv_company)
        private ImageView iv_company;
        @ViewInject(R.id.user_nickname)
        private TextView username;
        @ViewInject(R.id.baozheng_price)
        private TextView bid_price;
        @ViewInject(R.id.text_baozheng)
        private TextView text_bid_price;
        @ViewInject(R.id.bid_user_item_ares)
        private TextView ares;
        @ViewInject(R.id.bid_user_item_time)
        private TextView bidtime;
        @ViewInject(R.id.bid_user_item_bidnum)
        private TextView bidnum;
        @ViewInject(R.id.bid_user_item_seenum)
        private TextView seenum;

    }

    /**
     * 点击列表项 进入标详情界面
     */
    private class ToBidInfoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without a login the click is ignored with no message.
            if(aiFabaseFragment.isLoging()){
                StaticConstant.getInstance();
                UserVO userInfo = StaticConstant.getUserInfoResult().getUserInfo();
                // Only a lawyer_type of 2 may open bid details; any other type gets a toast asking
                // the user to get certified.
                if (userInfo.getLawyer_type() == 2) {
                    final BidVO bid = (BidVO) v.getTag(R.id.tag_second);
                    if (bid != null) {
                        // A locked bid opens nothing. It shows the lock reminder text from
                        // bidInitSetResult, but only once that result has been loaded.
                        if (bid.getIs_lock() == 1) {
                            if (StaticConstant.bidInitSetResult != null)
                                aiFabaseFragment.showToast(StaticConstant.bidInitSetResult.getBid_lock_remind());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BidVO", bid);

                            if(isSelf){
                                //只进入查看标页面
                                aiFabaseFragment.toOtherActivity(UserBidInfoActivity.class, bundle);
                            }else {
                                // On another author's bid, an is_competitive of 1 opens
                                // LawyerHelpBidDetailActivity and any other value opens
                                // BidInfoActivity. The user's own bid opens
                                // MyPushBidDetailActivity.
                                if (userInfo != null&& userInfo.getUser_id()!=bid.getUser_id()){
                                    if(bid.getIs_competitive()==1){
                                        aiFabaseFragment.toOtherActivity(LawyerHelpBidDetailActivity.class, bundle);
                                    }else {
                                        aiFabaseFragment.toOtherActivity(BidInfoActivity.class, bundle);
                                    }
                                }else {
                                    //只进入自己查看标详情页面
                                    aiFabaseFragment.toOtherActivity(MyPushBidDetailActivity.class, bundle);
                                }
                            }
                          // Runs after whichever screen was started, for every unlocked bid, and
                          // records the bid title with the detail-entry event.
                          UtilUMStat.eventStat(aiFabaseFragment.mContext, UtilUMStat.EventType.EVENT_ENTER_BID_DETAIL, bid.getTitle());
                        }
                    }
                } else {
                    aiFabaseFragment.showToast("您还未认证，快去认证吧!");
                }
            }
        }
    }

}
