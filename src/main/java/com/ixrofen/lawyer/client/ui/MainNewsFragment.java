/*
 * Shows a paged news list in a pull-to-refresh list view. getData creates the request controller
 * once and asks for the first page only while nothing is loaded. getNewsList turns the current
 * item count into a page request for the controller, which is given this fragment, and showUI
 * appends each returned page to the adapter. The adapter and the refresh/load-more listener are
 * created on the first non-null result, and that listener calls getNewsList with true for a fresh
 * first page or false for the next page.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.news.NewsListResult;
import com.ixrofen.client.controller.URL_GET_NEWS_LIST_Controller;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MainNewsAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @Title: MainNewsFragment
 * @Des: 首页-》新闻
 */
public class MainNewsFragment extends AiFabaseFragment {

    @ViewInject(R.id.main_news_listview)
    private BaseListView listView;

    private MainNewsAdapter newsAdapter;
    private URL_GET_NEWS_LIST_Controller controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in fragmentView and reused when the view is recreated, so
        // injection and the handler message happen only the first time.
        if (null == fragmentView)
        {
            fragmentView = inflater.inflate(R.layout.aifa_main_newsfragment_layout, container, false);
            ViewUtils.inject(this, fragmentView);
            shouldClear = false;
            baseHandler.sendEmptyMessageAtTime(6, updateTime);
        }
        // A reused view can still be attached to an earlier container, and Android refuses to add
        // a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (null != parent)
        {
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }


    @Override
    public void getData()
    {
        super.getData();
        if (null == controller)
        {
            controller = new URL_GET_NEWS_LIST_Controller(this);
        }
        // Loading only when the adapter is missing or empty means returning to this fragment keeps
        // the items already shown instead of reloading them.
        if (null == newsAdapter || newsAdapter.getCount() == 0)
        {
            getNewsList(true);

        }

    }

    private void getNewsList(boolean isFrist)
    {
        BasePageParam param = new BasePageParam();
        int page = 1;
        if (!isFrist && null != newsAdapter)
        {
            // The next page is derived from the items shown, 20 per page: 40 items give ceil(2.0)
            // + 1 = 3; 0 items give page 1, which then clears the list below.
            page = (int) (Math.ceil(1.0 * newsAdapter.getCount() / 20) + 1);
        }
        // A page-one request empties the current list first, so the response replaces the items
        // instead of being appended after them.
        if (page == 1)
        {
            if (null != newsAdapter && null != newsAdapter.getNewsList())
            {
                newsAdapter.getNewsList().clear();
                newsAdapter.notifyDataSetChanged();
            }
        }
        param.setPage(page);
        param.setPage_size(20);
        // controller is created in getData, so this relies on getData having run before any
        // refresh or load-more.
        controller.getNewsList(param);
    }


    public void showUI(NewsListResult result)
    {
        if (null != result && null != result.getNewsList())
        {
            if (newsAdapter == null)
            {
                newsAdapter = new MainNewsAdapter(this, mInflater);
                listView.setAdapter(newsAdapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {

                    @Override
                    public void onRefresh()
                    {
                        getNewsList(true);
                    }

                    @Override
                    public void onLoadMore()
                    {
                        getNewsList(false);
                    }
                });
            }
            if (newsAdapter.getNewsList() == null)
            {
                newsAdapter.setNewsList(result.getNewsList());
            }
            else
            {
                newsAdapter.getNewsList().addAll(result.getNewsList());
            }
            newsAdapter.notifyDataSetChanged();
            // Load-more stays enabled until the shown count reaches the server's total.
            if (newsAdapter.getCount() >= result.getTotalCount())
            {
                listView.setPullLoadEnable(false);
            }
            else
            {
                listView.setPullLoadEnable(true);
            }
        }
        // Both spinners are stopped even when the result or its list is null, so an empty response
        // does not leave the list loading.
        listView.stopLoadMore();
        listView.stopRefresh();
    }


}
