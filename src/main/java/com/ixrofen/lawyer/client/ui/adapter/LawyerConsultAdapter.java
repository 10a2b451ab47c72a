/*
 * Binds consultation records to list rows. Each row shows the client's avatar, nickname, time,
 * last message and price. The list is set by the caller and kept by reference, so the caller must
 * refresh the list view after changing it. Rows are recycled through a tagged holder that
 * ViewUtils fills from field annotations.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 咨询记录列表：当事人头像、昵称、时间、最后一条消息和价格
 */
public class LawyerConsultAdapter extends BaseAdapter {

    private AiFabaseFragment fragment;
    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy; null means an empty list.
     */
    private List<ConsultVO> consultList;
    private BitmapUtils bitmapUtils;

    public LawyerConsultAdapter(AiFabaseFragment fragment, LayoutInflater mInflater) {
        this.fragment = fragment;
        this.mInflater = mInflater;
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
    }

    public List<ConsultVO> getConsultList() {
        return consultList;
    }

    public void setConsultList(List<ConsultVO> consultList) {
        this.consultList = consultList;
    }

    @Override
    public int getCount() {
        // An unset list gives zero rows instead of failing.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // A new row inflates the layout once and caches its child views in the holder; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aifa_lawyer_consult_item_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        ConsultVO vo = consultList.get(position);
        // The avatar loads through the app's shared BitmapUtils, which sets the image when it is
        // ready.
        bitmapUtils.display(hold.head, vo.getAvatar());
        hold.name.setText(vo.getNickname());
        hold.time.setText(vo.getCreate_time());
        hold.content.setText(vo.getLast_message());
        // The price gets a yuan sign in front; a price of 100 shows as "¥100".
        hold.price.setText("¥" + vo.getPrice());
        return convertView;
    }

    /**
     * Field annotations map each view to its id in the consult item layout.
     */
    private class ViewHold {
        @ViewInject(R.id.consult_head)
        private RoundedCornerImageView head;
        @ViewInject(R.id.consult_name)
        private TextView name;
        @ViewInject(R.id.consult_time)
        private TextView time;
        @ViewInject(R.id.consult_content)
        private TextView content;
        @ViewInject(R.id.consult_price)
        private TextView price;
    }
}
