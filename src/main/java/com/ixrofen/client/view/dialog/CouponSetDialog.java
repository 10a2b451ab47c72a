/*
 * A dialog fragment that collects a coupon amount and a coupon count, checks them against bounds
 * the caller supplies, and reports them through a callback. The caller must set the title, the
 * four bounds, the starting earnings figure and the callback before the dialog is shown, because
 * onCreateDialog reads them when it builds the views. As the amount is typed, the earnings line is
 * recomputed as the starting figure minus the amount. Both fields are capped at their maximum
 * while typing. The minimums are only checked when the confirm button is pressed.
 */
package com.ixrofen.client.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;

import java.util.List;

public class CouponSetDialog extends DialogFragment {

    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.ensure)
    TextView ensure;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_coupon_price)
    EditText etCouponPrice;
    @BindView(R.id.et_coupon_num)
    EditText etCouponNum;
    @BindView(R.id.tv_shouyi)
    TextView tvShouyi;
    private Unbinder unbinder;

    private String selectPrice = "";
    private List<String> pirceList;
    private IensurePrice iensurePrice;

    private String title;
    private int couponPriceMin;
    private int couponPriceMax;
    private int couponNumMin;
    private int couponNumMax;

    /**
     * Earnings before any coupon is taken off. It fills the earnings line when the dialog is built
     * and whenever the amount field is empty, and it is read again on every amount edit.
     */
    private double finalShouyiMax;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog mReChargeDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_coupon_set_layout, null);
        mReChargeDialog.setContentView(root);
        mReChargeDialog.setCanceledOnTouchOutside(true);
        initWindow(mReChargeDialog);
        // Binding runs after setContentView so the ids resolve in the inflated layout, and before
        // initView, which uses the bound views at once.
        unbinder = ButterKnife.bind(this, mReChargeDialog);
        initView();
        return mReChargeDialog;
    }

    private void initView() {
        tvTitle.setText(title);
        // The hints show the allowed range; for example, bounds 1 and 50 give the hint "1-50".
        etCouponPrice.setHint(couponPriceMin+"-"+couponPriceMax);
        etCouponNum.setHint(couponNumMin+"-"+couponNumMax);
        shouyi(finalShouyiMax);
        etCouponNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!StrUtil.isEmpty(editable.toString())){
                    int i = Integer.parseInt(editable.toString());
                    if(i>couponNumMax){
                        // Replacing the text fires this watcher again. The second pass sees
                        // exactly the maximum, which is not greater than it, so the recursion
                        // stops there.
                        etCouponNum.setText(couponNumMax+"");
                    }
                }
            }
        });
        etCouponPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!StrUtil.isEmpty(s.toString())){
                    int i = Integer.parseInt(s.toString());
                    // The amount is capped the same way, and i is reassigned so the earnings use
                    // the capped value. For example, with a starting figure of 100.0 and a maximum
                    // of 30, typing 45 turns the field into 30 and shows 70.0. The setText
                    // re-entry computes the same 70.0 once more.
                    if(i>couponPriceMax){
                        etCouponPrice.setText(couponPriceMax+"");
                        i = couponPriceMax;
                    }
                    double shouyi = finalShouyiMax - i;
                    shouyi(shouyi);
                }else {
                    shouyi(finalShouyiMax);
                }
            }
        });

    }

    /**
     * Appends the value and 元 to a fixed prefix. It then hands the string and that prefix to two
     * TextViewUtil helpers, with a factor of 0.8 and the colour #666666, and sets the styled
     * result on the view.
     */
    private void shouyi(double shouyi) {
        String s = "扣除服务费和优惠券满减金额，订单完成后获得的最终收益为" + shouyi +"元";
        SpannableStringBuilder spb = TextViewUtil.highlightText(
                TextViewUtil.changeTargetStrSize2(s, (float) 0.8, "扣除服务费和优惠券满减金额，订单完成后获得的最终收益为"),
                "扣除服务费和优惠券满减金额，订单完成后获得的最终收益为","#666666");
        tvShouyi.setText(spb);
    }


    /**
     * Sizes the dialog window to its content and centres it on screen.
     */
    private void initWindow(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder nulls the bound view fields and clears both click listeners; calling it a
        // second time throws.
        this.unbinder.unbind();
    }

    /**
     * The ensure branch checks in order: amount present, count present, amount nonzero, amount at
     * least the minimum, count nonzero, then count within both bounds. The first check that fails
     * shows a toast and leaves the dialog open. The amount's upper bound is not rechecked here
     * because the watcher already caps it.
     */
    @OnClick({R.id.cancle, R.id.ensure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                CouponSetDialog.this.dismiss();
                break;
            case R.id.ensure:
                String price = etCouponPrice.getText().toString();
                String num = etCouponNum.getText().toString();
                if(TextUtils.isEmpty(price)){
                    Toast.makeText(AiFaApplication.getInstance(), "请输入优惠券金额", Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(num)){
                    Toast.makeText(AiFaApplication.getInstance(), "请输入优惠券数量", Toast.LENGTH_SHORT).show();
                }else if(Integer.parseInt(price)==0){
                    Toast.makeText(AiFaApplication.getInstance(), "请输入优惠券金额", Toast.LENGTH_SHORT).show();
                }else if(Integer.parseInt(price)<couponPriceMin){
                    Toast.makeText(AiFaApplication.getInstance(), "优惠券金额"+ couponPriceMin + "-" + couponPriceMax, Toast.LENGTH_SHORT).show();
                }else if(Integer.parseInt(num)==0){
                    Toast.makeText(AiFaApplication.getInstance(), "请输入优惠券数量", Toast.LENGTH_SHORT).show();
                }else {
                    if(Integer.parseInt(num)>=couponNumMin && Integer.parseInt(num)<=couponNumMax){
                        // The callback set through setIensurePrice receives the amount as a double
                        // and the count, and only then is the dialog closed.
                        iensurePrice.couponPriceAndNum(Double.parseDouble(price),Integer.parseInt(num));
                        CouponSetDialog.this.dismiss();
                    }else {
                        Toast.makeText(AiFaApplication.getInstance(), "优惠券数量"+ couponNumMin + "-" + couponNumMax, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }

    public void initData(List<String> pirceList) {
        this.pirceList = pirceList;
    }

    /**
     * The host implements this to receive the confirmed amount and count.
     */
    public interface IensurePrice {
        void couponPriceAndNum(double price,int num);
    }

    public void setIensurePrice(IensurePrice iensurePrice) {
        this.iensurePrice = iensurePrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCouponPriceMin(int couponPriceMin) {
        this.couponPriceMin = couponPriceMin;
    }

    public void setCouponPriceMax(int couponPriceMax) {
        this.couponPriceMax = couponPriceMax;
    }

    public void setCouponNumMin(int couponNumMin) {
        this.couponNumMin = couponNumMin;
    }

    public void setCouponNumMax(int couponNumMax) {
        this.couponNumMax = couponNumMax;
    }

    public void setFinalShouyiMax(double finalShouyiMax) {
        this.finalShouyiMax = finalShouyiMax;
    }
}
