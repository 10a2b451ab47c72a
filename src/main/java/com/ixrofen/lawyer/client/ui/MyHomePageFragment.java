/*
 * Shows one lawyer's public profile page: it asks the server for the lawyer by ID, then fills the
 * header, the service price rows and the list of reviews from the reply. The host must call
 * setLawyerID, and setMessageVO when arriving from a notification, before the base class triggers
 * getData; the reply comes back through showUI. showUI replaces lawyerVO with the server's copy,
 * and share, the follow callback and the chat handler all read that shared field. The hasgetdata
 * flag records whether a server reply has arrived since the last setLawyerVO.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.base.LawyerVO;
import com.ixrofen.base.vo.message.MessageVO;
import com.ixrofen.base.vo.search.ConsultInfoResult;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.base.vo.user.EvaluateVO;
import com.ixrofen.base.vo.user.LawyerInfoParam;
import com.ixrofen.base.vo.user.LawyerInfoResult;
import com.ixrofen.client.bitmaplaodcallback.LawyerBitmapLoadCallBack;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_BALANCEPAY_Controller;
import com.ixrofen.client.controller.URL_GET_LAWYER_INFO_Controller;
import com.ixrofen.client.controller.URL_UPDATE_USER_FAVORITE_Controller;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.DynaSetListViewHeight;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UMShareManager;
import com.ixrofen.client.view.CollapsibleTextView;
import com.ixrofen.client.view.MyListview;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFaBaseActivity;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.LawyerEvaluateListAdapter;
import com.easemob.chatuidemo.activity.AiFaChatActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 律师资料 主页
 */
public class MyHomePageFragment extends AiFabaseFragment implements  URL_UPDATE_USER_FAVORITE_Controller.UpdateFavoriteListener {

    @ViewInject(value = R.id.lawyerinfo_heart)
    private TextView lawyerinfo_heart;
    @ViewInject(value = R.id.lawyerinfo_jianjie)
    private TextView lawyerinfo_jianjie;
    @ViewInject(value = R.id.tv_service_price)
    TextView price_appointment_lawyer;
    @ViewInject(value = R.id.tv_service_name)
    TextView text_appointment_lawyer;
    @ViewInject(value = R.id.iv_service)
    ImageView image_appointment_lawyer;

    @ViewInject(value = R.id.price_consultation_phone)
    TextView price_consultation_phone;
    @ViewInject(value = R.id.text_consultation_phone)
    TextView text_consultation_phone;
    @ViewInject(value = R.id.image_consultation_phone)
    ImageView image_consultation_phone;

    @ViewInject(value = R.id.price_consultation_note)
    TextView price_consultation_note;
    @ViewInject(value = R.id.text_consultation_note)
    TextView text_consultation_note;
    @ViewInject(value = R.id.image_consultation_note)
    ImageView image_consultation_note;

    @ViewInject(value = R.id.price_documents_lawyer)
    TextView price_documents_lawyer;
    @ViewInject(value = R.id.text_documents_lawyer)
    TextView text_documents_lawyer;
    @ViewInject(value = R.id.image_documents_lawyer)
    ImageView image_documents_lawyer;

    @ViewInject(value = R.id.price_lawyer_letter)
    TextView price_lawyer_letter;
    @ViewInject(value = R.id.text_lawyer_letter)
    TextView text_lawyer_letter;
    @ViewInject(value = R.id.iv_lawyer_letter)
    ImageView iv_lawyer_letter;

    @ViewInject(value = R.id.text_pay_lawyer_cost)
    TextView text_pay_lawyer_cost;
    @ViewInject(value = R.id.image_pay_lawyer_cost)
    ImageView image_pay_lawyer_cost;

