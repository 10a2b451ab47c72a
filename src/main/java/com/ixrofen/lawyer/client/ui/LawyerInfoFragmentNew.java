/*
 * Shows a lawyer's profile page: avatar, name, years in practice, area, firm, up to four
 * specialities, counts, intro, evaluation tags and list, and a horizontal strip of services with
 * prices. getData clears the message marker and requests the lawyer info for lawyerID. onSuccess
 * posts the result to the UI thread, where showUI fills the views through initData and adds the
 * tags and evaluations the first time. initServiceData builds the service strip from the lawyer's
 * fees, with consulType choosing which service leads and unopened services placed last. lawyerVO,
 * stored by showUI, is read by the click handlers, share and the chat launch; the avatar dialog
 * and share return early until it has loaded.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.search.ConsultInfoResult;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.base.vo.user.EvaluateTagVO;
import com.ixrofen.base.vo.user.EvaluateVO;
import com.ixrofen.base.vo.user.LawyerInfoParam;
import com.ixrofen.base.vo.user.LawyerInfoResult;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.javavo.LawyerServiceVO;
import com.ixrofen.client.utils.DynaSetListViewHeight;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.utils.UtilPixelTransfrom;
import com.ixrofen.client.view.CollapsibleTextView;
import com.ixrofen.client.view.FlowTagLayout;
import com.ixrofen.client.view.GallerySnapHelper;
import com.ixrofen.client.view.GlideCircleTransform;
import com.ixrofen.client.view.MyListview;
import com.ixrofen.client.view.dialog.ShowAvatarDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerEvaluateListAdapter;
import com.ixrofen.lawyer.client.ui.adapter.LawyerServiceAdapterNew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.easemob.chatuidemo.activity.AiFaChatActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 律师信息主页
 */
public class LawyerInfoFragmentNew extends AiFabaseFragment {

    /**
     * 控件
     */
    // 头像
    @ViewInject(R.id.lawyerinfo_iamge)
    private ImageView lawyerImage;
    // 律师名称
    @ViewInject(R.id.lawyerinfo_name)
    private TextView lawyerName;
    // 执业年数
    @ViewInject(R.id.lawyerinfo_age)
    private TextView lawyerAge;
    // 所在城市
    @ViewInject(R.id.lawyerinfo_area)
    private TextView lawyerArea;
    // 律所
    @ViewInject(R.id.lawyerinfo_room)
    private TextView lawyerRoom;
    // 专长1
    @ViewInject(R.id.zhuanchang1)
    private TextView zhuanchang1;
    // 专长2
    @ViewInject(R.id.zhuanchang2)
    private TextView zhuanchang2;
    // 专长3
    @ViewInject(R.id.zhuanchang3)
    private TextView zhuanchang3;
    // 专长4
    @ViewInject(R.id.zhuanchang4)
    private TextView zhuanchang4;
    // 服务数量
    @ViewInject(R.id.tv_service_num)
    private TextView tv_service_num;
    //好评
    @ViewInject(R.id.tv_evaluate)
    private TextView tv_evaluate;
    //律师状态
    @ViewInject(R.id.tv_lawyer_state)
    private TextView tv_lawyer_state;
    //律师评价
    @ViewInject(R.id.tv_lawyer_evaluate)
    private TextView tv_lawyer_evaluate;
    /**
     * Evaluation header row; initData hides it when the evaluation count is zero or less.
     */
    @ViewInject(R.id.rl_evaluate)
    private RelativeLayout rl_evaluate;
    // 简介
    @ViewInject(R.id.lawyerinfo_jianjie)
    private CollapsibleTextView lawyerJianjie;
    // 律师案例
    @ViewInject(R.id.ll_lawyer_case)
    private LinearLayout ll_lawyer_case;

