/*
 * Binds meeting appointment records (MeetVO) to list rows in one of two modes chosen by setType:
 * type 1 shows finished states, and any other value shows in-progress states with action buttons
 * and countdowns. The owning fragment supplies the record list, a timeList of remaining receive
 * times and two button listeners before rows are drawn. getView then reads each record's flow_path
 * to pick the status label, the button and the click target. Countdowns are kept in a map keyed by
 * the status TextView, so a recycled row stops its old timer, and clearAllTimer stops them all.
 * Row clicks go through ItemClickListener to a detail screen chosen by flow_path.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilCountDown;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateDetailActivity;
import com.ixrofen.lawyer.client.ui.MeetAlreadyCompleteDetailActivity;
import com.ixrofen.lawyer.client.ui.MeetWaitCompleteDetailActivity;
import com.ixrofen.lawyer.client.ui.MeetWaitDealWithDetailActivity;
import com.ixrofen.lawyer.client.ui.MeetWaitEnsureDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 面谈预约列表(进行中;已完成共同adapter)
 */
public class MeetNoCompleteAdapter extends BaseAdapter {
    /**
     * Records whose remaining receive time starts the countdowns, matched to rows by meet_id
     * rather than by position. It must be set through setTimeList before a flow_path 1 row with
     * time left is bound.
     */
    private ArrayList<MeetVO> timeList;
    public int itemPosition;
    /**
     * One countdown per status TextView. Rows are recycled, so keying by the view rather than by
     * position lets getView find and cancel the timer still driving a reused row before it starts
     * a new one.
     */
    private HashMap<TextView, UtilCountDown> countDownArrayMap;
    private List<MeetVO> meetList;
    private AiFabaseFragment fabaseFragment;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private ItemClickListener itemClickListener;
    private LawyerVO lawyerVO;
    /**
     * A case type tree parsed from the bundled default JSON in the constructor. Each top-level
     * entry holds a child list that getView searches by case_type_id.
     */
    private CaseTypeResult caseTypeResult;
    private List<CaseTypeVO> caseTypeVOList;
    private View.OnClickListener receiveOrderClick;
    private View.OnClickListener serviceFinishClick;
    /**
     * Stays 0 unless setType is called. A value of 1 selects the finished-state branch in getView,
     * and any other value selects the in-progress branch.
     */
    private int type;

    public MeetNoCompleteAdapter(AiFabaseFragment fabaseFragment) {
        this.fabaseFragment = fabaseFragment;
        inflater = LayoutInflater.from(fabaseFragment.mContext);
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        itemClickListener = new ItemClickListener();
        lawyerVO = new LawyerVO();
        countDownArrayMap = new HashMap<TextView, UtilCountDown>();
        if (caseTypeResult == null) {
            // caseTypeResult has not been assigned yet at this point, so every new adapter parses
            // the default case type JSON.
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }
        caseTypeVOList = caseTypeResult.getCaseTypeVOList();
    }

    public List<MeetVO> getMeetList() {
        return meetList;
    }

    public void setMeetList(List<MeetVO> meetList) {
        this.meetList = meetList;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return meetList == null ? 0 : meetList.size();
    }

    @Override
    public Object getItem(int position) {
        return meetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setMeetList calls.
        return position;
    }