    @ViewInject(value = R.id.image_gengduo)
    ImageView image_gengduo;
    /**
     * Held from onAttach so the chat handler can start an activity without calling getActivity().
     */
    private Activity activity;
    @ViewInject(value = R.id.lawyerinfo_iamge)
    private ImageView lawyerImage;//律师头像
    private LawyerBitmapLoadCallBack bitmapLoadCallBack;
    @ViewInject(value = R.id.lawyerinfo_age)
    private TextView lawyerAge;//执业时间
    @ViewInject(value = R.id.lawyerinfo_jianjie)
    private CollapsibleTextView lawyerJianjie;//律师简介
    @ViewInject(value = R.id.lawyerinfo_area)
    private TextView lawyerArea;//律师执业区域
    @ViewInject(value = R.id.lawyerinfo_room)
    private TextView lawyerRoom;//律师事务所
    @ViewInject(value = R.id.lawyerinfo_feat)
    private TextView lawyerFeat;//擅长领域
    @ViewInject(value = R.id.lawyerinfo_guanzhu)
    private TextView lawyerGuanzhu;//律师关注数
    @ViewInject(value = R.id.lawyerinfo_order_num)
    private TextView lawyerOrderNum;//律师被预约数量
    @ViewInject(value = R.id.iv_level)
    private ImageView iv_level;
    @ViewInject(value = R.id.lawyerinfo_name)
    private TextView lawyerName;
    private ViewGroup.LayoutParams jianjieParams;
    @ViewInject(value = R.id.rl_to_circle)
    RelativeLayout rl_to_circle;
    @ViewInject(value = R.id.tv_circle)
    TextView tv_circle;
    @ViewInject(value = R.id.online)
    private TextView online;

    /**
     * False after setLawyerVO and true once showUI has a result; initData only touches the host
     * activity's title bar when it is true.
     */
    private boolean hasgetdata;
    /**
     * 获取律师资料
     */
    private URL_GET_LAWYER_INFO_Controller info_Controller;
    private MyHomePageFragment fragment;
    private LawyerVO lawyerVO;
    private String payResultInfo;
    private URL_BALANCEPAY_Controller balancepay_Controller;
    private BitmapUtils bitmapUtils;

    @ViewInject(value = R.id.lv_evaluate)
    private MyListview lv_evaluate;//评价的listview
    private LawyerEvaluateListAdapter lawyerEvaluateListAdapter;
    @ViewInject(value = R.id.rl_evluate)
    private RelativeLayout rl_evluate;
    /**
     * 律师资料控制器
     */
    private URL_GET_LAWYER_INFO_Controller lawyer_INFO_Controller;
    /**
     * 消息对象
     */
    private MessageVO messageVO;
    private int lawyerID;
    /**
     * Handles messages on the main thread: what 1 shows the Bundle's "error" string as a long
     * toast, and what 2 opens the chat screen. For what 2 the Bundle must carry a
     * ConsultInfoResult under "result". The chat intent is built from lawyerVO, so lawyerVO must
     * already be set.
     */
    private String sign = "up";

