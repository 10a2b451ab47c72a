/*
 * Shows one published legal-matter commission to a lawyer and lets them submit a competing bid.
 * setBidVO supplies the BidVO. getData then fills the header, picks one of five price layouts from
 * user_category and bid_type_id, and records that choice in ui_type. submit later reads ui_type to
 * decide which price fields to check and send, builds an AddCompetitiveBidParam, and sends it
 * either at once or after a reminder dialog; the controller reports back through showUI or
 * failure. Enterprise commissions also show a risk-tip dialog on resume and from the title-bar
 * button.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.AddCompetitiveBidParam;
import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_INSERT_COMPETITIVE_BID_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.utils.UtilVoice;
import com.ixrofen.client.view.CollapsibleTextView2;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.client.view.dialog.BidCompanyTipsDialog;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;

/**
 * 发布者委托信息
 */
public class BidInfoFragment extends AiFabaseFragment {

    @ViewInject(R.id.user_nickname)
    private TextView usernameview;

    @ViewInject(R.id.bidinfo_ares)
    private TextView aresView;

    @ViewInject(R.id.bidinfo_info)
    private CollapsibleTextView2 infoView;

    @ViewInject(R.id.freeconsultation_item_imageview)
    private RoundedCornerImageView imageview;

    /**
     * Holds the single bid price; in the recruitment layout it holds the lowest expected salary
     * instead.
     */
    @ViewInject(R.id.bid_user_publish_price)
    private EditText priceEditText;

    /**
     * Used only by the recruitment layout, where getData makes it visible and submit reads it as
     * the highest expected salary.
     */
    @ViewInject(R.id.bid_user_publish_price2)
    private EditText priceEditText2;

    @ViewInject(R.id.bidinfo_lawyer_publish_content_edit)
    private EditText contentEditText;

    @ViewInject(R.id.tv_content_length)
    private TextView tv_content_length;

    @ViewInject(R.id.bidinfo_lawyer_publish_submit)
    private Button submitButton;

    @ViewInject(R.id.zhaopin_price)
    private TextView zhaopin_price;// 招聘

    @ViewInject(R.id.text_price)
    private TextView text_price;

    @ViewInject(R.id.zhuanxiang_price)
    private TextView zhuanxiang_price;// 专享

    @ViewInject(R.id.platform_service_price)
    private TextView platform_service_price;// 服务费

    private double bid_service_ratio; // 平台抽佣比例

    @ViewInject(R.id.bidprice)
    private TextView bidPrice;

    /**
     * linear1 to linear4 are the tip rows filled from tips1 to tips4. Only the risk branch leaves
     * linear4 alone and fills tips4; the other branches hide linear4, and recruitment hides all
     * four rows.
     */
    @ViewInject(R.id.linear1)
    private LinearLayout linear1;

    @ViewInject(R.id.linear2)
    private LinearLayout linear2;

    @ViewInject(R.id.linear3)
    private LinearLayout linear3;

    @ViewInject(R.id.linear4)
    private LinearLayout linear4;

    @ViewInject(R.id.tips1)
    private TextView tips1;

    @ViewInject(R.id.tips2)
    private TextView tips2;

    @ViewInject(R.id.tips3)
    private TextView tips3;

    @ViewInject(R.id.tips4)
    private TextView tips4;

    @ViewInject(R.id.putong_layout)
    private LinearLayout putong_layout;

    @ViewInject(R.id.fenxian_layout)
    private LinearLayout fengxian_layout;

    @ViewInject(R.id.zhaopin_layout)
    private LinearLayout zhaopin_layout;

    @ViewInject(R.id.zhuanxiang_bid_layout)
    private LinearLayout zhuanxiang_bid_layout;

    @ViewInject(R.id.putong_baozheng_price)
    private TextView putong_baozheng_price;// 保证金

    @ViewInject(R.id.putong_bidbaojia_price)
    private TextView putong_bidbaojia_price;// 普通报价

    @ViewInject(R.id.fengxian_baselawyer_price)
    private TextView fengxian_baselawyer_price;// 风险基础价格

    @ViewInject(R.id.fengxian_houqilawyer_price)
    private TextView fengxian_houqilawyer_price;// 后期跟进费

