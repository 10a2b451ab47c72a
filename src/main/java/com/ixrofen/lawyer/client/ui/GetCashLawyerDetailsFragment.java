/*
 * Shows the result of a cash withdrawal: the amount and the Alipay account that the caller stored
 * through the setters. When the base class's getData runs, it fills both labels and then asks the
 * user-info controller to refresh the user record, adding a push token and map coordinates when
 * they are known. The setters must be called before the view is created, because the labels are
 * filled only from the fields. The confirm button just closes the host activity.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.user.UserInfoParam;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_GET_USERINFO_Controller;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class GetCashLawyerDetailsFragment extends AiFabaseFragment {
    /**
     * Created on the first getData call and reused on later calls, so repeated refreshes share one
     * controller bound to this fragment.
     */
    private URL_GET_USERINFO_Controller url_GET_USERINFO_Controller;
    /**
     * Filled in by setToAccountPrice before the fragment is shown; it is only read when getData
     * fills the label.
     */
    double toAccountPrice;
    String aliAccount;
    /**
     * 金额
     */
    @ViewInject(R.id.to_account_price)
    private TextView textToAccountPrice;
    /**
     * 支付宝
     */
    @ViewInject(R.id.ali_account)
    private TextView textAliAccount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.getcash_lawyer_datils_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // Handler.sendEmptyMessageAtTime treats updateTime as an absolute uptime in milliseconds,
        // not a delay; message 6 is the one the base handler uses to call getData.
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    @Override
    public void getData() {
        textAliAccount.setText(aliAccount);
        // Concatenating with an empty string gives Double's text form, so 50 shows as "50.0" and
        // 12.5 shows as "12.5".
        textToAccountPrice.setText(toAccountPrice + "");
        if (url_GET_USERINFO_Controller == null) {
            url_GET_USERINFO_Controller = new URL_GET_USERINFO_Controller(this);
        }
        UserInfoParam param = new UserInfoParam();
        if (AppData.UMENG_TOKEN != null) {
            param.setPush_token(AppData.UMENG_TOKEN);
        }
        // A coordinate of exactly 0 counts as unknown, so location is sent only when both values
        // are set; otherwise the request carries no position.
        if (AiFaApplication.getInstance().gdLatitude != 0d && AiFaApplication.getInstance().gdLongitude != 0d) {
            param.setLatitude(AiFaApplication.getInstance().gdLatitude);
            param.setLongitude(AiFaApplication.getInstance().gdLongitude);
        }
        url_GET_USERINFO_Controller.getUserInfo(param);
        // Runs after the request has been sent, so any base-class work in getData happens after
        // it.
        super.getData();
    }


    @OnClick(R.id.complete_submit)
    private void completeSubmit(View view) {
        getActivity().finish();
    }


    public double getToAccountPrice() {
        return toAccountPrice;
    }

    public void setToAccountPrice(double toAccountPrice) {
        this.toAccountPrice = toAccountPrice;
    }


    public String getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(String aliAccount) {
        this.aliAccount = aliAccount;
    }
}
