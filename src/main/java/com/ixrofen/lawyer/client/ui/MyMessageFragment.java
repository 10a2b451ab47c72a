package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageListParam;
import com.ixrofen.base.vo.message.MessageListResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_MESSAGE_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MessageCenterAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 类说明   查看我的消息列表
 */
public class MyMessageFragment extends AiFabaseFragment {
    private URL_GET_MESSAGE_LIST_Controller controller;
    private MessageCenterAdapter adapter;
    @ViewInject(R.id.listview)
    private BaseListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
            shouldClear = false;
            ViewUtils.inject(this, fragmentView);
        }
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getUserVisibleHint()) {
            if (adapter == null) {
                baseHandler.sendEmptyMessageAtTime(6, updateTime);
            }
        }
    }

    @Override
    public void getData() {
        getMessageList(true);
        super.getData();
    }

    @Override
    public void onDestroyView() {
        if (adapter != null && adapter.getCount() > 0) {
            adapter.getMessageList().clear();
            adapter.notifyDataSetChanged();
        }
        adapter = null;
        controller = null;
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getMessageList(boolean isRefresh) {
        if (controller == null) {
            controller = new URL_GET_MESSAGE_LIST_Controller(this);
        }
        MessageListParam param = new MessageListParam();
        param.setPage_size(20);
        int page = 1;
        if (!isRefresh && adapter != null) {
            page = (int) (1 + Math.ceil((double) adapter.getCount() * 1.0 / 20));
        }
        if (page == 1 && adapter != null && adapter.getCount() > 0) {
            adapter.getMessageList().clear();
            adapter.notifyDataSetChanged();
        }
        param.setPage(page);
        param.setMessage_type(1);
        param.setBaseInfo(StaticConstant.getBaseInfo(mContext));
        controller.getLawyerInfo(param);
    }

    @Override
    public <T extends BaseResult> void showUI(T result) {
        if (listView == null) {
            return;
        }
        if (result != null) {
            MessageListResult messageListResult = (MessageListResult) result;
            if (adapter == null) {
                adapter = new MessageCenterAdapter(this);
                listView.setAdapter(adapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getMessageList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getMessageList(false);
                    }
                });
            }
            if (adapter.getCount() > 0) {
                adapter.getMessageList().addAll(messageListResult.getMessageList());
            } else {
                adapter.setMessageList(messageListResult.getMessageList());
            }
            adapter.notifyDataSetChanged();
            if (adapter.getCount() >= messageListResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        StaticConstant.getInstance().updateUserRemind();
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            //刷新列表
            getMessageList(true);
            StaticConstant.getInstance().updateUserRemind();
            Intent intent = new Intent("UpdateTabPot");
            intent.putExtra("mymessage", true);
            getActivity().sendBroadcast(intent);
        }
    }
}
