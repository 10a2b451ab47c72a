/*
 * Binds the workbench and discover grid of service images. Each cell shows its service's picture
 * and a red dot when isLogin is set and that service has unread reminders. A tap passes the
 * service type to toService, which opens the matching page. Most services open only after the
 * fragment's isLoging check. The contract and insurance pages open without that check. The web
 * tools open through toolH5, which appends the product code and opens ShowH5Activity.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.WorkBenchServiceVO;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.FreeConsultationLawyerActivity;
import com.ixrofen.lawyer.client.ui.LawWritActivity;
import com.ixrofen.lawyer.client.ui.LawyerBidsNewActivity;
import com.ixrofen.lawyer.client.ui.LawyerHelpActivity;
import com.ixrofen.lawyer.client.ui.LawyerLetterActivity;
import com.ixrofen.lawyer.client.ui.MeetServiceActivity;
import com.ixrofen.lawyer.client.ui.PlatformOnlineActivity;
import com.ixrofen.lawyer.client.ui.PreservationActivity;
import com.ixrofen.lawyer.client.ui.ShowH5Activity;
import com.ixrofen.lawyer.client.ui.UserMessageActivity;
import com.ixrofen.lawyer.client.ui.WritServiceActivity;

import java.util.ArrayList;

/**
 * 工作台服务格子 / 发现页律师工具格子。每格是一张服务图片，点击按 serviceType 打开对应页面；
 * 工作台服务需要登录，登录后按未读提醒数显示红点。
 */
public class MainWorkbenchServiceAdapter extends RecyclerView.Adapter<MainWorkbenchServiceAdapter.ServiceHolder> {

    private ArrayList<WorkBenchServiceVO> serviceList;
    private AiFabaseFragment fragment;
    /**
     * Set by the host; it only decides whether red dots can show and does not affect navigation.
     */
    private boolean isLogin;

