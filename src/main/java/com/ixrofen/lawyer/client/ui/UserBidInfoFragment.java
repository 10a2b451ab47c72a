/*
 * Shows one bid's details as a list header with the competing bids below it, paged 20 at a time
 * through URL_GET_BID_LIST_Cotroller. getData builds a case-type lookup from
 * AppData.LAWY_CASE_TYPE_DEF, fills the header, sets up the adapter and list listeners once, and
 * requests page 1. showUI appends each returned page; for any other successful BaseResult it
 * reports the award and sets the bid's status to 1. Tapping an item whose tag holds a
 * CompetitiveBidVO sends an update with the bid id and the competitive-bid id. setBidVO must be
 * called before data is requested, or getBidList only shows a toast.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.bid.CompetitiveBidListParam;
import com.ixrofen.base.vo.bid.CompetitiveBidListResult;
import com.ixrofen.base.vo.bid.CompetitiveBidVO;
import com.ixrofen.base.vo.bid.UpdateCompetitiveBidParam;
import com.ixrofen.base.vo.init.CaseTypeResult;
import com.ixrofen.base.vo.init.CaseTypeVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.controller.URL_GET_BID_LIST_Cotroller;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.UserbidInfoAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;

/**委托信息*/
public class UserBidInfoFragment extends AiFabaseFragment {
	@ViewInject(R.id.base_listview) private BaseListView listView ;
	@ViewInject(R.id.bidinfo_title) private TextView titleView;
	@ViewInject(R.id.bidinfo_ares) private TextView aresView;
	@ViewInject(R.id.bidinfo_time) private TextView timeView;
	@ViewInject(R.id.bidinfo_mrak) private TextView markView;
	@ViewInject(R.id.bidinfo_info) private TextView infoView;
	@ViewInject(R.id.bidinfo_casetype) private TextView casetypeView;
	private UserbidInfoAdapter adapter ;
	private View headerView;
	
	private BidVO bidVO;
	
	
	private CaseTypeResult caseTypeResult ;
	/**
	 * Maps case_type_id to its display name, including the id 0 entry that getData prepends.
	 */
	private HashMap<Integer, String> caseTypeMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
/**
 * Created lazily by getBidList and reused for both the list requests and the award update.
 */
private URL_GET_BID_LIST_Cotroller controller  ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate( R.layout.aifa_base_listivew_fragment_layout,
				container, false);
		shouldClear = false ;
		ViewUtils.inject(this, fragmentView);
		baseHandler.sendEmptyMessageAtTime(
				6, updateTime);
		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public BidVO getBidVO() {
		return bidVO;
	}

