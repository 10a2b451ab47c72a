/*
 * Shows the paged list of callback records with status 2 and drives the phone-call workflow for
 * them. onCallPhone marks that a call is about to start and reports it to the server. showCall,
 * fed by the call broadcast, then either places the call after a reload or simply reloads. When
 * the handler gets message 1, callEnd runs and reports the call length. showUI checks the result's
 * exact class: a CallbackResult adds a page of rows, while a plain BaseResult shows a toast and
 * reloads page 1. Each row's "service finish" button opens a confirmation dialog that sends an
 * affirm request.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.callback.CallbackListParam;
import com.ixrofen.base.vo.callback.CallbackResult;
import com.ixrofen.base.vo.callback.CallbackVO;
import com.ixrofen.base.vo.callback.UpdateCallbackParam;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_CALLBACK_LIST_Controller;
import com.ixrofen.client.controller.URL_LAWYER_AFFIRM_PREPAID_Controller;
import com.ixrofen.client.controller.URL_UPDATE_CALLBACK_Controller;
import com.ixrofen.client.push.CallPhoneReceiver;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.PlatFromNoCallAdapater;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 描述:未认可回呼
 */
public class PlatFormNoCallFragment extends AiFabaseFragment {
    @ViewInject(R.id.base_listview)
    private BaseListView listView;// 列表View
    private PlatFromNoCallAdapater platFromNoCallAdapter;// 未认可回呼适配器
    private URL_GET_CALLBACK_LIST_Controller controller;// 数据的请求处理
    /**
     * Created in getData. onCallPhone and callEnd both use it without a null check, so they depend
     * on getData having run first.
     */
    private URL_UPDATE_CALLBACK_Controller update_CALLBACK_Controller;
    private int firstVisiblePosition = -1;// 列表的滚动条（当前的位置）
    /**
     * Either empty or "CALLBEFORE". It is set by onCallPhone and read and reset by showCall.
     */
    private String callState = "";// 打电话前
    private URL_LAWYER_AFFIRM_PREPAID_Controller url_LAWYER_AFFIRM_PREPAID_Controller;
    /**
     * Given to the adapter only when the adapter is created, so setReceiver must be called before
     * the first list result arrives.
     */
    private CallPhoneReceiver phoneReceiver;// 打电话的广播接收者
    /**
     * Holds the record from onCallPhone so that showCall can place the call once the broadcast
     * comes in.
     */
    private CallbackVO callPhoneVO;// 打电话的实体类
    private MessageVO messageVO;// 消息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(
                R.layout.platform_nocallfragment_layout, container, false);
        // 注入
        ViewUtils.inject(PlatFormNoCallFragment.this, fragmentView);
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(
                    messageVO.getMessage_id(), messageVO.getMessage_type());
        }
        // Both update controllers are created only once per instance; onDestroyView does not clear
        // them, unlike the list controller.
        if (url_LAWYER_AFFIRM_PREPAID_Controller == null) {
            url_LAWYER_AFFIRM_PREPAID_Controller = new URL_LAWYER_AFFIRM_PREPAID_Controller(PlatFormNoCallFragment.this);
        }
        if (update_CALLBACK_Controller == null) {
            update_CALLBACK_Controller = new URL_UPDATE_CALLBACK_Controller(PlatFormNoCallFragment.this);
        }
        getPlatFromList(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisiblePosition != -1) {
            listView.setSelection(firstVisiblePosition);
        }
    }

    @Override
    public void onDestroyView() {
        platFromNoCallAdapter=null;
        // flag1 is static on CallPhoneReceiver, so resetting it here affects any other code that
        // reads it.
        CallPhoneReceiver.flag1="";// 校验状态清空
        listView=null;
        controller=null;
        super.onDestroyView();
    }

    /**
     * Uses the same paging as the status-1 list. For example, flag false with 60 rows asks for
     * page ceil(60 / 20) + 1 = 4, and a page-1 load clears the rows first.
     */
    private void getPlatFromList(boolean flag) {
        if (controller == null) {
            controller = new URL_GET_CALLBACK_LIST_Controller(PlatFormNoCallFragment.this);
        }
        CallbackListParam callbackListParam = new CallbackListParam();
        callbackListParam.setPage_size(20);
        int page = 1;
        if (!flag) {
            if (platFromNoCallAdapter != null) {
                page = (int) Math.ceil((platFromNoCallAdapter.getCount() * 1.0) / 20) + 1;
            }
        }
        if (page == 1 && platFromNoCallAdapter != null && platFromNoCallAdapter.getCount() > 0 ) {
            platFromNoCallAdapter.getNoCallBackList().clear();
            platFromNoCallAdapter.notifyDataSetChanged();
        }
        callbackListParam.setPage(page);
        callbackListParam.setStatus(2);
        controller.getCallListList(callbackListParam);

    }

    @Override
    public void showUI(BaseResult result) {
        if (listView == null) {
            return;
        }
        if (result != null) {
            // The class names are compared exactly, so a subclass of either result type matches
            // neither branch and only stops the indicators.
            if(result.getClass().getName().equals(CallbackResult.class.getName()))
            {
                CallbackResult callbackResult = (CallbackResult) result;
                if (platFromNoCallAdapter == null) {
                    // The adapter keeps whatever phoneReceiver is set at this moment; setting it
                    // later does not reach the adapter.
                    platFromNoCallAdapter = new PlatFromNoCallAdapater(PlatFormNoCallFragment.this, mInflater,phoneReceiver);
                    // The view passed to showFinishDialog must carry its CallbackVO under the
                    // R.id.tag_first tag, because ensureOnclick reads it from there.
                    platFromNoCallAdapter.setServiceEnsureOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFinishDialog(v);
                        }
                    });
                    listView.setAdapter(platFromNoCallAdapter);
                    listView.setXListViewListener(new BaseListView.IXListViewListener() {
                        @Override
                        public void onRefresh() {
                            getPlatFromList(true);
                        }

                        @Override
                        public void onLoadMore() {
                            getPlatFromList(false);
                        }
                    });
                }
                if (platFromNoCallAdapter.getNoCallBackList() != null) {
                    platFromNoCallAdapter.getNoCallBackList().addAll(callbackResult.getCallbackList());
                } else {
                    platFromNoCallAdapter.setNoCallBackList(callbackResult.getCallbackList());
                }
                platFromNoCallAdapter.notifyDataSetChanged();
                // Load-more stays on until the number of rows reaches the server's total.
                if (platFromNoCallAdapter.getCount() >= callbackResult.getTotalCount()) {
                    listView.setPullLoadEnable(false);// 不能再加载
                } else {
                    listView.setPullLoadEnable(true);
                }
            } else  if(result.getClass().getName().equals(BaseResult.class.getName()))
            {
                // A plain BaseResult is treated as the reply to an update or affirm request: its
                // status text is shown and the list is reloaded from page 1 to pick up the change.
                showToast(result.getStatusCodeInfo());
                getPlatFromList(true);
            }
        }
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * 服务完成的校验
     */
    protected void showFinishDialog(final View v) {
        // Only the confirm button sends anything; cancel and the middle button do nothing.
        MyDialog mMyDialog = new MyDialog(mContext) {

            @Override
            public void initData(TextView title, TextView message,
                    TextView middleButton, TextView mButton3) {
                title.setText(PlatFormNoCallFragment.this.getResources().getString(R.string.platform_service_finish));
                message.setText("服务完成");
                mButton3.setText("取消");
            }

            @Override
            public void ensureOnclick() {
                // The record comes from the tapped view's tag, not from the adapter's list.
                CallbackVO callbackVO = (CallbackVO) v.getTag(R.id.tag_first);
                // 确认投标
                AffirmPrepaidParam param = new AffirmPrepaidParam();
                // An order_info of 3 is sent alongside the record's prepaid log id when the lawyer
                // confirms the service is finished.
                param.setOrder_info(3);// 服务完成
                param.setPrepaid_log_id(callbackVO.getPrepaid_log_id());
                url_LAWYER_AFFIRM_PREPAID_Controller.lawyerEnsureBid(param);
            }

            @Override
            public void cancleOnclick() {
            }

            @Override
            public void middleOnclick() {
            }
        };
        mMyDialog.showDialog(false, 2);
    }

    /**
     * 广播的显示
     */
    public void showCall(BaseResult baseResult) {
        // 打电话前改变
        if (!StrUtil.isEmpty(callState) && "CALLBEFORE".equals(callState)) {
            // Clearing the state first means the next broadcast goes to the reload-only branch
            // instead of placing another call.
            callState = "";// 清空状态
            // 继续回呼
            // 更新列表
            getPlatFromList(true);
            // Places the call for the record saved by onCallPhone, through the adapter created in
            // showUI.
            platFromNoCallAdapter.callPhone(callPhoneVO);

        }else{
            //挂电话更新列表
            if (platFromNoCallAdapter != null && platFromNoCallAdapter.getNoCallBackList() != null) {
                // Clears the list even when it is empty; the page-1 load below only clears it when
                // it holds rows.
                platFromNoCallAdapter.getNoCallBackList().clear();
                platFromNoCallAdapter.notifyDataSetChanged();
            }
            getPlatFromList(true);
        }
    }

    public void setReceiver(CallPhoneReceiver phoneReceiver) {
        this.phoneReceiver = phoneReceiver;
    }

    /**
     * 打电话后改变状态,向服务器发送请求
     */
    public void callEnd(CallbackVO callbackVO) {
        // The duration comes from AppUtil for this record's phone number. Only values above 5 are
        // reported: 5 sends nothing, and 6 sends an update with call_times 6.
        int call_times = AppUtil.getCallDuration(callbackVO.getPhone(), getActivity());
        if (call_times > 5) {// 大于五表示完成了一次呼叫
            // 给服务器发送这次通话的信息
            UpdateCallbackParam ucp=new UpdateCallbackParam();
            ucp.setCallback_id(callbackVO.getCallback_id());
            ucp.setPrepaid_log_id(callbackVO.getPrepaid_log_id());
            // This uses the same action value as onCallPhone; the end-of-call report also adds
            // call_times.
            ucp.setAction(1);
            ucp.setCall_times(call_times);
            update_CALLBACK_Controller.updateCallBack(ucp);
        }
    }

    /**
     * 打电话前记录状态,向服务器发送请求
     */
    public void onCallPhone(CallbackVO callBackVO) {
        // The state is recorded before the update request, so the broadcast that follows is
        // handled as the start of a call.
        callState = "CALLBEFORE";
        callPhoneVO = callBackVO;
        UpdateCallbackParam ucp=new UpdateCallbackParam();
        ucp.setCallback_id(callBackVO.getCallback_id());
        ucp.setPrepaid_log_id(callBackVO.getPrepaid_log_id());
        ucp.setAction(1);
        update_CALLBACK_Controller.updateCallBack(ucp);
    }

    /**
     * This is separate from callPhoneVO. It is set from outside and used only when the handler
     * receives message 1.
     */
    private CallbackVO callbackVO;

    public void setCallbackVO(CallbackVO callbackVO) {
        this.callbackVO = callbackVO;
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment. Only
     * message 1 is handled, and only when a callbackVO has been set.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (callbackVO != null) {
                    callEnd(callbackVO);
                }
            }
        }
    };

    private void showDialog() { // 服务完成的校验
       final AlertDialog adialog = new AlertDialog.Builder(mContext).create();
        // The dialog is shown before its window is changed, and the layout is set on the window
        // after show().
        adialog.show();
        // Removing these flags lets the dialog window take focus and show the soft keyboard.
        adialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        adialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        adialog.setCanceledOnTouchOutside(false);
        final Window window = adialog.getWindow();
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
                // Saves false under "isShowDialog" in shared preferences, then closes the dialog.
                SharedPreferencesUtils
                        .saveBoolean(mContext, "isShowDialog", false);
                adialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adialog.dismiss();
            }
        });
    }

    public void setMessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }
}
