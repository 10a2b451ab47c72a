/*
 * Pages through recommended apps 20 at a time. getData asks for page 1 with the tag
 * URL_GET_RECOMMEND_APP_LIST. onSuccess and onFailure post message 1 to the local handler, so
 * initListData runs on the main thread. initListData appends rows, switches load-more on or off
 * and stops both spinners. Pull-to-refresh calls getList(true) and load-more calls getList(false),
 * which works out the next page from how many rows the adapter holds. Tapping a row opens that
 * app's app_path through MyIntent.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.other.RecommendAppResult;
import com.ixrofen.base.vo.other.RecommendAppVO;
import com.ixrofen.client.utils.MyIntent;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.RecommendAppAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @describe 应用推荐
 */
public class RecommendAppFragment extends AiFabaseFragment {

    @ViewInject(R.id.listview)
    private BaseListView listView;

    private RecommendAppAdapter adapter;

    /**
     * Message 1 carries the result under the bundle key "data". A failure posts a null result, and
     * initListData then only stops the spinners.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    Bundle bundle = msg.getData();
                    RecommendAppResult result = (RecommendAppResult) bundle.get("data");
                    initListData(result);
                    break;
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_recommentd_app_layout, null);
        ViewUtils.inject(this, fragmentView);
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }


    @Override
    public void getData() {
        super.getData();
        getList(true);

    }

    /**
     * 获取应用列表
     *
     * @param isFirst
     */
    private void getList(boolean isFirst) {
        BasePageParam param = new BasePageParam();
        int page = 1;
        if (adapter != null && !isFirst) {
            // The next page comes from the rows already loaded: 40 rows give ceil(2.0)+1 = 3. A
            // partial last page such as 45 rows would give 4, but load-more is already off by
            // then.
            page = (int) (Math.ceil(adapter.getCount() / 20.0) + 1);
        }
        // On a first load or refresh, the old rows are cleared before the request so page 1 does
        // not pile onto the old list.
        if (page == 1) {
            if (adapter != null && adapter.getData() != null) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }
        param.setPage(page);
        param.setPage_size(20);
        requestData("URL_GET_RECOMMEND_APP_LIST", param, RecommendAppResult.class, this, true, null);
    }

    private void initListData(RecommendAppResult result) {
        if (result != null && result.getRecommendAppList() != null) {
            // The listeners are attached only once, when the first non-null result creates the
            // adapter. Before that, pulling has no handler.
            if (adapter == null) {
                adapter = new RecommendAppAdapter(mInflater);
                listView.setAdapter(adapter);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {

                    @Override
                    public void onRefresh() {
                        getList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getList(false);
                    }
                });

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The adapter index is one less than the list position, so list position 1
                        // maps to the first app.
                        RecommendAppVO vo = (RecommendAppVO) adapter.getItem(position - 1);
                        Intent intent = MyIntent.getOpenUrlIntent(vo.getApp_path());
                        startActivity(intent);
                    }
                });
            }

            // The first page becomes the adapter's list. Later pages are added to that same list
            // in place.
            if (adapter.getData() == null) {
                adapter.setData(result.getRecommendAppList());
            } else {
                adapter.getData().addAll(result.getRecommendAppList());
            }

            adapter.notifyDataSetChanged();
            // Load-more stays on only while a result carries a full page.
            listView.setPullLoadEnable(result.getRecommendAppList().size() >= 20);
        }

        // Both spinners stop on every call, including the null-result call made after a failure.
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    @Override
    public void onSuccess(BaseResult result, String tag) {
        super.onSuccess(result, tag);
        // Every success is posted as message 1 whatever its tag. With only one request made here,
        // that is the app list.
        sendHandler(handler, result, 1);
    }

    @Override
    public void onFailure(BaseResult result, String tag) {
        super.onFailure(result, tag);
        if ("URL_GET_RECOMMEND_APP_LIST".equals(tag)) {
            sendHandler(handler, null, 1);// initListData(null) only stops the spinners
        }
        // A toast shows for a failure with any tag. This reads result without a null check, so a
        // failure must always come with a result.
        showToastInThread(result.getStatusCodeInfo());
    }
}
