/*
 * Shows one evaluation: the reviewer's avatar, name, time, rating icon, text and tags. When the
 * view is created, the fragment binds its views and requests the evaluation at once, by evaluateID
 * or, if that is -1, by prepaid_log_id; both setters must therefore run before the view exists.
 * onSuccess moves the result to the UI thread, and showUI fills the views. onDestroyView unbinds
 * the views, and a pending callback checks tvType so it skips the update once that has happened.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.EvaluateInfoParam;
import com.ixrofen.base.vo.user.EvaluateInfoResult;
import com.ixrofen.base.vo.user.EvaluateTagVO;
import com.ixrofen.base.vo.user.EvaluateVO;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class LawyerEvaluateDetailFragment extends AiFabaseFragment {
    /**
     * Evaluation to load; -1 means the lookup goes through prepaid_log_id instead.
     */
    private int evaluateID;

    private int prepaid_log_id;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ftl_tag)
    FlowTagLayout ftlTag;
    @BindView(R.id.tv_user_desc)
    TextView tvUserDesc;
    @BindView(R.id.iv_evaluate)
    ImageView ivEvaluate;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = mInflater.inflate(R.layout.fragment_evaluate_detail_layout, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        // The request starts here, right after binding, so the bound views exist when the result
        // arrives.
        getData();
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        EvaluateInfoParam evaluateInfoParam = new EvaluateInfoParam();
        // Only one of the two ids is set on the request.
        if (evaluateID != -1) {
            evaluateInfoParam.setEvaluate_id(evaluateID);
        } else {
            evaluateInfoParam.setPrepaid_log_id(prepaid_log_id);
        }
        requestData("URL_GET_EVALUATE_INFO", evaluateInfoParam, EvaluateInfoResult.class, this, true, null);
    }

    @Override
    public <T extends BaseResult> void showUI(T resultData) {
        super.showUI(resultData);
        EvaluateInfoResult evaluateInfoResult = (EvaluateInfoResult) resultData;
        EvaluateVO evaluate = evaluateInfoResult.getEvaluate();
        tvType.setText(evaluate.getEvaluate_des());
        // The avatar is center-cropped first and then clipped to a circle.
        Glide.with(mContext).load(evaluate.getAvatar()).transform(new CenterCrop(mContext),new GlideCircleTransform(mContext)).into(ivAvatar);
        tvTime.setText(evaluate.getCreate_time());
        tvName.setText(evaluate.getNickname());
        tvUserDesc.setText(evaluate.getContent());
        // Ratings 3, 2 and 1 map to the very satisfied, satisfied and dissatisfied icons; any
        // other value leaves the image unchanged.
        switch (evaluate.getEvaluate()) {
            case 3:
                ivEvaluate.setImageResource(R.drawable.aifa_evaluate_verysatisfied_selected);
                break;
            case 2:
                ivEvaluate.setImageResource(R.drawable.aifa_evaluate_satisfied_selected);
                break;
            case 1:
                ivEvaluate.setImageResource(R.drawable.aifa_evaluate_dissatisfied_selected);
                break;
        }
        ivEvaluate.setSelected(true);
        List<EvaluateTagVO> tagList = evaluate.getTagList();
        // Each tag becomes its own styled TextView in the flow layout; a null list adds no tags.
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                TextView textView = makeTextView();
                textView.setText(tagList.get(i).getTag());
                ftlTag.addView(textView);
            }
        }
    }

    private TextView makeTextView() {
        // Builds a tag pill with a blue outline and blue text, 10dp horizontal and 4dp vertical
        // padding converted to pixels, and centered 13sp text.
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.cir_biankuang_blue);
        textView.setTextColor(getResources().getColor(R.color.blue));
        textView.setPadding(UtilPixelTransfrom.dip2px(mContext, 10), UtilPixelTransfrom.dip2px(mContext, 4),
                UtilPixelTransfrom.dip2px(mContext, 10), UtilPixelTransfrom.dip2px(mContext, 4));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13);
        return textView;
    }

    @Override
    public void onSuccess(final BaseResult resultData, final String url) {
        super.onSuccess(resultData, url);
        if (resultData != null) {
            // If an activity is attached, the update runs on its UI thread; otherwise
            // runOnUiThread is called with an ICallBack.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // tvType becomes null after unbind, so a result that arrives after
                        // onDestroyView is dropped rather than applied to released views.
                        if (tvType == null) {
                            return;
                        }
                        showUI(resultData);
                    }
                });
            } else {
                runOnUiThread(new ICallBack() {
                    @Override
                    public void run() {
                        if (tvType == null) {
                            return;
                        }
                        showUI(resultData);
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(BaseResult resultData, String url) {
        super.onFailure(resultData, url);
        // A toast appears only when there is a non-empty status message.
        if (resultData != null && !StrUtil.isEmpty(resultData.getStatusCodeInfo())) {
            showToastInThread(resultData.getStatusCodeInfo());
        }
    }

    public void setEvaluateID(int evaluateID) {
        this.evaluateID = evaluateID;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears every bound view field. It can happen only once per bind, because a
        // second unbind throws.
        unbinder.unbind();
    }

    public void setPrepaid_log_id(int prepaid_log_id) {
        this.prepaid_log_id = prepaid_log_id;
    }
}