    /**
     * Horizontal strip of services, filled from listService in initData.
     */
    @ViewInject(R.id.rv_service)
    private RecyclerView rv_service;
    // 评价
    @ViewInject(R.id.lv_evaluate)
    private MyListview lv_evaluate;
    /**
     * Receives one TextView per evaluation tag from initTag.
     */
    @ViewInject(R.id.ftl_tag)
    private FlowTagLayout ftl_tag;
    /**
     * The service adapter is recreated on every initData call, while the evaluation adapter is
     * created only once, in initEvaluate.
     */
    private LawyerServiceAdapterNew lawyerServiceAdapter;
    private LawyerEvaluateListAdapter lawyerEvaluateListAdapter;
    /**
     * 变量
     */
    // 律师ID
    private int lawyerID;
    // 消息
    private MessageVO messageVO;
    // 支付结果信息
    private String payResultInfo;
    // 律师信息
    private LawyerVO lawyerVO = null;
    /**
     * Picks the service that initServiceData places first: "meet", "phone", "oneToOne", "writ" or
     * "letter"; the empty default or any other value keeps the open services in their built order.
     */
    private String consulType="";
    /**
     * Once this is non-null, showUI no longer adds tags and evaluations for later results, since
     * both are appended to the views.
     */
    private List<EvaluateTagVO> tagList;
    /**
     * Both lists are rebuilt on each initServiceData call: open holds services whose fee is not -2
     * plus the pay entry, closed holds those with fee -2.
     */
    private ArrayList<LawyerServiceVO> openServiceList;
    private ArrayList<LawyerServiceVO>  closeServiceList;
    private ShowAvatarDialog avatarDialog;
    /**
     * Display order shared by the adapter and the click listener; a position reported by the
     * adapter is an index into this list.
     */
    private ArrayList<LawyerServiceVO> listService;


    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {

        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        fragmentView = paramLayoutInflater.inflate(R.layout.aifa_lawyerinfofragment_layout_new, paramViewGroup, false);
        // Binds the @ViewInject fields and @OnClick methods to views inside fragmentView; no field
        // above may be used before this.
        ViewUtils.inject(this, fragmentView);

        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
        // 清除消息
        if (messageVO != null) {

            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(),
                    messageVO.getMessage_type());
        }


