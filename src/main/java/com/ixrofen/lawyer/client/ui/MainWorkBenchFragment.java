/*
 * Lawyer's home workbench: a pull-to-refresh list whose only content is a header showing today's
 * date, earnings figures and a three-column grid of service entries. The figures come from the
 * user info cached in StaticConstant; updatePriceData writes them, or dashes when no user info is
 * cached, and runs when the view is built, on resume and after a successful refresh.
 * Pull-to-refresh requests user info with this fragment as callback, and onSuccess caches the
 * result and redraws. A sticky EventBus UserResult event can also set the figures directly. The
 * broadcast receiver is registered in onCreate and EventBus on first view creation; onDestroy
 * removes both and unbinds ButterKnife.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.WorkBenchServiceVO;
import com.ixrofen.client.push.MessageReceiver;
import com.ixrofen.client.utils.TextViewUtil;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.MyItemInDecoration;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MainWorkbenchServiceAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Title: MainWorkBenchFragment
 * @Des: 首页工作台
 */
public class MainWorkBenchFragment extends AiFabaseFragment {
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_shouyi)
    TextView tvShouyi;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_my_shouyi)
    TextView tvMyShouyi;
    @BindView(R.id.tv_no_in_account)
    TextView tvNoInAccount;

    @BindView(R.id.rlv_lawyer_work)
    RecyclerView rlvLawyerWork;


    /**
     * Found by id rather than bound, because ButterKnife is bound to the header view, not to
     * fragmentView.
     */
    BaseListView listview;
    private View headView;

    private MessageReceiver messageReceiver;

    private MainWorkbenchServiceAdapter serviceAdapter;
    private MainWorkbenchServiceAdapter toolAdapter;

    /**
     * Fixed list of service entries built by initData; its order is the grid's order.
     */
    private ArrayList<WorkBenchServiceVO> serviceList;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Listens for the "home.update.message" broadcast; the receiver is unregistered in
        // onDestroy.
        messageReceiver = new MessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("home.update.message");
        getActivity().registerReceiver(messageReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == fragmentView)
        {
            fragmentView = mInflater.inflate(R.layout.aifa_main_workbench_layout2, container, false);
            listview = (BaseListView) fragmentView.findViewById(R.id.main_work_listview);
            // initHeadView has to run first: it binds the header fields that initData (through
            // updatePriceData) and initRlv write to, which are null before binding.
            initHeadView();
            initData();
            initRlv();
            // Registering inside the null check happens once per created view; because updatePrice
            // is sticky, the last posted UserResult is delivered as soon as this registers.
            EventBus.getDefault().register(this);
        }

        ViewGroup parent = (ViewGroup) fragmentView.getParent();
        if (null != parent)
        {
            parent.removeView(fragmentView);
        }

        return fragmentView;
    }

    private void initHeadView()
    {
        // The header has no parent; all @BindView fields and @OnClick targets of this class live
        // in it, and the returned unbinder is kept for onDestroy.
        headView = mInflater.inflate(R.layout.aifa_main_workbench_layout, null);
        unbinder = ButterKnife.bind(this, headView);

        listview.addHeaderView(headView);
        // The page has no list rows; the header is its whole content, and only pull-to-refresh is
        // enabled.
        listview.setAdapter(null);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(false);
        listview.setXListViewListener(new BaseListView.IXListViewListener() {
            @Override
            public void onRefresh()
            {
                // Refresh sends an empty BaseParam to "URL_GET_USERINFO" with the answer parsed as
                // UserResult; it comes back through onSuccess or onFailure.
                BaseParam baseParam = new BaseParam();
                requestData("URL_GET_USERINFO", baseParam, UserResult.class,
                        MainWorkBenchFragment.this, true, null);
            }

            @Override
            public void onLoadMore()
            {

            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Redrawing on resume shows earnings and login state changed on other screens when the
        // user returns.
        updatePriceData();
        updateMessagePoint();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updatePrice(UserResult userResult)
    {
        // These values go only to the views; the StaticConstant cache is not changed, so a later
        // updatePriceData shows the cached figures again.
        UserVO userVO = userResult.getUserInfo();
        tvShouyi.setText(TextViewUtil.formatDouble2Str(userVO.getEarnings_score(), 2));
        tvTop.setText("第" + userVO.getEarnings_rank() + "名");
        tvMyShouyi.setText(TextViewUtil.formatDouble2Str(userVO.getEarnings(), 2));
        tvNoInAccount.setText(TextViewUtil.formatDouble2Str(userVO.getNot_arrival(), 2));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().unregisterReceiver(messageReceiver);
        EventBus.getDefault().unregister(this);
        // Unbinding comes last; the views bound in the header are not used after this.
        unbinder.unbind();
    }

    @Override
    public void onSuccess(final BaseResult resultData, String url)
    {
        super.onSuccess(resultData, url);
        // The request callback may arrive off the main thread, so view updates are posted to it
        // through the activity, or through the base class's runOnUiThread(ICallBack) when no
        // activity is attached; both branches do the same work.
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    listview.stopRefresh();
                    if (null != resultData)
                    {
                        // The result is cached because updatePriceData reads only StaticConstant;
                        // the cast relies on the only request made here being the user-info one.
                        StaticConstant.setUserInfoResult((UserResult) resultData);
                        updatePriceData();
                    }
                }
            });
        }
        else
        {
            runOnUiThread(new ICallBack() {
                @Override
                public void run()
                {
                    listview.stopRefresh();
                    if (null != resultData)
                    {
                        StaticConstant.setUserInfoResult((UserResult) resultData);
                        updatePriceData();
                    }
                }
            });
        }
    }

    @Override
    public void onFailure(final BaseResult error, String url)
    {
        super.onFailure(error, url);
        if (getActivity() != null)
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    listview.stopRefresh();
                    showToast(error.getStatusCodeInfo());
                }
            });
        }
        else
        {
            runOnUiThread(new ICallBack() {
                @Override
                public void run()
                {
                    listview.stopRefresh();
                    showToast(error.getStatusCodeInfo());
                }
            });
        }


    }

    private void initData()
    {
        // Eight entries in a three-column grid make rows of 3, 3 and 2.
        serviceList = new ArrayList<>();

        WorkBenchServiceVO serviceFree = new WorkBenchServiceVO();
        serviceFree.setImgID(R.drawable.wodegongzuotai_icon_mianfeizixun);
        serviceFree.setServiceType("free");

        WorkBenchServiceVO serviceNote = new WorkBenchServiceVO();
        serviceNote.setImgID(R.drawable.wodegongzuotai_icon_tuwenzixun);
        serviceNote.setServiceType("note");

        WorkBenchServiceVO servicePhone = new WorkBenchServiceVO();
        servicePhone.setImgID(R.drawable.wodegongzuotai_icon_dianhuazixun);
        servicePhone.setServiceType("phone");

        WorkBenchServiceVO serviceMeet = new WorkBenchServiceVO();
        serviceMeet.setImgID(R.drawable.wodegongzuotai_icon_yuyuelvshi);
        serviceMeet.setServiceType("meet");

        WorkBenchServiceVO serviceWenshu = new WorkBenchServiceVO();
        serviceWenshu.setImgID(R.drawable.wodegongzuotai_icon_daixiewenshu);
        serviceWenshu.setServiceType("wenshu");

        WorkBenchServiceVO serviceLvShiHan = new WorkBenchServiceVO();
        serviceLvShiHan.setImgID(R.drawable.wodegongzuotai_icon_lvshihan);
        serviceLvShiHan.setServiceType("lvshihan");

        WorkBenchServiceVO serviceBid = new WorkBenchServiceVO();
        serviceBid.setImgID(R.drawable.wodegongzuotai_icon_jingbiaodongtai);
        serviceBid.setServiceType("bid");

        WorkBenchServiceVO serviceLvShiXieZuo = new WorkBenchServiceVO();
        serviceLvShiXieZuo.setImgID(R.drawable.wodegongzuotai_icon_lvshixiezuo);
        serviceLvShiXieZuo.setServiceType("lvshixiezuo");

        //按顺序放入ArrayList
        serviceList.add(serviceFree);
        serviceList.add(serviceNote);
        serviceList.add(servicePhone);
        serviceList.add(serviceMeet);
        serviceList.add(serviceWenshu);
        serviceList.add(serviceLvShiHan);
        serviceList.add(serviceBid);
        serviceList.add(serviceLvShiXieZuo);

        // The header fields are bound by now, so the date and earnings can be filled immediately.
        updatePriceData();
    }


    private void updatePriceData()
    {

        Date date = new Date(System.currentTimeMillis());
        // Month-day followed by the full weekday name in the device's default locale, recomputed
        // on each call so it stays current after resume.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd EEEE");

        String strDate = sdf.format(date);

        tvDate.setText(strDate);
        // Both the cached result and its user info must be present; otherwise all four figures
        // show dashes, and the rank is shown as 第N名.
        if (null != StaticConstant.getUserInfoResult() && null != StaticConstant.getUserInfoResult().getUserInfo())
        {
            UserVO userInfo = StaticConstant.getUserInfoResult().getUserInfo();

            tvShouyi.setText(TextViewUtil.formatDouble2Str(userInfo.getEarnings_score(), 2));
            tvTop.setText("第" + userInfo.getEarnings_rank() + "名");
            tvMyShouyi.setText(TextViewUtil.formatDouble2Str(userInfo.getEarnings(), 2));
            tvNoInAccount.setText(TextViewUtil.formatDouble2Str(userInfo.getNot_arrival(), 2));

        }
        else
        {
            tvShouyi.setText("— —");
            tvTop.setText("— —");
            tvMyShouyi.setText("— —");
            tvNoInAccount.setText("— —");
        }
    }

    private void initRlv()
    {
        rlvLawyerWork.setLayoutManager(new GridLayoutManager(mContext, 3));//3列
        ((SimpleItemAnimator) rlvLawyerWork.getItemAnimator()).setSupportsChangeAnimations(false);

        serviceAdapter = new MainWorkbenchServiceAdapter(serviceList, this);
        // Same login test as updatePriceData: logged in means cached user info exists.
        if (null != StaticConstant.getUserInfoResult() && null != StaticConstant.getUserInfoResult().getUserInfo())
        {
            serviceAdapter.setIsLogin(true);
        }
        else
        {
            serviceAdapter.setIsLogin(false);
        }
        rlvLawyerWork.setAdapter(serviceAdapter);


        // Added once, since initRlv runs only when a new view is built.
        rlvLawyerWork.addItemDecoration(new MyItemInDecoration(mContext));
    }

    /**
     * These ids are in the header, where ButterKnife was bound.
     */
    @OnClick({R.id.tv_shouyi, R.id.ll_no_in_account, R.id.ll_my_top,R.id.tv_tixian, R.id.ll_my_shouyi})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_shouyi:
            case R.id.ll_my_shouyi:
                // Each target opens only when isLoging() returns true; otherwise this code does
                // nothing.
                if (isLoging())
                {
                    toOtherActivity(BalanceDetailedActivity.class, null);
                }


                break;
            case R.id.ll_my_top://跳转到TOP页面
                if (isLoging())
                {
                    Bundle bundle = new Bundle();
                    // The ranking screen receives "week" under "select_position", so it opens on
                    // the weekly list.
                    bundle.putString("select_position", "week");
                    toOtherActivity(LawyerTOPActivity.class, bundle);//默认显示我的周top
                }
                break;
            case R.id.ll_no_in_account://跳转到预计到账页面
                if (isLoging())
                {
                    toOtherActivity(NotToAccountActivity.class, null);
                }
                break;
            case R.id.tv_tixian:
            {
                if (isLoging())
                {
                    toOtherActivity(GetCashSelectAccountActivity.class, null);
                    // The withdraw click is recorded only after the navigation, and only for a
                    // logged-in user.
                    UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_CLICK_BTN_WITHDRAW, null);
                }
                break;
            }

            default:
                break;

        }
    }

    public void updateMessagePoint()
    {
        // The adapter exists only after initRlv, so calls before the view is built do nothing.
        if (null != serviceAdapter)
        {
            if (null != StaticConstant.getUserInfoResult() && null != StaticConstant.getUserInfoResult().getUserInfo())
            {
                serviceAdapter.setIsLogin(true);
            }
            else
            {
                serviceAdapter.setIsLogin(false);
            }
            // Every entry is rebound so the new login flag reaches all visible items.
            serviceAdapter.notifyDataSetChanged();
        }
    }
}
