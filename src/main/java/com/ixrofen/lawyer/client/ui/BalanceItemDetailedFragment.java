/*
 * Shows the detail of one balance entry, taken from either an IEDetailVO or a PrepaidLogVO that
 * the caller hands in through a setter. onCreateView inflates the layout, fills the annotated
 * fields with xUtils' ViewUtils.inject and posts message 6 to the base handler at updateTime.
 * getData, a hook of the base class, then writes the price, order number, description, time,
 * state, platform fee, coupon and net amount into those views. The IEDetailVO wins when both are
 * set. A click on have_question opens a dialog that can start a phone call.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.user.IEDetailVO;
import com.ixrofen.base.vo.user.PrepaidLogVO;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class BalanceItemDetailedFragment extends AiFabaseFragment {

    @ViewInject(R.id.price)
    private TextView price;
    @ViewInject(R.id.toaccount_price)
    private TextView toaccount_price;
    @ViewInject(R.id.order_num)
    private TextView order_num;
    @ViewInject(R.id.order_content)
    private TextView order_content;
    @ViewInject(R.id.create_time)
    private TextView create_time;
    @ViewInject(R.id.order_state)
    private TextView order_state;
    @ViewInject(R.id.plat_service_cast)
    private TextView plat_service_cast;
    @ViewInject(R.id.rl_bottom_desc)
    private RelativeLayout rl_bottom_desc;
    @ViewInject(R.id.linea_to_account)
    private RelativeLayout linea_to_account;
    @ViewInject(R.id.linea_plat_service)
    private RelativeLayout linea_plat_service;
    @ViewInject(R.id.rl_coupon)
    private RelativeLayout rl_coupon;
    @ViewInject(R.id.tv_coupon_price)
    private TextView tv_coupon_price;
    /**
     * First data source; getData checks it before prepaidLogVO, so it decides the screen whenever
     * it is non-null.
     */
    private IEDetailVO detailVO;
    /**
     * Used only while detailVO is null; every entry from it is shown as not yet credited.
     */
    private PrepaidLogVO prepaidLogVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_balancedetailed_layout_new, container, false);
        // Must run after inflation and before getData, because it fills the @ViewInject fields
        // that getData writes to; without it those fields stay null.
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageAtTime(6, updateTime);

        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        if (detailVO != null) {
            // The bottom description block belongs only to the prepaid branch, so it is hidden
            // here.
            rl_bottom_desc.setVisibility(View.GONE);
            price.setText("¥" + detailVO.getPrice());
            order_num.setText(detailVO.getSource_sn());
            order_content.setText(detailVO.getDescribe());
            create_time.setText(detailVO.getCreate_time());
            // This earnings text is temporary: both branches further down overwrite
            // toaccount_price with the net amount computed from price and ratio.
            toaccount_price.setText(
                    "¥" + detailVO.getEarnings());
            // The coupon row appears only for a positive discount; zero or a negative value hides
            // it.
            if (detailVO.getCoupon_discount() > 0) {
                rl_coupon.setVisibility(View.VISIBLE);
                tv_coupon_price.setText("-¥" + detailVO.getCoupon_discount());
            } else {
                rl_coupon.setVisibility(View.GONE);
            }
            // When source_info is -1 the state text comes from status: 0 shows under review, 1
            // withdrawn, 2 review failed. Any other status leaves order_state with its previous
            // text. Every other source_info shows credited.
            if (detailVO.getSource_info() == -1) {
                if (detailVO.getStatus() == 0) {
                    order_state.setText("审核中");
                } else if (detailVO.getStatus() == 1) {
                    order_state.setText("已提现");
                } else if (detailVO.getStatus() == 2) {
                    order_state.setText("审核失败");
                }

            } else {
                order_state.setText("已到账");
            }
            // The percent is printed as the raw product without rounding, so a ratio of 0.2
            // appears as (20.0%). The amount comes straight from agency.
            plat_service_cast.setText(
                    "-¥" + detailVO.getAgency() + " (" + (detailVO.getRatio() * 100) + "%"
                            + ")");
            // Net amount = price × (1 − ratio) − coupon, formatted to two decimals. For example,
            // price 100, ratio 0.2 and coupon 5 give 75 before formatting.
            if (detailVO.getCoupon_discount() > 0) {
                String str_moeny = TextViewUtil.formatDouble2Str(
                        detailVO.getPrice() * (1 - detailVO.getRatio()) - detailVO
                                .getCoupon_discount(), 2);
                toaccount_price.setText("¥" + str_moeny);
            } else {
                String str_moeny = TextViewUtil.formatDouble2Str(detailVO.getPrice() * (1 - detailVO.getRatio()), 2);
                toaccount_price.setText("¥" + str_moeny);
            }
        } else if (prepaidLogVO != null) {
            // A prepaid entry shows the bottom description block that the detailVO branch hides.
            rl_bottom_desc.setVisibility(View.VISIBLE);
            if (prepaidLogVO.getCoupon_discount() > 0) {
                rl_coupon.setVisibility(View.VISIBLE);
                tv_coupon_price.setText("-¥" + prepaidLogVO.getCoupon_discount());
            } else {
                rl_coupon.setVisibility(View.GONE);
            }
            order_content.setText(prepaidLogVO.getOrder_info_des());
            create_time.setText(prepaidLogVO.getCreate_time());
            // Unlike the detailVO branch, the fee is computed here as ratio × account_price with
            // two decimals; for example, 0.2 × 300 gives 60.
            String account_ratio = TextViewUtil
                    .formatDouble2Str(prepaidLogVO.getRatio() * prepaidLogVO.getAccount_price(), 2);
            plat_service_cast.setText("-¥" + account_ratio + "(" + (prepaidLogVO.getRatio() * 100) + "%" + ")");
            order_num.setText(prepaidLogVO.getOrder_sn());
            // A prepaid entry always shows not yet credited, whatever its other values.
            order_state.setText("未到账");
            price.setText("¥" + prepaidLogVO.getAccount_price());

            // Same net formula as above, with account_price in place of price; for example, 300 ×
            // (1 − 0.2) − 10 = 230.
            if (prepaidLogVO.getCoupon_discount() > 0) {
                String str_moeny = TextViewUtil.formatDouble2Str(
                        prepaidLogVO.getAccount_price() * (1 - prepaidLogVO.getRatio()) - prepaidLogVO
                                .getCoupon_discount(), 2);

                toaccount_price.setText("¥" + str_moeny);
            } else {
                String str_moeny = TextViewUtil
                        .formatDouble2Str(prepaidLogVO.getAccount_price() * (1 - prepaidLogVO.getRatio()), 2);
                toaccount_price.setText("¥" + str_moeny);
            }
        }
    }

    /**
     * ViewUtils.inject wires this through the OnClick annotation; the View argument is ignored.
     */
    @OnClick(R.id.have_question)
    private void haveQuestion(View v) {

        shwoDialog();
    }

    /**
     * show() comes before getWindow().setContentView so that the custom layout replaces the
     * content AlertDialog installs when it is shown. The title and both buttons are then looked up
     * from that window.
     */
    protected void shwoDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.DefaultDialog)
                .create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_init_layout_cir_corner);
        TextView title = (TextView) window.findViewById(R.id.show_text);
        Button cancle = (Button) window.findViewById(R.id.cancle);
        Button ok = (Button) window.findViewById(R.id.ok);
        cancle.setText("取消");
        ok.setText("呼叫");
        title.setText(getResources().getString(R.string.dialog_call_desc));
        // Dismisses the dialog first, then builds an ACTION_CALL intent with a tel: URI from the
        // cooperate_phone string and passes it to AppUtil.startCall.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse(
                        "tel:" + getResources().getString(R.string.cooperate_phone));
                intent.setData(data);
                AppUtil.startCall(getActivity(), intent);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Must be set before getData runs; while this is null and prepaidLogVO is also null, getData
     * fills nothing.
     */
    public void setDetailVO(IEDetailVO detailVO) {
        this.detailVO = detailVO;
    }

    public void setPrepaidLogVO(PrepaidLogVO prepaidLogVO) {
        this.prepaidLogVO = prepaidLogVO;
    }
}
