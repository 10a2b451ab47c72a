/*
 * Shows the lawyer's unfinished document-service orders as a paged pull-to-refresh list, and lets
 * the lawyer accept an order or confirm that the service is finished. Each load goes from getData,
 * refresh or load-more into getMeetListList, which sends the list request. onSuccess then hands
 * the result to showUI on the UI thread; showUI builds the adapter once, appends the page and
 * rebuilds the countdown list through configTimeData. The adapter, timeList, countDownList and the
 * last clicked row position are shared by these steps. A successful accept marks that row and
 * opens WritDetailActivity, and a confirmed completion reloads page 1.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.pay.ReceivePrepaidParam;
import com.ixrofen.base.vo.writ.WritListParam;
import com.ixrofen.base.vo.writ.WritListResult;
import com.ixrofen.base.vo.writ.WritVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilCountDownWritList;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.NormalDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.WritNoCompleteAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 未完成的文书服务列表
 */
public class WritServiceNoCompleteFragment extends AiFabaseFragment {
    /**
     * Injected by ViewUtils.inject in onCreateView; load-more is switched on or off in showUI by
     * comparing the row count with the server's total.
     */
    @ViewInject(R.id.listview)
    private BaseListView listView;
    /**
     * Created lazily on the first non-null list result in showUI; while it is null,
     * setUserVisibleHint and getMeetListList treat the page as never loaded.
     */
    private WritNoCompleteAdapter adapter;
    /**
     * Replaced on every configTimeData call after the old one is cancelled, so only one countdown
     * runs over timeList; cancelled again in onDestroy.
     */
    private UtilCountDownWritList countDownList;// 用于未完成页面接单倒计时
    /**
     * Holds the writs whose surplus receive time is positive; the same list object is given to the
     * adapter and to the countdown, and receiveOrderDialog reads surplus times from it.
     */
    private ArrayList<WritVO> timeList;//接单倒计时中的文书
    /**
     * Built once and reused; its content text and confirm listener are set again on every showing.
     */
    private NormalDialog receiveOrderDialog;