        // 获取律师信息
        LawyerInfoParam lawyerInfoParam = new LawyerInfoParam();
        lawyerInfoParam.setLawyer_id(lawyerID);
        // The response returns through onSuccess under the key "URL_GET_LAWYER_INFO", which routes
        // it to showUI.
        requestData("URL_GET_LAWYER_INFO", lawyerInfoParam, LawyerInfoResult.class, this, true, null);
        // App settings are fetched only while the static cache is still empty.
        if (StaticConstant.appSetResult == null) {
            StaticConstant.getInstance().getAppSet();
        }


    }

    @Override
    public <T extends BaseResult> void showUI(T resultData) {
        super.showUI(resultData);
        // A null result leaves the page unchanged.
        if (resultData != null) {
            LawyerInfoResult lawyerInfoResult = (LawyerInfoResult) resultData;

            lawyerVO = lawyerInfoResult.getLawyer();
            initData(lawyerVO);
            // Evaluations and tags are added only when the result carries an evaluation list and
            // tags have not been added yet.
            if(lawyerInfoResult.getEvaluateList()!=null&&tagList==null){
                tagList = lawyerInfoResult.getTagList();
                if (tagList != null) {
                    initTag(lawyerInfoResult.getTagList());
                }
                initEvaluate(lawyerInfoResult.getEvaluateList());
            }




        }
    }

    private void initTag(List<EvaluateTagVO> list) {
        // Each tag becomes a label "tag(num)"; for example tag "A" with num 3 shows "A(3)", and
        // the view id equals the index 0, 1, 2 and so on.
        for (int i = 0; i < list.size(); i++) {
            TextView tv = makeTextView();
            //display content
            tv.setText(list.get(i).getTag() + "(" + list.get(i).getNum() + ")");
            //make tvId equals the position
            tv.setId(i);
            ftl_tag.addView(tv);
        }
    }

    private TextView makeTextView() {
        TextView tv = new TextView(mContext);

        tv.setBackgroundResource(R.drawable.aifa_button_bid_price_select);
        tv.setTextColor(getResources().getColor(R.color.main_text_gray9));
        // Padding is given in dp and converted to pixels, 10dp left and right and 4dp top and
        // bottom, so it scales with screen density.
        tv.setPadding(UtilPixelTransfrom.dip2px(mContext, 10),
                UtilPixelTransfrom.dip2px(mContext, 4),
                UtilPixelTransfrom.dip2px(mContext, 10),
                UtilPixelTransfrom.dip2px(mContext, 4));
        tv.setGravity(Gravity.CENTER);
        // setTextSize(float) takes sp, so this is 13sp.
        tv.setTextSize(13f);
        return tv;
    }

    private void initEvaluate(List<EvaluateVO> evaluateList) {
        // The adapter and its data are set only on the first call; a later call with another list
        // keeps the first data.
        if (lawyerEvaluateListAdapter == null) {
            lawyerEvaluateListAdapter = new LawyerEvaluateListAdapter(mInflater, this);
            lawyerEvaluateListAdapter.setData(evaluateList);
            lv_evaluate.setAdapter(lawyerEvaluateListAdapter);
        }

        // Recomputes the list's height from its children on every call.
        DynaSetListViewHeight.setListViewHeightBasedOnChildren(lv_evaluate);


    }


    private void initData(LawyerVO lawyerVO) {


        /**
         * 是否显示律师案例
         */

        if (lawyerVO.getHave_case_data() == 1) {
            // The case section shows only when the flag is exactly 1; any other value hides it.
            ll_lawyer_case.setVisibility(View.VISIBLE);
        } else {
            ll_lawyer_case.setVisibility(View.GONE);
        }
        // 律师图像
        Glide.with(mContext)
                .load(lawyerVO.getAvatar())
                .transform(new CenterCrop(mContext), new GlideCircleTransform(mContext))
                .into(lawyerImage);
        // 律师名
        lawyerName.setText(lawyerVO.getReal_name() + "律师");
        // 执业年限
        String practiceDateStr = lawyerVO.getPractice_date_str();
        // For example "5" becomes "5年", so the label reads "执业5年".
        practiceDateStr = practiceDateStr + "年";
        lawyerAge.setText("执业" + practiceDateStr);

        // 所在市
        lawyerArea.setText(lawyerVO.getProvince() + " " + lawyerVO.getCity());

        // 所属律所
        lawyerRoom.setText(lawyerVO.getOrganization());

        // 专长
        List<String> specialityList = lawyerVO.getSpecialityList();
        // specialityList has to be non-null here. Only sizes 1 to 4 have a case; any other size
        // matches none and the four labels keep their previous text and visibility.
        int specialitySize = specialityList.size();
        switch (specialitySize) {
            case 1:
                // Unused slots are made INVISIBLE rather than GONE, so they still take their place
                // in the layout.
                zhuanchang4.setVisibility(View.INVISIBLE);
                zhuanchang3.setVisibility(View.INVISIBLE);
                zhuanchang2.setVisibility(View.INVISIBLE);
                zhuanchang1.setText(specialityList.get(0));

                break;
            case 2:
                zhuanchang3.setVisibility(View.INVISIBLE);
                zhuanchang4.setVisibility(View.INVISIBLE);
                zhuanchang1.setVisibility(View.VISIBLE);
                zhuanchang1.setText(specialityList.get(0));
                zhuanchang2.setVisibility(View.VISIBLE);
                zhuanchang2.setText(specialityList.get(1));

                break;
            case 3:
                zhuanchang4.setVisibility(View.INVISIBLE);
                zhuanchang1.setVisibility(View.VISIBLE);
                zhuanchang1.setText(specialityList.get(0));
                zhuanchang2.setVisibility(View.VISIBLE);
                zhuanchang2.setText(specialityList.get(1));
                zhuanchang3.setVisibility(View.VISIBLE);
                zhuanchang3.setText(specialityList.get(2));
                break;
            case 4:
                zhuanchang1.setVisibility(View.VISIBLE);
                zhuanchang1.setText(specialityList.get(0));
                zhuanchang2.setVisibility(View.VISIBLE);
                zhuanchang2.setText(specialityList.get(1));
                zhuanchang3.setVisibility(View.VISIBLE);
                zhuanchang3.setText(specialityList.get(2));
                zhuanchang4.setVisibility(View.VISIBLE);
                zhuanchang4.setText(specialityList.get(3));
                break;

        }




        // Appending "" turns the number into text; setText with a bare int would be read as a
        // string resource id.
        tv_service_num.setText(lawyerVO.getOrder_num() + "");
        tv_evaluate.setText(lawyerVO.getGood_evaluate_ratio());
        tv_lawyer_state.setText(lawyerVO.getDynamic_num() + "");
        // 简介
        lawyerJianjie.setDesc(StrUtil.half2full(lawyerVO.getIntro()));
        // For example a count of 12 shows "律师评价(12)"; a count of zero hides the whole evaluation
        // row.
        if(lawyerVO.getEvaluate_num()>0){
            tv_lawyer_evaluate.setText("律师评价("+lawyerVO.getEvaluate_num()+")");
        }else{
            rl_evaluate.setVisibility(View.GONE);
        }


        // Has to run before the adapter is built, because it creates listService.
        initServiceData();


        rv_service.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        lawyerServiceAdapter =new LawyerServiceAdapterNew(mContext,listService);
        rv_service.setAdapter(lawyerServiceAdapter);
        lawyerServiceAdapter.setItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each item's position on its view as a tag under
                // R.id.tag_position.
                int position=(int)view.getTag(R.id.tag_position);
                // 未开通的服务不可选
                if (listService.get(position).getPrice()!=-2){
                    lawyerServiceAdapter.setSelectPosition(position);
                    // Refreshes every item, so both the previously selected item and the new one
                    // redraw.
                    lawyerServiceAdapter.notifyDataSetChanged();
                    initServiceTips(listService.get(position).getServiceName());
                }


            }
        });

        GallerySnapHelper lph=new GallerySnapHelper();
        lph.attachToRecyclerView(rv_service);


    }

    private void initServiceTips(String name) {

    }

    private void initServiceData()  {
         // New lists on each call, so repeated results do not pile up entries.
         openServiceList=new ArrayList<>();
        closeServiceList=new ArrayList<>();
        LawyerServiceVO s1=new LawyerServiceVO();
        s1.setServiceName("图文咨询");
        s1.setPrice(lawyerVO.getNote_fee());
        // A fee of -2 means not opened: the text reads 暂未开通, the icon is the disabled one and the
        // entry goes to the closed list; any other fee shows the formatted price per consultation.
        if (lawyerVO.getNote_fee()==-2){
            s1.setPriceDesc("暂未开通");
            s1.setServiceIcon(R.drawable.lvshiziliao_icon_tuwen_disenable);
            closeServiceList.add(s1);
        }else{

            s1.setPriceDesc("￥"+StrUtil.formatPrice(lawyerVO.getNote_fee())+"/次");
            s1.setServiceIcon(R.drawable.lvshiziliao_icon_tuwen);
            openServiceList.add(s1);
        }

        LawyerServiceVO s2=new LawyerServiceVO();
        s2.setServiceName("电话咨询");
        s2.setPrice(lawyerVO.getVoice_fee());
        if (lawyerVO.getVoice_fee()==-2){
            s2.setPriceDesc("暂未开通");
            s2.setServiceIcon(R.drawable.lvshiziliao_icon_phone_disenable);
            closeServiceList.add(s2);

        }else{
            // Phone consultation is priced per 15 minutes; the other services are priced per
            // consultation or per document (份).
            s2.setPriceDesc("￥"+ StrUtil.formatPrice(lawyerVO.getVoice_fee())+"/15分钟");
            s2.setServiceIcon(R.drawable.lvshiziliao_icon_phone);
            openServiceList.add(s2);
        }
        LawyerServiceVO s3=new LawyerServiceVO();
        s3.setServiceName("预约面谈");
        s3.setPrice(lawyerVO.getMeet_fee());
        if (lawyerVO.getMeet_fee()==-2){
            s3.setPriceDesc("暂未开通");
            s3.setServiceIcon(R.drawable.lvshiziliao_icon_yuyue_disenable);
            closeServiceList.add(s3);

        }else{
            s3.setPriceDesc("￥" +StrUtil.formatPrice(lawyerVO.getMeet_fee())+"/次");
            s3.setServiceIcon(R.drawable.lvshiziliao_icon_yuyue);
            openServiceList.add(s3);
        }
        LawyerServiceVO s4=new LawyerServiceVO();
        s4.setServiceName("代写文书");
        s4.setPrice(lawyerVO.getWrit_fee());
        if (lawyerVO.getWrit_fee()==-2){
            s4.setPriceDesc("暂未开通");
            s4.setServiceIcon(R.drawable.lvshiziliao_icon_daixiewenshu_disenable);
            closeServiceList.add(s4);
        }else{
            s4.setPriceDesc("￥"+StrUtil.formatPrice(lawyerVO.getWrit_fee())+"/份");
            s4.setServiceIcon(R.drawable.lvshiziliao_icon_daixiewenshu);
            openServiceList.add(s4);

        }
        LawyerServiceVO s5=new LawyerServiceVO();
        s5.setServiceName("律师函");
        s5.setPrice(lawyerVO.getLetter_fee());
        if (lawyerVO.getLetter_fee()==-2){
            s5.setPriceDesc("暂未开通");
            s5.setServiceIcon(R.drawable.lvshiziliao_icon_lvshihan_disenable);
            closeServiceList.add(s5);
        }else{
            s5.setPriceDesc("￥"+StrUtil.formatPrice(lawyerVO.getLetter_fee())+"/份");
            s5.setServiceIcon(R.drawable.lvshiziliao_icon_lvshihan);
            openServiceList.add(s5);
        }
        LawyerServiceVO s6=new LawyerServiceVO();
        s6.setServiceName("支付律师费");
        s6.setPriceDesc("");
        // Price -1 marks the pay-fee entry; because it is never -2 it stays selectable and always
        // sits in the open list, so openServiceList is never empty.
        s6.setPrice(-1);
        s6.setServiceIcon(R.drawable.lvshiziliao_icon_pay);
        openServiceList.add(s6);



            // Order: the chosen service first, then the other open services in built order, then
            // the closed ones.
            listService=new ArrayList<>();
        // Example: consulType "phone" with only the note fee at -2 gives open [电话, 面谈, 文书, 律师函,
        // 支付] and closed [图文], so the list is [电话, 面谈, 文书, 律师函, 支付, 图文].
        if ("meet".equals(consulType)){
            listService.add(s3);
            for (LawyerServiceVO serviecVo:openServiceList){

                // Skips the entry already placed first.
                if (!s3.equals(serviecVo)){
                    listService.add(serviecVo);
                }
            }
            initServiceTips("预约面谈");
        }else if ("phone".equals(consulType)){
            listService.add(s2);
            for (LawyerServiceVO serviecVo:openServiceList){
                if (!s2.equals(serviecVo)){
                    listService.add(serviecVo);
                }
            }
            initServiceTips("电话咨询");

        }else if ("oneToOne".equals(consulType)){
            listService.add(s1);
            for (LawyerServiceVO serviecVo:openServiceList){
                if (!s1.equals(serviecVo)){
                    listService.add(serviecVo);
                }
            }
            initServiceTips("图文咨询");

        }else if ("writ".equals(consulType)){
            listService.add(s4);
            for (LawyerServiceVO serviecVo:openServiceList){
                if (!s4.equals(serviecVo)){
                    listService.add(serviecVo);
                }
            }
            initServiceTips("代写文书");

        }else if ("letter".equals(consulType)){
            listService.add(s5);
            for (LawyerServiceVO serviecVo:openServiceList){
                if (!s5.equals(serviecVo)){
                    listService.add(serviecVo);
                }
            }
            initServiceTips("律师函");
        }else{
            listService.addAll(openServiceList);
            // Index 0 always exists because the pay entry is always in the open list.
            initServiceTips(openServiceList.get(0).getServiceName());
        }
        // Closed services always come after the open ones, at the end of the strip.
        if (closeServiceList.size()>0){
            listService.addAll(closeServiceList);
        }

    }

    @OnClick(R.id.lawyerinfo_iamge)
    private void lawyerinfo_iamge(View view) {
        // The dialog is built once, from the lawyerVO present at the first tap; taps before it has
        // loaded do nothing. Passing diaplayWidth twice makes the avatar view square.
        if (lawyerVO == null) {
            return;
        }
        if (avatarDialog == null) {
            avatarDialog = new ShowAvatarDialog(diaplayWidth, diaplayWidth);
            avatarDialog.setImgUrl(lawyerVO.getBase_avatar());
        }
        avatarDialog.show(getFragmentManager(), "");
    }

    @OnClick(R.id.ll_evaluate)
    private void ll_evaluate(View v) {
        Bundle evaluateBundle = new Bundle();
        // The key "lawyerID" is given the id of the lawyer shown on this page.
        evaluateBundle.putInt("lawyerID", lawyerID);
        toOtherActivity(LawyerEvaluateListActivity.class, evaluateBundle);
    }

    @OnClick(R.id.tv_lawyer_circle)
    private void toCircle(View view) {
        // Only for a logged-in user; otherwise the tap does nothing.
        if (isLoging()) {

            // The current user's id is compared with the lawyer's user_id to mark the user's own
            // page; when they differ, isSelf is not put at all.
            int laywerID = StaticConstant.getUserInfoResult().getUserInfo().getUser_id();
            Bundle b = new Bundle();
            b.putString("lawyerName", lawyerVO.getReal_name());

            b.putInt("lawyerID", lawyerVO.getUser_id());
            if (laywerID == lawyerVO.getUser_id()) {
                b.putBoolean("isSelf", true);
            }
            toOtherActivity(PersonHomePageActivity.class, b);
        }
    }
    @OnClick(R.id.evaluate)
    private void evaluate(View view) {
        // Same navigation as ll_evaluate, started from a second view.
        Bundle evaluateBundle = new Bundle();
        evaluateBundle.putInt("lawyerID", lawyerID);
        toOtherActivity(LawyerEvaluateListActivity.class, evaluateBundle);


    }


    /**
     * 点击跳转案例
     */
    @OnClick(R.id.lawyerCse)
    private void lawyerCse(View view) {
        Bundle b = new Bundle();
        // Uses lawyerVO's user_id rather than the lawyerID field, so it depends on the lawyer info
        // having loaded.
        b.putInt("lawyerID", lawyerVO.getUser_id());
        toOtherActivity(LawyerCaseActivity.class, b);
    }

    public void share() {
        if (lawyerVO == null) {
            return;
        }
        // Each speciality is followed by "、"; for example [A, B] gives "A、B、".
        String workField = "";
        if (lawyerVO.getSpecialityList() != null) {
            Iterator<String> it = lawyerVO.getSpecialityList().iterator();
            while (it.hasNext()) {
                String field = it.next();
                workField += field + "、";
            }
        }

        Intent intent = new Intent(getActivity(), ShareActivity.class);
        UMShareManager.ShareData share = new UMShareManager.ShareData();
        share.setShareType(UMShareManager.ShareType.ShareType_Lawyer);
        UMShareManager.ShareData_Lawyer lawyerData = new UMShareManager.ShareData_Lawyer();
        lawyerData.setLawyerId(lawyerVO.getUser_id());
        lawyerData.setLawyerName(lawyerVO.getReal_name());
        lawyerData.setLawyerHome(lawyerVO.getOrganization());
        lawyerData.setWorkField(workField);
        // Text containing 不足 counts as 1 year; any other text is parsed as an integer, for example
        // "8" gives 8.
        if (lawyerVO.getPractice_date_str().contains("不足")) {
            lawyerData.setLawyerWorkAge(1);
        } else {
            lawyerData.setLawyerWorkAge(Integer.parseInt(lawyerVO.getPractice_date_str()));
        }
        lawyerData.setAvatar(lawyerVO.getAvatar());
        share.setLawyerData(lawyerData);
        Bundle mBundle = new Bundle();
        // The share data is passed to ShareActivity in serialized form under the key "data".
        mBundle.putSerializable("data", share);
        intent.putExtras(mBundle);
        getActivity().startActivity(intent);
    }

    public void setPayResult(String payResultInfo) {
        this.payResultInfo = payResultInfo;
    }

    public void setMessageVO(MessageVO vo) {
        this.messageVO = vo;
    }

    /**
     * Read by getData for the request and by the evaluation buttons, so it has to be set before
     * data loads.
     */
    public void setLawyerID(int lawyerID) {
        this.lawyerID = lawyerID;
    }

    /**
     * Read when initServiceData runs; for example "writ" puts 代写文书 first.
     */
    public void setConsulType(String consulTime) {
        this.consulType=consulTime;
    }

    @Override
    public void onSuccess(final BaseResult resultData, String url) {
        super.onSuccess(resultData, url);

        // A detached fragment has no activity, so the result is dropped.
        if (getActivity() == null) {
            return;
        }
        if ("URL_GET_LAWYER_INFO".equals(url)) {
            // View updates go through runOnUiThread so that they run on the activity's UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUI(resultData);
                }
            });
        }   else if ("URL_CONSULT_INFO".equals(url)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (resultData != null) {
                        ConsultInfoResult consultInfoResult = (ConsultInfoResult) resultData;
                        ConsultVO consultVO = consultInfoResult.getConsultInfo();
                        Intent intent = new Intent(mContext, AiFaChatActivity.class);
                        // Opens a chat with the lawyer, whose chat id is "aifa" followed by
                        // user_id; for example 42 gives "aifa42".
                        intent.putExtra("userName", lawyerVO.getReal_name());
                        intent.putExtra("userAvatar", lawyerVO.getAvatar());
                        intent.putExtra("user_id", "aifa" + lawyerVO.getUser_id());
                        intent.putExtra("consult_id", lawyerVO.getConsult_id());
                        intent.putExtra("from", "lawyerinfo_note");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("consultVO", consultVO);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Replaces the default screen transition with these two animations.
                        getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
                    }
                }
            });
        }
    }


    @Override
    public void onFailure(BaseResult resultData, String url) {
        super.onFailure(resultData, url);
        // Shows a toast only for non-empty status text; a null result or empty text shows nothing.
        if (resultData != null && !StrUtil.isEmpty(resultData.getStatusCodeInfo())) {
            showToastInThread(resultData.getStatusCodeInfo());
        }
    }


}
