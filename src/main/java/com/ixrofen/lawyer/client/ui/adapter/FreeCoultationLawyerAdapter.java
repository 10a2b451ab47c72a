/*
 * Binds a list of QuestionVO items to list rows and opens a consultation detail screen when a row
 * is tapped. getView recycles rows through a ViewHold kept as the view's default tag. It also
 * stores the row's QuestionVO under R.id.tag_first so the shared ReplyClickListener can read it
 * back. Opening the detail screen needs a logged-in fragment and an AppSetResult cached in the
 * adapter, which is either pushed in by setAppSetResult or copied from StaticConstant on a tap.
 * Case type labels come from the SparseArray given to setCaseTypeMap, and rows can be drawn before
 * it is set.
 */
package com.ixrofen.lawyer.client.ui.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.base.vo.question.QuestionVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilUMStat;
import com.ixrofen.client.view.RoundedCornerImageView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.ConsultationLawyerInfoActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 展示问题的适配器
 */
public class FreeCoultationLawyerAdapter extends BaseAdapter {

    private List<QuestionVO> questionList;

    private AiFabaseFragment aiFabaseFragment;

    private LayoutInflater inflater;

    private BitmapUtils bitmapUtils;

    /**
     * One listener instance is shared by every row; it tells rows apart by the QuestionVO tagged
     * on the clicked view.
     */
    private ReplyClickListener clickListener;

    /**
     * Set through setRewardTips; its only use is deciding whether a reward reminder string goes
     * into the bundle on click.
     */
    private String question_reward_remind;

    /**
     * Stays null until setAppSetResult is called or a tap finds StaticConstant.appSetResult
     * filled; while it is null, taps do not open the detail screen.
     */
    private AppSetResult appSetResult;

    /**
     * Maps a case type id to a label; when the map is null or lacks the id, the row's case type
     * view is hidden.
     */
    private SparseArray<String> caseTypeMap;

    public FreeCoultationLawyerAdapter(AiFabaseFragment aiFabaseFragment, LayoutInflater inflater) {
        this.aiFabaseFragment = aiFabaseFragment;
        this.inflater = inflater;
        bitmapUtils = AiFaApplication.getBitmapUtils();
        clickListener = new ReplyClickListener();
    }

