/*
 * Lists the lawyer's writ orders for one status, with paged loading and accept or complete actions
 * per row. dataType is sent as the list status and chooses which row button gets a listener (1
 * accept, 2 complete). getWritList requests a page, onSuccess posts the response to handler by
 * URL, and handler either appends it through loadData or, after an accept or completion, reloads
 * page 1 and asks the parent WritServiceFragment to switch tab. The adapter is created on the
 * first result and reused; a refresh empties it before requesting.
 */
package com.ixrofen.lawyer.client.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.writ.UpdateWritParam;
import com.ixrofen.base.vo.writ.WritListParam;
import com.ixrofen.base.vo.writ.WritListResult;
import com.ixrofen.base.vo.writ.WritVO;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.WritListAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * @ClassName: WritListFragment
 * @Description: 律师端代写文书待接单和待处理列表
 */
public class WritListFragment extends AiFabaseFragment {
	
	    /**
	     * Receives toFragment after an accept or completion, and initTab after activity result 1.
	     */
	    private WritServiceFragment parentFragment;
	    @ViewInject(R.id.base_listview)
        private BaseListView listView;
        /**
         * Other values than 1 and 2 still load a list but attach no row listener; kept across
         * recreation through onSaveInstanceState.
         */
        private int dataType;
        public WritListAdapter waitAdapter;
        /**
         * Set true by GetDataAgainBroadCast3 when its broadcast arrives.
         */
        public boolean backRefresh = false;
        private GetDataAgainBroadCast3 getDataAgainBroadCast3;//用来接受刷新待处理列表广播
       
	
	    /**
	     * Lets the system recreate the fragment; dataType then comes from saved state and
	     * parentFragment from getParentFragment.
	     */
	    public WritListFragment() {
	    }

	    public WritListFragment(int dataType,WritServiceFragment parentFragment) {
		    this.dataType = dataType;
		    this.parentFragment = parentFragment;
	     }
	    
	    
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {	
			if (savedInstanceState != null) {
				dataType = savedInstanceState.getInt("dataType", dataType);
			}
			if (parentFragment == null && getParentFragment() instanceof WritServiceFragment) {
				parentFragment = (WritServiceFragment) getParentFragment();
			}
			// The view is cached and detached from any old parent before returning, so a reused
			// fragment keeps its list and adapter instead of reinflating.
			if (fragmentView == null) {
				fragmentView = inflater.inflate(R.layout.platform_nocallfragment_layout, container, false);
				ViewUtils.inject(this, fragmentView);
            }
			ViewGroup parent = (ViewGroup) fragmentView.getParent();
            if (parent != null) {
                parent.removeView(fragmentView);
            }
            return fragmentView;
		}
		
		@Override
	   public void setUserVisibleHint(boolean isVisibleToUser) {
		   super.setUserVisibleHint(isVisibleToUser);
	        // Posts message 6 to the inherited baseHandler only while no adapter exists, so later
	        // visits keep the loaded list.
	        if (getUserVisibleHint()&&waitAdapter==null) {
	            baseHandler.sendEmptyMessage(6);
	        }
	    }
		
		
		@Override
		 public void getData() {
			 super.getData();
		     getWritList(true);
		 }
		