    @ViewInject(R.id.fengxian_baozheng_price)
    private TextView fengxian_baozheng_price;

    @ViewInject(R.id.zhuanxiang_teli_price)
    private TextView zhuanxiang_teli_price;// 特利价

    @ViewInject(R.id.bid_zhuanxiang_tongyiprice)
    private TextView bid_zhuanxiang_tongyiprice;// 专享统一价

    @ViewInject(R.id.linea_tongyiprice)
    private LinearLayout linea_tongyiprice;

    @ViewInject(R.id.linea_teli)
    private LinearLayout linea_teli;

    @ViewInject(R.id.img_1)
    private ImageView img_1;

    @ViewInject(R.id.img_2)
    private ImageView img_2;

    @ViewInject(R.id.view_price)
    private View view_price;

    @ViewInject(R.id.iv_company)
    private ImageView iv_company;

    @ViewInject(R.id.iv_tips)
    private ImageView iv_tips;

    /**
     * Hidden for enterprise commissions in getData.
     */
    @ViewInject(R.id.rela)
    private RelativeLayout relaBottmo;
    // 语音转换
    @ViewInject(R.id.ll_voice_to_word)
    private LinearLayout ll_voice_to_word;

    // 企业委托
    @ViewInject(R.id.company_bid_layout)
    private LinearLayout company_bid_layout;

    @ViewInject(R.id.company_biaodi_price)
    private TextView company_biaodi_price;// 标底

    @ViewInject(R.id.baozheng_price)
    private TextView baozheng_price;// 保证金

    @ViewInject(R.id.ll_company_biaodi)
    private LinearLayout ll_company_biaodi;

    @ViewInject(R.id.ll_company_lawyer_price)
    private LinearLayout ll_company_lawyer_price;

    @ViewInject(R.id.company_lawyer_price)
    private TextView company_lawyer_price;// 律师报价

    /**
     * Created on first use in showCompanyBidDialog and reused afterwards, so its image URL is
     * fixed at creation.
     */
    private BidCompanyTipsDialog companyTipsDialog;

    private CaseTypeResult caseTypeResult;

    /**
     * Set by getData: 1 ordinary, 2 recruitment, 3 risk, 4 fixed price, 5 exclusive, 6 enterprise.
     * It stays 0 until getData has run with a non-null bidVO, and then no price branch in submit
     * matches.
     */
    private int ui_type;// 界面类型

    /**
     * Flattened lookup from child case type id to name, built once from the default case-type
     * JSON.
     */
    private HashMap<Integer, String> caseTypeMap;

    private BitmapUtils bitmapUtils;

    private BidVO bidVO;

    /**
     * Rebuilt on every submit attempt and kept in the field so the reminder dialog's callback can
     * still send it later through submitBid.
     */
    private AddCompetitiveBidParam addBidParam;

