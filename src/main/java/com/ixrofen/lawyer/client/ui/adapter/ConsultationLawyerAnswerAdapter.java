/*
 * Lists lawyer answers to a question, each with an avatar, a name, a time, the content and up to
 * three badge images. Badge visibility combines the fragment's question_reward with each
 * SolutionVO's reward flags. Avatars load through the application-wide BitmapUtils.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.question.SolutionVO;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.ConsultationLawyerInfoFragmentNew;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ConsultationLawyerAnswerAdapter extends BaseAdapter {

	private ConsultationLawyerInfoFragmentNew lawyerAnswerfragment;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	private List<SolutionVO> solutionList;
	private String caina_image,first_image;
	public ConsultationLawyerAnswerAdapter(ConsultationLawyerInfoFragmentNew lawyerAnswerfragment,LayoutInflater inflater) {
		this.lawyerAnswerfragment = lawyerAnswerfragment;
			this.inflater = inflater;
			bitmapUtils =AiFaApplication.getInstance().getBitmapUtils();
	}

	public List<SolutionVO> getSolutionList() {
		return solutionList;
	}

	public void setSolutionList(List<SolutionVO> solutionList) {
		this.solutionList = solutionList;
	}

	@Override
	public int getCount() {
		if (solutionList != null) {
			return solutionList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return solutionList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View v, ViewGroup vg) {
		// The convertView is ignored and a fresh row is inflated for every position, so no badge
		// state carries over from another row.
		v = inflater.inflate(R.layout.aifa_lawyeranswer_item_layout, null);
		Viewhold viewHold = new Viewhold();
		ViewUtils.inject(viewHold, v);
		v.setTag(viewHold);
		// All badges start hidden, and each branch below only turns on the ones that apply.
		viewHold.caina_after.setVisibility(View.GONE);
		viewHold.first_answ_after.setVisibility(View.GONE);
		viewHold.send_heart_after.setVisibility(View.GONE);
		SolutionVO vo = solutionList.get(i);
		bitmapUtils.display(viewHold.headImage, vo.getAvatar());
		viewHold.name.setText(vo.getReal_name());
		viewHold.time.setText(vo.getCreate_time_des());
		viewHold.content.setText(vo.getSolution_content() );
		// The first-answer and adopted badges appear only when question_reward is 1, since the
		// outer check already rules out 2. Example: with reward 1, first_reward 1 and adopt_reward
		// 0, only the first-answer badge shows.
		if (lawyerAnswerfragment.question_reward !=2) {
			if (lawyerAnswerfragment.question_reward ==1) {
				if (vo.getFirst_reward() ==1 && vo.getAdopt_reward() ==1) {
					viewHold.first_answ_after.setVisibility(View.VISIBLE);
					viewHold.caina_after.setVisibility(View.VISIBLE);
				} else if( vo.getFirst_reward() ==1){
					viewHold.first_answ_after.setVisibility(View.VISIBLE);
				}else if( vo.getAdopt_reward() ==1){
					viewHold.caina_after.setVisibility(View.VISIBLE);
				}
			}
		}
		// The heart badge does not depend on question_reward and can appear alongside the other
		// two.
		if (vo.getLove_reward() ==1) {
			viewHold.send_heart_after.setVisibility(View.VISIBLE);
		}
		return v;
	}
	
	public void setCainaImage(String caina_image) {
		this.caina_image = caina_image;
	}
	public void setFirstImage(String first_image) {
		this.first_image = first_image;
	}

	private class Viewhold {
		@ViewInject(R.id.answer_headimage)
		private RoundedCornerImageView headImage;
		@ViewInject(R.id.answer_nickname)
		private TextView name;
		@ViewInject(R.id.answer_time)
		private TextView time;
		@ViewInject(R.id.answer_item_content)
		private TextView content;
		@ViewInject(R.id.caina_after)
		private ImageView caina_after;
		@ViewInject(R.id.first_answ_after)
		private ImageView first_answ_after;
		@ViewInject(R.id.send_heart_after)
		private ImageView send_heart_after;
	}

}
