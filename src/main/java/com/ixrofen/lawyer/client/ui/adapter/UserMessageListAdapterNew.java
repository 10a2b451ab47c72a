/*
 * Binds a list of consultation orders into rows showing avatar, nickname, price, creation time, an
 * unread dot, an order-state label and one action button. The mode set by setType picks between a
 * finished-order layout and an in-progress layout; in the in-progress layout, pending orders run a
 * per-row countdown. Those timers are kept in countDownArrayMap, keyed by the row's state
 * TextView, so a recycled row can cancel its old timer. Accept-order and service-finished taps go
 * to listeners supplied from outside, while chat taps go to ItemClickListener. setMessageList,
 * setTimeList and the click setters should be called before the rows are bound.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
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
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilCountDown;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.GlideCircleTransform;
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

public class UserMessageListAdapterNew extends BaseAdapter {
    private AiFabaseFragment fabaseFragment;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    //计时时间list
    private ArrayList<ConsultVO> timeList;
    private List<ConsultVO> consultList;
    private LawyerVO lawyerVO;
    private ItemClickListener itemClickListener;

    /**
     * Running countdown per state TextView. ListView recycles rows, so keying by the view lets a
     * later bind of the same row find and cancel the timer it was showing before.
     */
    private HashMap<TextView,UtilCountDown> countDownArrayMap;

    /**
     * A value of 1 selects the finished-order layout in getView; any other value, including the
     * default 0, selects the in-progress layout.
     */
    private int type;

    private Spannable span;


    /**
     * Before attaching this listener, getView puts the row position in the button's tag_1 and the
     * ConsultVO in its tag_2.
     */
    private View.OnClickListener receiveOrderClick;

    private View.OnClickListener serviceFinishClick;

    public UserMessageListAdapterNew(AiFabaseFragment fabaseFragment) {
        this.fabaseFragment = fabaseFragment;
        this.inflater = LayoutInflater.from(fabaseFragment.mContext);
        this.bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        this.itemClickListener = new ItemClickListener();
        this.lawyerVO = new LawyerVO();
        this.countDownArrayMap = new HashMap<TextView, UtilCountDown>();
    }

    public List<ConsultVO> getMessageList() {
        return consultList;
    }

    public void setMessageList(List<ConsultVO> mmessageList) {
        this.consultList = mmessageList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setMessageList is
        // called.
        return consultList == null ? 0 : consultList.size();
    }

    @Override
    public Object getItem(int position) {
        return consultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Unread count for the row currently being bound; it is reset at the start of each bind.
     */
    private int numWithConsultId=0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LawyerViewHold viewHold = null;
        numWithConsultId = 0;
        // A row is inflated only when there is no recycled view. xUtils ViewUtils.inject fills the
        // holder's @ViewInject fields, and the holder is stored as the view's plain tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lawyer_service_phone_layout, null);
            viewHold = new LawyerViewHold();
            ViewUtils.inject(viewHold, convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (LawyerViewHold) convertView.getTag();
        }
        final ConsultVO consultVo = consultList.get(position);

        //设置头像
        Glide.with(fabaseFragment.mContext)
                .load(consultVo.getAvatar())
                .transform(new CenterCrop(fabaseFragment.mContext),new GlideCircleTransform(fabaseFragment.mContext))
                .into(viewHold.lawyerImage);
        viewHold.lawyerName.setText(consultVo.getNickname());
        // TextViewUtil formats the price and a leading space is prepended; getPrice must not
        // return null, because doubleValue is called on it.
        viewHold.tv_price.setText(" "+ TextViewUtil.formatPrice(consultVo.getPrice().doubleValue()));
        viewHold.messagetime.setText(consultVo.getCreate_time());
        // Unread text-message count for this consult_id, taken from the global store. The GONE
        // branch is needed so that a recycled row does not keep another order's red dot.
        numWithConsultId = UtilGlobalData.getInstance().getNewTextConsultNumWithConsultId(consultVo.getConsult_id());
        //如果是0不显示小红点
        if (numWithConsultId>0){
            viewHold.message_pot.setVisibility(View.VISIBLE);
        }else{
            viewHold.message_pot.setVisibility(View.GONE);
        }
        /**
         * 订单状态
         1：待接单
         2：待服务
         3：服务中
         4：待用户确认服务完成
         5：已完成
         6：已评价
         7：订单已超时
         8：已退款
         * */
        int flow_path = consultVo.getFlow_path();

        if(type == 1){//已完成
            // The button is hidden on every bind and re-shown only for rated orders, so a recycled
            // row from the rated state does not keep its button.
            viewHold.tv_bt_2.setVisibility(View.GONE);
            viewHold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            switch (flow_path){
                case 5:
                    viewHold.tv_state.setText("已完成");
                    break;
                case 6:
                    viewHold.tv_state.setText("已评价");
                    viewHold.tv_bt_2.setVisibility(View.VISIBLE);
                    viewHold.tv_bt_2.setText("查看评价");
                    viewHold.tv_bt_2.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            if(fabaseFragment.isLoging()){
                                Bundle b = new Bundle();
                                b.putInt("prepaid_log_id", consultVo.getPrepaid_log_id());
                                fabaseFragment.toOtherActivity(LawyerEvaluateDetailActivity.class,b);
                            }
                        }
                    });
                    break;
                case 8:
                    viewHold.tv_state.setText("已退款");
                    viewHold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.red));
                    break;
            }
            // Tapping a finished row opens its chat through ItemClickListener, which reads this
            // tag.
            convertView.setTag(R.id.tag_first, consultVo);
            convertView.setOnClickListener(itemClickListener);
        }else {//进行中
            // Any timer left on this recycled row is cancelled first. Otherwise the previous
            // order's countdown would keep writing into this row's state text and button.
            UtilCountDown oldCD = countDownArrayMap.get(viewHold.tv_state);
            if(oldCD!=null){
                oldCD.cancel();
            }
            // The button style is reset on every bind because state 4 switches it to gray.
            viewHold.tv_bt_2.setVisibility(View.VISIBLE);
            viewHold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_blue);
            viewHold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            switch (flow_path){
                case 1://待接单
                    //tag1 接单的动作位置，tag2,后台返回
                    if(consultVo.getSurplus_receive_time() > 0) {
                        for (int i = 0; i < timeList.size(); i++) {
                            if (timeList.get(i).getConsult_id() == consultVo.getConsult_id()) {
                                UtilCountDown countDownTimer = new UtilCountDown(timeList.get(i).getSurplus_receive_time() * 1000, 1000, viewHold.tv_state, position, viewHold.tv_bt_2);
                                countDownTimer.start();
                                countDownArrayMap.put(viewHold.tv_state, countDownTimer);
                            }
                        }
                        viewHold.tv_bt_2.setText("接单");
                        viewHold.tv_bt_2.setTag(R.id.tag_1, position);
                        viewHold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                        viewHold.tv_bt_2.setOnClickListener(receiveOrderClick);
                        // For pending orders, row taps are cleared and only the button acts.
                        convertView.setOnClickListener(null);
                    }else{
                        // With no time left, the row reads as timed out and offers a
                        // continue-accept button wired to the same accept listener.
                        viewHold.tv_state.setText("已超时");
                        viewHold.tv_bt_2.setText("继续接单");
                        viewHold.tv_bt_2.setTag(R.id.tag_1, position);
                        viewHold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                        viewHold.tv_bt_2.setOnClickListener(receiveOrderClick);
                        convertView.setOnClickListener(null);
                    }

                    break;
                case 2://待服务
                    // Both the button and the row open the chat through ItemClickListener, which
                    // reads tag_first.
                    viewHold.tv_state.setText("待服务");
                    viewHold.tv_bt_2.setText("立即服务");
                    viewHold.tv_bt_2.setTag(R.id.tag_first, consultVo);
                    viewHold.tv_bt_2.setOnClickListener(itemClickListener);
                    convertView.setTag(R.id.tag_first, consultVo);
                    convertView.setOnClickListener(itemClickListener);
                    break;
                case 3://服务中
                    viewHold.tv_state.setText("服务中");
                    viewHold.tv_bt_2.setText("服务完成");
                    // The service-finished button carries the position and the ConsultVO for the
                    // outside listener, while a row tap still opens the chat.
                    viewHold.tv_bt_2.setTag(R.id.tag_1, position);
                    viewHold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                    viewHold.tv_bt_2.setOnClickListener(serviceFinishClick);
                    convertView.setTag(R.id.tag_first, consultVo);
                    convertView.setOnClickListener(itemClickListener);
                    break;
                case 4:
                    // The order is waiting for the user's confirmation. The button is grayed and
                    // opens the chat instead of finishing the service again.
                    viewHold.tv_state.setText("待用户确认服务完成");
                    viewHold.tv_bt_2.setText("服务完成");
                    viewHold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_gray);
                    viewHold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.main_text_gray9));
                    viewHold.tv_bt_2.setTag(R.id.tag_first, consultVo);
                    viewHold.tv_bt_2.setOnClickListener(itemClickListener);
                    convertView.setTag(R.id.tag_first, consultVo);
                    convertView.setOnClickListener(itemClickListener);
                    break;
                case 7:
                    // Bound the same way as a pending order whose accept time has run out.
                    viewHold.tv_state.setText("已超时");
                    viewHold.tv_bt_2.setText("继续接单");
                    viewHold.tv_bt_2.setTag(R.id.tag_1, position);
                    viewHold.tv_bt_2.setTag(R.id.tag_2, consultVo);
                    viewHold.tv_bt_2.setOnClickListener(receiveOrderClick);
                    convertView.setOnClickListener(null);
                    break;
            }
        }
        return convertView;
    }



    public class LawyerViewHold {
        @ViewInject(R.id.iv_avatar)
        private ImageView lawyerImage;
        @ViewInject(R.id.tv_name)
        private TextView lawyerName;
        @ViewInject(R.id.tv_type)
        private TextView messagetime;
        @ViewInject(R.id.iv_pot)
        private ImageView message_pot;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.tv_state)
        public TextView tv_state;
        @ViewInject(R.id.tv_bt_2)
        private TextView tv_bt_2;

    }

    /**
     * Shared by rows and buttons that carry a ConsultVO under tag_first; taps on views without
     * that tag do nothing.
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ConsultVO consultVO = (ConsultVO) v.getTag(R.id.tag_first);
            if (consultVO != null) {
                //未登录IM登录下IM
                if (EMChat.getInstance().isLoggedIn()) {
                    toChat(consultVO);
                }else {
                    //登录IM
                    StaticConstant.loginIM();
                }
            }
        }

        /**
         * Opens the chat screen with the nickname, the avatar, a user_id built as "aifa" plus the
         * order's user id (42 gives "aifa42"), the consult id and the whole ConsultVO. Starting it
         * from the fragment with request code 0 returns the result to that fragment.
         */
        private void toChat(ConsultVO consultVO) {
            String lawyerName = consultVO.getNickname();
            String avaterLawyerImage = consultVO.getAvatar();
            int lawyerID = consultVO.getUser_id();
            Intent intent = new Intent(fabaseFragment.getActivity(),AiFaChatActivity2.class);
            intent.putExtra("userName", lawyerName);
            intent.putExtra("userAvatar", avaterLawyerImage);
            intent.putExtra("user_id", "aifa" + lawyerID);
            intent.putExtra("consult_id", consultVO.getConsult_id());
            Bundle b = new Bundle();
            b.putSerializable("consultVO",consultVO);
            intent.putExtras(b);
            fabaseFragment.startActivityForResult(intent, 0);
        }

        /**
         * Proceeds only when user info with a positive user id exists, and logs in with the stored
         * IM username and the phone number as password. On success it saves both in the
         * application, loads groups and conversations, and then opens the chat. Progress and
         * errors are only printed to standard error.
         */
        private void loginIM(final ConsultVO consultVO){
            if(StaticConstant.getUserInfoResult()!=null && StaticConstant.getUserInfoResult().getUserInfo()!=null && StaticConstant.getUserInfoResult().getUserInfo().getUser_id()>0){
                final String phone = StaticConstant.getUserInfoResult().getUserInfo().getPhone();
                final String username = StaticConstant.getUserInfoResult().getUserInfo().getIm_username();
                String password = phone;
                if(username!=null && password!=null){
                    EMChatManager.getInstance().login(username, password,new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {

                            AiFaApplication.getInstance().setUserName(username);
                            AiFaApplication.getInstance().setPassword(phone);

                            EMGroupManager.getInstance().loadAllGroups();
                            EMChatManager.getInstance().loadAllConversations();
                            toChat(consultVO);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            System.err.println(status);
                        }

                        @Override
                        public void onError(int error, String message) {
                            System.err.println(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * 接单
     *
     * @param receiveOrderClick
     */
    public void setReceiveOrderClick(View.OnClickListener receiveOrderClick) {
        this.receiveOrderClick = receiveOrderClick;
    }

    /**
     * Holds the remaining accept times that getView reads for pending rows; it must be non-null
     * before such a row is bound.
     */
    public void setTimeList(ArrayList<ConsultVO> timeList) {
        this.timeList = timeList;
    }

    public void setServiceFinishClick(View.OnClickListener serviceFinishClick) {
        this.serviceFinishClick = serviceFinishClick;
    }

    /**
     * Cancels every countdown started by getView. The entries stay in the map, and each is
     * cancelled again when its row is next bound.
     */
    public void clearAllTimer(){
        Collection<UtilCountDown> c = countDownArrayMap.values();
        if(c!=null && c.size()>0){
            for(UtilCountDown u : c){
                u.cancel();
            }
        }
    }

    /**
     * The mode is only read in getView, so rows already on screen keep their old layout until they
     * are bound again.
     */
    public void setType(int type) {
        this.type = type;
    }
}
