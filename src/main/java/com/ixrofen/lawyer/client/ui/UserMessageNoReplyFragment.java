/*
 * Lists the lawyer's consultation records in a pull-to-refresh list, 20 per page, by sending list
 * requests through requestData and drawing each reply in showUI on the UI thread. A per-second
 * countdown is rebuilt from every loaded row whose remaining receive time is above zero. Each
 * row's buttons carry their position and record in view tags. The fragment keeps that position in
 * a field, shows a confirm dialog, and sends a receive or affirm request whose success callback
 * changes flow_path on that same row. After a successful receive it opens the chat screen, or
 * starts an IM login when the chat SDK is not logged in.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.pay.ReceivePrepaidParam;
import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_LAWYER_CONSULT_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilCountDownConsultList;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.NormalDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.UserMessageListAdapterNew;
import com.easemob.chat.EMChat;
import com.easemob.chatuidemo.activity.AiFaChatActivity2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class UserMessageNoReplyFragment extends AiFabaseFragment {

    @ViewInject(R.id.listview)
    private BaseListView listView;

    /**
     * Created lazily by the first non-null list result in showUI, so a null adapter means no page
     * has been shown yet.
     */
    private UserMessageListAdapterNew adapter;

    /**
     * Built once by getFavoriteList and reused for every later page request.
     */
    private URL_LAWYER_CONSULT_Controller controller;

    /**
     * Optional message set through setmessageVO; getData uses its id and type to update the
     * message point before loading.
     */
    private MessageVO messageVO;

    /**
     * 倒计时
     */
    private UtilCountDownConsultList countDownList;

    /**
     * 等待接单列表
     */
    public ArrayList<ConsultVO> timeList;

    /**
     * Built once on the first receive tap, then reused; only its content text and confirm listener
     * change per row.
     */
    private NormalDialog receiveOrderDialog;

    /**
     * Row index read from the receive button's tag, later used by the URL_RECEIVE_PREPAID success
     * callback to find the row to update.
     */
    private int postionReceiveOrder;

    /**
     * Row index read from the finish button's tag, later used by the URL_LAWYER_AFFIRM_PREPAID
     * success callback.
     */
    private int postionServiceFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so the layout is built and injected only once, even when
        // the fragment's view is created again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout,
                    container, false);

            ViewUtils.inject(this, fragmentView);
        }
        // A cached view may still be attached to its old container, and a view cannot be added to
        // a second parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (parent != null) {
            parent.removeView(fragmentView);
        }

        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Message 6 goes to the base handler only while no list has been shown, so turning
            // back to this page after data has loaded does not trigger another load.
            if (adapter == null) {
                baseHandler.sendEmptyMessageAtTime(6, updateTime);
            }
        }
    }


    @Override
    public void getData() {
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
        }
        // Always loads page 1, so any rows already in the adapter are cleared first.
        getFavoriteList(true);

        super.getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list view makes any list reply that arrives later return early from showUI.
        listView = null;
        if (adapter != null) {
            adapter.clearAllTimer();
        }
        if (countDownList != null)
            countDownList.cancel();
    }

    private void getFavoriteList(boolean isRefresh) {
        if (controller == null) {
            controller = new URL_LAWYER_CONSULT_Controller(this);
        }
        ConsultListParam param = new ConsultListParam();
        int page = 1;
        param.setPage_size(20);
        // For more pages, the next page comes from the loaded count: 40 rows gives ceil(40/20)+1 =
        // 3, and 45 rows gives ceil(2.25)+1 = 4.
        if (isRefresh == false && adapter != null) {
            page = (int) Math.ceil((adapter.getCount()) * 1.0 / 20) + 1;
        }
        // A refresh empties the current rows before the request goes out, so the reply's rows in
        // showUI replace the list rather than adding to it.
        if (page == 1 && adapter != null && adapter.getCount() > 0) {
            adapter.getMessageList().clear();
            adapter.notifyDataSetChanged();
        }
        param.setPage(page);
        param.setType(1);
        param.setFinish_status(1);
        param.setBaseInfo(StaticConstant.getBaseInfo(mContext));
        requestData("URL_GET_LAWYER_CONSULT_LOG_LIST", param,
                LawyerConsultResult.class, this, false, null);
    }


    /**
     * 显示数据
     *
     * @param result
     */
    @Override
    public <T extends BaseResult> void showUI(T result) {
        // Returns when the view has been torn down (listView nulled in onDestroy); the spinners
        // are then not stopped.
        if (listView == null) {
            return;
        }
        if (result != null) {
            final LawyerConsultResult consultResult = (LawyerConsultResult) result;
            // Listeners are wired once, together with the adapter; later pages only add rows.
            if (adapter == null) {
                adapter = new UserMessageListAdapterNew(UserMessageNoReplyFragment.this);
                adapter.setType(2);
                adapter.setReceiveOrderClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tag 1 holds the row index and tag 2 the row's ConsultVO; the index is
                        // kept in a field because the request callback only gets the result.
                        postionReceiveOrder =(Integer) v.getTag(R.id.tag_1);
                        ConsultVO consultVO = (ConsultVO)v.getTag(R.id.tag_2);
                        receiveOrderDialog(consultVO);
                    }
                });

                adapter.setServiceFinishClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        postionServiceFinish = (int) v.getTag(R.id.tag_1);
                        ConsultVO consultVO = (ConsultVO) v.getTag(R.id.tag_2);
                        complateDialog(consultVO);
                    }
                });
                listView.setAdapter(adapter);
                // Load-more stays off until the total count check below shows that more rows
                // exist.
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {

                    @Override
                    public void onRefresh() {
                        // Row timers are cleared before the reload, because the refresh removes
                        // the rows they were counting.
                        adapter.clearAllTimer();
                        getFavoriteList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getFavoriteList(false);
                    }
                });
            }
            // Appends to the existing list, or adopts the reply's list when the adapter has none
            // yet.
            if (adapter.getMessageList() != null)
                adapter.getMessageList().addAll(consultResult.getConsultList());
            else
                adapter.setMessageList(consultResult.getConsultList());
            // Runs after the rows are merged, so the countdown covers every loaded row and not
            // just the new page.
            configTimeData();
            adapter.notifyDataSetChanged();

            // Load-more is turned off once the loaded count reaches the server's total, e.g. 20
            // loaded of 20 total.
            if (adapter.getCount() >= consultResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
            StaticConstant.getInstance().updateUserRemind();
        }

        // Reached for both a real result and the null passed from onFailure, so both spinners
        // always stop.
        listView.stopLoadMore();
        listView.stopRefresh();
        super.showUI(result);
    }

    private void complateDialog(final ConsultVO consultVO) {
        MyDialog myDialog = new MyDialog(mContext) {

            @Override
            public void ensureOnclick() {

            }

            @Override
            public void cancleOnclick() {
                AffirmPrepaidParam param = new AffirmPrepaidParam();
                param.setOrder_info(1);
                param.setPrepaid_log_id(consultVO.getPrepaid_log_id());
                requestData("URL_LAWYER_AFFIRM_PREPAID",
                        param, BaseResult.class,
                        UserMessageNoReplyFragment.this, true, null);
            }

            @Override
            public void middleOnclick() {

            }

            @Override
            public void initData(TextView contentText, TextView cancelText, TextView middleText, TextView ensureText) {
                // Text says that after confirming "service completed", the service fee reaches the
                // earnings account within 24 hours.
                contentText.setText("请确保您已为当事人完成服务，确认【服务完成】后，服务费将在24小时内转入到您的收益账户。");
                ensureText.setText("确定");
                cancelText.setText("取消");
            }
        };
        myDialog.showDialog(true,2);
    }


    /**
     * 配置倒计时数据
     */
    private void configTimeData() {
        // Does nothing when no rows are loaded, so an older timer keeps running until a non-empty
        // list rebuilds it.
        if (adapter != null && adapter.getCount() > 0) {
            if (timeList == null)
                timeList = new ArrayList<>();
            timeList.clear();
            for (ConsultVO vo : adapter.getMessageList()) {
                if (vo.getSurplus_receive_time() > 0) {
                    timeList.add(vo);
                }
            }
            adapter.setTimeList(timeList);
            // The old timer is cancelled before it is replaced, so two timers never tick the same
            // rows.
            if (countDownList != null) {
                countDownList.cancel();
                countDownList = null;
            }
            // Passes a 24-hour span (24*60*60*1000 = 86,400,000 ms) and a 1000 ms step, together
            // with the rows that still have receive time left.
            countDownList = new UtilCountDownConsultList(24 * 60 * 60 * 1000,
                    1000, timeList);
            if (timeList.size() > 0) {
                countDownList.start();
            } else {
                countDownList.cancel();// 销毁计时器
            }
        }
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On message 1, each row with time left loses one second, the list is redrawn, and the
            // same message is posted again one second later, so the loop continues while rows are
            // loaded.
            if (msg.what == 1) {
                if (adapter != null && adapter.getCount() > 0) {
                    for (int i = 0; i <  adapter.getMessageList().size(); i++) {
                        if (adapter.getMessageList().get(i).getSurplus_receive_time() > 0) {

                            int surplusTime = adapter.getMessageList().get(i).getSurplus_receive_time();
                            surplusTime --;
                            adapter.getMessageList().get(i).setSurplus_receive_time(surplusTime);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessageDelayed(1, 1000);

                }
            }

        }

    };
    private void receiveOrderDialog(final ConsultVO consultVO) {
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
        // Content text is set only for flow_path 1 or 7; any other value keeps whatever text the
        // reused dialog last showed.
        if(consultVO.getFlow_path() == 1 || consultVO.getFlow_path() == 7){
            if (consultVO.getSurplus_receive_time() < 0 ) {
                // Wait time is the overrun plus the full receive window, in seconds: surplus -30
                // and total 600 give 630, shown as 10 minutes 30 seconds.
                int time = Math.abs(consultVO.getSurplus_receive_time()) + consultVO.getTotal_receive_time();
                int miniute = time / 60;
                int second = time % 60;
                receiveOrderDialog.setContent("是否接单？用户已等待"+miniute+"分钟"+second+"秒，接单后请尽快与当事人沟通，提供服务。");
            }else{
                if(timeList != null){
                    for(int i=0;i<timeList.size();i++){
                        // Reads the remaining time from the timer's list entry for the same
                        // consult_id, since that copy is the one the countdown updates.
                        if(timeList.get(i).getConsult_id() == consultVO.getConsult_id()){
                            int time = timeList.get(i).getSurplus_receive_time();
                            if(time > 0){
                                receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
                            }else{
                                time = Math.abs(time) + consultVO.getTotal_receive_time();
                                int miniute = time / 60;
                                int second = time % 60;
                                receiveOrderDialog.setContent("是否接单？用户已等待"+miniute+"分钟"+second+"秒，接单后请尽快与当事人沟通，提供服务。");
                            }
                        }
                    }
                }else{
                    receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
                }

            }
        }
        // The confirm listener is replaced on every call, so it always sends the prepaid log id of
        // the row just tapped.
        receiveOrderDialog.setRightTextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                receiveOrderDialog.dismiss();
                ReceivePrepaidParam param = new ReceivePrepaidParam();
                param.setOrder_info(1);
                param.setPrepaid_log_id(consultVO.getPrepaid_log_id());
                requestData("URL_RECEIVE_PREPAID",
                        param, BaseResult.class,
                        UserMessageNoReplyFragment.this, true, null);
            }
        });
        receiveOrderDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onSuccess(final BaseResult resultData, String requestName) {
        super.onSuccess(resultData, requestName);
        // Each request type is matched by the name passed to requestData, and its handling runs on
        // the UI thread. The fragment's own runOnUiThread is used when no activity is attached.
        if ("URL_GET_LAWYER_CONSULT_LOG_LIST".equals(requestName)) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        showUI(resultData);
                    }
                });
            } else {
                this.runOnUiThread(new ICallBack() {
                    public void run() {
                        showUI(resultData);
                    }
                });
            }
        } else if ("URL_RECEIVE_PREPAID".equals(requestName)) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // 已接单 刷新 并跳转聊天界面

                        adapter.getMessageList().get(postionReceiveOrder).setFlow_path(2);
                        // After flow_path on the stored row is set to 2, the list is redrawn
                        // before any chat is opened.
                        adapter.notifyDataSetChanged();
                        ConsultVO vo = adapter.getMessageList().get(postionReceiveOrder);
                        // Opens the chat only when the chat SDK reports a login; otherwise it
                        // starts an IM login and does not open the chat.
                        if (EMChat.getInstance().isLoggedIn()) {
                            toChat(vo);
                        } else {
                            StaticConstant.loginIM();
                        }

                    }
                });
            } else {
                this.runOnUiThread(new ICallBack() {
                    public void run() {
                        // 已接单 刷新 并跳转聊天界面

                        adapter.getMessageList().get(postionReceiveOrder).setFlow_path(2);
                        adapter.notifyDataSetChanged();
                        ConsultVO vo = adapter.getMessageList().get(postionReceiveOrder);
                        if (EMChat.getInstance().isLoggedIn()) {
                            toChat(vo);
                        } else {
                            StaticConstant.loginIM();
                        }

                    }
                });
            }
        } else if ("URL_LAWYER_AFFIRM_PREPAID".equals(requestName)) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Marks the row stored by the finish button's tap with flow_path 4.
                        adapter.getMessageList().get(postionServiceFinish)
                                .setFlow_path(4);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                this.runOnUiThread(new ICallBack() {
                    public void run() {
                        adapter.getMessageList().get(postionServiceFinish)
                                .setFlow_path(4);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void toChat(ConsultVO vo) {
        String nickname = vo.getNickname();
        String avatar = vo.getAvatar();
        int user_id = vo.getUser_id();
        Intent intent = new Intent(getActivity(), AiFaChatActivity2.class);

        intent.putExtra("userName", nickname);
        intent.putExtra("userAvatar", avatar);
        // The chat user id is the numeric user id with an "aifa" prefix, e.g. 42 becomes "aifa42".
        intent.putExtra("user_id", "aifa" + user_id);
        intent.putExtra("consult_id", vo.getConsult_id());
        Bundle bundle = new Bundle();
        bundle.putSerializable("consultVO", vo);
        intent.putExtras(bundle);
        // Started with request code 0; onActivityResult reloads page 1 when code 0 comes back with
        // RESULT_OK.
        getActivity().startActivityForResult(intent, 0);

    }

    @Override
    public void onFailure(BaseResult result, String requestName) {
        super.onFailure(result, requestName);
        if ("URL_GET_LAWYER_CONSULT_LOG_LIST".equals(requestName)) {
            this.runOnUiThread(new ICallBack() {
                public void run() {
                    // Passing null skips all row handling in showUI and only stops the refresh and
                    // load-more spinners.
                    showUI(null);// stops the list's spinners
                }
            });
        }
        // A non-empty status text from the server is shown as a toast for any failed request, not
        // only for list requests.
        if (result != null && StrUtil.isEmpty(result.getStatusCodeInfo()) == false) {
            showToastInThread(result.getStatusCodeInfo());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == getActivity().RESULT_OK) {
                getFavoriteList(true);
            }
        }
    }

    /**
     * Call this before getData so the message point update uses this message.
     */
    public void setmessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }
}