		//解绑广播接受者
		@Override
		public void unRegisterBroadCast() {
			super.unRegisterBroadCast();
			// Unregisters only when a receiver is held and then clears it, so a second call does
			// nothing.
			if (getDataAgainBroadCast3 != null) {
				getActivity().unregisterReceiver(getDataAgainBroadCast3);
				getDataAgainBroadCast3 = null;
			}
		}

		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			outState.putInt("dataType", dataType);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
		}

        //获取列表
		private void getWritList(boolean isRefresh) {
		        WritListParam param = new WritListParam();
	            param.setPage_size(20);
                int page =1;
		        if (!isRefresh && waitAdapter!=null) {
			        // The next page follows from rows held: 40 rows gives ceil(40/20)+1 = 3.
			        page = (int) Math.ceil(waitAdapter.getCount() * 1.0 / 20.0) + 1;
		        }
		        // Page 1 empties the list first, so its results, appended by loadData, replace the
		        // old rows instead of duplicating them.
		        if(page==1&&waitAdapter!=null&&waitAdapter.getCount()>0){
		        	waitAdapter.getWritList().clear();
		        	waitAdapter.notifyDataSetChanged();
		        }
                param.setPage(page);
                param.setStatus(dataType);
        	    requestData("URL_GET_LAWYER_WRIT_LIST", param, WritListResult.class, this, false, null);
       
        }
		
		 //数据加载
		  private void loadData(WritListResult result) {
			if (result != null && result.getWritList() != null) {
				// The adapter, row listeners and pull listener are bound once; later results only
				// append.
				if (waitAdapter == null) {
					waitAdapter = new WritListAdapter(this, mInflater);
					if (dataType == 2) {// 待完成列表
						waitAdapter.setWaitCompleteClickListener(new View.OnClickListener() {// 完成服务
									@Override
									public void onClick(View v) {
										// Reads the WritVO the adapter stored on the row button; a
										// view without that tag is ignored.
										WritVO writVO = (WritVO) v.getTag(R.id.tag_second);
										if (writVO != null) {
											serviceCompleteDialog(writVO);// 服务完成弹窗
										}
									}
								});
					} else if (dataType == 1) {// 待接单列表
						waitAdapter.setWaitReceiveOrderClickListener(new View.OnClickListener() {// 接单
									@Override
									public void onClick(View v) {
										WritVO writVO = (WritVO) v.getTag(R.id.tag_third);
										if (writVO != null) {
											reciveOrderDialog(writVO);// 接单弹窗
										}
									}
								});
					}
					listView.setAdapter(waitAdapter);
					listView.setXListViewListener(new BaseListView.IXListViewListener() {
								@Override
								public void onRefresh() {
									getWritList(true);
								}

								@Override
								public void onLoadMore() {
									getWritList(false);
								}
							});
				}
				if (waitAdapter.getWritList() != null) {
					waitAdapter.getWritList().addAll(result.getWritList());
				} else {
					waitAdapter.setWritList(result.getWritList());
				}
				waitAdapter.notifyDataSetChanged();
				// Load-more turns off once rows reach totalCount: with totalCount 45, pages of 20,
				// 20 and 5 give 45 and paging stops.
				if (waitAdapter.getCount() >= result.getTotalCount()) {
					listView.setPullLoadEnable(false);
				} else {
					listView.setPullLoadEnable(true);
				}

			}
		   }
		
		  
	     /**
	     * 接单该弹窗
	     */
	    private void reciveOrderDialog(final WritVO writVO) {
		   MyDialog dialog = new MyDialog(mContext) {
			@Override
			public void initData(TextView tv_content, TextView tv_middle_button, TextView tv_cancle_button, TextView tv_ensure_button) {
				tv_content.setText("确认接单后，如您无法提供服务，平台将暂停为您派单。");
				tv_middle_button.setText("确定");
				tv_ensure_button.setText("取消");
			}
	
			@Override
			public void ensureOnclick() {
				// Sent from ensureOnclick; success returns as handler code 2.
				UpdateWritParam param = new UpdateWritParam();
				param.setWrit_id(writVO.getWrit_id());
				param.setLawyer_affirm(writVO.getLawyer_affirm());
				WritListFragment.this.requestData("URL_UPDATE_LAWYER_AFFIRM_WRIT", param,
						BaseResult.class, WritListFragment.this, true, null);
			}
	
			@Override
			public void cancleOnclick() {
			}

			@Override
			public void middleOnclick() {
			}
		};
		dialog.showDialog(true, 2);
	  }
	
	
	    /**
	     * 服务完成弹窗
	     */
	    private void serviceCompleteDialog(final WritVO writVO) {
		   MyDialog dialog = new MyDialog(mContext) {
			@Override
			public void initData(TextView tv_content, TextView tv_middle_button,
					TextView tv_cancle_button, TextView tv_ensure_button) {
				tv_content.setText("您确认后我们将通知当事人。");
				tv_middle_button.setText("确定");
				tv_ensure_button.setText("取消");
			}

			@Override
			public void ensureOnclick() {
				// Sent from ensureOnclick with order_info 16 and the prepaid_log_id; success
				// returns as handler code 3.
				AffirmPrepaidParam param = new AffirmPrepaidParam();
				param.setOrder_info(16);
				param.setPrepaid_log_id(writVO.getPrepaid_log_id());
				WritListFragment.this.requestData("URL_LAWYER_AFFIRM_PREPAID", param,
						BaseResult.class, WritListFragment.this, true, null);
			}

			@Override
			public void cancleOnclick() {
			}

			@Override
			public void middleOnclick() {
			}
		};
		dialog.showDialog(true, 2);
	  }
	    
	    /**
	     * Runs on the constructing thread's looper; codes match onSuccess and onFailure: 1 list
	     * page, 2 accepted, 3 completed, 4 list failure.
	     */
	    Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					WritListResult writListResult = (WritListResult) msg.getData().getSerializable("data");
					loadData(writListResult);// 加载数据
					// Both indicators stop after every page, whichever of refresh or load-more
					// started it.
					listView.stopLoadMore();
					listView.stopRefresh();
					return;
				}else if (msg.what ==2) {// 接单回调
					getWritList(true);//刷新待接单列表
					// parentFragment is set by the two-argument constructor or taken from the parent fragment.
					parentFragment.toFragment(2);//跳转待处理，并刷新
					return;
				}else if(msg.what ==3){//服务完成回调
					getWritList(true);//刷新待处理列表并刷新视图
					parentFragment.toFragment(3);//跳转已完成
					return;
				}else if(msg.what ==4){//列表请求失败
					// Stopping the indicators lets a failed refresh or load-more be pulled again.
					listView.stopLoadMore();
					listView.stopRefresh();
				}
			};
		};
	    
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only request code 1 reloads the list and rebuilds the parent's tabs.
			if (requestCode == 1) {
				getWritList(true);
				parentFragment.initTab();
			}
		}
		
		@Override
		public void onSuccess(BaseResult result, String url) {
			super.onSuccess(result, url);
			if ("URL_GET_LAWYER_WRIT_LIST".equals(url)) {
				sendHandler(handler, result, 1);//处理列表数据
				return;
			}else if ("URL_UPDATE_LAWYER_AFFIRM_WRIT".equals(url)) {
				sendHandler(handler, result, 2);//接单成功
				return;
			}else if ("URL_LAWYER_AFFIRM_PREPAID".equals(url)) {
				sendHandler(handler, result, 3);//服务确定成功
				return;
			}
		}

		@Override
		public void onFailure(BaseResult result, String url) {
			super.onFailure(result, url);
			if ("URL_GET_LAWYER_WRIT_LIST".equals(url)) {
				// A failed list request still stops the pull indicators through code 4; accept and
				// complete failures only toast.
				handler.sendEmptyMessage(4);
			}
			if (!StrUtil.isEmpty(result.getStatusCodeInfo())) {
				showToastInThread(result.getStatusCodeInfo());
			}
		}
		
	     //接受刷新界面的广播
	     private class GetDataAgainBroadCast3 extends BroadcastReceiver {
			  @Override
			  public void onReceive(Context context, Intent intent) {
				// Only raises the flag; no request is made here.
				backRefresh = true;
			 }
	     }

}