    public List<QuestionVO> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionVO> questionList) {
        this.questionList = questionList;
    }

    /**
     * A null list counts as empty, so the adapter can be attached before setQuestionList is
     * called.
     */
    public int getCount() {
        return questionList == null ? 0 : questionList.size();
    }

    public Object getItem(int position) {
        return questionList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.aifa_freeconsultation_lawyer_item_layout, null);
            hold = new ViewHold();
            ViewUtils.inject(hold, convertView);
            // The layout's own text colors and background are captured once per inflated row, so a
            // recycled row that last showed an answered question can be put back to its original
            // look.
            hold.defaultAnswTxtColors = hold.i_answ_txt.getTextColors();
            hold.defaultAnswBg = hold.i_answ_image.getBackground();
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        QuestionVO vo = questionList.get(position);

        // is_answer 1 means answered and shows gray text with the i_answer2 background; any other
        // value shows the answer prompt.
        if (vo.getIs_answer() == 1) {
            hold.i_answ_txt.setText("已回答");
            hold.i_answ_txt.setTextColor(aiFabaseFragment.getResources().getColor(R.color.main_text_gray9));
            hold.i_answ_image.setBackgroundResource(R.drawable.i_answer2);

        } else {
            hold.i_answ_txt.setText("回答");
            // The static switch equal to 2018 selects the red styling; otherwise the defaults
            // captured at inflate time are restored.
            if (StaticConstant.year_icon_switch == 2018) {
                hold.i_answ_txt.setTextColor(aiFabaseFragment.getResources().getColor(R.color.red2));
                hold.i_answ_image.setBackgroundResource(R.drawable.shouye_icon_huida);
            } else {
                hold.i_answ_txt.setTextColor(hold.defaultAnswTxtColors);
                hold.i_answ_image.setBackgroundDrawable(hold.defaultAnswBg);
            }
        }
        // Applied to every row while the switch equals 2018; with any other value the frame stays
        // as inflated.
        if (StaticConstant.year_icon_switch == 2018) {
            hold.casetype.setBackgroundResource(R.drawable.cir_biankuang_red2);
            hold.casetype.setTextColor(aiFabaseFragment.getResources().getColor(R.color.red2));
        }
        bitmapUtils.display(hold.imageView, vo.getAvatar());
        // An empty nickname sets an explicit blank so a recycled row does not keep the previous
        // user's name.
        if(!StrUtil.isEmpty(vo.getNickname())){
            hold.phone.setText(vo.getNickname());
        }else{
            hold.phone.setText("");
        }

        // If either part is present the text is "province-city" with a missing part left blank, so
        // a set province and a null city give "province-"; if both are empty the text is cleared.
        if(!StrUtil.isEmpty(vo.getProvince()) || !StrUtil.isEmpty(vo.getCity())){
            hold.city.setText((vo.getProvince() == null ? "" : vo.getProvince()) + "-"
                    + (vo.getCity() == null ? "" : vo.getCity()));
        }else{
            hold.city.setText("");
        }

        // INVISIBLE rather than GONE keeps the label's space in the row whether or not a label is
        // shown.
        if (caseTypeMap != null && caseTypeMap.get(vo.getCase_type_id()) != null) {
            hold.casetype.setText(caseTypeMap.get(vo.getCase_type_id()));
            hold.casetype.setVisibility(View.VISIBLE);
        } else {
            hold.casetype.setVisibility(View.INVISIBLE);
        }
        hold.repostnum.setText(vo.getSolution_num() + "人回答");
        hold.time.setText(vo.getCreate_time_des());
        hold.content.setText(vo.getContent());
        //显示 悬赏标签
        if (vo.getIs_invalid() == 2 && vo.getAdopt_reward() == 2) {
            // The reward badge shows only when is_invalid and adopt_reward are both 2; any other
            // pair hides it but keeps its space.
            hold.iv_jiang.setVisibility(View.VISIBLE);
        } else {
            hold.iv_jiang.setVisibility(View.INVISIBLE);
        }
        // The VO goes under R.id.tag_first because the view's default tag already holds the
        // ViewHold.
        convertView.setTag(R.id.tag_first, vo);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    private class ViewHold {
        @ViewInject(R.id.freeconsultation_item_imageview)
        private RoundedCornerImageView imageView;
        @ViewInject(R.id.freeconsultation_item_casetype)
        private TextView casetype;
        @ViewInject(R.id.freeconsultation_item_userphone)
        private TextView phone;
        @ViewInject(R.id.freeconsultation_item_time)
        private TextView time;
        @ViewInject(R.id.freeconsultation_item_content)
        private TextView content;
        @ViewInject(R.id.freeconsultation_item_city)
        private TextView city;
        @ViewInject(R.id.freeconsultation_item_repostnum)
        private TextView repostnum;
        @ViewInject(R.id.iv_jiang)
        private ImageView iv_jiang;
        @ViewInject(R.id.i_answ_txt)
        private TextView i_answ_txt;
        @ViewInject(R.id.i_answ_image)
        private View i_answ_image;
        private ColorStateList defaultAnswTxtColors;
        private Drawable defaultAnswBg;
    }

    private class ReplyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Taps are ignored entirely unless the fragment reports a logged-in user.
            if (aiFabaseFragment.isLoging()) {
                // With no cached settings, the tap only copies StaticConstant.appSetResult or asks
                // StaticConstant to load the settings. The detail screen opens on a later tap,
                // once appSetResult is set.
                if (appSetResult == null) {
                    if (StaticConstant.appSetResult != null) {
                        appSetResult = StaticConstant.appSetResult;
                    } else {
                        StaticConstant.getInstance().getAppSet();
                    }
                } else {
                    if (v.getTag(R.id.tag_first) != null) {
                        QuestionVO questionVO = (QuestionVO) v.getTag(R.id.tag_first);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("QuestionVO", (QuestionVO) v.getTag(R.id.tag_first));
                        // The reward value is read from StaticConstant.appSetResult, while the
                        // reminder and both images come from the adapter's cached appSetResult.
                        bundle.putSerializable("question_reward",StaticConstant.appSetResult.getQuestion_reward());
                        if (!StrUtil.isEmpty(question_reward_remind)) {
                            bundle.putString("question_reward_remind", appSetResult.getQuestion_reward_remind());
                        }
                        if(appSetResult!=null){
                            // caina_image and first_image carry the open pictures of the
                            // adopted-answer reward and the first-answer reward.
                            bundle.putString("caina_image",appSetResult.getAdopt_answer_reward().getOpen_pic());
                            bundle.putString("first_image",appSetResult.getFirst_answer_reward().getOpen_pic());

                        }
                        // After ConsultationLawyerInfoActivity is started, an enter-free-consult
                        // event is recorded with the question's content.
                        aiFabaseFragment.toOtherActivity(ConsultationLawyerInfoActivity.class,bundle);
                        UtilUMStat.eventStat(aiFabaseFragment.mContext,
                               UtilUMStat.EventType.EVENT_ENTER_FREE_CONSULT_HOME,
                                questionVO.getContent());
                    }
                }

            }
        }
    }

    public void setCaseTypeMap(SparseArray<String> caseTypeMap) {
        this.caseTypeMap = caseTypeMap;
    }

    /**
     * A non-empty value makes a click put question_reward_remind into the bundle; the text put
     * there is taken from appSetResult.
     */
    public void setRewardTips(String question_reward_remind) {
        this.question_reward_remind = question_reward_remind;
    }

    public void setAppSetResult(AppSetResult appSetResult) {
        this.appSetResult = appSetResult;
    }
}
