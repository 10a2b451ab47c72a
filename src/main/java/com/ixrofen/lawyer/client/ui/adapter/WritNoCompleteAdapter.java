/*
 * Binds a list of writ orders into rows and, depending on a mode set through setType, shows either
 * finished orders or active orders with countdowns and action buttons. getView reuses row views
 * through a holder and fills avatar, name, price, time, description and an unread-tender dot for
 * each order. In the finished mode (type 1) only status text and an optional review button are
 * shown. Otherwise a per-view countdown map keeps at most one running timer per state TextView.
 * The action buttons carry the position and the order as tags for click handlers injected by the
 * owning fragment. Row taps open the order detail screen through the fragment.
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
import com.ixrofen.base.vo.writ.WritVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilCountDown;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateDetailActivity;
import com.ixrofen.lawyer.client.ui.WritDetailActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class WritNoCompleteAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    private int numWithConsultId;
    private List<WritVO> writVOList;
    private ItemClickListener itemClickListener;
    // 全局参数
    private LawyerVO lawyerVO;
    private AiFabaseFragment fabaseFragment;
    private Spannable span;
    private String meetTime;
    private String case_type_name;
    /**
     * Selects the row mode: 1 binds finished orders, and any other value, including the default 0,
     * binds active orders with timers and buttons.
     */
    private int type;
    private View.OnClickListener receiveOrderClick;
    /**
     * Supplies remaining receive times, matched by writ id, when a status-1 row is bound in active
     * mode, so it must be set through setTimeList before such a row is drawn.
     */
    private ArrayList<WritVO> timeList;
    private View.OnClickListener serviceFinishClick;
    /**
     * Keyed by the recycled state TextView rather than by the order, so a row view being rebound
     * can find and cancel the timer it was running for a previous order.
     */
    private HashMap<TextView,UtilCountDown> countDownArrayMap;
    public int itemPosition;
    private List<CaseTypeVO> caseTypeVOList;
    private CaseTypeResult caseTypeResult;

    public WritNoCompleteAdapter(AiFabaseFragment fabaseFragment) {
        this.fabaseFragment = fabaseFragment;
        this.inflater = LayoutInflater.from(fabaseFragment.mContext);
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        this.itemClickListener = new ItemClickListener();
        this.lawyerVO = new LawyerVO();
        countDownArrayMap = new HashMap<>();

        // The field is still null here, so every new adapter parses the default case-type JSON
        // from AppData through Gson.
        if (caseTypeResult == null) {
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }
        this.caseTypeVOList = caseTypeResult.getCaseTypeVOList();

    }

    public List<WritVO> getWritList() {
        return writVOList;
    }

    public void setWritVOList(List<WritVO> writVOList) {
        this.writVOList = writVOList;
    }

    @Override
    public int getCount() {
        // A list that was never set yields zero rows, so getView and getItem are not called until
        // setWritVOList supplies one.
        return writVOList == null ? 0 : writVOList.size();
    }

    @Override
    public Object getItem(int position) {
        return writVOList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        numWithConsultId = 0;
        View view;
        LawyerViewHold viewHolder;
        // Only a fresh row is inflated and injected; a recycled row reuses the holder stored as
        // its tag, which is why every widget state below is set again on each bind.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_lawyer_service_writ_layout, null);
            viewHolder = new LawyerViewHold();
            ViewUtils.inject(viewHolder,view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (LawyerViewHold)view.getTag();
        }
        final WritVO writVO = writVOList.get(position);
        // Glide center-crops the avatar first and then applies the circle transform, so the circle
        // is cut from a filled square.
        Glide.with(fabaseFragment.mContext).load(writVO.getAvatar()).transform(
                new CenterCrop(fabaseFragment.mContext),
                new GlideCircleTransform(fabaseFragment.mContext)).into(viewHolder.lawyerImage);

        viewHolder.lawyerName.setText(writVO.getNickname());
        viewHolder.tv_price.setText(" " + TextViewUtil.formatPrice(writVO.getPrice()));
        viewHolder.messagetime.setText(writVO.getCreate_time());
        viewHolder.tvDesc.setText(writVO.getUser_describe());
        // Any positive count of new tenders stored globally for this writ id shows the dot; zero
        // or less hides it.
        numWithConsultId = UtilGlobalData.getInstance().getNewTenderNumWritId(writVO.getWrit_id());
        if (numWithConsultId > 0) {
                    viewHolder.message_pot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.message_pot.setVisibility(View.GONE);
        }


        int writ_status = writVO.getFlow_path();
        if (type==1){

            // The button starts hidden and only status 5 reveals it, so a recycled row never keeps
            // a stale review button.
            viewHolder.tv_bt_2.setVisibility(View.GONE);
            viewHolder.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            switch (writ_status) {
                case 4://已完成
                    viewHolder.tv_state.setText("已完成");
                    break;
                case 5://评价
                    viewHolder.tv_state.setText("已评价");
                    viewHolder.tv_bt_2.setVisibility(View.VISIBLE);
                    viewHolder.tv_bt_2.setText("查看评价");
                    viewHolder.tv_bt_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(fabaseFragment.isLoging()){
                                Bundle bundle=new Bundle();
                                // The evaluation screen receives the prepaid log id of this order;
                                // nothing opens when the fragment reports no login.
                                bundle.putInt("prepaid_log_id",writVO.getPrepaid_log_id());
                                fabaseFragment.toOtherActivity(LawyerEvaluateDetailActivity.class,bundle);
                            }
                        }
                    });
                    break;
                case 7://已退款
                    viewHolder.tv_state.setText("已退款");
                    // Refunded orders override the blue colour set above with red.
                    viewHolder.tv_state.setTextColor(fabaseFragment.getResources().getColor(R.color.red));

                    break;

                default:
                    break;

            }
            view.setTag(R.id.tag_first, writVO);
            view.setTag(R.id.tag_position, position);
            view.setOnClickListener(itemClickListener);
        }else {
            // Stops the timer this recycled view was running so it no longer writes into a row
            // that now shows another order.
            UtilCountDown utilCountDown =countDownArrayMap.get(viewHolder.tv_state);
            if (utilCountDown !=null){
                utilCountDown.cancel();
            }
            // Blue outline and text are restored on every bind because status 3 turns the button
            // grey and a recycled row would otherwise stay grey.
            viewHolder.tv_bt_2.setVisibility(View.VISIBLE);
            viewHolder.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_blue);
            viewHolder.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.blue));
            viewHolder.ivNoteJiantou.setVisibility(View.VISIBLE);
            switch (writ_status) {
                case 1://可以接单

                    // Remaining time is in seconds; the matching timeList entry starts the
                    // countdown, so 90 becomes 90000 ms ticking every 1000 ms, and the new timer
                    // replaces this view's entry in the map.
                    if (writVO.getSurplus_receive_time()>0) {
                        for (int i = 0; i < timeList.size(); i++) {
                            if (timeList.get(i).getWrit_id() == writVO.getWrit_id()) {
                                UtilCountDown utilCountDown1=new UtilCountDown(
                                        timeList.get(i).getSurplus_receive_time() * 1000, 1000,
                                        viewHolder.tv_state, position,viewHolder.tv_bt_2);
                                utilCountDown1.start();
                                countDownArrayMap.put(viewHolder.tv_state, utilCountDown1);
                            }
                        }
                        viewHolder.tv_bt_2.setText("接单");
                        // The receive handler reads the position from tag_1 and the order from
                        // tag_2.
                        viewHolder.tv_bt_2.setTag(R.id.tag_1, position);
                        viewHolder.tv_bt_2.setTag(R.id.tag_2, writVO);
                        viewHolder.tv_bt_2.setOnClickListener(receiveOrderClick);
                    }else {
                        // A non-positive remaining time is shown like status 6, offering to
                        // continue taking the order through the same handler.
                        viewHolder.tv_state.setText("已超时");
                        viewHolder.tv_bt_2.setText("继续接单");
                        viewHolder.tv_bt_2.setTag(R.id.tag_1, position);
                        viewHolder.tv_bt_2.setTag(R.id.tag_2, writVO);
                        viewHolder.tv_bt_2.setOnClickListener(receiveOrderClick);
                    }

                    break;
                case 2://等待服务
                    viewHolder.tv_state.setText("待服务");
                    viewHolder.tv_bt_2.setText("服务完成");
                    viewHolder.tv_bt_2.setTag(R.id.tag_1, position);
                    viewHolder.tv_bt_2.setTag(R.id.tag_2, writVO);
                    viewHolder.tv_bt_2.setOnClickListener(serviceFinishClick);
                    break;
                case 3:
                    viewHolder.tv_state.setText("待用户确认服务");
                    viewHolder.tv_bt_2.setText("服务完成");
                    viewHolder.tv_bt_2.setBackgroundResource(R.drawable.cir_biankuang_gray);
                    viewHolder.tv_bt_2.setTextColor(fabaseFragment.getResources().getColor(R.color.main_text_gray9));
                    // Clearing the listener leaves the grey button inert while the user confirms
                    // the service.
                    viewHolder.tv_bt_2.setOnClickListener(null);
                    break;
                case 6://已经超时
                    viewHolder.tv_state.setText("已超时");
                    viewHolder.tv_bt_2.setText("继续接单");
                    viewHolder.tv_bt_2.setTag(R.id.tag_1, position);
                    viewHolder.tv_bt_2.setTag(R.id.tag_2, writVO);
                    viewHolder.tv_bt_2.setOnClickListener(receiveOrderClick);
                    break;

                default:
                    break;

            }
            // ItemClickListener reads the order from tag_first; tag_position records the row index
            // on the same view.
            view.setTag(R.id.tag_first, writVO);
            view.setTag(R.id.tag_position, position);
            view.setOnClickListener(itemClickListener);

        }


        return view;
    }

    /**
     * One shared instance serves all rows; it opens the detail screen for result with request code
     * 1 and ignores views without an order tag.
     */
    private class ItemClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                WritVO writ = (WritVO) v.getTag(R.id.tag_first) ;
                if (writ != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("writVO", writ);
                        fabaseFragment.toOtherActivityForResult(WritDetailActivity.class, mBundle, 1);

                }
            }
    }


    public class LawyerViewHold {
        @ViewInject(R.id.iv_avatar)
        private ImageView lawyerImage;

        @ViewInject(R.id.tv_name)
        private TextView lawyerName;

        @ViewInject(R.id.tv_price)
        private TextView tv_price;

        @ViewInject(R.id.tv_type)
        private TextView messagetime;

        @ViewInject(R.id.tv_desc)
        private TextView tvDesc;

        @ViewInject(R.id.iv_pot)
        private ImageView message_pot;

        @ViewInject(R.id.tv_state)
        public TextView tv_state;

        @ViewInject(R.id.tv_bt_2)
        private TextView tv_bt_2;
        @ViewInject(R.id.iv_note_jiantou)
        private ImageView ivNoteJiantou;


    }

    /**
     * Takes effect on the next getView call, so the list must be refreshed after changing the
     * mode.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setReceiveOrderClick(View.OnClickListener receiveOrderClick) {
        this.receiveOrderClick = receiveOrderClick;
    }
    public void setTimeList(ArrayList<WritVO> timeList){
        this.timeList=timeList;
    }

    public void setServiceFinishClick(View.OnClickListener serviceFinishClick) {
        this.serviceFinishClick = serviceFinishClick;
    }

    /**
     * Cancels every stored timer but leaves the entries in the map; a later bind of the same view
     * cancels that entry again before starting a new one.
     */
    public void clearAllTimer(){
        Collection<UtilCountDown> collection = countDownArrayMap.values();
        if (collection != null && collection.size() > 0) {
            for (UtilCountDown utilCountDown : collection) {
                utilCountDown.cancel();
            }
        }
    }
}