    /**
     * Taken from the clicked view's tag_1; onSuccess for URL_RECEIVE_PREPAID uses it to find the
     * accepted row.
     */
    private int postionReceiveOrder;//接单postion
    private int postionServiceFinish;//服务完成postion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across onCreateView calls, so inflation and injection happen only
        // the first time.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
            ViewUtils.inject(this, fragmentView);
        }
        // A reused view may still be attached to its previous container; a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Message 6 is posted only while no list has been shown yet, so later visits to this page
        // do not post it again.
        if (isVisibleToUser) {
            if (adapter == null) {
                baseHandler.sendEmptyMessageAtTime(6, updateTime);
            }
        }
    }

    @Override
    public void getData() {
        super.getData();
        // 获取数据.
        getMeetListList(true);
    }

    /**
     * 获取数据
     *
     * @param isRefresh true表示刷新；false表示加载更多
     */
    private void getMeetListList(boolean isRefresh) {
        WritListParam data = new WritListParam();
        int pageSize = 20;
        data.setPage_size(pageSize);
        int nextPage;
        if (isRefresh || adapter == null) {
            nextPage = 1;
        } else {
            // The next page follows from the rows already loaded: 40 rows give ceil(2.0)+1 = 3,
            // and 45 rows give ceil(2.25)+1 = 4.
            nextPage = (int) Math.ceil(adapter.getCount() * 1.0 / pageSize) + 1;
        }
        // Page 1 replaces the list, so old rows are cleared before the request; otherwise showUI's
        // addAll would append the new page after them.
        if (nextPage == 1) {
            if (adapter != null && adapter.getCount() > 0) {
                adapter.getWritList().clear();
                adapter.notifyDataSetChanged();
            }
        }
        data.setPage(nextPage);
        // The result comes back through onSuccess or onFailure under the name
        // URL_GET_LAWYER_WRIT_LIST.
        data.setFinish_status(1);
        requestData("URL_GET_LAWYER_WRIT_LIST", data, WritListResult.class, this, false, null);
    }

    @Override
    public <T extends BaseResult> void showUI(T result) {
        // A null result skips the list update, but the refresh and load-more indicators below are
        // still stopped.
        if (result != null) {
            WritListResult wResult = (WritListResult) result;
            // The adapter, its button listeners and the pull listener are set up once; later pages
            // only add rows.
            if (adapter == null) {
                adapter = new WritNoCompleteAdapter(this);
                adapter.setType(2);
                adapter.setReceiveOrderClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row position and its WritVO are read from tags on the clicked
                        // button.
                        postionReceiveOrder = (int) v.getTag(R.id.tag_1);
                        WritVO writVO = (WritVO) v.getTag(R.id.tag_2);
                        receiveOrderDialog(writVO);
                    }
                });
                adapter.setServiceFinishClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postionServiceFinish = (int) v.getTag(R.id.tag_1);
                        WritVO writVO = (WritVO) v.getTag(R.id.tag_2);
                        // The service-finish button opens the completion confirmation, not the
                        // accept dialog.
                        reciveOrderDialog(writVO);
                    }
                });
                listView.setAdapter(adapter);
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {

                    @Override
                    public void onRefresh() {
                        // 清除所有计时器
                        adapter.clearAllTimer();
                        getMeetListList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getMeetListList(false);
                    }
                });
            }
            // When the adapter has no list yet, the page's list becomes its list; otherwise the
            // page is appended.
            if (adapter.getWritList() != null) {
                adapter.getWritList().addAll(wResult.getWritList());
            } else {
                adapter.setWritVOList(wResult.getWritList());
            }
            // Run after the rows are added so that timeList is rebuilt from every loaded row.
            configTimeData();
            adapter.notifyDataSetChanged();
            // With a total of 45, 40 loaded rows keep load-more enabled and 45 rows disable it.
            if (adapter.getCount() >= wResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            StaticConstant.getInstance().updateUserRemind();
        }

        // Stopped whether or not a result arrived, so the pull indicators never stay spinning.
        listView.stopLoadMore();
        listView.stopRefresh();

        super.showUI(result);
    }

    /**
     * 服务完成二次确定对话框
     *
     * @param writVO 文书对象
     */
    private void reciveOrderDialog(final WritVO writVO) {
        // The affirm request is sent only from cancleOnclick; middleOnclick and ensureOnclick do
        // nothing.
        MyDialog dialog = new MyDialog(mContext) {

            @Override
            public void initData(TextView title, TextView ensure, TextView canle, TextView middle) {
                title.setText("请确保您已为当事人完成服务，确认【服务完成】后，服务费将在24小时内转入到您的收益账户。");
                middle.setText("确定");
                ensure.setText("取消");
            }

            @Override
            public void middleOnclick() {

            }

            @Override
            public void ensureOnclick() {

            }

            @Override
            public void cancleOnclick() {
                AffirmPrepaidParam data = new AffirmPrepaidParam();
                // Uses the same order_info value 16 as the accept request; success reloads page 1
                // through onSuccess.
                data.setOrder_info(16);
                data.setPrepaid_log_id(writVO.getPrepaid_log_id());
                requestData("URL_LAWYER_AFFIRM_PREPAID", data, BaseResult.class,
                        WritServiceNoCompleteFragment.this, true, null);
            }
        };
        dialog.showDialog(true, 2);
    }

    /**
     * 确认接单对话框
     */
    private void receiveOrderDialog(final WritVO writVO) {
        // The "否" button only dismisses the dialog, so it is wired once when the dialog is first
        // built.
        if (receiveOrderDialog == null) {
            receiveOrderDialog = new NormalDialog();
            receiveOrderDialog.setLeftText("否");
            receiveOrderDialog.setLeftTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiveOrderDialog.dismiss();
                }
            });
            receiveOrderDialog.setRightText("确认接单");
        }

        // Content is set only for flow_path 1 or 7; for any other value the text from the previous
        // showing remains.
        if (writVO.getFlow_path() == 1 || writVO.getFlow_path() == 7) {

            // A negative surplus means the receive window has passed. Waiting time is |surplus| +
            // total, so surplus -30 with total 600 gives 630 s, shown as 10 minutes 30 seconds.
            if (writVO.getSurplus_receive_time() < 0) {
                // 已超时，用户已处于等待状态
                int time = Math.abs(writVO.getSurplus_receive_time()) + writVO.getTotal_receive_time();
                int minute = time / 60;
                int second = time % 60;
                receiveOrderDialog.setContent("是否接单？用户已等待" + minute + "分钟" + second +
                        "秒，接单后请尽快与当事人沟通，提供服务。");
            } else {
                // The writ is matched in timeList by writ_id and that entry's surplus time is
                // used; if nothing matches, the previous content is kept.
                if (timeList != null) {
                    int i = 0;
                    while (i < timeList.size()) {
                        if (timeList.get(i).getWrit_id() == writVO.getWrit_id()) {
                            int surplusTime = timeList.get(i).getSurplus_receive_time();// 剩余接单时间
                            if (surplusTime > 0) {
                                // 还未开始计时的情况
                                receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
                            } else {
                                // 已超时，已经开始计时
                                int time = Math.abs(surplusTime) + writVO.getTotal_receive_time();
                                int minute = time / 60;
                                int second = time % 60;
                                receiveOrderDialog.setContent("是否接单？用户已等待" + minute + "分钟" + second +
                                        "秒，接单后请尽快与当事人沟通，提供服务。");
                            }
                        }
                        i++;
                    }
                } else {
                    // 还未开始计时的情况
                    receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
                }
            }
        }
        // Set again on every showing so the request carries the writVO of the row that was just
        // clicked.
        receiveOrderDialog.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveOrderDialog.dismiss();
                ReceivePrepaidParam data = new ReceivePrepaidParam();
                data.setOrder_info(16);
                data.setPrepaid_log_id(writVO.getPrepaid_log_id());
                requestData("URL_RECEIVE_PREPAID", data, BaseResult.class,
                        WritServiceNoCompleteFragment.this, true, null);
            }
        });
        receiveOrderDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 设置倒计时接单信息
     */
    private void configTimeData() {
        // With no rows, timeList and the running countdown are left unchanged.
        if (adapter != null && adapter.getCount() > 0) {
            if (timeList == null) {
                timeList = new ArrayList<>();
            }
            timeList.clear();
            for (WritVO writVO : adapter.getWritList()) {
                if (writVO.getSurplus_receive_time() > 0) {
                    timeList.add(writVO);
                }
            }
            adapter.setTimeList(timeList);
            // The old countdown is cancelled first so that two timers never tick over the same
            // list.
            if (countDownList != null) {
                countDownList.cancel();
                countDownList = null;
            }
            // Runs for 24 h (86,400,000 ms) with a 1000 ms tick, and is started only when some
            // writ is still counting down.
            countDownList = new UtilCountDownWritList(24 * 60 * 60 * 1000, 1000, timeList);
            if (timeList.size() > 0)
                countDownList.start();
            else
                countDownList.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Row timers and the list countdown are both stopped so neither keeps running after the
        // fragment is gone.
        if (adapter != null) {
            adapter.clearAllTimer();
        }
        if (countDownList != null) {
            countDownList.cancel();
        }
    }

    @Override
    public void onSuccess(final BaseResult resultData, String methodName) {
        super.onSuccess(resultData, methodName);
        // Every handled result is moved to the UI thread: the activity's runOnUiThread is used
        // when the fragment is attached, and the base class helper otherwise.
        if ("URL_GET_LAWYER_WRIT_LIST".equals(methodName)) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showUI(resultData);
                    }
                });
            else {
                runOnUiThread(new ICallBack() {

                    @Override
                    public void run() {
                        showUI(resultData);
                    }
                });
            }
        } else if ("URL_RECEIVE_PREPAID".equals(methodName)) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // flow_path 2 is written locally so the row updates at once, then the
                        // detail screen opens with request code 1; onActivityResult reloads the
                        // list when it returns RESULT_OK.
                        adapter.getWritList().get(postionReceiveOrder).setFlow_path(2);
                        adapter.notifyDataSetChanged();
                        Bundle data = new Bundle();
                        data.putSerializable("writVO", adapter.getWritList().get(postionReceiveOrder));
                        toOtherActivityForResult(WritDetailActivity.class, data, 1);
                    }
                });
            else {
                runOnUiThread(new ICallBack() {

                    @Override
                    public void run() {
                        adapter.getWritList().get(postionReceiveOrder).setFlow_path(2);
                        adapter.notifyDataSetChanged();
                        Bundle data = new Bundle();
                        data.putSerializable("writVO", adapter.getWritList().get(postionReceiveOrder));
                        toOtherActivityForResult(WritDetailActivity.class, data, 1);
                    }
                });
            }
        } else if ("URL_LAWYER_AFFIRM_PREPAID".equals(methodName)) {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After a completion is confirmed, page 1 is reloaded so the list matches
                        // the server.
                        getMeetListList(true);
                    }
                });
            else {
                runOnUiThread(new ICallBack() {

                    @Override
                    public void run() {
                        getMeetListList(true);
                    }
                });
            }
        }
    }

    @Override
    public void onFailure(BaseResult result, String methodName) {
        super.onFailure(result, methodName);
        // Only a failed list request stops the indicators, but any failure with a non-empty status
        // message shows it as a toast.
        if ("URL_GET_LAWYER_WRIT_LIST".equals(methodName)) {
            runOnUiThread(new ICallBack() {
                @Override
                public void run() {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
            });
        }
        if (result != null && !StrUtil.isEmpty(result.getStatusCodeInfo())) {
            showToastInThread(result.getStatusCodeInfo());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads only on RESULT_OK, while request code 2 reloads whatever the
        // result code.
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
            getMeetListList(true);
        }
        if (requestCode == 2) {
            getMeetListList(true);
        }
    }
}
