/*
 * Lists finished interview appointments in a ListView and opens a detail screen when a row is
 * tapped. The owning fragment supplies rows through setMeetList, which does not call
 * notifyDataSetChanged, so the caller must notify the adapter itself. getView recycles each row
 * through a ViewHold whose fields xUtils injects from the row layout. It fills the status text,
 * interview time, user name, creation time and avatar. It also binds a click that packs the row's
 * MeetVO into a Bundle and hands it to the fragment's toOtherActivity.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.MeetAlreadyCompleteDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 已完成的预约面谈列表，点击进入已完成详情
 */
public class MeetAlreadyCompleteAdapter extends BaseAdapter {

    /**
     * Rows to show. This is null until setMeetList is called, and getCount reports 0 while it is
     * null.
     */
    private List<MeetVO> meetList;
    private LayoutInflater mInflater;
    private BitmapUtils bitmapUtils;
    private AiFabaseFragment aiFabaseFragment;

    public MeetAlreadyCompleteAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater mInflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.mInflater = mInflater;
        // The avatar loader is taken once from the application object and reused for every row in
        // getView.
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
    }

    public List<MeetVO> getMeetList() {
        return meetList;
    }

    public void setMeetList(List<MeetVO> meetList) {
        this.meetList = meetList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to the ListView before any
        // data arrives.
        return meetList == null ? 0 : meetList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null guard here, so this must only be called for positions below getCount.
        return meetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a call to setMeetList.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewhold;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from the XML are ignored.
            convertView = mInflater.inflate(R.layout.aifa_yuyuelist_item_layout, null);
            viewhold = new ViewHold();
            // xUtils fills the holder's @ViewInject fields by id from the new row, and the tag
            // keeps the holder for later reuse.
            ViewUtils.inject(viewhold, convertView);
            convertView.setTag(viewhold);
        } else {
            viewhold = (ViewHold) convertView.getTag();
        }
        // 已完成的面谈没有操作按钮
        viewhold.meet_button.setVisibility(View.GONE);
        viewhold.pot_meet.setVisibility(View.GONE);
        final MeetVO meetVO = meetList.get(position);
        // Status text mapping: flow_status 9 shows "已取消" and 6 shows "已失效". Any other value is
        // shown as "已完成", so, for example, 7 reads "已完成".
        if (meetVO.getFlow_status() == 9) {
            viewhold.states.setText("已取消");
        } else if (meetVO.getFlow_status() == 6) {
            viewhold.states.setText("已失效");
        } else {
            viewhold.states.setText("已完成");
        }
        viewhold.text1.setText("面谈时间:");
        // When affirm_time_type is 1 the row shows the confirmed affirm_time. Any other value
        // falls back to first_time. Both are formatted by StaticConstant.getDateWeek.
        if (meetVO.getAffirm_time_type() == 1) {
            viewhold.meet_time.setText(StaticConstant.getDateWeek(meetVO.getAffirm_time()));
        } else {
            viewhold.meet_time.setText(StaticConstant.getDateWeek(meetVO.getFirst_time()));
        }
        viewhold.user_name.setText(meetVO.getNickname());
        viewhold.user_create_time.setText(meetVO.getCreate_time());
        bitmapUtils.display(viewhold.user_head, meetVO.getAvatar());
        // A new listener is bound on every bind and captures this row's final meetVO, so a
        // recycled view always opens the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The MeetVO travels to the detail screen as a Serializable extra under the key
                // "meetVO".
                bundle.putSerializable("meetVO", meetVO);
                aiFabaseFragment.toOtherActivity(MeetAlreadyCompleteDetailActivity.class, bundle);
            }
        });
        return convertView;
    }

    /**
     * The holder's fields are bound by view id; meet_time is bound to R.id.time.
     */
    private class ViewHold {
        @ViewInject(R.id.meet_button)
        private RelativeLayout meet_button;
        @ViewInject(R.id.user_name)
        private TextView user_name;
        @ViewInject(R.id.user_head)
        private RoundedCornerImageView user_head;
        @ViewInject(R.id.user_create_time)
        private TextView user_create_time;
        @ViewInject(R.id.states)
        private TextView states;
        @ViewInject(R.id.time)
        private TextView meet_time;
        @ViewInject(R.id.text1)
        private TextView text1;
        @ViewInject(R.id.pot_meet)
        private ImageView pot_meet;
    }
}
