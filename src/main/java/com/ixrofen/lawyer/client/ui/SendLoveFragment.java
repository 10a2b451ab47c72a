/*
 * Tips the author of a lawyer-circle post. setDynamicVO must run before the view is created so the
 * avatar and name can be filled. submit checks login, the author and the amount, then opens
 * ToPayActivity for a result. onActivityResult turns RESULT_OK into a success toast, sets
 * RESULT_OK on the host activity and closes it.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.dynamic.DynamicVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 打赏律师圈动态的作者：填写金额后进入收银台（ToPayActivity，order_info 14），
 * 支付成功后把 RESULT_OK 交回打开本页的动态页面。
 */
public class SendLoveFragment extends AiFabaseFragment {

    /**
     * Request code that matches the ToPayActivity result in onActivityResult.
     */
    private static final int TO_PAY = 1;

    @ViewInject(R.id.love_head)
    private ImageView head;
    @ViewInject(R.id.love_name)
    private TextView name;
    @ViewInject(R.id.love_price)
    private EditText price;

    /**
     * When null, the header stays empty and submit does nothing.
     */
    private DynamicVO dynamicVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_send_love_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        if (dynamicVO != null) {
            AiFaApplication.getBitmapUtils().display(head, dynamicVO.getAvatar());
            name.setText(dynamicVO.getReal_name() + "律师");
        }
        return fragmentView;
    }

    public void setDynamicVO(DynamicVO dynamicVO) {
        this.dynamicVO = dynamicVO;
    }

    @OnClick(R.id.love_submit)
    private void submit(View view) {
        if (dynamicVO == null || !isLoging()) {
            return;
        }
        // Compares user ids so that the author cannot tip their own post.
        if (StaticConstant.getUserInfoResult().getUserInfo().getUser_id() == dynamicVO.getUser_id()) {
            showToast("无法为自己打赏");
            return;
        }
        String money = price.getText().toString().trim();
        if (StrUtil.isEmpty(money)) {
            showToast("请输入打赏金额");
            return;
        }
        double value;
        try {
            value = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            showToast("请输入打赏金额");
            return;
        }
        // Zero or negative amounts are rejected: "0.00" parses to 0 and is refused.
        if (value <= 0) {
            showToast("打赏金额不能为0");
            return;
        }
        Bundle bundle = new Bundle();
        // Extras for the checkout page: type 1, order_info 14, a description, and the post id,
        // author id and author name that the order refers to.
        bundle.putInt("type", 1);
        bundle.putDouble("price", value);
        bundle.putInt("order_info", 14);
        bundle.putString("descript", "打赏");
        bundle.putInt("dynamic_id", dynamicVO.getDynamic_id());
        bundle.putInt("lawyer_id", dynamicVO.getUser_id());
        bundle.putString("lawyerRealName", dynamicVO.getReal_name());
        Intent intent = new Intent(getActivity(), ToPayActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, TO_PAY);
        getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled payment, leaves this page open so the user can try
        // again.
        if (requestCode == TO_PAY && resultCode == Activity.RESULT_OK) {
            showToast("打赏成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
