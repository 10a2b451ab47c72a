/*
 * Builds the rows of a lawyer's phone-consultation list. Each recycled row gets its avatar, name,
 * price, time and unread dot from a ConsultVO, then status text and up to two action buttons
 * chosen from the record's flow_path. The type field picks between two sets of states: 1 covers
 * completed, evaluated and refunded orders, and any other value covers orders to accept, call,
 * finish or open in chat. Rows read the click listeners and timeList from fields at bind time, so
 * the owner sets them through setters first; timeList is required before a pending row with time
 * left is drawn. Countdown timers are kept per status TextView, so a reused row cancels its old
 * timer, and clearAllTimer cancels them all.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilCountDown;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.client.view.dialog.NormalDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 电话咨询列表适配器
 */
public class PhoneConsultationAdapter extends BaseAdapter {

    /**
     * Backing list, held by reference. getCount treats null as empty, but getItem and getView
     * assume it is set.
     */
    private List<ConsultVO> consultList;
    private LawyerVO lawyerVO;
    private AiFabaseFragment fabaseFragment;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    /**
     * 1 selects the finished-order states in getView; any other value, including the default 0,
     * selects the in-progress states.
     */
    private int type;
    /**
     * One shared listener for every flow_path 4 row; it finds its record through the tag_first tag
     * on the clicked view.
     */
    private ItemClickListener itemClickListener;
    private View.OnClickListener receiveOrderClick;// 接单
    /**
     * Separate source of remaining receive seconds, matched to rows by consult_id when a pending
     * order's countdown is started.
     */
    private ArrayList<ConsultVO> timeList;
    private View.OnClickListener serviceFinishClick; // 服务完成
    private View.OnClickListener callPhoneClick; // 拨打电话
    /**
     * Keyed by the status TextView rather than by position, so each recycled row view holds at
     * most one live timer entry.
     */
    private HashMap<TextView, UtilCountDown> countDownArrayMap;
    /**
     * Created on the first refund tap and reused for every row; its buttons do not depend on which
     * row opened it.
     */
    private NormalDialog receiveOrderDialog;
    private Spannable span;
    /**
     * Per-row scratch value: reset at the start of getView and recomputed from the global unread
     * count for the row's consult_id.
     */
    private int numWithConsultId;

    /**
     * The fragment's mContext must already be set, since the inflater and later Glide loads use
     * it.
     */
    public PhoneConsultationAdapter(AiFabaseFragment fabaseFragment) {
        this.fabaseFragment = fabaseFragment;
        inflater = LayoutInflater.from(fabaseFragment.mContext);
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        itemClickListener = new ItemClickListener();
        lawyerVO = new LawyerVO();
        countDownArrayMap = new HashMap<TextView, UtilCountDown>();
    }

    public List<ConsultVO> getMessageList() {
        return consultList;
    }

    public void setMessageList(List<ConsultVO> list) {
        consultList = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows instead of failing.
        return consultList == null ? 0 : consultList.size();
    }

    @Override
    public Object getItem(int position) {
        return consultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LawyerViewHold hold = null;
        View v = null;
        numWithConsultId = 0;
        // ViewHolder pattern: inflate and inject views once, cache the holder in the row's tag,
        // and reuse it when a recycled view comes back.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_lawyer_service_phone_layout, null);
            hold = new LawyerViewHold();
            ViewUtils.inject(hold, v);
            v.setTag(hold);
        } else {
            hold = (LawyerViewHold) convertView.getTag();
            v = convertView;
        }

        final ConsultVO consultVo = consultList.get(position);
        // Avatar is center-cropped, then circle-cropped, before it is placed into the image view.
        Glide.with(fabaseFragment.mContext).load(consultVo.getAvatar())
                .transform(new CenterCrop(fabaseFragment.mContext),
                        new GlideCircleTransform(fabaseFragment.mContext)).into(hold.lawyerImage);
        hold.lawyerName.setText(consultVo.getNickname());
        // getPrice must not return null here, since doubleValue is called on it directly.
        hold.tv_price.setText(" " + TextViewUtil.formatPrice(consultVo.getPrice().doubleValue()));
        hold.messagetime.setText(consultVo.getCreate_time());

