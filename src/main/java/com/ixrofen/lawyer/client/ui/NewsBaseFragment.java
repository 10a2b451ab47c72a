/*
 * Shows one category of news as a paged list with an optional horizontal banner header, and routes
 * banner taps to other screens. getData starts the first load, and loadData asks for 20 items per
 * page of the category passed to newInstance. The network callbacks post the outcome to handler,
 * so initData runs on the main thread. initData builds the banner, appends the page to the shared
 * adapter data and decides whether more pages may be pulled. A refresh empties that data before
 * requesting page 1 again.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.news.NewsBannerVO;
import com.ixrofen.base.vo.news.NewsListParam;
import com.ixrofen.base.vo.news.NewsListResult;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.NewsBaseAdapter;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsBaseFragment extends AiFabaseFragment {

    @ViewInject(R.id.listview)
    private BaseListView listview;
    /**
     * Created on the first successful result and then kept; its data list accumulates every page
     * loaded since the last refresh.
     */
    private NewsBaseAdapter adapter;
    @ViewInject(R.id.ll_banner)
    private LinearLayout ll_banner;
    @ViewInject(R.id.mHScroll)
    private HorizontalScrollView mHScroll;
    /**
     * Built together with the header on the first initHead call and reused for every banner image
     * after that.
     */
    private LinearLayout.LayoutParams bannerLayoutParams;
    private LawyerBitmapLoadCallBack<View> bitmapLoadCallBack;
    /**
     * Assigned in getData, so initHead can only display banner images once getData has run.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Non-null once the banner header has been added to the list, which keeps the header from
     * being added twice.
     */
    private View headView;
    /**
     * Category id sent as news_type_id in each request, while news_type_name is passed on to the
     * detail screen as newsType.
     */
    private int type;
    private String news_type_name;

    /**
     * The arguments are read back only in the first onCreateView, so type and name have to travel
     * in the Bundle rather than being set on the instance.
     */
    public static NewsBaseFragment newInstance(int type , String news_type_name) {
        NewsBaseFragment fragment = new NewsBaseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("news_type_name",news_type_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Message 1 carries a NewsListResult under the key "data"; message 2 stops the spinners after
     * a failed list request. Any other code is ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Bundle data = msg.getData();
                    NewsListResult result = (NewsListResult) data.getSerializable("data");
                    initData(result);
                    break;
                case 2:// 列表请求失败
                    listview.stopLoadMore();
                    listview.stopRefresh();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread for each successful page. The page is appended before the pull-load
     * check, so getCount already includes it. For example, with a total of 45, after pages of 20,
     * 20 and 5 the count reaches 45 and load-more is switched off. The click and pull listeners
     * are set again on every call, replacing the earlier ones.
     */
    private void initData(NewsListResult result) {

        // The banner is rebuilt only when the result carries banners; an empty or missing list
        // leaves any banner from an earlier load in place.
        if (result.getNewsBannerList() != null && result.getNewsBannerList().size() > 0){
            initHead(result.getNewsBannerList());
        }

        if (adapter == null) {
            adapter = new NewsBaseAdapter(this,mInflater);
        }
        if (listview.getAdapter() == null) {
            listview.setAdapter(adapter);
        }
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsVO vo = (NewsVO) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("NewsVO",vo);
                bundle.putString("newsType",news_type_name);
                Intent intent = new Intent(mContext,NewsInfoActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is matched in onActivityResult, which redraws the list when the
                // detail screen returns.
                startActivityForResult(intent,1);
                getActivity().overridePendingTransition(R.anim.aifa_push_right_in,R.anim.aifa_push_no_anim);
                //友盟统计,点击某条资讯的标题的事件ID
                UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_CLICK_NEWS_ITEM, vo.getHeading());
            }
        });

        listview.setXListViewListener(new BaseListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });
        // On a refresh, loadData has already cleared the list, so this append starts again from
        // page 1; on load-more it adds after the rows already shown.
        if (adapter.getData() != null) {
            adapter.getData().addAll(result.getNewsList());
        }else{
            adapter.setData(result.getNewsList());
        }
        adapter.notifyDataSetChanged();

        if (adapter.getCount() >= result.getTotalCount()) {
            listview.setPullLoadEnable(false);
        } else {
            listview.setPullLoadEnable(true);
        }

        // Both spinners are stopped whichever gesture started the request.
        listview.stopLoadMore();
        listview.stopRefresh();

    }

    /**
     * Creates the header, its layout params and the bitmap callback on the first call only, then
     * rebuilds the banner images from the given list on every call.
     */
    private void initHead(final List<NewsBannerVO> newsBannerList) {

        if (headView == null){
            headView = mInflater.inflate(R.layout.fragment_newsbase_headview_layout,null);
            ViewUtils.inject(this,headView);
            listview.addHeaderView(headView);
            /**
             * 广告页面设置
             */
            //计算bannerLayoutParams
            int pic_width = UtilPixelTransfrom.dip2px(mContext, 300);
            int pic_height = UtilPixelTransfrom.dip2px(mContext,120);
            // Each banner is 300 by 120 dp with 5 dp on the left and right, all converted to
            // pixels for the screen density.
            bannerLayoutParams = new LinearLayout.LayoutParams(pic_width, pic_height);
            bannerLayoutParams.leftMargin = UtilPixelTransfrom.dip2px(mContext,5);
            bannerLayoutParams.rightMargin = UtilPixelTransfrom.dip2px(mContext, 5);
            //bitmap加载
            bitmapLoadCallBack = new LawyerBitmapLoadCallBack<View>(mContext);
        }

        // Clears the previous banners so a refresh does not stack duplicates next to them.
        ll_banner.removeAllViews();


        for (int i = 0 ; i < newsBannerList.size() ; i++){
            ImageView view = new ImageView(mContext);
            // The view id is the banner's index, which the click listener uses to look up its
            // entry in this call's list.
            view.setId(i);
            //点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    NewsBannerVO vo = newsBannerList.get(id);
                    picClickType(vo);
                }
            });
            view.setLayoutParams(bannerLayoutParams);
            ll_banner.addView(view);
            //图片加载
            String pic = newsBannerList.get(i).getPic();
            // bitmapUtils comes from getData, and the one callback shared by all banners handles
            // each loaded image.
            bitmapUtils.display(view,pic,bitmapLoadCallBack);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and injected only once, then reused whenever the fragment's view is
        // requested again.
        if (fragmentView == null){
            type = getArguments().getInt("type");
            news_type_name = getArguments().getString("news_type_name");
            fragmentView = inflater.inflate(R.layout.fragment_newsbase_layout, container, false);
            ViewUtils.inject(this,fragmentView);
            baseHandler.sendEmptyMessageDelayed(6,updateTime);
        }
        // A reused view may still be attached to its old container. It is detached first because a
        // view that already has a parent cannot be added to another one.
        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if(parent!=null){
            parent.removeView(fragmentView);
        }
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        // The shared bitmap loader is fetched before the first load, because the banner header
        // needs it when the result arrives.
        bitmapUtils = AiFaApplication.getBitmapUtils();
        loadData(true);

    }

    private void loadData(boolean is_refresh) {

        // A refresh empties the current list at once, so page 1 replaces the old rows rather than
        // following them.
        if(is_refresh && adapter != null && adapter.getCount() > 0){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }

        int curPage = 1;
        if(!is_refresh && adapter != null) {
            // The next page is derived from the item count: 40 items gives ceil(2.0) + 1 = 3, and
            // 25 items gives ceil(1.25) + 1 = 3. With no adapter yet, page 1 is used.
            curPage = (int) (Math.ceil(adapter.getCount() * 1.0 / 20) + 1);
        }

        NewsListParam param = new NewsListParam();
        param.setPage(curPage);
        param.setPage_size(20);
        param.setNews_type_id(type);

        // Completion comes back through onSuccess or onFailure on this fragment.
        requestData("URL_GET_NEWS_LIST", param, NewsListResult.class, this,false,null);

    }

    @Override
    public void onSuccess(BaseResult result, String URLTYPE) {
        super.onSuccess(result, URLTYPE);
        // Every success is forwarded as message 1, so the list is only changed on the main thread.
        sendHandler(handler, result, 1);
    }

    @Override
    public void onFailure(BaseResult result, String URLTYPE) {
        super.onFailure(result, URLTYPE);
        // Only a failed news list request stops the spinners.
        if ("URL_GET_NEWS_LIST".equals(URLTYPE)) {
            handler.sendEmptyMessage(2);
        }
    }


    /**
     * Dispatches on the banner's type string, and a type not listed opens nothing. For lawyer, bid
     * and question, a missing user or missing user info sends the tap to RegisterActivity instead.
     */
    public void picClickType(NewsBannerVO vo) {
        if("lawyer".equals(vo.getType())){   //调到律师
            if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null){
                String link =vo.getLink();
                LawyerVO lawyerVO = new LawyerVO();
                // The link must be a decimal lawyer user id, because Integer.parseInt throws
                // NumberFormatException otherwise.
                lawyerVO.setUser_id(Integer.parseInt(link));

                Bundle bundle = new Bundle();
                bundle.putSerializable("LawyerVO", lawyerVO);
                toOtherActivity(LawyerInfoActivity.class, bundle);
            }else{
                toOtherActivity(RegisterActivity.class, null);
            }

        }else if("link".equals(vo.getType())){  //调用URL地址
            String link =vo.getLink();
            NewsVO newsVO = new NewsVO();
            // The URL is handed over as the content of an otherwise empty NewsVO.
            newsVO.setContent(link);

            Bundle bundle = new Bundle();
            bundle.putSerializable("NewsVO", newsVO);
            toOtherActivity(NewsInfoActivity.class, bundle);

        }else if("bid".equals(vo.getType())){  //调抢单
            if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null){
                //表示登陆了
                toOtherActivity(BidsActivity.class, null);
            }else{
                toOtherActivity(RegisterActivity.class, null);
            }

        }else if("question".equals(vo.getType())){  //调免费法律咨询
            if (StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null){
                //表示登陆了
                toOtherActivity(FreeConsultationLawyerActivity.class, null);
            }else{
                toOtherActivity(RegisterActivity.class, null);
            }

        }else if("contract".equals(vo.getType())){  //调预约协议律师
            toOtherActivity(LawWritActivity.class, null);
        }else if("letter".equals(vo.getType())){  //调发律师函
        }else if("invite".equals(vo.getType())){  //调邀请好友
            toOtherActivity(InvitFriendActivity.class, null);
        }else if("partner".equals(vo.getType())){  //调合伙人
            toOtherActivity(ToPartnerActivity.class, null);
        }else if("preservation".equals(vo.getType())){  //调诉讼保全
            toOtherActivity(PreservationActivity.class, null);
        }else if("rank".equals(vo.getType())){  //调榜单
            if (StaticConstant.appSetResult != null && StaticConstant.appSetResult.getRankNavList() != null){
                toOtherActivity(LawyerTOPActivity.class, null);
            }else{
                // When the app settings or the rank list are not loaded yet, this only requests
                // them and does not open the ranking screen.
                StaticConstant.getInstance().getAppSet();
            }
        }else if("set_fee".equals(vo.getType())){  //调我要出售
            // Nothing opens unless isLoging reports a login.
            if (isLoging()){
                toOtherActivity(LawyerServiceSwitchActivity.class,null);
            }
        }else if("news".equals(vo.getType())) {  //调新闻
            String link = vo.getLink();
            NewsVO newsVO = new NewsVO();
            // Only object_id is copied, as the news_id of an otherwise empty NewsVO.
            newsVO.setNews_id(vo.getObject_id());

            Bundle bundle = new Bundle();
            bundle.putSerializable("NewsVO", newsVO);
            bundle.putString("newsType", news_type_name);
            toOtherActivity(NewsInfoActivity.class, bundle);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches the code used when opening a list item. The adapter already exists by then,
        // since items can only be tapped after it was set, and invalidating it makes the list
        // redraw its rows.
        if(requestCode==1)
        {
            adapter.notifyDataSetInvalidated();
        }
    }
}
