/*
 * Lets the user rate a lawyer with one of three image toggles and optional text, then sends the
 * rating through URL_ADD_EVALUATE_Controller. The three click handlers keep one toggle selected
 * and change the hint; submit maps the selected toggle to level 1, 2 or 3. The lawyer id, order id
 * and order type must be set through the setters before submit, because controlls copies them into
 * the request. A result broadcasts a step update, and pausing finishes the activity unless
 * fromMyBid was set.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.AddEvaluateParam;
import com.ixrofen.client.controller.URL_ADD_EVALUATE_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class OrderEvaluateLawyerFragment extends AiFabaseFragment {
	@ViewInject(R.id.evaluate_dissatisfied)
	private ImageView dissatisfied;

	@ViewInject(R.id.evaluate_satisfied)
	private ImageView satisfied;

	@ViewInject(R.id.evaluate_verysatisfied)
	private ImageView verysatisfied;

	@ViewInject(R.id.evaluate_reason_edit)
	private EditText evaluate_reason;

	@ViewInject(R.id.evaluate_reason_submit)
	private Button evaluate_submit;

	// 是否是我的订单
	private boolean fromMyBid = false;

	// 被评价律师id
	int evaluateLawyerID;
	// 评价级别
	int evaluate;
	// 订单来源
	int orderID;
	// 订单类型
	int orderInfo;
	private URL_ADD_EVALUATE_Controller controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.aifa_order_evaluatlawyerfragment_layout, container, false);
		ViewUtils.inject(this, fragmentView);
		// The screen starts with the top rating selected and that rating's hint, which matches
		// what verysatisfied sets when clicked.
		verysatisfied.setSelected(true);
		evaluate_reason.setHint("律师渊博精专，高效率，专业技巧令我非常满意");
		return fragmentView;
	}

	@OnClick(R.id.evaluate_dissatisfied)
	private void dissatisfied(View view) {
		dissatisfied.setSelected(true);
		satisfied.setSelected(false);
		verysatisfied.setSelected(false);
		evaluate_reason.setHint("请点评下这位律师吧！");
	}

	@OnClick(R.id.evaluate_satisfied)
	private void satisfied(View view) {
		dissatisfied.setSelected(false);
		satisfied.setSelected(true);
		verysatisfied.setSelected(false);
		evaluate_reason.setHint("律师能够及时、准确地解答我的问题");
	}

	@OnClick(R.id.evaluate_verysatisfied)
	private void verysatisfied(View view) {
		dissatisfied.setSelected(false);
		satisfied.setSelected(false);
		verysatisfied.setSelected(true);
		evaluate_reason.setHint("律师渊博精专，高效率，专业技巧令我非常满意");
	}

	@OnClick(R.id.evaluate_reason_submit)
	private void submit(View view) {
		String reason = evaluate_reason.getText().toString();
		// Only level 1 requires typed text; an empty reason shows a toast and sends nothing. For
		// levels 2 and 3, an empty reason is replaced with that level's hint text.
		if (dissatisfied.isSelected()) {
			if (StrUtil.isEmpty(reason)) {
				showToast("请点评下这位律师吧！");
				return;
			} else {
				controlls(reason, 1);
			}
		} else if (satisfied.isSelected()) {
			if (StrUtil.isEmpty(reason)) {
				controlls("律师能够及时、准确地解答我的问题", 2);
			} else {
				controlls(reason, 2);
			}
		} else if (verysatisfied.isSelected()) {
			if (StrUtil.isEmpty(reason)) {
				controlls("律师渊博精专，高效率，专业技巧令我非常满意", 3);
			} else {
				controlls(reason, 3);
			}
		}
	}

	/**
	 * orderInfo is sent as evaluate_source and orderID as source_id, so the setters' names do not
	 * match the request fields they feed.
	 */
	private void controlls(String content, int level) {
		if (controller == null) {
			controller = new URL_ADD_EVALUATE_Controller(this);
		}
		AddEvaluateParam requestParam = new AddEvaluateParam();
		requestParam.setEvaluate_source(orderInfo);
		requestParam.setLawyer_id(evaluateLawyerID);
		requestParam.setSource_id(orderID);
		requestParam.setEvaluate(level);
		requestParam.setContent(content);
		controller.addEvaluate(requestParam);
	}

	@Override
	public void showUI(BaseResult result) {
		Bundle bundle = new Bundle();
		// The result's content is not read. Any result, null included, broadcasts "push.bid.next"
		// with the step text.
		bundle.putString("step", "已评价7");
		Intent intent = new Intent("push.bid.next");
		intent.putExtras(bundle);
		getActivity().sendBroadcast(intent);

	}

	@Override
	public void onPause() {
		super.onPause();
		// When fromMyBid is false, any pause also broadcasts "tofragment" and finishes the host
		// activity, so leaving this screen ends it.
		if (!fromMyBid) {
			getActivity().sendBroadcast(new Intent("tofragment"));
			getActivity().finish();
		}
	}

	public int getEvaluateLawyerID() {
		return evaluateLawyerID;
	}

	public void setEvaluateLawyerID(int evaluateLawyerID) {
		this.evaluateLawyerID = evaluateLawyerID;
	}

	public int getEvaluate() {
		return evaluate;
	}

	public void setEvaluate(int evaluate) {
		this.evaluate = evaluate;
	}

	public int getOrderID() {
		return orderID;
	}

	public void setOrderID(int orderID) {
		this.orderID = orderID;
	}

	public int getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(int orderInfo) {
		this.orderInfo = orderInfo;
	}

	/**
	 * Passing true keeps the host activity alive when this fragment pauses.
	 */
	public void fromMyBid(boolean fromMyBid) {
		this.fromMyBid = fromMyBid;
	}

}
