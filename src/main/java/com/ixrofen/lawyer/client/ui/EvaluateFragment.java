/*
 * Lets the user rate a lawyer's answer with one to five stars and a short text, then submits the
 * rating. Star taps update the score and, unless the user has typed their own words, fill the text
 * with a matching stock phrase. Submit builds an AddEvaluateParam from the SolutionVO set by the
 * host activity and sends it through the controller. showUI reacts to a success status with a
 * toast and a delayed message.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.question.SolutionVO;
import com.ixrofen.base.vo.user.AddEvaluateParam;
import com.ixrofen.client.controller.URL_ADD_EVALUATE_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class EvaluateFragment extends AiFabaseFragment {

	@ViewInject(R.id.evlauate_star_1)
	private ImageView star1;

	@ViewInject(R.id.evlauate_star_2)
	private ImageView star2;

	@ViewInject(R.id.evlauate_star_3)
	private ImageView star3;

	@ViewInject(R.id.evlauate_star_4)
	private ImageView star4;

	@ViewInject(R.id.evlauate_star_5)
	private ImageView star5;

	@ViewInject(R.id.evlauate_submit)
	private Button submit;

	@ViewInject(R.id.evlauate_content_edit)
	private EditText contentEditText;

	private SolutionVO solutionVO;
	private URL_ADD_EVALUATE_Controller controller;

	/**
	 * The score sent on submit; it stays 3 if no star is tapped.
	 */
	private int evaluate = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		fragmentView = inflater.inflate(R.layout.aifa_evaluate_layout, container, false);


		ViewUtils.inject(this,fragmentView);

		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void getData() {
		super.getData();
	}

	@Override
	public <T extends BaseResult> void showUI(T result) {
		// Only a "success" status shows the message and posts message 7 to the base handler after
		// 500 ms; every result is still passed on to the base showUI.
		if (result != null && result.getStatusCode().equals("success")) {
			if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
				showToast(result.getStatusCodeInfo());
			}
			
			baseHandler.sendEmptyMessageDelayed(7, 500L);
		}
		super.showUI(result);
	}


	public SolutionVO getSolutionVO() {
		return solutionVO;
	}

	public void setSolutionVO(SolutionVO solutionVO) {
		this.solutionVO = solutionVO;

	}

	/**
	 * Stars 1 to stars get the down image and the rest get the up image. For example, 3 fills
	 * stars 1 to 3. Values outside 1 to 5 still set evaluate.
	 */
	private void setStar(int stars) {

		this.evaluate = stars;
		if (stars >= 1) {
			star1.setBackgroundResource(R.drawable.aifa_icon_star_down);
		} else {
			star1.setBackgroundResource(R.drawable.aifa_icon_star_up);
		}
		if (stars >= 2) {
			star2.setBackgroundResource(R.drawable.aifa_icon_star_down);
		} else {
			star2.setBackgroundResource(R.drawable.aifa_icon_star_up);
		}
		if (stars >= 3) {
			star3.setBackgroundResource(R.drawable.aifa_icon_star_down);
		} else {
			star3.setBackgroundResource(R.drawable.aifa_icon_star_up);
		}
		if (stars >= 4) {
			star4.setBackgroundResource(R.drawable.aifa_icon_star_down);
		} else {
			star4.setBackgroundResource(R.drawable.aifa_icon_star_up);
		}
		if (stars >= 5) {
			star5.setBackgroundResource(R.drawable.aifa_icon_star_down);
		} else {
			star5.setBackgroundResource(R.drawable.aifa_icon_star_up);
		}

		String content = contentEditText.getText().toString().trim();
		// The text is replaced only when it is empty or one of the five stock phrases, so words
		// the user typed survive star changes; e.g. after tapping 2 and then 4, "一般" becomes
		// "非常满意".
		if (StrUtil.isEmpty(content) || content.equals("差") || content.equals("一般") || content.equals("满意") || content.equals("非常满意") || content.equals("无可挑剔")) {

			switch (stars) {
				case 1:
					contentEditText.setText("差");
					break;

				case 2:
					contentEditText.setText("一般");
					break;
				case 3:
					contentEditText.setText("满意");
					break;
				case 4:
					contentEditText.setText("非常满意");
					break;

				case 5:
					contentEditText.setText("无可挑剔");
					break;

				default:
					break;
			}
		}

	}


	@OnClick(R.id.evlauate_star_1)
	private void onStar1(View view) {
		setStar(1);
	}


	@OnClick(R.id.evlauate_star_2)
	private void onStar2(View view) {
		setStar(2);
	}


	@OnClick(R.id.evlauate_star_3)
	private void onStar3(View view) {
		setStar(3);
	}


	@OnClick(R.id.evlauate_star_4)
	private void onStar4(View view) {
		setStar(4);
	}


	@OnClick(R.id.evlauate_star_5)
	private void onStar5(View view) {
		setStar(5);
	}


	@OnClick(R.id.evlauate_submit)
	private void submit(View view) {
		// Without a SolutionVO there is no lawyer or answer id to send, so the tap is ignored.
		if (solutionVO == null) {
			return;
		}

		// Made on the first submit and reused on later ones, built with this fragment.
		if (controller == null) {
			controller = new URL_ADD_EVALUATE_Controller(this);
		}
		AddEvaluateParam param = new AddEvaluateParam();

		param.setEvaluate_source(1);
		param.setEvaluate(evaluate);
		param.setLawyer_id(solutionVO.getLawyer_id());
		param.setSource_id(solutionVO.getSolution_id());
		String content = contentEditText.getText().toString().trim();
		// Empty text falls back to "满意", the same stock phrase that three stars produce.
		param.setContent(StrUtil.isEmpty(content) ? "满意" : content);

		controller.addEvaluate(param);

	}
}