    /**
     * 1：显示错误信息；2：获取到咨询详情后进入聊天界面
     */
    private Handler consulVOHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    if (data != null && data.getString("error") != null) {
                        String error = data.getString("error");
                        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    if (data != null) {
                        ConsultVO consultVO = ((ConsultInfoResult) data.getSerializable("result")).getConsultInfo();
                        if (activity != null) {
                            Intent intent = new Intent(activity, AiFaChatActivity.class);
                            intent.putExtra("userName", lawyerVO.getReal_name());
                            intent.putExtra("userAvatar", lawyerVO.getAvatar());
                            // The chat user id is the lawyer's numeric user id with an "aifa"
                            // prefix, e.g. user 57 becomes "aifa57".
                            intent.putExtra("user_id", "aifa" + lawyerVO.getUser_id());
                            intent.putExtra("consult_id", lawyerVO.getConsult_id());
                            intent.putExtra("from", "lawyerinfo_note");
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("consultVO", consultVO);
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so initData can read mContext through this reference.
        fragment = this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_lawyerinfofragment_layout2, container, false);
        // Views must be injected before the base class loads data, because showUI writes straight
        // into these fields.
        ViewUtils.inject(this, fragmentView);

        // 通知基类加载数据
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    /**
     * Applies one rule to each of the five services. A fee of -2 greys out the icon and label. A
     * fee of -1 shows "免费" (free). Any other value is printed as a price, e.g. note_fee 50 gives
     * "￥50/次". Consultations and appointments are priced per session (/次), documents and lawyer
     * letters per item (/份). With the -2 case the price text is left as the layout had it.
     */
    private void initVeiw() {
        if (lawyerVO != null) {
            //图文咨询
            if (lawyerVO.getNote_fee() == -2 ) {
                image_consultation_note.setBackgroundResource(R.drawable.lvshiziliao_icon_tuwen_disenable);
                text_consultation_note.setTextColor(getResources().getColor(R.color.separate_line));

            } else if (lawyerVO.getNote_fee() == -1) {
                price_consultation_note.setText("免费");
            } else {
                price_consultation_note.setText("￥" + lawyerVO.getNote_fee() + "/次");
            }
            //电话咨询
            if (lawyerVO.getVoice_fee() == -2) {
                image_consultation_phone.setBackgroundResource(R.drawable.lvshiziliao_icon_phone_disenable);
                text_consultation_phone.setTextColor(getResources().getColor(R.color.separate_line));
            } else if (lawyerVO.getVoice_fee() == -1) {
                price_consultation_phone.setText("免费");
            } else {
                price_consultation_phone.setText("￥" + lawyerVO.getVoice_fee() + "/次");
            }
            //预约律师
            if (lawyerVO.getMeet_fee() == -2) {
                image_appointment_lawyer.setBackgroundResource(R.drawable.lvshiziliao_icon_yuyue_disenable);
                text_appointment_lawyer.setTextColor(getResources().getColor(R.color.separate_line));
            } else if (lawyerVO.getMeet_fee() == -1) {
                price_appointment_lawyer.setText("免费");
            } else {
                price_appointment_lawyer.setText("￥" + lawyerVO.getMeet_fee() + "/次");
            }

            //文书
            if (lawyerVO.getWrit_fee() == -2) {
                image_documents_lawyer.setBackgroundResource(R.drawable.lvshiziliao_icon_wenshu_disenable);
                text_documents_lawyer.setTextColor(getResources().getColor(R.color.separate_line));
            } else if (lawyerVO.getWrit_fee() == -1) {
                price_documents_lawyer.setText("免费");
            } else {
                price_documents_lawyer.setText("￥" + lawyerVO.getWrit_fee() + "/份");
            }

            //律师函
            if (lawyerVO.getLetter_fee() == -2) {
                iv_lawyer_letter.setBackgroundResource(R.drawable.lvshiziliao_icon_lvshihan_disenable);
                text_lawyer_letter.setTextColor(getResources().getColor(R.color.separate_line));
            } else if (lawyerVO.getLetter_fee() == -1) {
                price_lawyer_letter.setText("免费");
            } else {
                price_lawyer_letter.setText("￥" + lawyerVO.getLetter_fee() + "/份");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // payResultInfo is cleared in onPause, so a non-empty message is shown in a dialog on only
        // one resume.
        if (!StrUtil.isEmpty(payResultInfo)) {
            final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
            dialog.show();
            Window window = dialog.getWindow();
            // The content view is set after show() because the dialog's window only has its decor
            // at that point.
            window.setContentView(R.layout.dialog_hint_layout);
            TextView dialogInfo = (TextView) window.findViewById(R.id.show_text);
            Button ok = (Button) window.findViewById(R.id.ok);
            dialogInfo.setText(payResultInfo);
            dialogInfo.setGravity(Gravity.CENTER);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onPause() {
        super.onPause();
        payResultInfo = "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears the matching notification badge first when the page was opened from a message. It
     * creates the lawyer-info controller only once and reuses it, then sends the request using
     * lawyerID. lawyerID stays 0 unless setLawyerID was called before this runs.
     */
    @Override
    public void getData() {
        //如果是由通知传递过来 则删除对应的通知
        if (messageVO != null) {
            StaticConstant.getInstance().updateMessagePoint(messageVO.getMessage_id(), messageVO.getMessage_type());
        }

        if (lawyer_INFO_Controller == null) {
            lawyer_INFO_Controller = new URL_GET_LAWYER_INFO_Controller(this);
        }

        LawyerInfoParam param = new LawyerInfoParam();
        param.setLawyer_id(lawyerID);
        lawyer_INFO_Controller.getLawyerInfo(param);
        super.getData();
    }

    /**
     * Lets the caller show a lawyer it already holds. Clearing hasgetdata means a later initData
     * will not touch the title bar until a fresh server reply arrives.
     */
    public void setLawyerVO(LawyerVO lawyerVO) {
        this.lawyerVO = lawyerVO;
        hasgetdata = false;
    }

    @Override
    public <T extends BaseResult> void showUI(T result) {

        // The result is cast to LawyerInfoResult, so this controller's replies must be of that
        // type. The status text is toasted whatever the outcome.
        if (result != null) {
            showToast(result.getStatusCodeInfo());
            hasgetdata = true;
            LawyerInfoResult result_ = (LawyerInfoResult) result;

            if (result_ != null) {
                // The server's lawyer replaces any object given through setLawyerVO. initData
                // fills the header and initVeiw the price rows, both from this object.
                lawyerVO = result_.getLawyer();
                initData(lawyerVO);
                initVeiw();
                // Only a null list hides the review header and list; an empty list still goes
                // through initEvaluate.
                if (result_.getEvaluateList() != null) {
                    initEvaluate(result_.getEvaluateList());
                } else {
                    rl_evluate.setVisibility(View.GONE);//没有评价的时候隐藏评价的界面
                    lv_evaluate.setVisibility(View.GONE);//没有评价的时候隐藏评价的界面
                }

            }
        }
        super.showUI(result);
    }

    /**
     * The adapter is created and bound to the first list only; on later calls the new list is not
     * passed to it. The height helper runs on every call so the list's size follows its bound
     * rows.
     */
    private void initEvaluate(List<EvaluateVO> list) {
        if (lawyerEvaluateListAdapter == null) {
            lawyerEvaluateListAdapter = new LawyerEvaluateListAdapter(mInflater, this);
            lawyerEvaluateListAdapter.setData(list);
            lv_evaluate.setAdapter(lawyerEvaluateListAdapter);
        }
        DynaSetListViewHeight.setListViewHeightBasedOnChildren(lv_evaluate);
    }

    private void initData(LawyerVO vo) {
        if (vo != null) {
            // The shared BitmapUtils and the avatar callback are fetched once and reused on later
            // refreshes.
            if (bitmapUtils == null) {
                bitmapUtils = AiFaApplication.getInstance().getBitmapUtils();
                bitmapLoadCallBack = new LawyerBitmapLoadCallBack<ImageView>(mContext);
            }
            bitmapUtils.display(lawyerImage, vo.getAvatar(), bitmapLoadCallBack);
            lawyerName.setText(vo.getReal_name() + "律师");//姓名
            // The level icon is looked up by resource name, e.g. level 3 gives "dengji_3". A
            // lookup that returns 0 leaves the layout's default icon in place.
            String localHeadIDText = "dengji_" + vo.getLevel();
            int localHeadID = AppUtil.getDrawableID(fragment.mContext, localHeadIDText);
            if (localHeadID != 0) {
                iv_level.setImageResource(localHeadID);
            }

            if (hasgetdata) {
                AiFaBaseActivity  activity = (AiFaBaseActivity) getActivity();
                activity.getTitleBar();
            }
            String age = vo.getPractice_date_str();

            lawyerAge.setText(age + "年");
            if (vo.getOnline() == 1) {
                online.setVisibility(View.VISIBLE);
            } else {
                online.setVisibility(View.GONE);
            }
            lawyerArea.setText(vo.getProvince() + " " + vo.getCity());//律师所在区域
            lawyerRoom.setText(vo.getOrganization());
            // The specialities field is cleared before appending, so a second call does not add to
            // the old text. ["A","B"] gives "A、B", with the separator only between items.
            lawyerFeat.setText(null);

            if (vo.getSpecialityList() != null && vo.getSpecialityList().size() > 0) {
                for (int i = 0; i < vo.getSpecialityList().size(); i++) {
                    if (i != 0) {
                        lawyerFeat.append("、");
                    }
                    lawyerFeat.append(vo.getSpecialityList().get(i));
                }
            }
            lawyerGuanzhu.setText("关注(" + vo.getFavorite_num() + ")");
            lawyerOrderNum.setText("服务(" + vo.getOrder_num() + ")");
            lawyerinfo_heart.setText("送心意(" + vo.getLove_num() + ")");
            tv_circle.setText("律师动态(" + vo.getDynamic_num() + ")");


            // The intro text is passed through half2full before it is handed to the collapsible
            // view.
            String email = StrUtil.half2full(vo.getIntro());
            lawyerJianjie.setDesc(email);
            jianjieParams = lawyerJianjie.getLayoutParams();
        }
    }

    /**
     * Opens the review list. The "lawyerID" extra is taken from StaticConstant's user info, not
     * from lawyerVO.
     */
    @OnClick(value = R.id.rl_evluate)
    private void evaluate(View view) {
        Bundle b123 = new Bundle();
        b123.putInt("lawyerID", StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
        toOtherActivity(LawyerEvaluateListActivity.class, b123);
    }

    /**
     * 判断是否是律师
     */
    private boolean isLawyer() {
        // lawyer_type 1 is treated as not yet certified: it shows a toast and returns false. Any
        // other type returns true. lawyerVO must be non-null here.
        if (lawyerVO.getLawyer_type() == 1) {
            showToast("律师尚未通过认证");
            return false;
        }
        return true;
    }

    /**
     * Called by the favorite controller. When statusCode equals "success", the follow count is
     * raised on the local object and shown again, e.g. 12 becomes "关注(13)", without asking the
     * server. A null statusCode would throw here.
     */
    @Override
    public void onCallBack(BaseResult result) {
        if (result != null) {
            if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
                showToast(result.getStatusCodeInfo());
            }

            if (result.getStatusCode().equals("success")) {
                lawyerVO.setFavorite_num(lawyerVO.getFavorite_num() + 1);
                lawyerGuanzhu.setText("关注(" + lawyerVO.getFavorite_num() + ")");
            }
        }
    }

    @Override
    public void onCallBack(BaseResult result, int commandID) {

    }

    /**
     * Does nothing until lawyerVO is set. It builds lawyer share data and opens ShareActivity with
     * it, serialized under "data".
     */
    public void share() {
        if (lawyerVO != null) {
            String workFields = "";
            if (lawyerVO.getSpecialityList() != null) {
                for (String str : lawyerVO.getSpecialityList()) {
                    // A "、" follows every field, including the last one, e.g. ["A","B"] gives
                    // "A、B、".
                    workFields += str + "、";
                }
            }

            Intent shareIntent = new Intent(getActivity(), ShareActivity.class);
            UMShareManager.ShareData data = new UMShareManager.ShareData();
            data.setShareType(UMShareManager.ShareType.ShareType_Lawyer);
            UMShareManager.ShareData_Lawyer shareDataLawyer = new UMShareManager.ShareData_Lawyer();
            shareDataLawyer.setLawyerId(lawyerVO.getUser_id());
            shareDataLawyer.setLawyerName(lawyerVO.getReal_name());
            shareDataLawyer.setLawyerHome(lawyerVO.getOrganization());
            shareDataLawyer.setWorkField(workFields);
            // A practice-time string containing "不足" maps to 1 year. Any other value must be a
            // plain integer string such as "5", since Integer.parseInt throws
            // NumberFormatException otherwise.
            if (lawyerVO.getPractice_date_str().contains("不足")) {
                shareDataLawyer.setLawyerWorkAge(1);
            } else {
                shareDataLawyer.setLawyerWorkAge(Integer.parseInt(lawyerVO.getPractice_date_str()));
            }
            shareDataLawyer.setAvatar(lawyerVO.getAvatar());
            data.setLawyerData(shareDataLawyer);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            shareIntent.putExtras(bundle);
            getActivity().startActivity(shareIntent);
        }

    }

    public void setMessageVO(MessageVO messageVO) {
        this.messageVO = messageVO;
    }

    public void setLawyerID(int lawyerID) {
        this.lawyerID = lawyerID;
    }
}
