/*
 * Lists balance entries (IEDetailVO) with time, description and an earnings amount, for display
 * inside a fragment. The list comes in through setIeDetailList, and getCount treats a missing list
 * as empty. Rows are recycled through a ViewHold kept as the row's plain tag, and no click
 * handling is attached to them.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.user.IEDetailVO;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BalanceDetailedAdapater extends BaseAdapter {

    private AiFabaseFragment aiFaBaseActivity;

    private LayoutInflater mInflater;
    private List<IEDetailVO> ieDetailList;

    public BalanceDetailedAdapater(AiFabaseFragment aiFaBaseActivity, LayoutInflater mInflater) {
        this.aiFaBaseActivity = aiFaBaseActivity;
        this.mInflater = mInflater;
    }

    public List<IEDetailVO> getIeDetailList() {
        return ieDetailList;
    }

    public void setIeDetailList(List<IEDetailVO> ieDetailList) {
        this.ieDetailList = ieDetailList;
    }

    @Override
    public int getCount() {

        return ieDetailList == null ? 0 : ieDetailList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the position, not the entry; the record is reached through getIeDetailList.
        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // Only a new row is inflated and injected; a recycled row reuses the holder from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.balance_detailed_item_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        // Unlike AccountDetailListAdapter, the amount shown here comes from getEarnings rather
        // than getPrice.
        IEDetailVO vo = ieDetailList.get(position);
        hold.orderTime.setText(vo.getCreate_time());
        hold.orderzhifubao.setText(vo.getDescribe());
        // Type 1 prefixes "+ " to the formatted earnings; any other type adds no sign, so the text
        // is whatever TextViewUtil.formatDouble2Str returns for the value with a second argument
        // of 2.
        if (vo.getType() == 1) {
            hold.orderValue.setText("+ " + TextViewUtil.formatDouble2Str(vo.getEarnings(), 2));
        } else {
            hold.orderValue.setText("" + TextViewUtil.formatDouble2Str(vo.getEarnings(), 2));
        }
        return convertView;
    }

    /**
     * getView fills only orderTime, orderzhifubao and orderValue; the other injected views keep
     * what the layout defines.
     */
    private class ViewHold {
        @ViewInject(R.id.cast_state)
        private TextView cast_state;
        @ViewInject(R.id.paycost_item_order)
        private TextView orderNum;
        @ViewInject(R.id.tv_time)
        private TextView orderTime;
        @ViewInject(R.id.tv_name)
        private TextView orderzhifubao;
        @ViewInject(R.id.tv_price)
        private TextView orderValue;
        @ViewInject(R.id.pay_state)
        private TextView pay_state;
        @ViewInject(R.id.platform_service_cast)
        private TextView platform_service_cast;

        @ViewInject(R.id.service_cast_linea)
        private LinearLayout service_cast_linea;

        @ViewInject(R.id.service_cast_state_linea)
        private LinearLayout service_cast_state_linea;

    }
}
