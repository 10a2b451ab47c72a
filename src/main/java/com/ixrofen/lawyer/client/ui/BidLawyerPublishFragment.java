/*
 * Shows one bid's details and lets the user submit a proposal for it. The host sets the BidVO
 * before display. onCreateView binds the views through ButterKnife and posts message 6 to the base
 * handler. getData fills the detail views and resolves the case-type name from a default list.
 * submit checks the text and sends an AddCompetitiveBidParam through a controller created on first
 * use. showUI, an override of the base callback, shows any status text and clears the input.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.AddCompetitiveBidParam;
import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_INSERT_COMPETITIVE_BID_Controller;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;

import java.util.HashMap;

public class BidLawyerPublishFragment extends AiFabaseFragment {

    @BindView(R.id.bidinfo_lawyer_title)
    public TextView titleView;
    @BindView(R.id.bidinfo_lawyer_mrak)
    public TextView markView;
    @BindView(R.id.bidinfo_lawyer_casetype)
    public TextView casetypeView;
    @BindView(R.id.bidinfo_lawyer_ares)
    public TextView aresView;
    @BindView(R.id.bidinfo_lawyer_time)
    public TextView timeView;
    @BindView(R.id.bidinfo_lawyer_info)
    public TextView infoView;

    @BindView(R.id.bidinfo_lawyer_publish_submit)
    public Button submitButton;
    @BindView(R.id.bidinfo_lawyer_publish_content_edit)
    public EditText contentEditText;

    private URL_INSERT_COMPETITIVE_BID_Controller controller;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        shouldClear=false;
        fragmentView = inflater.inflate(R.layout.aifa_bitinfo_lawyerpulish_layout, container,
                false);

        // The Unbinder is kept because onDestroyView uses it to clear the bound fields.
        unbinder = ButterKnife.bind(this, fragmentView);

        baseHandler.sendEmptyMessageAtTime(6, updateTime);

        return fragmentView;
    }

    @Override
    public void onDestroyView() {

        // After this call the @BindView fields are null, so nothing that writes to them may run
        // later.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Maps a case type id to its display name; it is built only once, from caseTypeResult.
     */
    private HashMap<Integer, String> caseTypeMap;
    private CaseTypeResult caseTypeResult;
    @Override
    public void getData() {

        // Parsed lazily from the bundled AppData.LAWY_CASE_TYPE_DEF JSON and kept for later calls.
        if(null == caseTypeResult)
        {
            caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF,
                    CaseTypeResult.class);
        }
        // Because of the caseTypeMap null check, this block runs once per fragment instance, so
        // the all-cases entry is added to the shared list only once.
        if(null != caseTypeResult
                && null != caseTypeResult.getCaseTypeVOList()
                && null == caseTypeMap) {

            // The all-cases entry goes in at index 0 with id 0. Entries are put in list order, so
            // a later entry with the same id replaces an earlier name in the map.
            CaseTypeVO allCaseTypeVO = new CaseTypeVO();
            allCaseTypeVO.setCase_type_id(0);
            allCaseTypeVO.setCase_type_name("全部案件");
            caseTypeResult.getCaseTypeVOList().add(0,allCaseTypeVO);

            caseTypeMap = new HashMap<>();
            for (int i = 0; i < caseTypeResult
                    .getCaseTypeVOList().size(); i++) {
                caseTypeMap.put(caseTypeResult.getCaseTypeVOList()
                        .get(i).getCase_type_id(), caseTypeResult.getCaseTypeVOList()
                        .get(i).getCase_type_name());
            }
        }

        if(null != bidVO)
        {
            titleView.setText(bidVO.getTitle());
            // The numeric bid id is turned into text by joining it to an empty string.
            markView.setText(""+bidVO.getBid_id());

            // An unknown case type id leaves the text view with its previous content.
            if(null != caseTypeMap && null != caseTypeMap.get(bidVO.getCase_type_id())){
                casetypeView.setText(caseTypeMap.get(bidVO.getCase_type_id()));
            }
            aresView.setText(bidVO.getProvince()+" "+bidVO.getCity());
            timeView.setText(bidVO.getCreate_time());
            infoView.setText(bidVO.getContent());
        }
        super.getData();
    }

    @Override
    public <T extends BaseResult> void showUI(T result) {

        // A null result leaves the input alone; any non-null result clears it, whatever its
        // status.
        if(null != result)
        {
            if(!StrUtil.isEmpty(result.getStatusCodeInfo()))
            {
                showToast(result.getStatusCodeInfo());
            }

            contentEditText.setText(null);
        }

        super.showUI(result);
    }

    private BidVO bidVO;
    public void setBidVO(BidVO bidVO) {
        this.bidVO = bidVO;
    }

    @OnClick(R.id.bidinfo_lawyer_publish_submit)
    public void submit(View view){
        // Without a BidVO there is no bid id to send, so the click only shows a toast.
        if(null == bidVO)
        {
            showToast("无效数据!");
            return;
        }

        // The text is trimmed, so input made only of whitespace counts as empty and is rejected.
        String contentString = contentEditText.getText().toString().trim();
        if(StrUtil.isEmpty(contentString))
        {
            showToast("请输入您的投标方案!");
            return;
        }

        AddCompetitiveBidParam param = new AddCompetitiveBidParam();
        param.setBid_id(bidVO.getBid_id());
        param.setScheme(contentString);

        // Created on the first valid submit with this fragment, then reused for later submits.
        if (controller == null)
            controller = new URL_INSERT_COMPETITIVE_BID_Controller(this);
        controller.publishUserBid(param);
    }
}