        // A recycled row may still show tv_bt_1 and the arrow from an earlier record, so both are
        // reset before the state switch; only flow_path 2 and 3 show tv_bt_1 again.
        hold.tv_bt_1.setVisibility(View.GONE);
        hold.imJiantou.setVisibility(View.INVISIBLE);
        // 用户是否已读消息
        numWithConsultId = UtilGlobalData.getInstance().getNewPhoneConsultNumWithConsultId(consultVo.getConsult_id());
        // The dot is shown only when at least one new item is counted for this consult.
        if (numWithConsultId > 0) {
            hold.message_pot.setVisibility(View.VISIBLE);
        } else {
            hold.message_pot.setVisibility(View.GONE);
        }
        // prepaid_source 1 hides the iv_daowei icon and the note line; any other value shows them
        // with the start-time string.
        if (consultVo.getPrepaid_source() == 1) {
            hold.iv_daowei.setVisibility(View.INVISIBLE);
            hold.tv_note_say.setVisibility(View.GONE);
        } else {
            hold.iv_daowei.setVisibility(View.VISIBLE);
            hold.tv_note_say.setVisibility(View.VISIBLE);
            hold.tv_note_say.setText((consultVo.getGmt_start_str()));

        }
        int flow_path = consultVo.getFlow_path();
        // Finished-order view: tv_bt_2 starts hidden and the status is blue, and each case below
        // re-shows the button or recolors the status as needed.
        if (type == 1) {
            hold.tv_bt_2.setVisibility(View.GONE);
            hold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            switch (flow_path) {
                case 5:
                    hold.tv_state.setText("已完成");
                    // The refund button appears only when dw_order_status is 1 and prepaid_source
                    // is 2; any other combination hides it.
                    if (consultVo.getDw_order_status() == 1 && consultVo.getPrepaid_source() == 2) {// 可以申请退款
                        hold.tv_bt_2.setVisibility(View.VISIBLE);
                        hold.tv_bt_2.setText("给Ta退款");
                        hold.tv_bt_2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // Taps do nothing unless the fragment reports a logged-in user.
                                if (fabaseFragment.isLoging()) {
                                    if (receiveOrderDialog == null) {
                                        receiveOrderDialog = new NormalDialog();
                                        receiveOrderDialog.setLeftText("否");
                                        receiveOrderDialog.setLeftTextClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                receiveOrderDialog.dismiss();
                                            }
                                        });
                                        receiveOrderDialog.setRightText("是");
                                        receiveOrderDialog.setRightTextClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                receiveOrderDialog.dismiss();
                                                Intent intentphone = new Intent(
                                                        Intent.ACTION_CALL,
                                                        Uri.parse("tel:4001234567"));
                                                // Confirming starts an ACTION_CALL to a fixed number
                                                // through AppUtil.startCall, using the fragment's
                                                // activity.
                                                AppUtil.startCall(fabaseFragment.getActivity(), intentphone);
                                            }
                                        });
                                        receiveOrderDialog
                                                .setContent("如您退款次数过多将停止为您派发到位订单，请您核实并妥善处理退款订单。是否联系客服退款？");
                                    }
                                    // The dialog is shown on the fragment's child fragment manager
                                    // with an empty tag.
                                    receiveOrderDialog.show(fabaseFragment.getChildFragmentManager(), "");
                                }
                            }
                        });
                    } else {
                        hold.tv_bt_2.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    hold.tv_state.setText("已评价");
                    hold.tv_bt_2.setVisibility(View.VISIBLE);
                    hold.tv_bt_2.setText("查看评价");
                    hold.tv_bt_2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (fabaseFragment.isLoging()) {
                                Bundle bundle = new Bundle();
                                // The evaluation screen receives only prepaid_log_id in its
                                // bundle.
                                bundle.putInt("prepaid_log_id", consultVo.getPrepaid_log_id());
                                fabaseFragment.toOtherActivity(LawyerEvaluateDetailActivity.class, bundle);
                            }
                        }
                    });
                    break;
                case 8:
                    hold.tv_state.setText("已退款");
                    // Refunded rows switch the blue set above to red.
                    hold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.red));
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view may still have a countdown running for the record it showed before;
            // cancelling it stops that timer from writing into the row now bound to another
            // consult.
            UtilCountDown countDown = countDownArrayMap.get(hold.tv_state);
            if (countDown != null) {
                countDown.cancel();
            }
            // In-progress rows start with a visible blue-bordered tv_bt_2; flow_path 4 switches it
            // to gray.
            hold.tv_bt_2.setVisibility(View.VISIBLE);
            hold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_blue);
            hold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            switch (flow_path) {
                case 3:
                    hold.tv_bt_1.setVisibility(View.VISIBLE);
                    hold.tv_bt_1.setText("拨打电话");
                    // The tag keys are the contract with the owner's listeners: tag_3 carries the
                    // record for calling, and tag_1 (position) with tag_2 (record) carry the row
                    // for finishing.
                    hold.tv_bt_1.setTag(R.id.tag_3, consultVo);
                    hold.tv_bt_1.setOnClickListener(callPhoneClick);

                    hold.tv_state.setText("服务中");
                    hold.tv_bt_2.setText("服务完成");
                    hold.tv_bt_2.setTag(R.id.tag_1, position);
                    hold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                    hold.tv_bt_2.setOnClickListener(serviceFinishClick);
                    break;
                case 4:
                    hold.tv_state.setText("待用户确认服务完成");
                    hold.tv_bt_2.setText("服务完成");
                    hold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_gray);
                    hold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.main_text_gray9));
                    // Here the gray button uses tag_first and the shared ItemClickListener, so a
                    // tap opens chat instead of calling serviceFinishClick.
                    hold.tv_bt_2.setTag(R.id.tag_first, consultVo);
                    hold.tv_bt_2.setOnClickListener(itemClickListener);
                    break;
                case 1:
                    // Zero or negative remaining time shows the row as timed out, with a
                    // continue-accepting button bound the same way as flow_path 7.
                    if (consultVo.getSurplus_receive_time() <= 0) {// 接单超时,刚进入时显示已超时状态
                        hold.tv_state.setText("已超时");
                        hold.tv_bt_2.setText("继续接单");
                        hold.tv_bt_2.setTag(R.id.tag_1, position);
                        hold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                        hold.tv_bt_2.setOnClickListener(receiveOrderClick);
                    } else {// 未接单,需要实时更新时间
                        // Each timeList entry with this consult_id starts a timer of remaining
                        // seconds × 1000 ms ticking every 1000 ms, e.g. 90 s gives 90000 ms and 90
                        // ticks. The status view, position and button are passed in for it to
                        // update.
                        for (int i = 0; i < timeList.size(); i++) {
                            if (timeList.get(i).getConsult_id() == consultVo.getConsult_id()) {
                                UtilCountDown timer = new UtilCountDown((timeList.get(i).getSurplus_receive_time()) * 1000,
                                        1000, hold.tv_state, position, hold.tv_bt_2);
                                timer.start();
                                // Storing the timer under this row's status view lets the next
                                // bind of the same view cancel it.
                                countDownArrayMap.put(hold.tv_state, timer);
                            }
                        }
                        hold.tv_bt_2.setText("接单");
                        hold.tv_bt_2.setTag(R.id.tag_1, position);
                        hold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                        hold.tv_bt_2.setOnClickListener(receiveOrderClick);
                    }
                    break;
                case 7:// 超时
                    hold.tv_state.setText("已超时");
                    hold.tv_bt_2.setText("继续接单");
                    hold.tv_bt_2.setTag(R.id.tag_1, position);
                    hold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                    hold.tv_bt_2.setOnClickListener(receiveOrderClick);
                    break;
                case 2:
                    // flow_path 2 binds the same buttons, text and tags as flow_path 3.
                    hold.tv_bt_1.setVisibility(View.VISIBLE);
                    hold.tv_bt_1.setText("拨打电话");
                    hold.tv_bt_1.setTag(R.id.tag_3, consultVo);
                    hold.tv_bt_1.setOnClickListener(callPhoneClick);
                    hold.tv_state.setText("服务中");
                    hold.tv_bt_2.setText("服务完成");
                    hold.tv_bt_2.setTag(R.id.tag_1, position);
                    hold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                    hold.tv_bt_2.setOnClickListener(serviceFinishClick);
                default:
                    break;
            }
        }
        // Clears any listener left on the row root, so tapping the row itself does nothing; only
        // the buttons act.
        v.setOnClickListener(null);
        return v;
    }

    /**
     * Only rows bound after the call use the new value, so the list must be redrawn for it to
     * show.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the record from tag_first. If the IM client is logged in it opens the chat at once;
     * otherwise it only starts the global IM login, and a later tap opens the chat.
     */
    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ConsultVO consultVO = (ConsultVO) v.getTag(R.id.tag_first);
            if (consultVO != null) {
                if (EMChat.getInstance().isLoggedIn()) {
                    toChat(consultVO);
                } else {
                    StaticConstant.loginIM();
                }
            }
        }

        /**
         * The peer's IM id is "aifa" plus the user id, e.g. user_id 42 gives "aifa42". Name,
         * avatar, id and consult_id go as extras, with the whole ConsultVO serialized in a bundle,
         * and the fragment starts the activity with request code 0.
         */
        private void toChat(ConsultVO consultVO) {
            String userId = "aifa" + consultVO.getUser_id();
            String nckName = consultVO.getNickname(); // 对方昵称
            String userAvat = consultVO.getAvatar();// 对方头像

            Intent intent = new Intent(fabaseFragment.getActivity(),
                    AiFaChatActivity2.class);
            intent.putExtra("userName", nckName);
            intent.putExtra("userAvatar", userAvat);
            intent.putExtra("user_id", userId);
            intent.putExtra("consult_id", consultVO.getConsult_id());
            Bundle bundle = new Bundle();
            bundle.putSerializable("consultVO", consultVO);
            intent.putExtras(bundle);
            fabaseFragment.startActivityForResult(intent, 0);
        }

        private void loginIM(final ConsultVO consultVO) {
            // Runs only when cached user info exists with a positive user_id and both login values
            // below are non-null; otherwise it returns without logging in.
            if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null && StaticConstant.getUserInfoResult().getUserInfo().getUser_id() > 0) {
                final String password = StaticConstant.getUserInfoResult().getUserInfo().getPhone();
                final String userid = StaticConstant.getUserInfoResult().getUserInfo().getIm_username();
                if (userid != null && password != null) {
                    EMChatManager.getInstance().login(userid, password,
                            new EMCallBack() {

                                @Override
                                public void onSuccess() {
                                    // After a successful login it stores the credentials in the
                                    // application and loads groups and conversations before
                                    // opening the chat.
                                    AiFaApplication.getInstance().setUserName(userid);
                                    AiFaApplication.getInstance().setPassword(password);
                                    EMGroupManager.getInstance().loadAllGroups();
                                    EMChatManager.getInstance().loadAllConversations();
                                    toChat(consultVO);
                                }

                                @Override
                                public void onProgress(int progress, String status) {
                                    // Progress and errors are only printed to stderr; on error no
                                    // chat is opened.
                                    System.err.println(status);
                                }

                                @Override
                                public void onError(int code, String message) {
                                    System.err.println(message);
                                }
                            });
                }
            }
        }
    }

    /**
     * Fields are filled by ViewUtils.inject from the layout ids in the annotations; tv_state is
     * public while the other views are private.
     */
    public class LawyerViewHold {
        @ViewInject(R.id.iv_avatar)
        private ImageView lawyerImage;
        @ViewInject(R.id.tv_name)
        private TextView lawyerName;
        @ViewInject(R.id.tv_type)
        private TextView messagetime;
        @ViewInject(R.id.iv_pot)
        private ImageView message_pot;
        @ViewInject(R.id.tv_state)
        public TextView tv_state;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_note_say)
        private TextView tv_note_say;
        @ViewInject(R.id.iv_daowei)
        private ImageView iv_daowei;
        @ViewInject(R.id.iv_note_jiantou)
        private ImageView imJiantou;
        @ViewInject(R.id.tv_bt_1)
        private TextView tv_bt_1;
        @ViewInject(R.id.tv_bt_2)
        private TextView tv_bt_2;

    }

    /**
     * 设置接单点击监听
     *
     * @param receiveOrderClick
     */
    public void setReceiveOrderClick(View.OnClickListener receiveOrderClick) {
        this.receiveOrderClick = receiveOrderClick;
    }

    /**
     * 设置计时时间
     *
     * @param timeList
     */
    public void setTimeList(ArrayList<ConsultVO> timeList) {
        this.timeList = timeList;
    }

    public void setServiceFinishClick(
            View.OnClickListener serviceFinishClick) {
        this.serviceFinishClick = serviceFinishClick;
    }

    public void setCallPhoneClick(View.OnClickListener callPhoneClick) {
        this.callPhoneClick = callPhoneClick;
    }

    /**
     * Cancels every timer getView has started. Entries stay in the map, so a later bind of the
     * same view cancels the stopped timer again before replacing it.
     */
    public void clearAllTimer() {
        Collection<UtilCountDown> countDownList = countDownArrayMap.values();
        if (countDownList != null && countDownList.size() > 0) {
            for (UtilCountDown countDown : countDownList) {
                countDown.cancel();
            }
        }
    }
}
