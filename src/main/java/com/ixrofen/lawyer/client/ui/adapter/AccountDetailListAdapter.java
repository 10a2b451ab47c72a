/*
 * Feeds a ListView with income and expense records (IEDetailVO), one row per record showing its
 * description, creation time and a signed price in yuan. The owner hands in the list through
 * setDetailList, which only stores the reference and does not call notifyDataSetChanged itself.
 * Rows are recycled through a ViewHold kept as each row's plain tag, while the record sits under
 * the R.id.tag_first key. One shared ItemOnclick reads that keyed tag on tap and asks the fragment
 * to open AccountDetailActivity with the record's detail id.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.user.IEDetailVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.AccountDetailActivity;
import com.ixrofen.lawyer.client.ui.AccountDetailListFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AccountDetailListAdapter extends BaseAdapter {

    /**
     * Target for navigation; the click listener starts the detail screen through this fragment's
     * toOtherActivity.
     */
    private final AccountDetailListFragment fragment;
    private final LayoutInflater mInflater;
    private List<IEDetailVO> detailList;
    /**
     * A single listener serves every row; it holds no row state and finds the record from the
     * tapped view's tag.
     */
    private final ItemOnclick itemOnclick;

    private String type = "";

    public AccountDetailListAdapter(AccountDetailListFragment fragment, LayoutInflater mInflater) {
        this.fragment = fragment;
        this.mInflater = mInflater;
        itemOnclick = new ItemOnclick();
    }

    @Override
    public int getCount() {

        // A null list counts as zero rows, so the adapter can be attached before any data has been
        // set.
        return detailList == null ? 0 : detailList.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the record itself but has no null guard, so it relies on being called only for
        // positions below getCount.
        return detailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        // Only a new row is inflated and injected; a recycled row already carries its holder in
        // the plain tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aifa_item_account_detail_layout2, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        IEDetailVO ieDetailVO = detailList.get(position);
        hold.type.setText(ieDetailVO.getDescribe());
        hold.time.setText(ieDetailVO.getCreate_time());
        // Type 1 gets a "+" and every other type a "-"; e.g. a price of 20 shows as "+20元" for
        // type 1 and "-20元" for type 2.
        if (ieDetailVO.getType() == 1) {
            hold.price.setText("+" + ieDetailVO.getPrice() + "元");
        } else {
            hold.price.setText("-" + ieDetailVO.getPrice() + "元");
        }
        // The keyed tag holds the record so the plain tag can keep the holder that recycling reads
        // back.
        convertView.setTag(R.id.tag_first, ieDetailVO);
        convertView.setOnClickListener(itemOnclick);
        return convertView;
    }

    class ViewHold {
        @ViewInject(R.id.type)
        private TextView type;

        @ViewInject(R.id.price)
        private TextView price;

        @ViewInject(R.id.time)
        private TextView time;


    }

    private class ItemOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Because the listener is shared, the record comes from the tapped row; its detail id
            // is passed under the key "id".
            IEDetailVO vo = (IEDetailVO) v.getTag(R.id.tag_first);
            Bundle bundle = new Bundle();
            bundle.putInt("id", vo.getDetail_id());
            fragment.toOtherActivity(AccountDetailActivity.class, bundle);
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDetailList(List<IEDetailVO> detailList) {
        this.detailList = detailList;
    }

    public List<IEDetailVO> getDetailList() {
        return detailList;
    }
}