    public MainWorkbenchServiceAdapter(ArrayList<WorkBenchServiceVO> serviceList, AiFabaseFragment fragment) {
        this.serviceList = serviceList;
        this.fragment = fragment;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aifa_item_workbench_service, parent, false);
        return new ServiceHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        final WorkBenchServiceVO vo = serviceList.get(position);
        holder.ivService.setImageResource(vo.getImgID());
        // INVISIBLE rather than GONE keeps the dot's space, so cells keep the same size with or
        // without a dot.
        if (isLogin && getRemindNum(vo.getServiceType()) > 0) {
            holder.ivPot.setVisibility(View.VISIBLE);
        } else {
            holder.ivPot.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind, so a recycled cell opens its current service.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toService(vo.getServiceType());
            }
        });
    }

    @Override
    public int getItemCount() {
        return serviceList == null ? 0 : serviceList.size();
    }

    /**
     * 各服务的未读提醒数（来自 URL_GET_USER_REMIND）
     */
    private int getRemindNum(String serviceType) {
        UtilGlobalData remind = UtilGlobalData.getInstance();
        // Service types without a counter return 0, so they never show a dot.
        if ("free".equals(serviceType)) {
            return remind.getUnreadNewAnswerNum();
        } else if ("note".equals(serviceType)) {
            return remind.getUnreadTextConsultNum();
        } else if ("phone".equals(serviceType)) {
            return remind.getUnreadNewPhoneConsultNum();
        } else if ("meet".equals(serviceType)) {
            return remind.getUnreadNewMeetNum();
        } else if ("wenshu".equals(serviceType)) {
            return remind.getUnreadNewWritNum();
        } else if ("lvshihan".equals(serviceType)) {
            return remind.getUnreadNewLetterNum();
        } else if ("bid".equals(serviceType)) {
            return remind.getUnreadNewBidNum();
        }
        return 0;
    }

    private void toService(String serviceType) {
        if ("free".equals(serviceType)) {
            if (fragment.isLoging()) {
                fragment.toOtherActivity(FreeConsultationLawyerActivity.class, null);
                UtilUMStat.eventStat(fragment.mContext, UtilUMStat.EventType.EVENT_ENTER_FREE_CONSULT_HOME, null);
            }
        } else if ("note".equals(serviceType)) {
            if (fragment.isLoging()) {
                fragment.toOtherActivity(UserMessageActivity.class, null);
            }
        } else if ("phone".equals(serviceType)) {
            if (fragment.isLoging()) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", "PhoneConsultation");
                fragment.toOtherActivity(PlatformOnlineActivity.class, bundle);
            }
        } else if ("meet".equals(serviceType)) {
            if (fragment.isLoging()) {
                fragment.toOtherActivity(MeetServiceActivity.class, null);
            }
        } else if ("wenshu".equals(serviceType)) {
            if (fragment.isLoging()) {
                fragment.toOtherActivity(WritServiceActivity.class, null);
            }
        } else if ("lvshihan".equals(serviceType)) {
            if (fragment.isLoging()) {
                fragment.toOtherActivity(LawyerLetterActivity.class, null);
            }
        } else if ("bid".equals(serviceType)) {
            // 竞标动态只对律师用户开放
            if (fragment.isLoging()
                    && StaticConstant.getUserInfoResult().getUserInfo().getUser_type() == 2) {
                fragment.toOtherActivity(LawyerBidsNewActivity.class, null);
            }
        } else if ("lvshixiezuo".equals(serviceType)) {
            if (fragment.isLoging()) {
                fragment.toOtherActivity(LawyerHelpActivity.class, null);
            }
        } else if ("hetong".equals(serviceType)) {
            // The contract and insurance pages need no login and record a discover-item click with
            // their label.
            fragment.toOtherActivity(LawWritActivity.class, null);
            UtilUMStat.eventStat(fragment.mContext, UtilUMStat.EventType.EVENT_CLICK_ITEM_DISCOVER, "合同文书下载");
        } else if ("susongbaoquan".equals(serviceType)) {
            fragment.toOtherActivity(PreservationActivity.class, null);
            UtilUMStat.eventStat(fragment.mContext, UtilUMStat.EventType.EVENT_CLICK_ITEM_DISCOVER, "诉讼保全保险");
        } else if ("anyou".equals(serviceType)) {
            // These three tools read their address from StaticConstant by key and open as web
            // pages.
            toolH5(serviceType, "案由解析", StaticConstant.getUrl("URL_ANYOU"));
        } else if ("zuiming".equals(serviceType)) {
            toolH5(serviceType, "罪名解析", StaticConstant.getUrl("URL_ZUIMING"));
        } else if ("jisuanTools".equals(serviceType)) {
            toolH5(serviceType, "计算器工具", StaticConstant.getUrl("URL_CALCULATE_FEE"));
        } else if ("company_consult".equals(serviceType)) {
            // If the app settings are not loaded yet, this tap only starts loading them and opens
            // nothing.
            if (StaticConstant.appSetResult != null) {
                toolH5(serviceType, "企业查询", StaticConstant.appSetResult.getCompany_info_search_url());
            } else {
                StaticConstant.getInstance().getAppSet();
            }
        }
    }

    /**
     * 工具页面用 ShowH5Activity 打开；地址里已带查询串，再补上产品标识
     */
    private void toolH5(String type, String title, String url) {
        // A null or empty address opens nothing.
        if (StrUtil.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(fragment.mContext, ShowH5Activity.class);
        // The product code is appended to the existing query string, so a URL ending in "?id=1"
        // becomes "?id=1&product=" followed by AppData.PRODUCT.
        intent.putExtra("url", url + "&product=" + AppData.PRODUCT);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        fragment.startActivity(intent);
        // Called right after startActivity so these animations apply to that transition.
        fragment.getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
        UtilUMStat.eventStat(fragment.mContext, UtilUMStat.EventType.EVENT_CLICK_ITEM_DISCOVER, title);
    }

    /**
     * Caches the service image and the red-dot view so binding does not search the layout again.
     */
    static class ServiceHolder extends RecyclerView.ViewHolder {
        ImageView ivService;
        ImageView ivPot;

        ServiceHolder(View itemView) {
            super(itemView);
            ivService = (ImageView) itemView.findViewById(R.id.iv_service);
            ivPot = (ImageView) itemView.findViewById(R.id.iv_service_pot);
        }
    }
}
