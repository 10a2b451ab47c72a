/*
 * Shows the list of common questions in a single request. onCreateView inflates the layout,
 * injects the views and posts message 6 to the base handler. getData asks
 * URL_GET_FAQ_LIST_Controller for the list with an empty BaseParam and turns off pull-to-refresh
 * and load-more, because the request carries no page. showUI receives the result, creates the
 * QuestionListAdapter the first time and swaps in the returned FAQ list.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.other.FaqResult;
import com.ixrofen.client.controller.URL_GET_FAQ_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.QuestionListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 常见问题
 */
public class QuestionFragment extends AiFabaseFragment {

    /**
     * Bind BaseListView installed.
     */
    @ViewInject(R.id.base_listview)
    private BaseListView listView;

    /**
     * QuestionListAdapter installed.
     */
    private QuestionListAdapter listAdapter;

    /**
     * URL_GET_FAQ_LIST_Controller installed.
     */
    private URL_GET_FAQ_LIST_Controller controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        shouldClear = false;
        fragmentView = inflater.inflate(R.layout.aifa_questionfragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // sendEmptyMessageAtTime reads updateTime as an absolute SystemClock.uptimeMillis time, so
        // a time already past delivers message 6 at once.
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapter makes the next showUI build a new one and attach it to the listView
        // injected after the view is recreated, rather than reuse one tied to the old list.
        listAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getData() {
        getFaqList(true);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        super.getData();
    }

    private void getFaqList(boolean hasLoading) {
        if (controller == null) {
            controller = new URL_GET_FAQ_LIST_Controller(this);
        }
        BaseParam baseParam = new BaseParam();
        controller.getFaQList(baseParam);
    }

    @Override
    public <T extends BaseResult> void showUI(T t) {
        if (t != null) {
            // The cast expects every non-null result arriving here to be a FaqResult; any other
            // BaseResult subtype would throw ClassCastException.
            FaqResult faqResult = (FaqResult) t;
            if (listAdapter == null) {
                listAdapter = new QuestionListAdapter(this, mInflater);
                listView.setAdapter(listAdapter);
            }
            // The adapter's list is replaced rather than appended to, so a repeated getData shows
            // the latest list with no duplicates.
            listAdapter.setFaqList(faqResult.getFaqList());
            listAdapter.notifyDataSetChanged();
        }
        super.showUI(t);
    }
}
