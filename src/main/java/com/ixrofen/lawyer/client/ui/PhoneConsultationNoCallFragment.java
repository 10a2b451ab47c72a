/*
 * Shows a paged list of phone consultations, lets the lawyer confirm that a service is finished,
 * and records calls made to the client. getData creates the controllers and asks for page 1. Each
 * LawyerConsultResult comes back through showUI, which builds the adapter on the first result,
 * appends the items, and turns load-more on or off by comparing the item count with the total. To
 * place a call, onCallPhone logs the attempt and sets callState; when showCall later runs with
 * that state, it reloads the list and dials the stored consultation. onCallPhone and callEnd use
 * the update controller that getData creates, so getData must run before either of them.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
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
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.base.vo.search.UpdateConsultParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_LAWYER_AFFIRM_PREPAID_Controller;
import com.ixrofen.client.controller.URL_LAWYER_CONSULT_Controller;
import com.ixrofen.client.controller.URL_UPDATE_CONSULT_LOG_Controller;
import com.ixrofen.client.push.CallPhoneReceiver;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.InitDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.phoneConsultationNoCallAdapater;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PhoneConsultationNoCallFragment extends AiFabaseFragment {
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_ASK_PERMISSIONS = 1;

    @ViewInject(R.id.base_listview)
    private BaseListView listView;

    /**
     * Null until the first consult result reaches showUI, and set back to null in onDestroyView.
     */
    private phoneConsultationNoCallAdapater platFromNoCallAdapter;
    private URL_LAWYER_AFFIRM_PREPAID_Controller lawyer_AFFIRM_PREPAID_Controller;
    private URL_LAWYER_CONSULT_Controller controller;
    private URL_UPDATE_CONSULT_LOG_Controller update_CONSULT_LOG_Controller;
    private ConsultVO consultVO;
    private InitDialog initDialog;
    private MessageVO messageVO;
    private CallPhoneReceiver phoneReceiver;
    /**
     * Set by onCallPhone and dialed by showCall once the pre-call log update has been handled.
     */
    private ConsultVO callPhoneVO;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.platform_nocallfragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);

        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                consultVO = PhoneConsultationNoCallFragment.this.consultVO;
            }
        }

        ;
    };

    @Override
    public void getData() {
        super.getData();
        // A message set through setMessageVO has its point updated, by id and type, before the
        // list loads.
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
        }
        // Controllers are created once and then reused on later refreshes.
        if (update_CONSULT_LOG_Controller == null) {
            update_CONSULT_LOG_Controller = new URL_UPDATE_CONSULT_LOG_Controller(this);
        }
        if (lawyer_AFFIRM_PREPAID_Controller == null) {
            this.lawyer_AFFIRM_PREPAID_Controller = new URL_LAWYER_AFFIRM_PREPAID_Controller(PhoneConsultationNoCallFragment.this);
        }
        getPhoneNoCallList(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the CALL_PHONE permission is asked for again whenever it is
        // still missing.
        if (ContextCompat.checkSelfPermission(getActivity(),
                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{
                            android.Manifest.permission.CALL_PHONE},
                    REQUEST_ASK_PERMISSIONS);
        }
    }

    // 请求权限后回调的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, because only one permission is requested. When the
        // system still allows a rationale, the request is repeated at once; otherwise a toast
        // tells the user that calls cannot be made.
        if (requestCode == REQUEST_ASK_PERMISSIONS && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {//请求失败的情况下
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                requestPermissions(
                        new String[]{android.Manifest.permission.CALL_PHONE},
                        REQUEST_ASK_PERMISSIONS);
            } else {
                Toast.makeText(mContext, "拒绝权限将无法拨打电话，请允许申请的权限", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    }

    /**
     * -1 means no position is recorded, so onResume leaves the scroll position alone.
     */
    private int firstVisiblePosition = -1;

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisiblePosition != -1) {
            listView.setSelection(firstVisiblePosition);
        }
    }

    @Override
    public void onDestroyView() {
        listView = null;
        platFromNoCallAdapter = null;
        CallPhoneReceiver.flag1 = "";
        super.onDestroyView();
    }

    private void getPhoneNoCallList(boolean isRefresh) {
        if (controller == null) {
            controller = new URL_LAWYER_CONSULT_Controller(this);
        }
        ConsultListParam param = new ConsultListParam();
        param.setPage_size(20);
        int page = 1;
        if (!isRefresh && platFromNoCallAdapter != null) {

            // Works out the next page from the rows already loaded, at 20 per page. With 20 rows,
            // ceil(1.0)+1 gives page 2; with 40 rows, ceil(2.0)+1 gives page 3.
            page = (int) Math.ceil(platFromNoCallAdapter.getCount() * 1.0 / 20) + 1;
        }
        // showUI always appends, so a page-1 request empties the current rows first; the response
        // then replaces the list instead of being added after the old rows.
        if (page == 1) {
            if (platFromNoCallAdapter != null && platFromNoCallAdapter.getCount() > 0) {
                platFromNoCallAdapter.getNoCallBackList().clear();
                platFromNoCallAdapter.notifyDataSetChanged();
            }
        }
        param.setPage(page);
        // Each list request uses status 2 and type 2, and a page size of 20.
        param.setStatus(2);
        param.setType(2);
        controller.getPhoneConsult(param);
    }

    @Override
    public void showUI(BaseResult baseResult) {
        if (baseResult != null) {
            // Matches on the exact class name, so a subclass of either type falls through both
            // branches. A plain BaseResult shows its status text and reloads the first page.
            if (baseResult.getClass().getName().equals(LawyerConsultResult.class.getName())) {
                LawyerConsultResult consultResult = (LawyerConsultResult) baseResult;

                // Only the first result creates the adapter. It gets the receiver held at that
                // moment, and the finish button, refresh and load-more listeners are attached
                // here. Later results reuse all of this.
                if (platFromNoCallAdapter == null) {
                    platFromNoCallAdapter = new phoneConsultationNoCallAdapater(
                            PhoneConsultationNoCallFragment.this, mInflater, phoneReceiver);
                    platFromNoCallAdapter.setServiceFinishOnClick(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The adapter tags each finish button with its ConsultVO under
                            // tag_service_finish.
                            final ConsultVO consultVO = (ConsultVO) v.getTag(R.id.tag_service_finish);
                            ensureDialog(consultVO);

                        }
                    });
                    listView.setAdapter(platFromNoCallAdapter);
                    listView.setXListViewListener(new BaseListView.IXListViewListener() {

                        @Override
                        public void onRefresh() {
                            getPhoneNoCallList(true);

                        }


                        @Override
                        public void onLoadMore() {
                            getPhoneNoCallList(false);

                        }
                    });

                }
                // New rows are added to the adapter's list; if the adapter has no list yet, it
                // takes the result's list as is.
                if (platFromNoCallAdapter.getNoCallBackList() != null) {
                    platFromNoCallAdapter.getNoCallBackList().addAll(consultResult.getConsultList());
                } else {
                    platFromNoCallAdapter.setNoCallBackList(consultResult.getConsultList());
                }
                platFromNoCallAdapter.notifyDataSetChanged();

                // Load-more stays on until the loaded count reaches the server total. For example,
                // 40 rows against a total of 40 turns it off, while 20 of 45 keeps it on.
                if (platFromNoCallAdapter.getCount() >= consultResult.getTotalCount()) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
            } else if (baseResult.getClass().getName().equals(BaseResult.class.getName())) {
                showToast(baseResult.getStatusCodeInfo());
                getPhoneNoCallList(true);

            }
        }
        // Both indicators are stopped after every call, including a null result or an unmatched
        // type, so the pull animations always end.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    /**
     * The dialog is built once, and its cancel button only dismisses it.
     */
    private void ensureDialog(final ConsultVO consultVO) {
        if (initDialog == null) {
            initDialog = new InitDialog();
            initDialog.setContent("请确保您已为用户提供服务，我们将通知用户确认本次服务并为您做出评价，服务费将于24小时后到账。");
            initDialog.setLeftText("取消");
            initDialog.setRightText("服务完成");
            initDialog.setLeftOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initDialog.dismiss();

                }
            });
        }
        // The confirm listener is replaced on every call so that it uses the consultation just
        // tapped and not the one captured the first time. It sends order_info 2 with that
        // consultation's prepaid log id.
        initDialog.setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initDialog.dismiss();
                AffirmPrepaidParam affirmPrepaidParam = new AffirmPrepaidParam();
                affirmPrepaidParam.setOrder_info(2);
                affirmPrepaidParam.setPrepaid_log_id(consultVO.getPrepaid_log_id());
                lawyer_AFFIRM_PREPAID_Controller.lawyerEnsureBid(affirmPrepaidParam);
            }
        });
        initDialog.show(getFragmentManager(), "");

    }

    /**
     * Holds "CALLBEFORE" between onCallPhone and the next showCall; any other value means no call
     * is pending.
     */
    private String callState = "";

    /**
     * In the pending case, the state is cleared before dialing so that a later showCall only
     * refreshes. In both cases the list is reloaded from page 1.
     */
    public void showCall(BaseResult result) {
        if (!StrUtil.isEmpty(callState) && "CALLBEFORE".equals(callState)) {
            callState = "";
            getPhoneNoCallList(true);
            platFromNoCallAdapter.callPhone(callPhoneVO);
        } else {
            getPhoneNoCallList(true);
        }
    }

    /**
     * Has to be set before the first result arrives, because the adapter keeps the receiver it was
     * given when it was created.
     */
    public void setReceiver(CallPhoneReceiver phoneReceiver) {
        this.phoneReceiver = phoneReceiver;
    }

    public void setConsultVO(ConsultVO consultVO) {
        this.consultVO = consultVO;
    }

    /**
     * Reads the call duration for this consultation's phone number through AppUtil. Only a
     * duration above 5 is logged, with call_times set to that duration. A duration of 5 or less
     * sends nothing.
     */
    public void callEnd(ConsultVO consultVO) {
        int callTime = AppUtil.getCallDuration(consultVO.getPhone(), getActivity());
        if (callTime > 5) {
            UpdateConsultParam updateConsultParam = new UpdateConsultParam();
            updateConsultParam.setConsult_id(consultVO.getConsult_id());
            updateConsultParam.setPrepaid_log_id(consultVO.getPrepaid_log_id());
            updateConsultParam.setReply_user_id(consultVO.getUser_id());
            updateConsultParam.setCall_times(callTime);
            updateConsultParam.setType(2);
            updateConsultParam.setAction(1);
            update_CONSULT_LOG_Controller.getSplash(updateConsultParam);
        }
    }

    /**
     * Logs the call attempt with call_times 0, using the same type and action values as callEnd.
     * It keeps the consultation so that showCall can dial it afterwards.
     */
    public void onCallPhone(ConsultVO consultVO) {
        callState = "CALLBEFORE";
        callPhoneVO = consultVO;
        // 更新拨打状态
        UpdateConsultParam updateConsultParam = new UpdateConsultParam();
        updateConsultParam.setConsult_id(consultVO.getConsult_id());
        updateConsultParam.setPrepaid_log_id(consultVO.getPrepaid_log_id());
        updateConsultParam.setReply_user_id(consultVO.getUser_id());
        updateConsultParam.setCall_times(0);
        updateConsultParam.setType(2);
        updateConsultParam.setAction(1);
        update_CONSULT_LOG_Controller.getSplash(updateConsultParam);
    }

    private void showDialog() {
        AlertDialog ad = new AlertDialog.Builder(mContext).create();
        ad.show();// 显示对话框
        ad.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ad.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ad.setCanceledOnTouchOutside(false);
        Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_init_layout_cir_corner);
        TextView showText = (TextView) window.findViewById(R.id.show_text);
        Button cancle = (Button) window.findViewById(R.id.cancle);
        Button ok = (Button) window.findViewById(R.id.ok);
        showText.setText("尊敬的律师，如果您已给该当事人咨询完毕，需要去操作“服务完成”来提醒该当事人。");
        cancle.setText("不再提醒");
        ok.setText("知道了");
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.saveBoolean(mContext, "showDialog",
                        false);
                ad.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ad.dismiss();
            }
        });

    }

    /**
     * The message is used on the next getData call.
     */
    public void setMessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }
}
