/*
 * Shows FAQ entries as numbered questions whose answers expand and collapse in place. Expansion
 * state lives in openSet, keyed by row position rather than by entry, which is why setFaqList
 * clears it. Each row's click toggles its own position in the set and calls notifyDataSetChanged.
 * getView then rebinds the rows, choosing the answer's visibility and the arrow icon from the set.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.other.FaqVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 常见问题列表：每行一个问题，点击展开/收起答案
 */
public class QuestionListAdapter extends BaseAdapter {

    private AiFabaseFragment fragment;
    private LayoutInflater mInflater;
    private List<FaqVO> faqList;
    /** 已展开的行 */
    private Set<Integer> openSet = new HashSet<Integer>();

    public QuestionListAdapter(AiFabaseFragment fragment, LayoutInflater mInflater) {
        this.fragment = fragment;
        this.mInflater = mInflater;
    }

    public List<FaqVO> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<FaqVO> faqList) {
        this.faqList = faqList;
        openSet.clear();
    }

    @Override
    public int getCount() {
        return faqList == null ? 0 : faqList.size();
    }

    @Override
    public Object getItem(int position) {
        return faqList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aifa_question_item_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        FaqVO vo = faqList.get(position);
        // Numbering is 1-based, so position 0 reads "1、" followed by the question.
        hold.question.setText((position + 1) + "、" + vo.getQuestion());
        hold.answer.setText(vo.getAnswer());
        // Visibility and the arrow are set in both branches because a recycled row may carry the
        // other state.
        if (openSet.contains(position)) {
            hold.answer.setVisibility(View.VISIBLE);
            hold.arrow.setImageResource(R.drawable.up);
        } else {
            hold.answer.setVisibility(View.GONE);
            hold.arrow.setImageResource(R.drawable.down);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openSet.contains(position)) {
                    // Set has no remove(int), so the int position is boxed and the matching value
                    // is removed.
                    openSet.remove(position);
                } else {
                    openSet.add(position);
                }
                // Triggers a rebind so the tapped row redraws its answer and arrow from openSet.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHold {
        @ViewInject(R.id.faq_question)
        private TextView question;
        @ViewInject(R.id.faq_answer)
        private TextView answer;
        @ViewInject(R.id.faq_arrow)
        private ImageView arrow;
    }
}
