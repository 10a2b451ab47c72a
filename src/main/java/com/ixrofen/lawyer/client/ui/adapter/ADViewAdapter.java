/*
 * Feeds the home-page notice scroller. Each notice is bound to one row that shows its parsed text
 * or title. A tap wraps the notice's type, link and title in a FocusPictureVO and hands it to the
 * fragment's picClickType. The adapter keeps its own copy of the list, so the caller's list can
 * change without affecting the rows.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrofen.base.vo.index.FocusPictureVO;
import com.ixrofen.client.javavo.AdvertisementVO;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.MainHomeFragmentNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页公告滚动条的数据：每条公告一行（解析后的 html 文本），点击按公告的 type/link 跳转，
 * 跳转规则与 banner 相同（MainHomeFragmentNew.picClickType）。
 */
public class ADViewAdapter extends BaseAdapter {

    /**
     * Supplies the inflater for rows and the click handling for notices.
     */
    private MainHomeFragmentNew fragment;
    private List<AdvertisementVO> datas;

    public ADViewAdapter(MainHomeFragmentNew fragment) {
        this.fragment = fragment;
        this.datas = new ArrayList<>();
    }

    public void setDatas(List<AdvertisementVO> datas) {
        // 拷贝一份：首页的 aDList 会在后台线程里被清空重填
        this.datas = new ArrayList<>(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are rebound in full below, so nothing from a previous notice stays.
            convertView = fragment.mInflater.inflate(R.layout.aifa_home_notice_item, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_notice_content);
        final AdvertisementVO vo = datas.get(position);
        // Prefers the parsed html text and falls back to the plain title when there is none.
        if (vo.getSpanned() != null) {
            content.setText(vo.getSpanned());
        } else {
            content.setText(vo.getTitle());
        }
        // A new listener is set on each bind, so a recycled row always opens its current notice.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FocusPictureVO focusPictureVO = new FocusPictureVO();
                focusPictureVO.setType(vo.getType());
                focusPictureVO.setLink(vo.getLink());
                focusPictureVO.setTitle(vo.getTitle());
                fragment.picClickType(focusPictureVO);
            }
        });
        return convertView;
    }
}
