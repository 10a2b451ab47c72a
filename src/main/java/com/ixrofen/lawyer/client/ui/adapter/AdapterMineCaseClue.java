/*
 * Lists case clues (CaseClueVO) for the lawyer's own clue screen, one row per clue with avatar,
 * nickname, creation time and content. getView inflates a fresh row on every call, ignoring
 * convertView, and stores the clue as the row's plain tag and, when the layout has a contact view,
 * as that view's tag too. Two shared listeners read those tags: tapping the row opens
 * LawyerAnswerDetailsActivity with the question id and the whole clue, and tapping the contact
 * view builds an ACTION_CALL intent for the clue's phone and passes it to AppUtil.startCall.
 * Neither setter notifies the list.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.clue.CaseClueVO;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.FragmentMineCaseClue;
import com.ixrofen.lawyer.client.ui.LawyerAnswerDetailsActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

public class AdapterMineCaseClue extends BaseAdapter {
    private List<CaseClueVO> caseClueList;
    private HashMap<Integer, String> caseTypeMap;
    private LayoutInflater inflater;
    /**
     * Used both to start activities on row taps and to supply the host Activity when placing a
     * call.
     */
    private FragmentMineCaseClue aiFabaseFragment;
    /**
     * Shared BitmapUtils from the application, used to load each clue's avatar URL into the row's
     * image view.
     */
    private BitmapUtils bitmapUtils;
    private ItemClickListener itemClickListener;
    private ContactBtnClickListener contactBtnClickListener;


    public AdapterMineCaseClue(FragmentMineCaseClue aiFabaseFragment, LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        AiFaApplication.getInstance();
        bitmapUtils = AiFaApplication.getBitmapUtils();
        itemClickListener = new ItemClickListener();
        contactBtnClickListener = new ContactBtnClickListener();
    }

    public List<CaseClueVO> getCaseClueList() {
        return caseClueList;
    }

    public void setCaseClueList(List<CaseClueVO> caseClueList) {
        this.caseClueList = caseClueList;
    }

    public void setCaseTypeMap(HashMap<Integer, String> caseTypeMap) {
        this.caseTypeMap = caseTypeMap;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return caseClueList == null ? 0 : caseClueList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer, not the clue; code that needs the record reads it
        // from getCaseClueList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // Every call inflates a new row, so convertView is replaced and rows are never reused.
        convertView = inflater.inflate(R.layout.item_mine_case_clue, null);
        hold = new ViewHold();
        ViewUtils.inject(hold, convertView);
        // The holder tag only serves this call; the plain tag is later replaced by the clue that
        // both listeners read.
        convertView.setTag(hold);
        CaseClueVO caseClueVO = caseClueList.get(position);
        bitmapUtils.display(hold.headimage, caseClueVO.getAvatar());
        // The TextView named phone shows the nickname; the actual phone number is read only by the
        // contact listener.
        hold.phone.setText(caseClueVO.getNickname());

        hold.time.setText(caseClueVO.getCreate_time());
        hold.content.setText(caseClueVO.getContent());
        convertView.setTag(caseClueVO);
        convertView.setOnClickListener(itemClickListener);
        // The contact view is looked up directly, and the listener is wired only when the layout
        // contains it.
        View contactBtnView = convertView.findViewById(R.id.mine_case_clue_item_contact);
        if (contactBtnView != null) {
            contactBtnView.setTag(caseClueVO);
            contactBtnView.setOnClickListener(contactBtnClickListener);
        }
        return convertView;
    }

    private class ViewHold {
        @ViewInject(R.id.mine_case_clue_item_avatar)
        private ImageView headimage;

        @ViewInject(R.id.mine_case_clue_item_tv_user_phone)
        private TextView phone;

        @ViewInject(R.id.mine_case_clue_item_tv_time)
        private TextView time;

        @ViewInject(R.id.mine_case_clue_item_tv_content)
        private TextView content;

        @ViewInject(R.id.my_answer_pot)
        private ImageView my_answer_pot;

        @ViewInject(R.id.freeconsultation_item_repost)
        private Button repost;
    }

    private class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A view without a tag is ignored; otherwise the tag is the clue set in getView.
            if (v.getTag() != null) {
                CaseClueVO caseClueVO = (CaseClueVO) v.getTag();
                Bundle bundle = new Bundle();
                // The question id goes under "questionID" and the full clue under "caseClueVO";
                // putSerializable requires CaseClueVO to be Serializable.
                bundle.putInt("questionID", ((CaseClueVO) v.getTag()).getQuestion_id());
                bundle.putSerializable("caseClueVO", caseClueVO);
                aiFabaseFragment.toOtherActivity(LawyerAnswerDetailsActivity.class, bundle);
            }
        }
    }

    private class ContactBtnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                CaseClueVO clueVO = (CaseClueVO) v.getTag();
                // The URI is "tel:" followed by the clue's phone, e.g. a phone of "123" yields
                // "tel:123".
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + clueVO.getPhone()));
                AppUtil.startCall(aiFabaseFragment.getActivity(), intent);
            }
        }
    }
}
