/*
 * Shows nearby lawyers as list rows: getView inflates or recycles a row, caches its views in a
 * LawyerViewHold, and fills name, practice years, organization and distance from a LawyerVO. Each
 * row stores its LawyerVO under R.id.tag_second, and one ItemClickListener reads it back to open
 * LawyerInfoActivity. The constructor fetches the shared BitmapUtils and builds the avatar load
 * callback, and the owner supplies the data through setLawyerVOs.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.LawyerInfoActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class NearbyLawyerListAdapter extends BaseAdapter {

    private ItemClickListener clickListener;
    private AiFabaseFragment fabaseFragment;
    private BitmapUtils bitmapUtils;
    private List<LawyerVO> lawyerVOs;
    private LawyerBitmapLoadCallBack bitmapLoadCallBack;
    private LayoutInflater inflater;

    /**
     * The fragment's mContext must already be set, since both the inflater and the avatar callback
     * are built from it here.
     */
    public NearbyLawyerListAdapter(AiFabaseFragment aiFabaseFragment) {
        this.fabaseFragment = aiFabaseFragment;
        this.inflater = LayoutInflater.from(aiFabaseFragment.mContext);
        AiFaApplication.getInstance();
        bitmapUtils = AiFaApplication.getBitmapUtils();
        bitmapLoadCallBack = new LawyerBitmapLoadCallBack(fabaseFragment.mContext);
        clickListener = new ItemClickListener();
    }

    public List<LawyerVO> getLawyerVOs() {
        return lawyerVOs;
    }

    public void setLawyerVOs(List<LawyerVO> lawyerVOs) {
        // Replaces the list reference only; the caller triggers the redraw with
        // notifyDataSetChanged.
        this.lawyerVOs = lawyerVOs;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return lawyerVOs == null ? 0 : lawyerVOs.size();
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
        View view;
        LawyerViewHold hold;
        // A row is inflated and injected only when none is recycled; a recycled row brings its
        // holder in its default tag, and every field is rewritten so no text from an earlier
        // lawyer remains.
        if (convertView == null) {
            view = inflater.inflate(R.layout.aifa_lawyerlist_item_2_layout, null);
            hold = new LawyerViewHold();
            ViewUtils.inject(hold, view);
            view.setTag(hold);
        } else {
            view = convertView;
            hold = (LawyerViewHold) convertView.getTag();
        }
        LawyerVO vo = (LawyerVO) lawyerVOs.get(position);
        // The avatar load is passed through the shared LawyerBitmapLoadCallBack rather than the
        // default display handling.
        bitmapUtils.display(hold.lawyerImage, vo
                .getAvatar(), bitmapLoadCallBack);
        hold.lawyerName.setText(vo.getReal_name()
                + "律师");
        hold.lawyerPracticeAge.setText(vo.getPractice_date_str() + "年");
        hold.lawyerOrganization
                .setText(vo.getOrganization());
        // The distance is shown as a number followed by a within-meters suffix, so 500 reads as
        // 500米以内.
        hold.lawyerArea.setText(vo.getDistance() + "米以内");
        view.setTag(R.id.tag_second, vo);
        view.setOnClickListener(clickListener);
        return view;
    }

    private class LawyerViewHold {

        @ViewInject(R.id.lawyeritem_lawyerimage)
        private ImageView lawyerImage;
        @ViewInject(R.id.lawyeritem_layout_lawyername)
        private TextView lawyerName;
        @ViewInject(R.id.lawyeritem_layout_age)
        private TextView lawyerPracticeAge;
        @ViewInject(R.id.lawyeritem_layout_room)
        private TextView lawyerOrganization;
        @ViewInject(R.id.lawyeritem_layout_area)
        private TextView lawyerArea;
        @ViewInject(R.id.lawyeritem_layout_talkimage)
        private ImageView lawyerTalk;

    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag holds the LawyerVO set in getView, which is passed whole as a Serializable
            // under the key LawyerVO.
            LawyerVO vo = (LawyerVO) v.getTag(R.id.tag_second);
            if (vo != null) {
                Bundle info = new Bundle();
                info.putSerializable("LawyerVO", vo);
                fabaseFragment.toOtherActivity(LawyerInfoActivity.class, info);
            }
        }

    }

}