    /**
     * Scratch fields overwritten on every getView call. Their values only hold within the call
     * that set them.
     */
    private int numWithConsultId = 0;
    private Spannable span;
    private String meetTime;
    private String case_type_name;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        numWithConsultId = 0;
        View v;
        LawyerViewHold hold;
        // Holder pattern: a new row is inflated once, its holder fields are filled by
        // ViewUtils.inject from the @ViewInject ids, and the holder is kept in the view tag. A
        // recycled row reuses that holder.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_lawyer_service_phone_layout, null);
            hold = new LawyerViewHold();
            ViewUtils.inject(hold, v);
            v.setTag(hold);
        } else {
            v = convertView;
            hold = (LawyerViewHold) v.getTag();
        }
        final MeetVO meetVO = meetList.get(position);
        // The avatar is center-cropped, then clipped to a circle by GlideCircleTransform.
        Glide.with(fabaseFragment.mContext).load(meetVO.getAvatar()).transform(new CenterCrop(fabaseFragment.mContext), new GlideCircleTransform(fabaseFragment.mContext)).into(hold.lawyerImage);
        hold.lawyerName.setText(meetVO.getNickname());

        hold.tv_price.setText(" " + TextViewUtil.formatPrice(meetVO.getPrice()));
        hold.tvDesc.setVisibility(View.VISIBLE);
        hold.messagetime.setText(meetVO.getCreate_time());
        // 设置消息数
        numWithConsultId = UtilGlobalData.getInstance().getNewTenderNumMeetId(meetVO.getMeet_id());
        if (numWithConsultId > 0) {
            hold.message_pot.setVisibility(View.VISIBLE);
        } else {
            hold.message_pot.setVisibility(View.GONE);
        }
        int fp=meetVO.getFlow_path();
        // Finished mode: the button is hidden and the status text is blue by default. Only
        // flow_path 7 brings the button back, and 9 turns the text red.
        if(type==1){
            hold.tv_bt_2.setVisibility(View.GONE);
            hold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            switch (fp){
                case 6:
                    hold.tv_state.setText("已完成");
                    break;
                case 7:
                    hold.tv_state.setText("已评价");
                    hold.tv_bt_2.setVisibility(View.VISIBLE);
                    hold.tv_bt_2.setText("查看评价");
                    hold.tv_bt_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // The evaluation screen opens only for a logged-in user and is keyed by
                           // prepaid_log_id.
                           if(fabaseFragment.isLoging()){
                               Bundle b=new Bundle();
                               b.putInt("prepaid_log_id",meetVO.getPrepaid_log_id());
                               fabaseFragment.toOtherActivity(LawyerEvaluateDetailActivity.class,b);
                           }
                        }
                    });
                    break;
                case 9:
                    hold.tv_state.setText("已退款");
                    hold.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.red));
                    break;
            }
            // These tags are read back by ItemClickListener. A tap on a finished row opens the
            // completed detail for flow_path 6 or 7 and does nothing for 9.
            v.setTag(R.id.tag_first, meetVO);
            v.setTag(R.id.tag_position, position);
            v.setOnClickListener(itemClickListener);
        }else{
            // Stops any countdown still attached to this status view from a previous binding;
            // otherwise two timers would write to the same TextView.
            UtilCountDown countdowntime = countDownArrayMap.get(hold.tv_state);
            if (countdowntime != null) {
                countdowntime.cancel();
            }
            // The blue outline style is reset on every bind because case 5 greys the button out
            // and the view may be reused.
            hold.tv_bt_2.setVisibility(View.VISIBLE);
            hold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_blue);
            hold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            switch (fp){
                case 1:
                     // A remaining receive time of zero or below means the window has passed, so
                     // the row offers to continue taking the order instead of starting a
                     // countdown.
                     if(meetVO.getSurplus_receive_time()<=0){
                         hold.tv_state.setText("已超时");
                         hold.tv_bt_2.setText("继续接单");
                         hold.tv_bt_2.setTag(R.id.tag_1, position);
                         hold.tv_bt_2.setTag(R.id.tag_2, meetVO);
                         hold.tv_bt_2.setOnClickListener(receiveOrderClick);
                     }else{
                         // The remaining time comes from timeList rather than from meetVO and is
                         // looked up by meet_id. Seconds become milliseconds: for example, 90
                         // gives a 90000 ms countdown ticking every 1000 ms.
                         for (int i = 0; i < timeList.size(); i++) {
                             if (timeList.get(i).getMeet_id() == meetVO.getMeet_id()) {
                                 UtilCountDown countdown = new UtilCountDown(timeList.get(i).getSurplus_receive_time() * 1000, 1000L, hold.tv_state, position, hold.tv_bt_2);
                                 countdown.start();
                                 countDownArrayMap.put(hold.tv_state, countdown);
                             }
                         }
                         hold.tv_bt_2.setText("接单");
                         // The position goes under tag_1 and the record under tag_2 for the
                         // listener given to setReceiveOrderClick. Case 8 uses the same tags, and
                         // case 4 sets them for serviceFinishClick.
                         hold.tv_bt_2.setTag(R.id.tag_1, position);
                         hold.tv_bt_2.setTag(R.id.tag_2, meetVO);
                         hold.tv_bt_2.setOnClickListener(receiveOrderClick);
                     }
                    hold.ivNoteJiantou.setVisibility(View.INVISIBLE);
                    // Rows in this state get no row listener, so any listener left from a recycled
                    // view is removed. INVISIBLE hides the arrow but keeps its space in the
                    // layout.
                    v.setOnClickListener(null);
                  break;
                case 2:
                    hold.tv_state.setText("待处理");
                    hold.tv_bt_2.setText("立即处理");
                    hold.tv_bt_2.setTag(R.id.tag_first, meetVO);
                    hold.tv_bt_2.setTag(R.id.tag_position, position);
                    // The button uses the row listener, so it opens the same pending-handling
                    // detail as tapping the row.
                    hold.tv_bt_2.setOnClickListener(itemClickListener);
                    v.setTag(R.id.tag_first, meetVO);
                    v.setTag(R.id.tag_position, position);
                    v.setOnClickListener(itemClickListener);
                    hold.ivNoteJiantou.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    hold.tv_state.setText("待用户确认时间");
                    hold.tv_bt_2.setVisibility(View.GONE);
                    v.setTag(R.id.tag_first, meetVO);
                    v.setTag(R.id.tag_position, position);
                    v.setOnClickListener(itemClickListener);
                    hold.ivNoteJiantou.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    hold.tv_state.setText("待见面");
                    hold.tv_bt_2.setText("预约完成");
                    hold.tv_bt_2.setTag(R.id.tag_1, position);
                    hold.tv_bt_2.setTag(R.id.tag_2, meetVO);
                    hold.tv_bt_2.setOnClickListener(serviceFinishClick);
                    v.setTag(R.id.tag_first, meetVO);
                    v.setTag(R.id.tag_position, position);
                    v.setOnClickListener(itemClickListener);
                    hold.ivNoteJiantou.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    hold.tv_state.setText("待用户确认服务");
                    hold.tv_bt_2.setText("预约完成");
                    hold.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_gray);
                    hold.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.main_text_gray9));
                    // In this state the button is shown grey and does nothing when tapped.
                    hold.tv_bt_2.setOnClickListener(null);
                    v.setTag(R.id.tag_first, meetVO);
                    v.setTag(R.id.tag_position, position);
                    v.setOnClickListener(itemClickListener);
                    hold.ivNoteJiantou.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    hold.tv_state.setText("已超时");
                    hold.tv_bt_2.setText("继续接单");
                    hold.tv_bt_2.setTag(R.id.tag_1, position);
                    hold.tv_bt_2.setTag(R.id.tag_2, meetVO);
                    hold.tv_bt_2.setOnClickListener(receiveOrderClick);
                    v.setOnClickListener(null);
                    hold.ivNoteJiantou.setVisibility(View.INVISIBLE);
                    break;
            }
        }
        // 案件类型
        if (meetVO.getMeet_version() == 0) {
            case_type_name = "案件类型：其他";
            if (meetVO.getFlow_path() == 1 || meetVO.getFlow_path() == 2 || meetVO.getFlow_path() == 9) {
                meetTime = "";
                // expected_time codes 1, 2 and 3 map to "as the lawyer's schedule allows", "within
                // 3 days" and "within 5 days". Any other value leaves the time line blank.
                if (meetVO.getExpected_time() == 1) {
                    meetTime = "期望时间：以律师时间为准";
                }else if (meetVO.getExpected_time() == 2) {
                    meetTime = "期望时间：3天以内";
                }else if (meetVO.getExpected_time() == 3) {
                    meetTime = "期望时间：5天以内";
                }
            } else {
                // All other flow paths show first_time, formatted with its weekday by
                // StaticConstant.getDateWeek.
                meetTime = "面谈时间：" + StaticConstant.getDateWeek(meetVO.getFirst_time());
            }
        } else {
                case_type_name = "案件类型：其他";
                // Searches every child list of every top-level type. The last child whose id
                // matches wins, and no match leaves Other.
                for (CaseTypeVO caseTypeFatherVO : caseTypeVOList) {
                    List<CaseTypeVO> mList = caseTypeFatherVO.getCaseTypeVOList();
                    for (CaseTypeVO caseTypeVO : mList) {
                        if (meetVO.getCase_type_id() == caseTypeVO.getCase_type_id()) {
                            case_type_name = "案件类型：" + caseTypeVO.getCase_type_name();
                        }
                    }
                }
            // For flow_path 1 to 3 only the expected time is shown. Later states show affirm_time
            // when affirm_time_type is 1, and an "arrange another time" text otherwise.
            if (meetVO.getFlow_path() == 1 || meetVO.getFlow_path() == 2 || meetVO.getFlow_path() == 3) {
                meetTime = "期望时间：" + StaticConstant.getDateWeek(meetVO.getExpected_info_time());
            } else {
                if (meetVO.getAffirm_time_type() == 1) {
                    meetTime = "面谈时间：" + StaticConstant.getDateWeek(meetVO.getAffirm_time());
                } else {
                    meetTime = "面谈时间：另约时间";
                }
            }
        }
        // The case type and the time share one text view, on two lines.
        hold.tvDesc.setText(case_type_name + "\n" + meetTime);
        return v;
    }

    /**
     * Routes a row or button click to a detail screen by flow_path. Values 2 and 4/5 start their
     * screen for a result with request codes 1 and 2. Values 3 and 6/7 start theirs without one,
     * and any other value does nothing.
     */
    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MeetVO meetVO = (MeetVO) v.getTag(R.id.tag_first);
            // Returns early when the view's tag_first was never set.
            if (null == meetVO) {
                return;
            }
            int flow_path = meetVO.getFlow_path();
            if(flow_path==2){
                Bundle bundle = new Bundle();
                bundle.putSerializable("meetVO", meetVO);
                fabaseFragment.toOtherActivityForResult(MeetWaitDealWithDetailActivity.class, bundle, 1);
            }else if(flow_path==3){
                Bundle bundle = new Bundle();
                bundle.putSerializable("meetVO", meetVO);
                fabaseFragment.toOtherActivity(MeetWaitEnsureDetailActivity.class, bundle);
            }else if(flow_path==4 || flow_path==5){
                Bundle bundle = new Bundle();
                bundle.putSerializable("meetVO", meetVO);
                fabaseFragment.toOtherActivityForResult(MeetWaitCompleteDetailActivity.class, bundle, 2);
            }else if(flow_path==6 || flow_path==7){
                Bundle bundle = new Bundle();
                bundle.putSerializable("meetVO", meetVO);
                fabaseFragment.toOtherActivity(MeetAlreadyCompleteDetailActivity.class, bundle);
            }
        }
    }

    /**
     * Holds one row's child views, filled by ViewUtils.inject and stored as the row's tag.
     * tv_state is public while the other fields stay private.
     */
    public class LawyerViewHold {
        @ViewInject(R.id.iv_avatar)
        private ImageView lawyerImage;// 用户头像
        @ViewInject(R.id.tv_name)
        private TextView lawyerName;// 用户名称
        @ViewInject(R.id.tv_type)
        private TextView messagetime;// 消息时间
        @ViewInject(R.id.iv_pot)
        private ImageView message_pot;
        @ViewInject(R.id.tv_note_say)
        private TextView tvDesc;
        @ViewInject(R.id.tv_bt_2)
        private TextView tv_bt_2;
        @ViewInject(R.id.tv_price)
        private TextView tv_price //价格
                ;
        @ViewInject(R.id.tv_state)
        public TextView tv_state; //状态
        @ViewInject(R.id.iv_note_jiantou)
        private ImageView ivNoteJiantou;
    }

    /**
     * getView reads this on every bind, so a change affects only rows bound afterwards.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setReceiveOrderClick(View.OnClickListener receiveOrderClick) {
        this.receiveOrderClick = receiveOrderClick;
    }

    /**
     * Only the reference is stored, so later changes to the list are seen on the next bind.
     */
    public void setTimeList(ArrayList<MeetVO> timeList) {
        this.timeList = timeList;
    }

    public void setServiceFinishClick(View.OnClickListener serviceFinishClick) {
        this.serviceFinishClick = serviceFinishClick;
    }

    //清除所有的定时器
    public void clearAllTimer() {
        // Cancels each countdown in the map but leaves the entries in place, so a later getView
        // can still find them and cancel them again.
        Collection<UtilCountDown> c = countDownArrayMap.values();
        if (c != null && c.size() > 0) {
            Iterator<UtilCountDown> iterator = c.iterator();
            while (iterator.hasNext()) {
                UtilCountDown countdown = iterator.next();
                countdown.cancel();
            }
        }
    }
}
