/*
 * Feeds auto-complete suggestions of contract names to the search screen. Each row shows one name
 * and, when tapped, opens the detail screen for that contract with a slide-in transition. Data
 * arrives through setData, and a null list gives zero rows.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.search.AutoCompleteContractVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.LawWritDetailActivity;
import com.ixrofen.lawyer.client.ui.SearchWritActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class EditAutoCompleteAdapter extends BaseAdapter {
    private SearchWritActivity activity;
    private LayoutInflater inflater;
    private List<AutoCompleteContractVO> contractList;

    public EditAutoCompleteAdapter(SearchWritActivity activity) {
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (contractList == null) {
            return 0;
        } else {
            return contractList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the AutoCompleteContractVO itself, unlike adapters that return the position.
        return contractList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_autocomplete_layout, null);
            viewHold = new ViewHold();
            ViewUtils.inject(viewHold, convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        final AutoCompleteContractVO contractVO = contractList.get(position);
        viewHold.name.setText(contractVO.getContract_name());
        // A new listener is attached on every bind and captures the final contractVO, so a
        // recycled row always opens the contract it currently shows, not the one it was first
        // created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItem(contractVO);
            }
        });
        return convertView;
    }

    class ViewHold {
        @ViewInject(R.id.name)
        private TextView name;
    }

    /**
     * Passes the contract id as an int under "id" and its name under "name", and the detail
     * activity must read those keys. Because the method is protected, a subclass can override it
     * to change what a tap does.
     */
    protected void selectedItem(AutoCompleteContractVO contractVO) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", contractVO.getContract_id());
        bundle.putString("name", contractVO.getContract_name());
        Intent intent = new Intent(activity, LawWritDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Must follow startActivity so the transition applies to the activity just launched.
        activity.overridePendingTransition(R.anim.aifa_push_right_in,
                R.anim.aifa_push_no_anim);
    }

    public void setData(List<AutoCompleteContractVO> contractList) {
        // Only swaps the reference; notifyDataSetChanged is not called here.
        this.contractList = contractList;
    }
}
