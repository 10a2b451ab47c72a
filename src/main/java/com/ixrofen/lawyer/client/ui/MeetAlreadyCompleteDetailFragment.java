/*
 * Shows a completed appointment's details with the action buttons and contact icon hidden. The
 * activity passes the MeetVO in through setMeetVO before the view exists. onCreateView then
 * inflates the layout, injects the annotated fields with xUtils, fills them in initData and posts
 * message 6 to the inherited handler. Case-type names come from a default case-type tree parsed
 * from JSON held in AppData. On pause it asks the completed-meetings list to refresh when the
 * global data holds a positive new-tender count for this meeting, and it sends an update remind.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 已完成 预约面谈 详情界面
 *
 */

public class MeetAlreadyCompleteDetailFragment extends AiFabaseFragment {
    @ViewInject(R.id.user_name)
    private TextView user_name;
    @ViewInject(R.id.user_qiwang_time)
    private TextView user_qiwang_time;
    @ViewInject(R.id.user_create_time)
    private TextView user_create_time;
    @ViewInject(R.id.case_type)
    private TextView case_type;
    @ViewInject(R.id.beizhu)
    private TextView beizhu;
    @ViewInject(R.id.meet_address)
    private TextView meet_address;
    @ViewInject(R.id.meet_time)
    private TextView meet_time;
    @ViewInject(R.id.lawyer_phone)
    private TextView lawyer_phone;
    @ViewInject(R.id.lawyer_address)
    private TextView lawyer_address;
    @ViewInject(R.id.lawyer_time)
    private TextView lawyer_time;
    @ViewInject(R.id.lawyer_beizhu)
    private TextView lawyer_beizhu;
    @ViewInject(R.id.buttons)
    private LinearLayout buttons;
    @ViewInject(R.id.button_state)
    private TextView button_state;
    @ViewInject(R.id.contact_user)
    private ImageView contact_user;

    /**
     * Set through setMeetVO; initData and onPause both dereference it, so it must be non-null
     * before the view is created.
     */
    private MeetVO meetVO;
    private CaseTypeResult caseTypeResult;
    private List<CaseTypeVO> caseTypeVOList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.aifa_meetlawyer_detail_layout,
                container, false);
        // Injection must happen before initData, which writes to these fields.
        ViewUtils.inject(this, fragmentView);
        initData();
        baseHandler.sendEmptyMessage(6);
        return fragmentView;
    }

    @Override
    public void getData() {
        super.getData();
    }

    private void initData() {
        buttons.setVisibility(View.GONE);
        // Always null on the first call since nothing else sets it, so the list comes from the
        // AppData constant, not from a request.
        if (caseTypeResult == null) {
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class);
        }
        caseTypeVOList = caseTypeResult.getCaseTypeVOList();

        contact_user.setVisibility(View.GONE);
        // Version 0 shows the user's description, the fixed "其它" case-type label and first_time;
        // any other version shows the lawyer's description, a looked-up case type and the
        // confirmed time.
        if (meetVO.getMeet_version() == 0) {
            user_name.setText(meetVO.getUser_name());
            beizhu.setText(meetVO.getUser_describe());
            lawyer_phone.setText(meetVO.getLawyer_phone());
            meet_address.setText(meetVO.getMeet_address());
            case_type.setText("其它");
            meet_time.setText(meetVO.getFirst_time());
        } else {
            user_name.setText(meetVO.getUser_name());
            lawyer_phone.setText(meetVO.getLawyer_phone());
            meet_address.setText(meetVO.getMeet_address());
            beizhu.setText(meetVO.getLawyer_describe());

            // Searches every child of every top-level type without breaking, so the last match
            // wins; e.g. case_type_id 12 shows the name of the child whose id is 12, and no match
            // leaves the layout's text in place.
            for (CaseTypeVO caseTypeVO1 : caseTypeVOList) {

                for (CaseTypeVO caseTypeVO2 : caseTypeVO1.getCaseTypeVOList()) {
                    if (meetVO.getCase_type_id() == caseTypeVO2.getCase_type_id()) {
                        case_type.setText(caseTypeVO2.getCase_type_name());
                    }
                }
            }

            if (meetVO.getAffirm_time_type() == 1) {//固定时间
                // Only type 1 is formatted by getDateWeek; every other value shows the "另约时间"
                // label.
                meet_time.setText(StaticConstant.getDateWeek(meetVO.getAffirm_time()));
            } else {//另约时间
                meet_time.setText("另约时间");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The "refreshmeet4" broadcast is received by MeetAlreadyCompleteFragment, which only
        // marks itself to reload on its next resume.
        if (UtilGlobalData.getInstance().getNewTenderNumMeetId(
                meetVO.getMeet_id()) > 0) {
            getActivity().sendBroadcast(new Intent("refreshmeet4"));
        }
        // Runs on every pause, whether or not the broadcast was sent.
        StaticConstant.getInstance()
                .sendUpdateRemind(meetVO.getMeet_id(), 14);

    }

    /**
     * Call before the fragment's view is created; later calls don't redraw the fields.
     */
    public void setMeetVO(MeetVO meetVO) {
        this.meetVO = meetVO;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 通知底部tab刷新提示点
        getActivity().sendBroadcast(new Intent("UpdateTabPot"));
    }
}
