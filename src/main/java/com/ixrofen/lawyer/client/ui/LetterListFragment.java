/*
 * Lists one status page of the lawyer's letters, chosen by dataType, with pull-to-refresh and
 * load-more in pages of 20. Becoming visible while no adapter exists sends 6 to baseHandler. List
 * responses pass through onSuccess to handler, which builds the adapter once and appends each
 * page. Row buttons open accept or complete dialogs. When those requests succeed, the list reloads
 * from page 1 and the parent LawyerLetterFragment gets toFragment with 2 or 3.
 */
package com.ixrofen.lawyer.client.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.letter.LetterListParam;
import com.ixrofen.base.vo.letter.LetterListResult;
import com.ixrofen.base.vo.letter.LetterVO;
import com.ixrofen.base.vo.letter.UpdateLetterParam;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LetterListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LetterListFragment extends AiFabaseFragment {
    @ViewInject(R.id.base_listview)
    private BaseListView listView;
    /**
     * Set to true whenever GetDataAgainBroadCast3 receives a broadcast.
     */
    public boolean backRefresh = false;
    /**
     * Unregistered and set to null in unRegisterBroadCast, so a repeated call skips it.
     */
    private GetDataAgainBroadCast3 getDataAgainBroadCast3;
    /**
     * Created on the first successful list response and kept afterwards. While it is null,
     * becoming visible sends 6 to baseHandler again.
     */
    public LetterListAdapter waitAdapter;
    /**
     * Sent as the request's status. It also selects which row listener is set: 2 handles
     * completion and 1 handles accepting, as the code's comments mark them.
     */
    private int dataType;
    private LawyerLetterFragment letterFragment;

    /**
     * Used when the system recreates the fragment. dataType then stays 0 and letterFragment stays
     * null.
     */
    public LetterListFragment() {
    }

    @SuppressLint("ValidFragment")
    public LetterListFragment(int dataType, LawyerLetterFragment letterFragment) {
        this.dataType = dataType;
        this.letterFragment = letterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached across calls. It is removed from any earlier parent before
        // being returned, so the same view can be attached again.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(
                    R.layout.platform_nocallfragment_layout, container, false);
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
        if (getUserVisibleHint() && waitAdapter == null) {
            baseHandler.sendEmptyMessage(6);
        }
    }

    @Override
    public void getData() {
        super.getData();
        getLetterList(true);
    }

    @Override
    public void unRegisterBroadCast() {
        super.unRegisterBroadCast();
        if (getDataAgainBroadCast3 != null) {
            getActivity().unregisterReceiver(getDataAgainBroadCast3);
            getDataAgainBroadCast3 = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * For load-more, the page number is the ceiling of the loaded row count over 20, plus 1. So 40
     * rows give page 3, and 45 rows give ceil(2.25) + 1 = 4. A refresh, or any call with no
     * adapter, uses page 1.
     */
    private void getLetterList(boolean clear) {
        int pageNum = 1;
        LetterListParam param = new LetterListParam();
        param.setPage_size(20);
        if (!clear && waitAdapter != null) {
            double pagenum = waitAdapter.getCount() * 1.0 / 20.0;
            pageNum = (int) Math.ceil(pagenum) + 1;
        } else {
            pageNum = 1;
        }
        // A page-1 request clears the shown rows at once, before the response arrives, so loadData
        // then fills an empty list.
        if (pageNum == 1 && waitAdapter != null && waitAdapter.getCount() > 0) {
            waitAdapter.getLetterList().clear();
            waitAdapter.notifyDataSetChanged();
        }
        param.setPage(pageNum);
        param.setStatus(dataType);
        requestData("URL_GET_LAWYER_LETTER_LIST", param,
                LetterListResult.class, this, false, null);
    }

    /**
     * The adapter, its row listener and the list listener are created only once. Later results are
     * appended, or become the list if the adapter holds none. Load-more turns off once the count
     * reaches totalCount, for example 40 rows of 40. A null result or a null list changes nothing.
     */
    private void loadData(LetterListResult result) {
        if (result != null && result.getLetterList() != null) {
            if (waitAdapter == null) {
                waitAdapter = new LetterListAdapter(this, mInflater);
                if (dataType == 2) {//待完成
                    waitAdapter.setWaitCompleteClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row's LetterVO is read from the clicked view's tag_second.
                            // Without that tag, the click does nothing.
                            LetterVO letterVO = (LetterVO) v
                                    .getTag(R.id.tag_second);
                            if (letterVO != null) {
                                serviceCompleteDialog(letterVO);
                            }
                        }
                    });
                } else if (dataType == 1) {//待接单
                    waitAdapter
                            .setWaitReceiveOrderClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This listener reads tag_third rather than tag_second. A null
                                    // tag ignores the click.
                                    LetterVO letterVO = (LetterVO) v
                                            .getTag(R.id.tag_third);
                                    if (letterVO != null) {
                                        reciveOrderDialog(letterVO);
                                    }
                                }
                            });
                }
                listView.setAdapter(waitAdapter);
                // Pull-to-refresh reloads page 1. Load-more asks for the page after the rows
                // already held.
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                        //刷新获取数据
                        getLetterList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getLetterList(false);
                    }
                });
            }
            if (waitAdapter.getLetterList() != null) {
                waitAdapter.getLetterList().addAll(result.getLetterList());
            } else {
                waitAdapter.setLetterList(result.getLetterList());
            }
            waitAdapter.notifyDataSetChanged();
            if (waitAdapter.getCount() >= result.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
    }


    /**
     * Here the accept request is sent from ensureOnclick, and cancleOnclick does nothing.
     * lawyer_affirm is copied from the letter, and success reaches handler as what 2.
     */
    private void reciveOrderDialog(final LetterVO letterVO) {
        final MyDialog dialog = new MyDialog(mContext) {
            @Override
            public void middleOnclick() {
            }

            @Override
            public void initData(TextView leftText, TextView message,
                                 TextView rightText, TextView button) {
                leftText.setText("确认接单后，如您无法提供服务，平台将暂停为您派单。");
                message.setText("确定");
                button.setText("取消");
            }

            @Override
            public void ensureOnclick() {
                UpdateLetterParam param = new UpdateLetterParam();
                param.setLetter_id(letterVO.getLetter_id());
                param.setLawyer_affirm(letterVO.getLawyer_affirm());
                requestData("URL_UPDATE_LAWYER_AFFIRM_LETTER",
                        param, BaseResult.class, LetterListFragment.this,
                        true, null);
            }

            @Override
            public void cancleOnclick() {
            }
        };
        dialog.showDialog(true, 2);
    }

    /**
     * Sends the letter's prepaid_log_id with order_info 17 from ensureOnclick. Success reaches
     * handler as what 3.
     */
    private void serviceCompleteDialog(final LetterVO letterVO) {
        final MyDialog dialog = new MyDialog(mContext) {
            @Override
            public void middleOnclick() {
            }

            @Override
            public void initData(TextView leftText, TextView message,
                                 TextView rightText, TextView button) {
                leftText.setText("您确认后我们将通知当事人。");
                message.setText("确定");
                button.setText("取消");
            }

            @Override
            public void ensureOnclick() {
                AffirmPrepaidParam param = new AffirmPrepaidParam();
                param.setOrder_info(17);
                param.setPrepaid_log_id(letterVO.getPrepaid_log_id());
                requestData("URL_LAWYER_AFFIRM_PREPAID", param,
                        BaseResult.class, LetterListFragment.this, true, null);
            }

            @Override
            public void cancleOnclick() {
            }
        };
        dialog.showDialog(true, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads page 1 and calls the parent's initTab, whatever the result code
        // is.
        if (requestCode == 1) {
            getLetterList(true);
            letterFragment.initTab();
        }
    }

    /**
     * what 1 appends a page and stops both the load-more and refresh indicators. what 2 and what 3
     * reload page 1 and call toFragment on the parent with 2 or 3. what 4 only stops the
     * indicators after a failed list request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LetterListResult result = (LetterListResult) msg.getData()
                        .getSerializable("data");
                loadData(result);
                listView.stopLoadMore();
                listView.stopRefresh();
            } else if (msg.what == 2) {//接单完成
                getLetterList(true);
                letterFragment.toFragment(2);
            } else if (msg.what == 3) {//服务完成
                getLetterList(true);
                letterFragment.toFragment(3);
            } else if (msg.what == 4) {//列表请求失败
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        }
    };

    private class GetDataAgainBroadCast3 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            backRefresh = true;
        }
    }

    @Override
    public void onSuccess(BaseResult result, String requestTag) {
        super.onSuccess(result, requestTag);
        if ("URL_GET_LAWYER_LETTER_LIST".equals(requestTag)) {
            //列表
            sendHandler(handler, result, 1);
        } else if ("URL_UPDATE_LAWYER_AFFIRM_LETTER"
                .equals(requestTag)) {
            //接单完成
            sendHandler(handler, result, 2);
        } else if ("URL_LAWYER_AFFIRM_PREPAID"
                .equals(requestTag)) {
            // 服务完成
            sendHandler(handler, result, 3);
        }
    }

    @Override
    public void onFailure(BaseResult result, String requestTag) {
        super.onFailure(result, requestTag);
        // A failed list request still stops the indicators through what 4. Any failure with
        // non-empty status text also shows that text as a toast, whatever the tag.
        if ("URL_GET_LAWYER_LETTER_LIST".equals(requestTag)) {
            handler.sendEmptyMessage(4);
        }
        if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
            showToastInThread(result.getStatusCodeInfo());
        }
    }




}