	public void setBidVO(BidVO bidVO) {
		this.bidVO = bidVO;
	}
	
	
	@Override
	public void getData() {
		//CASETYPE
		if (caseTypeResult == null) {
			// The default case-type JSON is parsed only on the first call.
			caseTypeResult = UtilGsonTransform.fromJson(AppData.LAWY_CASE_TYPE_DEF, CaseTypeResult.class); 
		}
		if (caseTypeResult!= null
				&& caseTypeResult.getCaseTypeVOList() != null) {
			// This guard keeps the id 0 "全部案件" entry from being prepended again on later calls.
			// Without it, the list would grow by one entry each time.
			if(caseTypeMap ==null){
				CaseTypeVO caseTypeVO = new CaseTypeVO();
				caseTypeVO.setCase_type_id(0);
				caseTypeVO.setCase_type_name("全部案件");
				caseTypeResult.getCaseTypeVOList().add(0,caseTypeVO );
				caseTypeMap = new HashMap<Integer, String>();
				for (int i = 0; i < caseTypeResult.getCaseTypeVOList()
						.size(); i++) {
					// If an id appears twice, the later name overwrites the earlier one in the
					// map.
					caseTypeMap.put(((CaseTypeVO) caseTypeResult.getCaseTypeVOList().get(i)).getCase_type_id(), ((CaseTypeVO) caseTypeResult.getCaseTypeVOList().get(i)).getCase_type_name());
				}
			}
		}
		//header view
		headerView = mInflater.inflate(R.layout.aifa_bitinfo_layout, null);
		// The header is inflated again on each call, and inject rebinds the header TextViews to
		// this new view.
		ViewUtils.inject(this, headerView);
		if (bidVO != null) {
			titleView.setText(bidVO.getTitle());
			markView.setText(""+bidVO.getBid_id());
			if (caseTypeMap != null && caseTypeMap.get(bidVO.getCase_type_id()) != null) {
				casetypeView.setText(caseTypeMap.get(bidVO.getCase_type_id()));
			}
			aresView.setText(bidVO.getProvince() + " "+bidVO.getCity());
			timeView.setText(bidVO.getCreate_time());
			infoView.setText(bidVO.getContent());
		}
		
		if (listView.getHeaderViewsCount() > 0) {
			listView.removeHeaderView(headerView);
		}
		listView.addHeaderView(headerView);
		
		// The adapter and listeners are set up only once. showUI repeats the same setup in case a
		// result arrives before getData has run.
		if (adapter == null) {
			adapter = new UserbidInfoAdapter(this, mInflater);
			adapter.setBidClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (v.getTag() != null) {
						// 竞标结果
						CompetitiveBidVO vo = (CompetitiveBidVO) v.getTag();
						UpdateCompetitiveBidParam  param  = new UpdateCompetitiveBidParam();
						param.setBid_id(bidVO.getBid_id());
						param.setCompetitive_bid_id(vo.getCompetitive_bid_id());
						controller.updateCompetBid(param );
					}
				}
			});
			listView.setAdapter(adapter);
			listView.setXListViewListener(new BaseListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					getBidList(true);
				}
				
				@Override
				public void onLoadMore() {
					getBidList(false);
				}
			});
			// Load-more stays off until showUI sees that fewer items are loaded than the reported
			// total.
			listView.setPullLoadEnable(false);
		}
		getBidList(true);
		super.getData();
	}

	@Override
	public <T extends BaseResult> void showUI(T basebaseResult) {
		if (basebaseResult != null
				&& basebaseResult instanceof CompetitiveBidListResult) {
			CompetitiveBidListResult result = (CompetitiveBidListResult) basebaseResult;
			if (adapter == null) {
				adapter = new UserbidInfoAdapter(this, mInflater);
				adapter.setBidClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							// 竞标结果
							CompetitiveBidVO vo = (CompetitiveBidVO) v.getTag();
							UpdateCompetitiveBidParam  param  = new UpdateCompetitiveBidParam();
							param.setBid_id(bidVO.getBid_id());
							param.setCompetitive_bid_id(vo.getCompetitive_bid_id());
							controller.updateCompetBid(param );
						}
					}
				});
				listView.setAdapter(adapter);
				listView.setXListViewListener(new BaseListView.IXListViewListener() {
					
					@Override
					public void onRefresh() {
						getBidList(true);
					}
					
					@Override
					public void onLoadMore() {
						getBidList(false);
					}
				});
			}
			// Results are appended to the existing list; getBidList clears the list before a page
			// 1 request, so a refresh does not duplicate rows.
			if(adapter.getCompetitiveBidList()!=null){
				adapter.getCompetitiveBidList().addAll(result.getCompetitiveBidList());
			}else{
				adapter.setCompetitiveBidList(result.getCompetitiveBidList());
			}
			adapter.notifyDataSetChanged();
			// For example, with a total of 45: after page 1 the count is 20, so load-more is
			// enabled; after page 3 the count is 45, so it is disabled.
			if (adapter.getCount() >= result.getTotalCount()) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		}else if (basebaseResult != null && basebaseResult instanceof BaseResult
				&& basebaseResult.getStatusCode().equals("success")) {
			// Any non-list result with status "success" is treated as the award response, and the
			// bid's status is changed only locally.
			showToast("定标成功！");
			bidVO.setStatus(1);
		}
		// Both indicators are stopped after every result, whatever its type.
		listView.stopLoadMore();
		listView.stopRefresh();
		super.showUI(basebaseResult);
	}
	
	
	
	
	
	
	/**
	 * 请求委托列表
	 * @param isRefresh   是否刷新
	 */
	private void getBidList(boolean isRefresh) {
		// Without a bid there is no id to query, so nothing is sent.
		if (bidVO == null) {
			showToast("无效数据");
			return ;
		}
		if (controller == null) {
			controller = new URL_GET_BID_LIST_Cotroller(this);
		}
		CompetitiveBidListParam param =	new CompetitiveBidListParam();
		param.setPage_size(20);
		int page = 1 ;
		if (isRefresh == false && adapter != null) {
			// The next page is derived from the number of rows held. For example, 20 rows give
			// 1.0, ceil 1, page 2; 25 rows give 1.25, ceil 2, page 3. A refresh, or having no
			// adapter yet, uses page 1.
			double  i = adapter.getCount() *1.0/20.0 ;
			page = (int) Math.ceil(i) + 1 ;
		}
		if (page == 1) {
			// The rows are cleared before the page 1 request, so showUI's addAll starts from an
			// empty list.
			if (adapter != null &&adapter.getCompetitiveBidList() != null&&adapter.getCount() >0) {
				adapter.getCompetitiveBidList().clear();
				adapter.notifyDataSetChanged();
			}
		}
		param.setPage(page);
		param.setBid_id(bidVO.getBid_id());
		param.setPage_size(20);
		controller.getCompetiBidList(param);
	}
	
}
