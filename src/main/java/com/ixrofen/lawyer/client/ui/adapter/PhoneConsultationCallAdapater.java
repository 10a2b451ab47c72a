/*
 * Shows consultations as rows with a circular avatar, nickname, creation time and one fixed
 * call-state image. The list is swapped as a whole through setNoCallBackList, and rows reuse views
 * through a ViewHold cached in each row's tag. CallPhone dials the phone number of the ConsultVO
 * carried under tag_second by the clicked view.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.PhoneConsultationCallFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PhoneConsultationCallAdapater extends BaseAdapter {

    /**
     * Supplies mContext for image loading and the activity used when placing calls.
     */
    private PhoneConsultationCallFragment aifabaseFragment;
    private LayoutInflater mInflater;
    /**
     * Backing list held by reference; a null list shows zero rows, but getView assumes it is set.
     */
    private List<ConsultVO> noCallBackList;
    private BitmapUtils bitmapUtils;
    public static String callState = "";
    private String mark = "";
    private View.OnClickListener onClickListener;
    private CallPhone callPhone;

    public PhoneConsultationCallAdapater(
            PhoneConsultationCallFragment aifabaseFragment, LayoutInflater mInflater) {
        this.aifabaseFragment = aifabaseFragment;
        this.mInflater = mInflater;
        bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
        // One shared call listener for all rows; it finds its record through the clicked view's
        // tag.
        this.callPhone = new CallPhone();

    }

    public List<ConsultVO> getNoCallBackList() {
        return noCallBackList;
    }

    public void setNoCallBackList(List<ConsultVO> noCallBackList) {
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
        ViewHold hold;
        View v = null;

        // Inflate and inject once, keep the holder in the tag, and reuse it for recycled views.
        if (convertView == null) {
            v = mInflater.inflate(com.ixrofen.lawyer.client.R.layout.aifa_adapter_phonecall_new, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, v);
            v.setTag(hold);
        } else {
            v = convertView;
            hold = (ViewHold) v.getTag();
        }
        ConsultVO consultVO = noCallBackList.get(position);
        // The avatar is center-cropped, then circle-cropped, into the head image.
        Glide.with(aifabaseFragment.mContext).load(consultVO.getAvatar())
                .transform(new CenterCrop(aifabaseFragment.mContext), new GlideCircleTransform(aifabaseFragment.mContext)).into(hold.headImage);
        hold.name.setText(consultVO.getNickname());
        hold.time.setText(consultVO.getCreate_time());

        // Every row gets the same call-state drawable, whatever the record holds.
        hold.call_state.setBackgroundResource(com.ixrofen.lawyer.client.R.drawable.no_callback_wait_ensure);

        return v;
    }

    private class CallPhone implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A view without a ConsultVO under tag_second is ignored; otherwise an ACTION_CALL to
            // "tel:" plus the stored phone goes through AppUtil.startCall.
            ConsultVO consultVO = (ConsultVO) v.getTag(R.id.tag_second);
            if (consultVO != null) {
                String phone = consultVO.getPhone();
                Intent intentphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                AppUtil.startCall(aifabaseFragment.getActivity(), intentphone);
            }
        }
    }

    /**
     * Views are injected by ViewUtils.inject from the annotated ids; getView fills only the head
     * image, name, time and call state.
     */
    private class ViewHold {
        @ViewInject(R.id.iv_note_jiantou)
        ImageView ivNoteJiantou;
        @ViewInject(R.id.tv_note_say)
        TextView tvNoteSay;
        @ViewInject(R.id.tv_price)
        TextView tvPrice;
        @ViewInject(R.id.iv_pot)
        ImageView ivPot;
        @ViewInject(R.id.tv_bt_2)
        TextView tvBt2;
        @ViewInject(R.id.tv_bt_1)
        TextView tvBt1;
        @ViewInject(R.id.nocall_headimage)
        private RoundedCornerImageView headImage;
        @ViewInject(R.id.nocall_nickname)
        private TextView name;
        @ViewInject(R.id.nocall_time)
        private TextView time;
        @ViewInject(R.id.call_state)
        private ImageView call_state;
    }
}
