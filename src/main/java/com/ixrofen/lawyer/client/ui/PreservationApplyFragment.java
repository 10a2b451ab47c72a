/*
 * Collects a preservation application form (name, phone, court details and amount), checks it
 * field by field and sends it as an ADD_PRESERVATION request with this fragment as the callback.
 * Views and the submit click are bound by xUtils injection in onCreateView. On success it confirms
 * and closes the host activity; on failure it shows the result's status message.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.other.PreservationParam;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class PreservationApplyFragment extends AiFabaseFragment {

    @ViewInject(R.id.et_name)
    EditText etName;
    @ViewInject(R.id.et_phone)
    EditText etPhone;
    /**
     * Court details; the value is sent as the param's court field.
     */
    @ViewInject(R.id.et_info)
    EditText etInfo;
    @ViewInject(R.id.et_price)
    EditText etPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_preservationapply_layout, container, false);
        // Must follow inflate: it fills the @ViewInject fields and wires the @OnClick submit
        // handler from this view tree.
        ViewUtils.inject(this, fragmentView);
        return fragmentView;
    }

    @OnClick(R.id.btn_submit)
    private void submit(View v) {
        // Checks run in a fixed order and stop at the first failure, so only one toast shows per
        // tap and no request goes out until every field passes; the phone is checked for emptiness
        // before format.
        if (StrUtil.isEmpty(etName.getText().toString())) {
            showToast("请输入真实姓名");
            return;
        }
        if (StrUtil.isEmpty(etPhone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        if(!StrUtil.isMobileNo(etPhone.getText().toString())){
            showToast("手机号码格式不正确");
            return;
        }
        if(StrUtil.isEmpty(etInfo.getText().toString())){
            showToast("请输入法院信息");
            return;
        }
        if(StrUtil.isEmpty(etPrice.getText().toString())){
            showToast("请输入标的金额");
            return;
        }
        PreservationParam preservationParam = new PreservationParam();
        preservationParam.setReal_name(etName.getText().toString());
        preservationParam.setPhone(etPhone.getText().toString());
        preservationParam.setCourt(etInfo.getText().toString());
        // The amount is passed on as typed text, with no numeric parsing here.
        preservationParam.setPrice(etPrice.getText().toString());
        requestData("ADD_PRESERVATION",preservationParam,BaseResult.class,this,true,null);
    }

    @Override
    public void onSuccess(BaseResult result, String tag) {
        super.onSuccess(result, tag);
        showToastInThread("申请已提交，我们会尽快与您联系以了解相关信息，请保持电话畅通");
        // Closes the whole hosting activity after the confirmation toast, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onFailure(BaseResult result, String tag) {
        super.onFailure(result, tag);
        // Shows the status text from the failed result; the inputs are left filled so the user can
        // retry.
        showToastInThread(result.getStatusCodeInfo());
    }
}
