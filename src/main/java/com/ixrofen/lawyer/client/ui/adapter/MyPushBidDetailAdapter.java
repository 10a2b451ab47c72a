/*
 * Lists the lawyers bidding on one of the user's published collaboration requests. Which action
 * button a row offers depends on the request's flow_status and on whether that bid is the chosen
 * one (status 1). The fragment feeds the bids through setCompetitiveBidList, the request through
 * setBidVO, and the select and confirm-complete listeners through their setters. The chat,
 * direct-select, pay and evaluate listeners are built once in the constructor and shared by all
 * rows. Each of them reads its CompetitiveBidVO from a tag on the clicked view. Pay and evaluate
 * go through sendStep as a broadcast, while chat opens the chat screen for a result on the
 * fragment.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.bid.CompetitiveBidVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.PushBidData;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我发布的律师协作：竞标律师列表。委托竞标中可以"选TA"；选中的律师待付律师费时"支付律师费"，
 * 已付律师费后"确认完成"，确认完成后"评价"（后两步通过 "push.bid.next" 交给 MyPushBidDetailActivity）。
 * 每行都可以和竞标律师聊天。
 */
public class MyPushBidDetailAdapter extends BaseAdapter {

    /**
     * Bids to show. While this is null, getCount returns 0.
     */
    private List<CompetitiveBidVO> competitiveBidList;
    private LayoutInflater inflater;
    private MyPushBidDetailFragment aiFabaseFragment;
    private BitmapUtils bitmapUtils;
    /**
     * The request that the bids belong to. While it is null, a row shows no action button, the
     * area shows the province only, the price line shows the bid price, and the new-message dot
     * stays hidden.
     */
    private BidVO bidVO;
    /**
     * Set by the fragment; getView puts it on the select button when the request is still bidding
     * and its type takes a deposit.
     */
    private View.OnClickListener bidClickListener;
    /**
     * Set by the fragment; getView puts it on the complete button of the chosen bid when
     * flow_status is 4.
     */
    private View.OnClickListener bidComplateClickListener;
    private View.OnClickListener chatClickListener;
    private View.OnClickListener payClickListener;
    private View.OnClickListener evaluateClickListener;
    private View.OnClickListener zhuanXiangClickListener;

