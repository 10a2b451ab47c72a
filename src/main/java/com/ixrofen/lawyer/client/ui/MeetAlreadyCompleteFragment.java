/*
 * Shows a pull-to-refresh list of appointments requested with status 4, 20 per page, through a
 * controller built with this fragment, and showUI renders each result. The first time the tab
 * becomes visible it posts message 6 to the inherited handler, and getData loads page 1. The first
 * result creates the adapter and the refresh and load-more listeners. A "refreshmeet4" broadcast,
 * sent by the detail screen on pause, only sets backRefresh, and the next onResume reloads page 1.
 * The root view and the receiver are created once and reused across onCreateView calls until
 * unRegisterBroadCast.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.meet.MeetListParam;
import com.ixrofen.base.vo.meet.MeetListResult;
import com.ixrofen.client.controller.URL_GET_LAWYER_MEET_LIST_Controller;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MeetAlreadyCompleteAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 服务完成 -预约面列表
 *
 */

public class MeetAlreadyCompleteFragment extends AiFabaseFragment {
    @ViewInject(R.id.base_listview)
    private BaseListView listView;
    private URL_GET_LAWYER_MEET_LIST_Controller get_LAWYER_MEET_LIST_Controller;
    private MeetAlreadyCompleteAdapter meetAlreadyCompleteAdapter;
    /**
     * Set by GetDataAgainBroadCast4 and cleared by onResume once it triggers a reload.
     */
    public boolean backRefresh = false;// 返回详情是否需要刷新

    /**
     * Page of the latest request; showUI replaces the list when it is 1 and appends otherwise.
     */
    private int requestPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and the receiver registered only once, so returning to this tab
        // neither rebuilds the list nor registers a second receiver.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(
                    R.layout.platform_nocallfragment_layout, container, false);
            ViewUtils.inject(this, fragmentView);
            if (getDataAgainBroadCast4 == null) {
                getDataAgainBroadCast4 = new GetDataAgainBroadCast4();
            }
            IntentFilter intentFilter1 = new IntentFilter();
            intentFilter1.addAction("refreshmeet4");
            mContext.registerReceiver(getDataAgainBroadCast4, intentFilter1);
        }
        // A cached view may still sit in its old container, and Android rejects adding a view that
        // already has a parent.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the tab is visible; once the adapter exists, visibility
        // changes don't reload.
        if (getUserVisibleHint() && meetAlreadyCompleteAdapter == null) {
            baseHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void getData() {
        super.getData();
        getMeetListList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first means one broadcast causes one reload.
        if (backRefresh) {
            backRefresh = false;
            getMeetListList(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void unRegisterBroadCast() {
        super.unRegisterBroadCast();
        // Nulling the field makes a second call do nothing.
        if (getDataAgainBroadCast4 != null) {
            getActivity().unregisterReceiver(getDataAgainBroadCast4);
            getDataAgainBroadCast4 = null;
        }
    }

    private GetDataAgainBroadCast4 getDataAgainBroadCast4;

    private class GetDataAgainBroadCast4 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only records the request; the reload waits for onResume, so the list is fetched when
            // the user returns.
            backRefresh = true;
        }
    }

    private void getMeetListList(boolean isRefreh) {
        if (null == get_LAWYER_MEET_LIST_Controller) {
            get_LAWYER_MEET_LIST_Controller = new URL_GET_LAWYER_MEET_LIST_Controller(
                    this);
        }
        MeetListParam meetListParam = new MeetListParam();
        meetListParam.setPage_size(20);
        int currentpage = 1;
        // Load-more asks for the page after the items shown: 40 items give ceil(40 / 20) = 2, so
        // page 3, and an empty adapter gives page 1.
        if (isRefreh || meetAlreadyCompleteAdapter == null) {
            currentpage = 1;
        } else {
            int currentpagesize = (int) Math
                    .ceil((double) meetAlreadyCompleteAdapter.getCount()
                            * 1.0 / 20.0);
            currentpage = currentpagesize + 1;
        }
        // Page-1 requests empty the list first and again in showUI; later pages are appended there.
        if (currentpage == 1) {
            if (meetAlreadyCompleteAdapter != null && meetAlreadyCompleteAdapter.getCount() > 0) {
                meetAlreadyCompleteAdapter.getMeetList().clear();
                meetAlreadyCompleteAdapter.notifyDataSetChanged();
            }
        }
        meetListParam.setPage(currentpage);
        requestPage = currentpage;
        meetListParam.setStatus(4);
        get_LAWYER_MEET_LIST_Controller.getMeetList(meetListParam);
    }

    @Override
    public void showUI(BaseResult resultData) {
        // Compares class names, so only an exact MeetListResult is rendered; anything else,
        // including null, skips straight to stopping the spinners.
        if (resultData != null
                && resultData.getClass().getName()
                .equals(MeetListResult.class.getName())) {
            MeetListResult meetListResult = (MeetListResult) resultData;
            // The adapter and listeners are created with the first result and then reused; refresh
            // reloads page 1 and load-more requests the next page.
            if (null == meetAlreadyCompleteAdapter) {
                meetAlreadyCompleteAdapter = new MeetAlreadyCompleteAdapter(this, mInflater);
                listView.setAdapter(meetAlreadyCompleteAdapter);

                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        getMeetListList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getMeetListList(false);
                    }
                });
            }

            if (meetAlreadyCompleteAdapter.getMeetList() != null) {
                if (requestPage == 1) {
                    meetAlreadyCompleteAdapter.getMeetList().clear();
                }
                meetAlreadyCompleteAdapter.getMeetList().addAll(meetListResult.getMeetList());
            } else {
                // With no list yet, the adapter is given the result's list.
                meetAlreadyCompleteAdapter.setMeetList(meetListResult.getMeetList());
            }
            meetAlreadyCompleteAdapter.notifyDataSetChanged();

            // Load-more stays on while fewer items are shown than the server total: 20 of 45 keeps
            // it on, and 40 of 40 turns it off.
            if (meetAlreadyCompleteAdapter.getCount() >= meetListResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Runs for every result, so the pull indicators stop even when nothing was rendered.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 显示提示dialog
     **/
    private void showDialog() {
        // show() comes first because an AlertDialog installs its own content when first shown,
        // which would replace a layout set earlier. The cleared flags and the visible input state
        // let the dialog window take focus and show the keyboard.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_init_layout_cir_corner);
        TextView show_text = (TextView) window.findViewById(R.id.show_text);
        Button cancle = (Button) window.findViewById(R.id.cancle);
        Button ok = (Button) window.findViewById(R.id.ok);
        show_text
                .setText("尊敬的律师，如果您已给该当事人咨询完毕，需要去操作“服务完成”来提醒该当事人。");
        cancle.setText("不再提醒");
        ok.setText("知道了");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "不再提醒" button stores false under "isShowDialog", while the "知道了" button only
                // dismisses.
                SharedPreferencesUtils.saveBoolean(mContext, "isShowDialog",
                        false);
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

}
