/*
 * Binds phone consultations into rows and handles calling the client back. getView fills avatar,
 * nickname, time and an unread dot, then picks badges and a background image from the lawyer
 * confirmation state. Tapping the call area hands the consultation to the fragment unless it
 * awaits confirmation. The fragment then calls callPhone, which records the consultation in the
 * end-of-call receiver, marks the shared CallPhoneReceiver flag and starts the dialer. When the
 * "aifa.buy.call" broadcast arrives, the receiver clears the flag and passes the remembered
 * consultation back to the fragment's handler.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.push.CallPhoneReceiver;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.PhoneConsultationNoCallFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class phoneConsultationNoCallAdapater extends BaseAdapter {
    private List<ConsultVO> noCallBackList;
    /**
     * Supplied by the caller; its flag1 is the same static marker that callPhone sets and the
     * end-of-call receiver clears.
     */
    public CallPhoneReceiver phoneReceiver;
    public CallEndReciver callEndReciver;
    private PhoneConsultationNoCallFragment aifabaseFragment;
    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;
    private CallPhone callPhone;
    private String mark="";
    private View.OnClickListener onClickListener;
    private View.OnClickListener serviceFinishOnClick;

    public phoneConsultationNoCallAdapater(PhoneConsultationNoCallFragment aifabaseFragment,
                                           LayoutInflater mInflater, CallPhoneReceiver phoneReceiver) {
        super();
        this.aifabaseFragment = aifabaseFragment;
        this.mInflater = mInflater;
        bitmapUtils =AiFaApplication.getInstance().getBitmapUtils();
        this.callPhone=new CallPhone();
        this.phoneReceiver=phoneReceiver;
        callEndReciver = new CallEndReciver();
        // Registered on the fragment's activity at construction, so the receiver listens for as
        // long as that registration stays in place.
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("aifa.buy.call");
        this.aifabaseFragment.getActivity().registerReceiver(callEndReciver,
                intentFilter);
    }

    public List<ConsultVO> getNoCallBackList() {
        return noCallBackList;
    }

    public void setNoCallBackList(List<ConsultVO> noCallBackList) {
        this.noCallBackList = noCallBackList;
    }

    @Override
    public int getCount() {
        // An unset list yields zero rows.
        return noCallBackList == null ? 0 : noCallBackList.size();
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
        ViewHold viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aifa_adapter_phonenocall_new2, null);
            viewHolder = new ViewHold();
            ViewUtils.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHold) convertView.getTag();
        }
        // Badges and background are reset before the state is applied because rows are recycled
        // and would otherwise keep the previous consultation's look.
        viewHolder.wait_ensure.setVisibility(View.GONE);
        viewHolder.service_finish.setVisibility(View.GONE);
        viewHolder.service_finish_close.setVisibility(View.GONE);
        viewHolder.call_state.setBackgroundResource(R.drawable.no_callback);
        final ConsultVO consultVO = noCallBackList.get(position);
        bitmapUtils.display(viewHolder.headImage, consultVO.getAvatar());
        viewHolder.name.setText(consultVO.getNickname());
        viewHolder.time.setText(consultVO.getCreate_time());
        viewHolder.call.setTag(R.id.tag_second, consultVO);
        viewHolder.call.setOnClickListener(callPhone);
        // A positive count of new consultations stored globally for this consult id shows the dot.
        int num = UtilGlobalData.getInstance().getNewPhoneConsultNumWithConsultId(consultVO.getConsult_id());
        if (num > 0) {

                    viewHolder.phone_no_pot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.phone_no_pot.setVisibility(View.GONE);
        }
        // Values other than 1, 2 and 3 keep the reset defaults: no badge and the plain background.
        if (consultVO.getLawyer_affirm()==1){//等待确认
            viewHolder.call_state.setBackgroundResource(R.drawable.no_callback_wait_ensure);
            viewHolder.wait_ensure.setVisibility(View.VISIBLE);
        }else if(consultVO.getLawyer_affirm()==2){//服务完成
            viewHolder.call_state.setBackgroundResource(R.drawable.no_callback);
            viewHolder.service_finish.setVisibility(View.VISIBLE);
            viewHolder.service_finish.setTag(R.id.tag_service_finish, consultVO);
            // The finish handler reads the consultation from tag_service_finish.
            viewHolder.service_finish.setOnClickListener(serviceFinishOnClick);
        }else if(consultVO.getLawyer_affirm()==3){//已关闭
            viewHolder.call_state.setBackgroundResource(R.drawable.no_callback);
            viewHolder.service_finish_close.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * A null consultation does nothing. Otherwise the receiver keeps this consultation so the
     * end-of-call broadcast can report it, and the number is dialled as a tel: URI.
     */
    public void callPhone(ConsultVO consultVO) {
        if (consultVO != null) {
            CallPhoneReceiver.flag1 = "phoneConsultation";

            callEndReciver.setConsultVO(consultVO);
            String phone=consultVO.getPhone();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + phone));
            AppUtil.startCall(aifabaseFragment.getActivity(), intent);
            StaticConstant.getInstance().updateUserRemind();
        }
    }


    /**
     * Reads the consultation from tag_second of the tapped view.
     */
    private class CallPhone implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            ConsultVO consultVO=(ConsultVO)v.getTag(R.id.tag_second);
            if(consultVO!=null){
                // Consultations awaiting confirmation (state 1) do not start a call.
                if(consultVO.getLawyer_affirm()!=1){
                    aifabaseFragment.onCallPhone(consultVO);
                }
            }
        }
    }
    /**
     * Holds the consultation from the latest callPhone call, so a broadcast received before any
     * call passes null to the fragment.
     */
    private class CallEndReciver extends BroadcastReceiver {
        private ConsultVO consultVO;
        public void setConsultVO(ConsultVO consultVO) {
            this.consultVO = consultVO;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("aifa.buy.call".equals(intent.getAction())) {
                phoneReceiver.flag1="";
                aifabaseFragment.setConsultVO(consultVO);
                // Message 1 reaches the fragment's handler 1500 ms after the broadcast.
                aifabaseFragment.handler.sendEmptyMessageDelayed(1, 1500);
            }
        }
    }


    public void setServiceFinishOnClick(View.OnClickListener serviceFinishOnClick) {
        this.serviceFinishOnClick = serviceFinishOnClick;
    }

    private class ViewHold{
        @ViewInject(R.id.nocall_headimage)
        private RoundedCornerImageView headImage;
        @ViewInject(R.id.nocall_nickname)
        private TextView name;
        @ViewInject(R.id.nocall_time)
        private TextView time;
        @ViewInject(R.id.call)
        private RelativeLayout  call;
        @ViewInject(R.id.phone_no_pot)
        private ImageView phone_no_pot;
        @ViewInject(R.id.call_state)
        private ImageView call_state;
        @ViewInject(R.id.wait_ensure)
        private ImageView wait_ensure;
        @ViewInject(R.id.service_finish)
        private TextView service_finish;
        @ViewInject(R.id.service_finish_close)
        private TextView service_finish_close;

    }

}