    public MyPushBidDetailAdapter(MyPushBidDetailFragment aiFabaseFragment, LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        this.bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        // Chat reads the bid from the keyed tag tag_first, which getView sets on bid_connect. If
        // the chat SDK is not logged in, the click only starts the IM login and opens nothing, so
        // the user has to tap again.
        chatClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompetitiveBidVO vo = (CompetitiveBidVO) v.getTag(R.id.tag_first);
                if (vo == null) {
                    return;
                }
                if (EMChat.getInstance().isLoggedIn()) {
                    toChat(vo);
                } else {
                    StaticConstant.loginIM();
                }
            }
        };
        // Direct select hands the bid to the fragment's zhuanXiangBid. getView uses it for request
        // types that do not take a deposit.
        zhuanXiangClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    aiFabaseFragment.zhuanXiangBid((CompetitiveBidVO) v.getTag());
                }
            }
        };
        payClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompetitiveBidVO vo = (CompetitiveBidVO) v.getTag();
                // Both objects are needed: the request gives the type id and name, and the bid
                // gives its price and id.
                if (vo == null || bidVO == null) {
                    return;
                }
                // 支付页按委托类型和律师的竞标价格收取律师费
                PushBidData data = new PushBidData();
                data.setSelectBidID(bidVO.getBid_type_id());
                data.setSelectBidName(bidVO.getBid_type_name());
                // The same bid price is written into both price fields of the payment data.
                data.setZx_same_price(vo.getPrice());
                data.setZx_diaochaquzheng_bid_price(vo.getPrice());
                data.setBid_id(vo.getBid_id());
                sendStep("支付律师费5", data);
            }
        };
        evaluateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CompetitiveBidVO vo = (CompetitiveBidVO) v.getTag();
                if (vo == null) {
                    return;
                }
                // 评价来源 4：律师协作委托，来源 id 为委托 id
                PushBidData data = new PushBidData();
                data.setEvaluate_lawyerID(vo.getLawyer_id());
                data.setEvaluate_orderInfo(4);
                data.setEvaluate_orderID(vo.getBid_id());
                sendStep("评价律师6", data);
            }
        };
    }

    /**
     * Wraps the step name and data in a Bundle and broadcasts it with the action "push.bid.next"
     * through the fragment's activity. The fragment must be attached, because getActivity returns
     * null otherwise.
     */
    private void sendStep(String step, PushBidData data) {
        Bundle bundle = new Bundle();
        bundle.putString("step", step);
        bundle.putSerializable("PushBidData", data);
        Intent intent = new Intent("push.bid.next");
        intent.putExtras(bundle);
        aiFabaseFragment.getActivity().sendBroadcast(intent);
    }

    public List<CompetitiveBidVO> getCompetitiveBidList() {
        return competitiveBidList;
    }

    public void setCompetitiveBidList(List<CompetitiveBidVO> competitiveBidList) {
        // Does not call notifyDataSetChanged; the caller has to do that.
        this.competitiveBidList = competitiveBidList;
    }

    public void setBidVO(BidVO bidVO) {
        this.bidVO = bidVO;
    }

    public void setBidClickListener(View.OnClickListener bidClickListener) {
        this.bidClickListener = bidClickListener;
    }

    public void setBidComplateClickListener(View.OnClickListener bidComplateClickListener) {
        this.bidComplateClickListener = bidComplateClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return competitiveBidList == null ? 0 : competitiveBidList.size();
    }

    @Override
    public Object getItem(int position) {
        return competitiveBidList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewhold vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aifa_mypushbid_detail_item_layout, null);
            vh = new Viewhold();
            ViewUtils.inject(vh, convertView);
            convertView.setTag(vh);
        } else {
            vh = (Viewhold) convertView.getTag();
        }
        CompetitiveBidVO vo = competitiveBidList.get(position);
        bitmapUtils.display(vh.imageView, vo.getAvatar());
        vh.name.setText(vo.getReal_name());
        vh.content.setText(vo.getScheme());
        // The city is shown only when the request's city is not "全部". For example, province A and
        // city B show "A-B". With a "全部" city or a null request, only A is shown.
        if (bidVO != null && !"全部".equals(bidVO.getCity())) {
            vh.bidinfo_ares.setText(vo.getProvince() + "-" + vo.getCity());
        } else {
            vh.bidinfo_ares.setText(vo.getProvince());
        }
        // Type 4 shows an expected annual salary range. For example, low 20 and high 30 show
        // "期望年薪: 20万元-30万元". Every other type shows "竞标价格:¥ " followed by the bid price.
        if (bidVO != null && bidVO.getBid_type_id() == 4) {
            vh.mybidprice.setText("期望年薪: " + vo.getLow_salary() + "万元" + "-" + vo.getHigh_salary() + "万元");
        } else {
            vh.mybidprice.setText("竞标价格:¥ " + vo.getPrice());
        }
        // 被选中的律师显示采纳标识
        vh.cainaimage.setVisibility(vo.getStatus() == 1 ? View.VISIBLE : View.INVISIBLE);

        // Both buttons are hidden on every bind before the state branches, because a recycled row
        // may still show the button of the item it held before.
        vh.agree_bid.setVisibility(View.GONE);
        vh.complete_bid.setVisibility(View.GONE);
        // The later branches also require vo.getStatus() == 1, so only the chosen lawyer's row
        // gets pay, confirm or evaluate. Rows in other states get no button.
        if (bidVO != null && bidVO.getFlow_status() == 1) {
            // 竞标中：可以选择这位律师。付保证金的委托（1、3、5、6、7）选定后再付律师费，
            // 其他委托发布时已付律师费（招聘已付发布费用），选定即进入服务
            int type = bidVO.getBid_type_id();
            // Types 1, 3, 5, 6 and 7 use bidClickListener. Any other type, such as 4, uses
            // zhuanXiangClickListener.
            boolean deposit = type == 1 || type == 3 || type == 5 || type == 6 || type == 7;
            vh.agree_bid.setVisibility(View.VISIBLE);
            vh.agree_bid.setText("选TA");
            // The plain tag carries the bid to whichever listener is attached, since those
            // listeners read v.getTag().
            vh.agree_bid.setTag(vo);
            vh.agree_bid.setOnClickListener(deposit ? bidClickListener : zhuanXiangClickListener);
        } else if (bidVO != null && bidVO.getFlow_status() == 2 && vo.getStatus() == 1) {
            // 已选定律师，律师费待支付
            vh.agree_bid.setVisibility(View.VISIBLE);
            vh.agree_bid.setText("支付律师费");
            vh.agree_bid.setTag(vo);
            vh.agree_bid.setOnClickListener(payClickListener);
        } else if (bidVO != null && bidVO.getFlow_status() == 4 && vo.getStatus() == 1) {
            // 已支付律师费：服务完成后由发布人确认
            vh.complete_bid.setVisibility(View.VISIBLE);
            vh.complete_bid.setText("确认完成");
            vh.complete_bid.setTag(vo);
            vh.complete_bid.setOnClickListener(bidComplateClickListener);
        } else if (bidVO != null && bidVO.getFlow_status() == 5 && vo.getStatus() == 1) {
            // 服务已完成：评价这位律师
            vh.complete_bid.setVisibility(View.VISIBLE);
            vh.complete_bid.setText("评价");
            vh.complete_bid.setTag(vo);
            vh.complete_bid.setOnClickListener(evaluateClickListener);
        }

        // Chat is wired on every row regardless of flow state.
        vh.bid_connect.setTag(R.id.tag_first, vo);
        vh.bid_connect.setOnClickListener(chatClickListener);
        int newNum = 0;
        // The unread count is looked up by competitive bid id together with request id. The dot
        // shows when the count is above 0, and without a request the count stays 0.
        if (bidVO != null) {
            newNum = UtilGlobalData.getInstance().getNewCompetitiveMessageNumWithCompetitiveId(
                    vo.getCompetitive_bid_id(), bidVO.getBid_id());
        }
        vh.pot_new_chat.setVisibility(newNum > 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * 与竞标律师聊天，对方的环信 id 是 "aifa" + 律师 id
     */
    private void toChat(CompetitiveBidVO vo) {
        // Passes the lawyer's name, avatar, phone, chat id and the bid ids to the chat screen.
        // flow_status is added only when the request is known.
        Intent intent = new Intent(aiFabaseFragment.getActivity(), AiFaChatActivity2.class);
        intent.putExtra("userName", vo.getReal_name());
        intent.putExtra("userAvatar", vo.getAvatar());
        intent.putExtra("userPhone", vo.getPhone());
        intent.putExtra("user_id", "aifa" + vo.getLawyer_id());
        intent.putExtra("bid_id", vo.getBid_id());
        intent.putExtra("type", 13);
        if (bidVO != null) {
            intent.putExtra("flow_status", bidVO.getFlow_status());
        }
        intent.putExtra("competitive_bid_id", vo.getCompetitive_bid_id());
        // Started through the fragment with request code 1, so the result comes back to the
        // fragment's onActivityResult.
        aiFabaseFragment.startActivityForResult(intent, 1);
    }

    private class Viewhold {
        @ViewInject(R.id.pot_new_chat)
        private ImageView pot_new_chat;
        @ViewInject(R.id.consultationuserinfo_item_iamge)
        private RoundedCornerImageView imageView;
        @ViewInject(R.id.consultationuserinfo_item_name)
        private TextView name;
        @ViewInject(R.id.consultationuserinfo_item_content)
        private TextView content;
        @ViewInject(R.id.consultationuserinfo_item_cainaimage)
        private ImageView cainaimage;
        @ViewInject(R.id.bid_connect)
        private RelativeLayout bid_connect;
        @ViewInject(R.id.bidinfo_ares)
        private TextView bidinfo_ares;
        @ViewInject(R.id.mybidprice)
        private TextView mybidprice;
        @ViewInject(R.id.agree_bid)
        private TextView agree_bid;
        @ViewInject(R.id.complete_bid)
        private TextView complete_bid;
    }
}
