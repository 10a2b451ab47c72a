/*
 * Shows the bids on a question as rows with the bidder's avatar, real name and proposal text, plus
 * two actions: contact the bidder in chat and accept the bid. An empty or missing list still
 * reports one row, which getView draws as a bare View. Each action view carries its
 * CompetitiveBidVO as its tag. The contact action is handled by ToChatListener, and the accept
 * action goes to the listener set through setBidClickListener.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.bid.CompetitiveBidVO;
import com.ixrofen.base.vo.question.SolutionVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.easemob.chatuidemo.activity.AiFaChatActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class UserbidInfoAdapter extends BaseAdapter{
    private AiFabaseFragment aiFabaseFragment;
    private LayoutInflater inflater;
    private BitmapUtils bitmapUtils;
    /**
     * 数据的集合
     */
    private List<CompetitiveBidVO> competitiveBidList;
    /**
     * 竞标的按钮监听
     */
    private View.OnClickListener bidClickListener;
    private ToChatListener chatListener;

    public UserbidInfoAdapter(AiFabaseFragment aiFabaseFragment ,LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        this.bitmapUtils =  AiFaApplication.getInstance().getBitmapUtils();
        this.chatListener  = new ToChatListener();
    }

    public List<CompetitiveBidVO> getCompetitiveBidList() {
        return competitiveBidList;
    }

    public void setCompetitiveBidList(List<CompetitiveBidVO> competitiveBidList) {
        this.competitiveBidList = competitiveBidList;
    }

    @Override
    public int getCount() {
        // Example: a null or empty list gives 1, so getView draws the placeholder; three bids give
        // 3.
        return competitiveBidList == null || competitiveBidList.size() == 0 ? 1 : competitiveBidList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bid.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Placeholder for the empty case; returning early avoids calling get(0) on an empty list.
        if(position==0){
            if(competitiveBidList == null || competitiveBidList.size()==0){
                View v = new View(aiFabaseFragment.mContext);
                return v;
            }
        }
        Viewhold holder = null;
        // The placeholder View has no tag, so it is never reused as a row; a fresh layout is
        // inflated in its place.
        if (convertView != null && convertView.getTag() != null) {
            holder = (Viewhold) convertView.getTag();
        }  else {
            convertView = inflater.inflate(R.layout.aifa_consultationuserinfo_item_layout, null);
            holder = new Viewhold();
            ViewUtils.inject(holder, convertView);
            //设置按钮的值
            holder.zanimage.setBackgroundResource(R.drawable.aifa_project_icon_contact);
            holder.zan.setText("联系TA");
            holder.pingimage.setBackgroundResource(R.drawable.aifa_project_icon_agree);
            holder.ping.setText("同意中标");
            convertView.setTag(holder);
        }
        //设置数据
        CompetitiveBidVO bidVO = competitiveBidList.get(position);
        bitmapUtils.display(holder.imageView,bidVO.getAvatar());
        holder.name.setText(bidVO.getReal_name());
        holder.content.setText(bidVO.getScheme());

        // Both action views carry the bid so their listeners know which row was tapped.
        holder.zanLayout.setTag(bidVO);
        holder.pingLayout.setTag(bidVO);
        holder.zanLayout.setOnClickListener(chatListener);
        // Status 1 shows the already-awarded label and removes the click, so the bid cannot be
        // accepted twice. The else branch restores the label and listener on recycled rows.
        if(bidVO.getStatus()==1){
            holder.ping.setText("已  中  标");
            holder.pingLayout.setOnClickListener(null);
        }else{
            holder.ping.setText("同意中标");
            holder.pingLayout.setOnClickListener(bidClickListener);
        }

        return convertView;
    }

    @OnClick(R.id.consultationuserinfo_item_button_zan)
    private void praise(View view ){
        SolutionVO solutionVO = (SolutionVO) view.getTag();
    }

      /**
       * Opens AiFaChatActivity for the bid, passing userId as "aifa" plus the bidder's phone and
       * Id as the lawyer id; taps on views without a bid tag are ignored.
       */
      private class ToChatListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            CompetitiveBidVO bidVO = (CompetitiveBidVO) v.getTag();
            if (bidVO != null) {
                Bundle b = new Bundle();
                b.putString("userId", "aifa" + bidVO.getPhone());
                b.putInt("Id",bidVO.getLawyer_id());
                aiFabaseFragment.toOtherActivity(AiFaChatActivity.class, b);
            }

        }
    }


    /**
     * Row views filled by ViewUtils.inject; zanLayout is the contact action and pingLayout is the
     * accept action.
     */
    private class Viewhold {
        @ViewInject(R.id.consultationuserinfo_item_iamge)
        private ImageView imageView;
        @ViewInject(R.id.consultationuserinfo_item_name)
        private TextView name;
        @ViewInject(R.id.consultationuserinfo_item_content)
        private TextView content;

        @ViewInject(R.id.consultationuserinfo_item_zan)
        private TextView zan;
        @ViewInject(R.id.consultationuserinfo_item_zanimage)
        private ImageView zanimage;
        @ViewInject(R.id.consultationuserinfo_item_button_pinglable)
        private TextView ping;
        @ViewInject(R.id.consultationuserinfo_item_button_pingiamge)
        private ImageView pingimage;

        @ViewInject(R.id.consultationuserinfo_item_button_zan)
        private LinearLayout zanLayout;
        @ViewInject(R.id.consultationuserinfo_item_button_ping)
        private LinearLayout pingLayout;

    }

    /**
     * The listener receives the tapped layout, whose tag is the CompetitiveBidVO. Rows bound
     * before this call keep a null listener until they are bound again.
     */
    public void setBidClickListener(View.OnClickListener bidClickListener) {
        this.bidClickListener = bidClickListener;
    }
}
