/*
 * Fragment for a lawyer's consultation payment, with views for the lawyer's details, the
 * consultation counts and prices, and a pay button. The host sets the lawyer through setLawyerVO
 * before the fragment is shown. Tapping the button sends a ThirdPayParam to URL_ALIPAY_Controller
 * to request an Alipay order. The reply arrives in showUI, and a successful AlipayOrderInfoResult
 * passes its order string to aliPay, which runs the payment Runnable on a new thread.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.pay.AlipayOrderInfoResult;
import com.ixrofen.base.vo.pay.ThirdPayParam;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.client.controller.URL_ALIPAY_Controller;
import com.ixrofen.client.view.GradeView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class LawyerTalkPayFragment extends AiFabaseFragment
{
    /**律师信息*/
    private LawyerVO lawyerVO;
    /**网络图片加载工具类*/
    private BitmapUtils bitmapUtils;
    /**进度图片加载进度设置*/
    private LawyerBitmapLoadCallBack bitmapLoadCallBack;
    /**阿里支付网络请求管理类*/
    private URL_ALIPAY_Controller alipay_Controller;
    
    /****************顶部律师信息********************************/
    /**律师图片*/
    @ViewInject(R.id.lawyerinfo_iamge)
    private ImageView lawyerImage;
    /**律师姓名*/
    @ViewInject(R.id.lawyerinfo_name)
    private TextView lawyerName;
    /**律师年龄*/
    @ViewInject(R.id.lawyerinfo_age)
    private TextView lawyerAge;
    @ViewInject(R.id.lawyerinfo_room)
    private TextView lawyerRoom;
    /**律师评分*/
    @ViewInject(R.id.lawyerinfo_code)
    private GradeView gradeView;
    /**律师区域*/
    @ViewInject(R.id.lawyerinfo_area)
    private TextView lawyerArea;
    /**律师擅长领域*/
    @ViewInject(R.id.lawyerinfo_feat)
    private TextView lawyerFeat;
    
    
    /****************支付选项********************************/
    /**语音，文字咨询次数*/
    @ViewInject(R.id.lawyertalkpay_featlable_voice)
    private TextView voiceNum;
    @ViewInject(R.id.lawyertalkpay_featlable_sms)
    private TextView smsNum;
    /**单次语音，文字咨询价格*/
    @ViewInject(R.id.lawyertalkpay_featlable_voice_price)
    private TextView voicePrice;
    @ViewInject(R.id.lawyertalkpay_featlable_sms_price)
    private TextView smsPrice;
    
    
    /**支付方式按钮*/
    @ViewInject(R.id.lawyertalkpay_submit)
    private Button toPay;
    
    
    private Handler handler = new Handler(){
        
    };
    
    

    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        fragmentView = inflater.inflate(R.layout.aifa_lawyertalkpayfragment_layout, container, false);
        ViewUtils.inject(this, fragmentView);
        // Posts message 6 to baseHandler after a fixed 500 ms, where the ranking fragments use
        // updateTime.
        baseHandler.sendEmptyMessageDelayed(6, 500);

        return fragmentView;
    }
    
    @Override
    public void onDestroyView()
    {
        
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy()
    {
        
        super.onDestroy();
    }
    
    
    
    
    
    
    public LawyerVO getLawyerVO()
    {
        return lawyerVO;
    }



    /**
     * Called by LawyerTalkPayActivity before the fragment is added; may receive null when the
     * intent had no extras.
     */
    public void setLawyerVO(LawyerVO lawyerVO)
    {
        this.lawyerVO = lawyerVO;
    }



    @Override
    public void getData()
    {
        super.getData();
    }
    
    
    @Override
    public <T extends BaseResult> void showUI(T t)
    {
        // Only an AlipayOrderInfoResult whose status code is "success" starts payment; every
        // result, including that one, is then passed to super.showUI.
        if(t != null){
            if(t instanceof AlipayOrderInfoResult){
                AlipayOrderInfoResult result = (AlipayOrderInfoResult) t;
                if(result != null && result.getStatusCode().equals("success")){//获取到支付宝订单请求的订单串
                    aliPay(result.getOrderInfo());
                }
            }
        }
        super.showUI(t);
    }
    
    
    @OnClick(R.id.lawyertalkpay_submit)
    private void getOrder(View v){
        if(lawyerVO == null){//律师信息为空时不请求
            return;
        }
        ThirdPayParam payParam = new ThirdPayParam();
        payParam.setPrice(0.1);
        payParam.setLaywer_id(lawyerVO.getUser_id());
        payParam.setOrder_info(1);
        
        // Created on the first tap and reused for later ones, with this fragment passed to its
        // constructor.
        if(alipay_Controller == null){
            alipay_Controller = new URL_ALIPAY_Controller(this);
        }
        alipay_Controller.getAliOrder(payParam);
    }
    
    /**
     * The Runnable is run on a new Thread, not on the thread that calls aliPay.
     */
    public void aliPay(String order){
        Runnable payRunnable = new Runnable() {  

            @Override  
            public void run() {  
            }  
        };  

        Thread payThread = new Thread(payRunnable);  
        payThread.start();  
    }
    
}
