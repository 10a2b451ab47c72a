package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserReferrerListParam;
import com.ixrofen.base.vo.user.UserReferrerListResult;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MyInviteAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MyInviteFragment extends AiFabaseFragment {


    @ViewInject(R.id.main_news_listview)
    private BaseListView listView;

    private MyInviteAdapter adapter;

    private String type;//类型:friend为好友邀请,其他按另一类请求


    public MyInviteFragment() {

    }

    public MyInviteFragment(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_main_newsfragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);

        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        request(true);
    }

    private void request(boolean isRefresh) {
        UserReferrerListParam param = new UserReferrerListParam();

        if ("friend".equals(type)) {
            param.setUser_type(1);
        } else {
            param.setUser_type(2);
        }

        int page = 1;
        if (!isRefresh && adapter != null) {
            page = (int) (1 + Math.ceil(adapter.getCount() * 1.0 / 20));
        }
        if (page == 1 && adapter != null && adapter.getData() != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        param.setPage(page);
        param.setPage_size(20);
        requestData("URL_GET_USER_REFERRER_LIST", param, UserReferrerListResult.class, this, true, null);
    }

    private void initList(UserReferrerListResult result) {
        if (result != null) {
            if (adapter == null) {
                adapter = new MyInviteAdapter(mInflater);
            }
            listView.setAdapter(adapter);

            listView.setXListViewListener(new BaseListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    request(true);
                }

                @Override
                public void onLoadMore() {
                    request(false);
                }
            });

            if (adapter.getData() != null && adapter.getData().size() != 0) {
                adapter.getData().addAll(result.getUserList());
                adapter.notifyDataSetChanged();
            } else {
                adapter.setData(result.getUserList());
                adapter.notifyDataSetInvalidated();
            }

            if (adapter.getCount() != 0 && result.getUserList() != null && result.getUserList().size() == 20) {
                listView.setPullLoadEnable(true);
            } else {
                listView.setPullLoadEnable(false);
            }
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    UserReferrerListResult result = (UserReferrerListResult) bundle.getSerializable("data");
                    initList(result);
                    break;
            }
        }
    };

    @Override
    public void onSuccess(BaseResult result, String url) {
        super.onSuccess(result, url);
        sendHandler(handler, result, 1);
    }

    @Override
    public void onFailure(BaseResult result, String url) {
        super.onFailure(result, url);
        if ("URL_GET_USER_REFERRER_LIST".equals(url)) {
            sendHandler(handler, null, 1);// initList(null) only stops the spinners
        }
        showToastInThread(result.getStatusCodeInfo());
    }
}
