/*
 * Binds CallbackVO records into rows that show the caller, a dot when the global store counts new
 * calls for that callback id, and one of three status labels chosen by the record's lawyer_affirm
 * value. Taps on the call button go through the shared CallPhone listener to the fragment's
 * onCallPhone. callPhone dials the record's number with ACTION_CALL, after first storing the
 * record in CallEndReciver and setting CallPhoneReceiver.flag1. When an "aifa.call" broadcast
 * arrives, the receiver clears the flag, hands the record to the fragment and posts message 1 to
 * its handler after 1500 ms.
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
import android.widget.TextView;

import com.ixrofen.base.vo.callback.CallbackVO;
import com.ixrofen.client.push.CallPhoneReceiver;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.view.CollapsibleTextView;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.PlatFormNoCallFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 描述：平台未回电Adapter
 **/
public class PlatFromNoCallAdapater extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<CallbackVO> noCallBackList;
    private BitmapUtils bitmapUtils;
    /**
     * Typed as PlatFormNoCallFragment because the adapter calls onCallPhone and setCallbackVO on
     * it and reads its handler.
     */
    private PlatFormNoCallFragment aifabaseFragment;//回电注意不能传BaseFragment,避免类不匹配找不到属性
    /**
     * Set from outside through setServiceEnsureOnClick. If it is still null when rows bind, the
     * service_finish label gets no listener.
     */
    private View.OnClickListener ServiceEnsureOnClick;
    private CallPhone callPhone;
    private CallPhoneReceiver phoneReceiver;
    /**
     * Also carries the record of the call in progress, from callPhone until the broadcast arrives.
     */
    public CallEndReciver callEndReciver;
    private String mark = "";

    /**
     * Registering the receiver here needs getActivity() to be non-null, so the adapter can only be
     * built while the fragment is attached to its activity.
     */
    public PlatFromNoCallAdapater(PlatFormNoCallFragment aifabaseFragment, LayoutInflater mInflater, CallPhoneReceiver phoneReceiver) {
        this.aifabaseFragment = aifabaseFragment;
        this.mInflater = mInflater;
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        callPhone = new CallPhone();
        this.phoneReceiver = phoneReceiver;
        callEndReciver = new CallEndReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("aifa.call");
        this.aifabaseFragment.getActivity().registerReceiver(callEndReciver, filter);
    }

    public List<CallbackVO> getNoCallBackList() {
        return noCallBackList;
    }

    public void setNoCallBackList(List<CallbackVO> noCallBackList) {
        this.noCallBackList = noCallBackList;
    }

    @Override
    public int getCount() {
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
        ViewHold viewHold = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.aifa_adapter_platfromnocall2, null);
            viewHold = new ViewHold();
            ViewUtils.inject(viewHold, convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        CallbackVO callbackVO = noCallBackList.get(position);
        bitmapUtils.display(viewHold.headImage, callbackVO.getAvatar());
        viewHold.name.setText(callbackVO.getNickname());
        viewHold.time.setText(callbackVO.getCreate_time());
        viewHold.content.setDesc(callbackVO.getContent());
        // The dot depends on a count in the app-wide UtilGlobalData keyed by callback id. It
        // changes only when that store changes and the list is redrawn.
        if (UtilGlobalData.getInstance().getNewLawyerCallMeNumWithCallBackId(callbackVO.getCallback_id()) > 0) {
            viewHold.no_call_pot.setVisibility(View.VISIBLE);
        } else {
            viewHold.no_call_pot.setVisibility(View.GONE);
        }
        // Each branch sets all three status labels and the call button background, so a recycled
        // row carries nothing over from its earlier record. A value other than 1, 2 or 3 matches
        // no branch and leaves those views as the row last showed them.
        if (callbackVO.getLawyer_affirm() == 1) {
            viewHold.wait_ensure.setVisibility(View.VISIBLE);
            viewHold.service_finish.setVisibility(View.GONE);
            viewHold.service_finish_default.setVisibility(View.GONE);
            viewHold.nocall.setBackgroundResource(R.drawable.no_callback_wait_ensure);
            viewHold.nocall.setTag(R.id.tag_second, callbackVO);
            viewHold.nocall.setOnClickListener(callPhone);
        } else if (callbackVO.getLawyer_affirm() == 2) {
            viewHold.wait_ensure.setVisibility(View.GONE);
            viewHold.service_finish.setVisibility(View.VISIBLE);
            viewHold.service_finish_default.setVisibility(View.GONE);
            // The record rides on the label under tag_first so the shared ServiceEnsureOnClick
            // listener can tell which row was tapped.
            viewHold.service_finish.setTag(R.id.tag_first, callbackVO);
            viewHold.service_finish.setOnClickListener(ServiceEnsureOnClick);
            viewHold.nocall.setBackgroundResource(R.drawable.no_callback);
            viewHold.nocall.setTag(R.id.tag_second, callbackVO);
            viewHold.nocall.setOnClickListener(callPhone);
        } else if (callbackVO.getLawyer_affirm() == 3) {
            viewHold.wait_ensure.setVisibility(View.GONE);
            viewHold.service_finish.setVisibility(View.GONE);
            viewHold.service_finish_default.setVisibility(View.VISIBLE);
            viewHold.nocall.setBackgroundResource(R.drawable.no_callback);
            viewHold.nocall.setTag(R.id.tag_second, callbackVO);
            viewHold.nocall.setOnClickListener(callPhone);
        }
        // Runs after the branches, so the call button's tag and listener are set for every row,
        // including values that match no branch. CallPhone reads the record back from tag_second.
        viewHold.nocall.setTag(R.id.tag_second, callbackVO);
        viewHold.nocall.setOnClickListener(callPhone);
        return convertView;
    }

    /**
     * Fields are filled by xUtils ViewUtils.inject from the ViewInject ids when a row is first
     * inflated.
     */
    private class ViewHold {
        @ViewInject(value = R.id.nocall_headimage)
        private RoundedCornerImageView headImage;

        @ViewInject(value = R.id.nocall_nickname)
        private TextView name;

        @ViewInject(value = R.id.nocall_call)
        private ImageView nocall;


        @ViewInject(value = R.id.nocall_time)
        private TextView time;

        @ViewInject(value = R.id.nocall_content)
        private CollapsibleTextView content;

        @ViewInject(value = R.id.wait_ensure)
        private TextView wait_ensure;

        @ViewInject(value = R.id.service_finish)
        private TextView service_finish;

        @ViewInject(value = R.id.service_finish_default)
        private TextView service_finish_default;

        @ViewInject(value = R.id.no_call_pot)
        private ImageView no_call_pot;
    }


    /**
     * One instance serves every row, reading the record from the clicked view's tag_second. A
     * record with lawyer_affirm 1 is ignored, so those rows start no call; any other value goes on
     * to the fragment's onCallPhone.
     */
    private class CallPhone implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CallbackVO callbackVO = (CallbackVO) v.getTag(R.id.tag_second);
            if (callbackVO != null && callbackVO.getLawyer_affirm() != 1) {
                aifabaseFragment.onCallPhone(callbackVO);
            }
        }
    }

    public void setServiceEnsureOnClick(View.OnClickListener ServiceEnsureOnClick) {
        this.ServiceEnsureOnClick = ServiceEnsureOnClick;
    }

    /**
     * Does nothing for null. The flag and the stored record are set before the call starts, so the
     * "aifa.call" broadcast that follows hands back this record. A second call made before that
     * broadcast replaces the stored record.
     */
    public void callPhone(CallbackVO callbackVO) {
        if (null != callbackVO) {
            CallPhoneReceiver.flag1 = "platFromNoCall";
            callEndReciver.setCallbackVO(callbackVO);
            String phone = callbackVO.getPhone();
            // The phone string goes into the tel: URI as is. For example, phone "123" gives
            // tel:123, and a null phone gives tel:null through string concatenation.
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            AppUtil.startCall(aifabaseFragment.getActivity(), intent);
        }
    }

    /**
     * Holds one record at a time. It is null until callPhone has run, so a broadcast arriving
     * before that passes null on to the fragment.
     */
    private class CallEndReciver extends BroadcastReceiver {

        private CallbackVO callbackVO;

        public void setCallbackVO(CallbackVO callbackVO) {
            this.callbackVO = callbackVO;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "aifa.call" action is acted on, matching the registered filter. flag1 is
            // static, so clearing it through the instance resets the same value callPhone set on
            // the class. The fragment gets the record before message 1 is posted, 1500 ms later.
            if (intent.getAction().equals("aifa.call")) {
                phoneReceiver.flag1 = "";
                aifabaseFragment.setCallbackVO(callbackVO);
                aifabaseFragment.handler.sendEmptyMessageDelayed(1, 1500);
            }
        }
    }

}