    /**
     * Created lazily on the first submission and reused for later ones.
     */
    private URL_INSERT_COMPETITIVE_BID_Controller controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (bitmapUtils == null)
            bitmapUtils = AiFaApplication.getBitmapUtils();
        shouldClear = false;
        // shouldClear and fragmentView are fields of the base fragment and are set here before the
        // views are bound.
        fragmentView = inflater.inflate(R.layout.aifa_bitinfo_layout2, container, false);
        // Fills every @ViewInject field from the inflated view, so this must run before the voice
        // helper below gets ll_voice_to_word and contentEditText; otherwise both would still be
        // null.
        ViewUtils.inject(this, fragmentView);
        UtilVoice.getInstance().tingXie(ll_voice_to_word, contentEditText, mContext);
        // Queues message 6 on the base handler at the time held in updateTime.
        baseHandler.sendEmptyMessageAtTime(6, updateTime);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check uses user_category 18, as getData does when it picks the enterprise layout.
        if (bidVO != null && bidVO.getUser_category() == 18) { // 企业版显示风控弹窗
            showCompanyBidDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getData() {
        // Input limits are applied every time getData runs, even when no BidVO has been set.
        StrUtil.setEditextPricePoint(priceEditText);
        StrUtil.setEditextPricePoint(priceEditText2);
        // The scheme text is capped at 500 characters, with the count shown in tv_content_length.
        StrUtil.setEditextMaxlengthLimit(contentEditText, tv_content_length, 500);
        if (caseTypeResult == null)
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        // Built only when the map is still null, so later getData calls reuse it.
        if (caseTypeResult != null && caseTypeResult.getCaseTypeVOList() != null && caseTypeMap == null) {
            caseTypeMap = new HashMap<Integer, String>();
            List<CaseTypeVO> caseTypeVOs = caseTypeResult.getCaseTypeVOList();

            for (int i = 0; i < caseTypeVOs.size(); i++) {
                CaseTypeVO vo = caseTypeVOs.get(i);
                List<CaseTypeVO> children = vo.getCaseTypeVOList();
                // Only the second level of the tree is stored: each top-level type adds its
                // children's id and name pairs but not itself. Top-level types with a null child
                // list add nothing, and a repeated child id keeps the last name.
                if (children != null)
                    for (CaseTypeVO vvo : children)
                        caseTypeMap.put(vvo.getCase_type_id(), vvo.getCase_type_name());
            }
        }
        // Without a BidVO every view keeps its layout defaults; setBidVO has to be called before
        // getData for the commission to show.
        if (bidVO != null) {
            // Any flow status other than 1 counts as ended; the inputs and the submit button are
            // disabled, but the details below are still filled in.
            if (bidVO.getFlow_status() != 1) { // 委托已结束
                contentEditText.setEnabled(false);
                priceEditText.setEnabled(false);
                priceEditText2.setEnabled(false);
                submitButton.setEnabled(false);
            }
            bitmapUtils.display(imageview, bidVO.getAvatar());

            // When the city is the literal "全部" only the province is shown; otherwise province and
            // city are joined with a space.
            if ("全部".equals(bidVO.getCity()))
                aresView.setText(bidVO.getProvince());
            else
                aresView.setText(bidVO.getProvince() + " " + bidVO.getCity());

            infoView.setDesc(bidVO.getContent());
            usernameview.setText(bidVO.getNickname());

            // The server ratio is a fraction scaled to a percent, and 8 is used when no app
            // settings are loaded. Because the field is a double, the fallback is rendered as
            // "8.0" in the fee text below.
            if (StaticConstant.appSetResult != null)
                bid_service_ratio = StaticConstant.appSetResult.getBid_service_ratio() * 100;// 平台抽佣比例
            else
                bid_service_ratio = 8;
            // All five price layouts are hidden first, so that exactly the branch chosen below is
            // visible even if getData runs again.
            putong_layout.setVisibility(View.GONE);
            fengxian_layout.setVisibility(View.GONE);
            zhuanxiang_bid_layout.setVisibility(View.GONE);
            zhaopin_layout.setVisibility(View.GONE);
            company_bid_layout.setVisibility(View.GONE);

            // Enterprise commissions are picked by user category before bid_type_id is looked at,
            // so their bid type never affects the layout.
            if (bidVO.getUser_category() == 18) { // 企业委托
                iv_company.setVisibility(View.VISIBLE);
                ui_type = 6;

                company_bid_layout.setVisibility(View.VISIBLE);
                iv_tips.setVisibility(View.VISIBLE);
                relaBottmo.setVisibility(View.GONE);
                // Price type 1 asks the lawyer for a price within the low-high range, which submit
                // enforces.
                if (bidVO.getPrice_type() == 1) {// 委托报价
                    ll_company_lawyer_price.setVisibility(View.VISIBLE);
                    ll_company_biaodi.setVisibility(View.GONE);
                    company_lawyer_price.setText("¥" + bidVO.getLow_price() + "-" + bidVO.getHigh_price());
                    text_price.setText("您的竞标报价:");
                } else if (bidVO.getPrice_type() == 2) {// 标底价格
                    ll_company_lawyer_price.setVisibility(View.VISIBLE);
                    ll_company_biaodi.setVisibility(View.VISIBLE);
                    company_biaodi_price.setText("¥" + bidVO.getCase_price_str());
                    company_lawyer_price.setText("回款金额的" + bidVO.getSubjoin_price_ratio() + "%(约¥"
                            + bidVO.getLawyer_fee() + ")");
                    text_price.setVisibility(View.GONE);
                    priceEditText.setVisibility(View.GONE);

                } else if (bidVO.getPrice_type() == 3) {

                }
            } else {

                // Bid types 1, 5, 6 and 7 are ordinary, 3 is risk, 10 and 11 are fixed price, 4 is
                // recruitment, and every other id falls to the exclusive layout. Placing default
                // before case 4 does not change matching, because a switch always jumps to an
                // exact case first.
                switch (bidVO.getBid_type_id()) {
                case 1:
                case 5:
                case 6:
                case 7:
                    // 普通委托
                    ui_type = 1;

                    putong_layout.setVisibility(View.VISIBLE);

                    // The range is shown as "¥low-high", for example ¥1000-3000, and submit
                    // accepts only prices inside it.
                    putong_baozheng_price.setText("¥" + bidVO.getDeposit());
                    putong_bidbaojia_price.setText("¥" + bidVO.getLow_price() + "-" + bidVO.getHigh_price());
                    platform_service_price.setText("本法律事务委托，平台收取" + bid_service_ratio + "%服务费 ;");
                    linear4.setVisibility(View.GONE);
                    tips1.setText(getResources().getString(R.string.bid_putong1));
                    tips2.setText(getResources().getString(R.string.bid_putong2));
                    tips3.setText(getResources().getString(R.string.bid_putong3));
                    break;
                case 3:
                    // 风险委托
                    ui_type = 3;

                    fengxian_layout.setVisibility(View.VISIBLE);
                    // Risk bids show a base fee range plus a follow-up fee given as a percentage
                    // of the recovered amount.
                    fengxian_baselawyer_price.setText("¥" + bidVO.getLow_price() + "-" + bidVO.getHigh_price()); // 风险基础律师费
                    fengxian_houqilawyer_price.setText("回款金额的" + bidVO.getSubjoin_price_ratio() + "%");
                    fengxian_baozheng_price.setText("¥" + bidVO.getDeposit());

                    platform_service_price.setText("本法律事务委托，平台收取" + bid_service_ratio + "%服务费 ;");
                    tips1.setText(getResources().getString(R.string.bid_fengxian1));
                    tips2.setText(getResources().getString(R.string.bid_fengxian2));
                    tips3.setText(getResources().getString(R.string.bid_fengxian3));
                    tips4.setText(getResources().getString(R.string.bid_fengxian4));
                    break;
                // Both fixed-price types hide the price input and show the high price as the only
                // amount; submit then sends high_price without reading any input.
                case 10:
                case 11:
                    // 固定报价委托
                    ui_type = 4;

                    zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
                    linea_tongyiprice.setVisibility(View.GONE);
                    linea_teli.setVisibility(View.VISIBLE);
                    zhuanxiang_teli_price.setText("¥" + bidVO.getHigh_price());

                    // Types 10 and 11 differ only in which tip strings they load.
                    if (bidVO.getBid_type_id() == 10) {
                        platform_service_price.setText("本法律事务委托，平台收取" + bid_service_ratio + "%服务费 ;");
                        linear4.setVisibility(View.GONE);
                        tips1.setText(getResources().getString(R.string.bid_putong1));
                        tips2.setText(getResources().getString(R.string.bid_putong2));
                        tips3.setText(getResources().getString(R.string.bid_putong3));
                    } else if (bidVO.getBid_type_id() == 11) {
                        platform_service_price.setText("本法律事务委托，平台收取" + bid_service_ratio + "%服务费 ;");
                        linear4.setVisibility(View.GONE);
                        tips1.setText(getResources().getString(R.string.bid_qubao1));
                        tips2.setText(getResources().getString(R.string.bid_qubao2));
                        tips3.setText(getResources().getString(R.string.bid_qubao3));
                    }
                    text_price.setText("委托报价:");
                    priceEditText.setVisibility(View.GONE);
                    bid_zhuanxiang_tongyiprice.setVisibility(View.VISIBLE);
                    bid_zhuanxiang_tongyiprice.setText(bidVO.getHigh_price() + "元");
                    break;
                default:
                    // 专享
                    ui_type = 5;

                    // Exclusive bids also use high_price as a single unified price, so no price
                    // input is shown.
                    zhuanxiang_bid_layout.setVisibility(View.VISIBLE);
                    linea_tongyiprice.setVisibility(View.VISIBLE);
                    linea_teli.setVisibility(View.GONE);
                    zhuanxiang_price.setText("¥" + bidVO.getHigh_price());
                    text_price.setText("统一价:");
                    priceEditText.setVisibility(View.GONE);
                    bid_zhuanxiang_tongyiprice.setVisibility(View.VISIBLE);
                    bid_zhuanxiang_tongyiprice.setText(bidVO.getHigh_price() + "元");

                    platform_service_price.setText("本法律事务委托，平台收取" + bid_service_ratio + "%服务费 ;");
                    linear4.setVisibility(View.GONE);
                    tips1.setText(getResources().getString(R.string.bid_zhuanxiang1));
                    tips2.setText(getResources().getString(R.string.bid_zhuanxiang2));
                    tips3.setText(getResources().getString(R.string.bid_zhuanxiang3));
                    break;
                case 4:
                    // 招聘
                    ui_type = 2;

                    // Salaries are in units of ten thousand yuan, for example "¥10万元-20万元". Both
                    // price inputs become visible as low and high salary, and the standard fee
                    // text and all tip rows are replaced or hidden.
                    zhaopin_layout.setVisibility(View.VISIBLE);
                    zhaopin_price.setText("¥" + bidVO.getLow_salary() + "万元-" + bidVO.getHigh_salary() + "万元");
                    text_price.setText("期望年薪(万元):");
                    view_price.setVisibility(View.VISIBLE);
                    priceEditText2.setVisibility(View.VISIBLE);
                    platform_service_price.setText(getResources().getString(R.string.text_bid_info_zhaopin));
                    linear1.setVisibility(View.GONE);
                    linear2.setVisibility(View.GONE);
                    linear3.setVisibility(View.GONE);
                    linear4.setVisibility(View.GONE);
                    break;
                }
            }
        }

        // The base class's getData runs only after this fragment's views are filled.
        super.getData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Warns on every start while the commission is ended, matching the disabled inputs set in
        // getData.
        if (bidVO != null && bidVO.getFlow_status() != 1) { // 委托已结束
            showToast("此委托已结束，请选择其他委托进行竞标");
        }
    }

    @Override
    public void showUI(BaseResult result) {
        super.showUI(result);

        if (result != null && result.getStatusCodeInfo() != null) {
            showToast(result.getStatusCodeInfo());
        }
        mContext.sendBroadcast(new Intent("getdataagain"));
        getActivity().finish();
    }

    /**
     * Failure path of the submission: only shows the error text, leaving the screen open so the
     * lawyer can retry.
     */
    public void failure(String error) {
        showToast(error);
    }

    /**
     * 设置传递的数据
     * 
     * @param vo
     */
    public void setBidVO(BidVO vo) {
        // Only stores the reference; nothing is shown until getData runs.
        this.bidVO = vo;
    }

    /**
     * The title-bar button reopens the enterprise risk tips. The dialog helper still returns early
     * for ended commissions.
     */
    @OnClick(R.id.tv_title_rth)
    private void submit2(View v) {
        showCompanyBidDialog();
    }

    @OnClick(R.id.bidinfo_lawyer_publish_submit)
    private void submit(View v) {
        // 先判断登陆
        if (StaticConstant.getUserInfoResult() != null) {
            // 先判断禁言
            if (StaticConstant.getUserInfoResult().getUserInfo().getBan_status() == 2) {
                showBanDialog();
            } else {
                // 判断审核状态
                if (StaticConstant.getUserInfoResult().getUserInfo().getLawyer_type() == 1) {
                    showToast("您还未通过审核");
                    return;
                }

                if (bidVO == null) {
                    showToast("无效数据!");
                    return;
                }

                String content = contentEditText.getText().toString().trim();
                if (StrUtil.isEmpty(content)) {
                    showToast("请输入您的投标方案!");
                    return;
                }

                addBidParam = new AddCompetitiveBidParam();
                addBidParam.setBid_id(bidVO.getBid_id());
                addBidParam.setScheme(content);

                // The price check depends on ui_type from getData. Recruitment, enterprise price
                // type 1, ordinary and risk read the inputs; exclusive and fixed price send
                // high_price directly. Any other case sends only bid id and scheme.
                if (ui_type == 2) {
                    // 招聘
                    String lowPrice = priceEditText.getText().toString().trim();
                    if (StrUtil.isEmpty(lowPrice)) {
                        showToast("请输入最低薪资");
                        return;
                    }

                    String highPrice = priceEditText2.getText().toString().trim();
                    if (StrUtil.isEmpty(highPrice)) {
                        showToast("请输入最高薪资");
                        return;
                    }

                    double bid_low_price = Double.parseDouble(lowPrice);
                    double bid_high_price = Double.parseDouble(highPrice);

                    // The low salary may not exceed the high one, and both must lie within the
                    // commission's salary range. For example, with a range of 10-20, the pair 12
                    // and 15 passes, while 8 and 15 is rejected.
                    if (bid_low_price > bid_high_price) {
                        showToast("最低薪资不能高于最高薪资");
                        return;
                    }
                    if (bid_low_price < bidVO.getLow_salary() || bid_low_price > bidVO.getHigh_salary()
                            || bid_high_price < bidVO.getLow_salary() || bid_high_price > bidVO.getHigh_salary()) {
                        showToast("期望薪资不在价格区间");
                        return;
                    }
                    addBidParam.setLow_salary(bid_low_price);
                    addBidParam.setHigh_salary(bid_high_price);

                } else if (ui_type == 5) {
                    // 专享
                    addBidParam.setPrice(bidVO.getHigh_price());

                } else if (ui_type == 4) {
                    // 固定报价
                    addBidParam.setPrice(bidVO.getHigh_price());

                } else if (ui_type == 6 && bidVO.getPrice_type() == 1) {
                    // 律师报价
                    String tempPrice = priceEditText.getText().toString().trim();
                    if (StrUtil.isEmpty(tempPrice)) {
                        showToast("请输入竞标报价");
                        return;
                    }
                    double price = Double.parseDouble(tempPrice);
                    // Bounds are inclusive: with a range of 1000-3000 both 1000 and 3000 are
                    // accepted, and the rejection toast repeats the range.
                    if (price < bidVO.getLow_price() || price > bidVO.getHigh_price()) {
                        showToast("竞标报价" + bidVO.getLow_price() + "-" + bidVO.getHigh_price());
                        return;
                    }
                    addBidParam.setPrice(price);

                } else if (ui_type == 1 || ui_type == 3) {
                    String tempPrice = priceEditText.getText().toString().trim();
                    if (StrUtil.isEmpty(tempPrice)) {
                        showToast("请输入您的竞标价格!");
                        return;
                    }

                    double price = Double.parseDouble(tempPrice);
                    // The enclosing branch already limits ui_type to 1 or 3, so this test always
                    // takes the first branch.
                    if (ui_type == 1 || ui_type == 3) {
                        // 普通 风险
                        if (price < bidVO.getLow_price() || price > bidVO.getHigh_price()) {
                            showToast("竞标价格不在报价区间");
                            return;
                        }
                        addBidParam.setPrice(price);

                    } else {
                        if (price < bidVO.getHigh_price()) {
                            showToast("竞标价格不能小于委托报价");
                            return;
                        }

                        if (price > bidVO.getHigh_price()) {
                            showToast("竞标价格不能大于委托报价");
                            return;
                        }

                        addBidParam.setPrice(price);
                    }
                }

                // When the bid settings carry a non-empty reminder, the bid is sent only after the
                // user answers the reminder dialog. When the settings are absent or the reminder
                // is empty, it is sent at once.
                if (StaticConstant.bidInitSetResult != null) {
                    if (!StrUtil.isEmpty(StaticConstant.bidInitSetResult.getCompetitive_remind()))
                        showNormalDialog(); // 竞标提示
                    else
                        submitBid();
                } else {
                    submitBid();
                }
            }
        } else {
            toOtherActivity(RegisterActivity.class, null);
        }
    }

    /**
     * 企业版显示风控提示
     */
    private void showCompanyBidDialog() {
        // Nothing is shown for ended commissions.
        if (bidVO != null && bidVO.getFlow_status() == 1) {
            // If the bid settings are not loaded yet, this call only asks StaticConstant to fetch
            // them and shows nothing, so the tips appear on a later resume or title-bar tap.
            if (StaticConstant.bidInitSetResult != null) {
                if (companyTipsDialog == null) {
                    companyTipsDialog = new BidCompanyTipsDialog(diaplayWidth, mContext);
                    companyTipsDialog.setImgUrl(StaticConstant.bidInitSetResult.getCompany_risk_des_img());
                    companyTipsDialog.setEnsureOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            companyTipsDialog.dismiss();
                        }
                    });
                }
                // The same dialog instance is shown again with an empty tag each time.
                companyTipsDialog.show(getFragmentManager(), "");
            } else {
                StaticConstant.getInstance().getBidInitSet();
            }
        }
    }

    /**
     * 提交竞标
     */
    private void submitBid() {
        // Sends whatever addBidParam submit last built, so it must run only after submit has
        // filled that field.
        if (controller == null)
            controller = new URL_INSERT_COMPETITIVE_BID_Controller(this);
        controller.publishUserBid(addBidParam);
    }

    /**
     * 竞标提示
     */
    private void showNormalDialog() {
        // The reminder text is converted by StrUtil.ToDBC before display. The bid is sent only
        // from the cancleOnclick callback; the middle and ensure callbacks do nothing and so leave
        // it unsent.
        new MyDialog(mContext) {

            @Override
            public void initData(TextView info, TextView confirm, TextView cancle, TextView middle) {
                info.setText(StrUtil.ToDBC(StaticConstant.bidInitSetResult.getCompetitive_remind()));
                confirm.setText("取消");
                middle.setText("确认");
            }

            @Override
            public void middleOnclick() {
            }

            @Override
            public void ensureOnclick() {

            }

            @Override
            public void cancleOnclick() {// 确定
                submitBid();
            }
        }.showDialog(false, 2);
    }

    /**
     * 被禁言提示
     */
    private void showBanDialog() {

        // The ban notice comes from the app settings, with a fixed toast when those settings are
        // not loaded. Every dialog callback does nothing, so it is informational only.
        if (StaticConstant.appSetResult != null) {
            new MyDialog(mContext) {

                @Override
                public void initData(TextView info, TextView confirm, TextView cancle, TextView middle) {
                    info.setText(StrUtil.ToDBC(StaticConstant.appSetResult.getBan_remind()));
                    confirm.setText("确定");
                }

                @Override
                public void middleOnclick() {
                }

                @Override
                public void ensureOnclick() {

                }

                @Override
                public void cancleOnclick() {// 确定

                }
            }.showDialog(false, 1);
        } else {
            showToast("您暂时被禁言");
        }

    }

    /**
     * Does nothing without a BidVO. Builds ShareData and a Bundle and starts ShareActivity, then
     * records a click statistic.
     */
    public void shareBid() {
        if (bidVO != null) {
            Intent intent = new Intent(mContext, ShareActivity.class);

            UMShareManager.ShareData shareData = new UMShareManager.ShareData();
            shareData.setShareType(UMShareManager.ShareType.ShareType_Bid);
            // The ShareData title tests ui_type, while the bundle title below tests bid_type_id.
            // For non-enterprise bids both agree, because type 4 is the only one that sets ui_type
            // 2; prices use "low-high" and salaries add "万".
            if (ui_type != 2)
                shareData.setTitle("法律事务委托 | 报价" + bidVO.getLow_price() + "-" + bidVO.getHigh_price() + bidVO.getContent());
            else
                shareData.setTitle("法律事务委托 | 报价" + bidVO.getLow_salary() + "万-" + bidVO.getHigh_salary() + "万"
                        + bidVO.getContent());

            shareData.setContent(bidVO.getContent());
            shareData.setId(bidVO.getBid_id());
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", shareData);
            bundle.putBoolean("share_bid", true);
            bundle.putString("content", bidVO.getContent());

            if (bidVO.getBid_type_id() != 4)
                bundle.putString("title", "法律事务委托|报价" + bidVO.getLow_price() + "-" + bidVO.getHigh_price());
            else
                bundle.putString("title", "法律事务委托|报价" + bidVO.getLow_salary() + "万-" + bidVO.getHigh_salary() + "万");

            intent.putExtras(bundle);
            startActivity(intent);
            UtilUMStat.eventStat(mContext, UtilUMStat.EventType.EVENT_CLICK_ITEM_DISCOVER, "法律事务委托");
        }
    }

}
