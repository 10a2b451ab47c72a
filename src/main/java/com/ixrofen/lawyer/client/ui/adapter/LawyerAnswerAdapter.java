/*
 * Shows a list of QuestionVO items and opens LawyerAnswerDetailsActivity for the tapped one. Every
 * call to getView inflates a new row and fills it from the question and the optional case type
 * map. It then tags the row with the question itself so the shared ReplyClickListener can build
 * the detail bundle from it. A dot on each row reflects UtilGlobalData's count of new answers for
 * that question id.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.LawyerAnswerDetailsActivity;
import com.ixrofen.lawyer.client.ui.LawyerAnswerFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

/**
 * 展示问题的适配器
 */
public class LawyerAnswerAdapter extends BaseAdapter {

    private List<QuestionVO> questionList;

    private LawyerAnswerFragment aiFabaseFragment;

    private LayoutInflater inflater;

    private BitmapUtils bitmapUtils;

    private ReplyClickListener clickListener;

    /**
     * Optional; when it is null or has no entry for a question's case type id, that row's label is
     * hidden.
     */
    private HashMap<Integer, String> caseTypeMap;

    public LawyerAnswerAdapter(LawyerAnswerFragment aiFabaseFragment, LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        AiFaApplication.getInstance();
        bitmapUtils = AiFaApplication.getBitmapUtils();
        clickListener = new ReplyClickListener();
    }

    public List<QuestionVO> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionVO> questionList) {
        this.questionList = questionList;
    }

    public void setCaseTypeMap(HashMap<Integer, String> caseTypeMap) {
        this.caseTypeMap = caseTypeMap;
    }

    public int getCount() {
        // A null list counts as empty, so rows are only built after setQuestionList.
        return questionList == null ? 0 : questionList.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the QuestionVO.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // Each row is freshly inflated, so no state carries over between rows and the branches
        // below only change what differs from the layout defaults.
        convertView = inflater.inflate(R.layout.aifa_freeconsultation_lawyer_item_layout_new, null);
        hold = new ViewHold();
        ViewUtils.inject(hold, convertView);
        convertView.setTag(hold);

        QuestionVO vo = questionList.get(position);
        bitmapUtils.display(hold.headimage, vo.getAvatar());
        hold.phone.setText(vo.getNickname());
        hold.repostnum.setText(vo.getSolution_num() + "人回答");
        hold.time.setText(vo.getCreate_time());
        hold.content.setText(vo.getContent());
        // The repost button is hidden on every row of this list.
        hold.repost.setVisibility(View.GONE);

        if (caseTypeMap != null && caseTypeMap.get(vo.getCase_type_id()) != null) {
            hold.casetype.setText(caseTypeMap.get(vo.getCase_type_id()));
        } else {
            hold.casetype.setVisibility(View.INVISIBLE);
        }
        // The dot is visible only when the global store reports more than zero new answers for
        // this question id.
        if (UtilGlobalData.getInstance().getNewQuestionAnswerNumWithQustionId(vo.getQuestion_id()) > 0) {
            hold.my_answer_pot.setVisibility(View.VISIBLE);
        } else {
            hold.my_answer_pot.setVisibility(View.GONE);
        }

        // This replaces the ViewHold tag set above; the holder is not read again, and the click
        // listener expects a QuestionVO here.
        convertView.setTag(vo);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    private class ViewHold {
        @ViewInject(R.id.freeconsultation_item_imageview)
        private ImageView headimage;
        @ViewInject(R.id.freeconsultation_item_casetype)
        private TextView casetype;
        @ViewInject(R.id.freeconsultation_item_userphone)
        private TextView phone;
        @ViewInject(R.id.freeconsultation_item_time)
        private TextView time;
        @ViewInject(R.id.freeconsultation_item_content)
        private TextView content;
        @ViewInject(R.id.freeconsultation_item_repostnum)
        private TextView repostnum;
        @ViewInject(R.id.my_answer_pot)
        private ImageView my_answer_pot;
        @ViewInject(R.id.freeconsultation_item_repost)
        private Button repost;
    }

    private class ReplyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Rows without a tag are ignored; tagged rows pass questionID, is_invalid and the
            // whole questionVO to the detail screen.
            if (v.getTag() != null) {
                QuestionVO questionVO = (QuestionVO) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putInt("questionID", ((QuestionVO) v.getTag()).getQuestion_id());
                bundle.putInt("is_invalid", ((QuestionVO) v.getTag()).getIs_invalid());
                bundle.putSerializable("questionVO", questionVO);
                aiFabaseFragment.toOtherActivity(LawyerAnswerDetailsActivity.class,bundle);
            }
        }
    }
}
