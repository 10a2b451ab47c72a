/*
 * Shows the lawyer's unfinished meetings (finish_status 1) in a pull-to-refresh list loaded 20 per
 * page, and lets the lawyer accept an order or confirm that a service is finished. Each request
 * goes through requestData, and onSuccess dispatches on the URL tag, running UI work on the UI
 * thread. showUI builds the adapter once, appends each page and rebuilds the countdown list.
 * Accepting stores the chosen item in receiveOrderVO, which the accept response later reads. A
 * finished service, or a return from the detail screen, reloads page 1.
 */
package com.ixrofen.lawyer.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.meet.MeetListParam;
import com.ixrofen.base.vo.meet.MeetListResult;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.pay.ReceivePrepaidParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilCountDownMeetList;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.client.view.dialog.MyDialog;
import com.ixrofen.client.view.dialog.NormalDialog;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.adapter.MeetNoCompleteAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

//等待完成
public class MeetServiceNoCompleteFragment extends AiFabaseFragment {
	/**
	 * The positions below are read from tag_1 of the clicked button. The item the accept request
	 * was made for is kept in receiveOrderVO.
	 */
	@ViewInject(R.id.listview)
	private BaseListView listView;
	private int postionReceiveOrder;// 接单item
	private MeetVO receiveOrderVO;
	private int postionServiceFinish; // 服务完成item
	private MeetNoCompleteAdapter adapter;
	private boolean firstLoadRequested;
	private NormalDialog receiveOrderDialog;
	private ArrayList<MeetVO> timeList;
	
	private UtilCountDownMeetList countDownList;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and injected only once and then reused when the fragment's view is
        // created again.
        if (null == fragmentView) {
            fragmentView = inflater.inflate(R.layout.aifa_favorite_layout, container, false);
            ViewUtils.inject(this,fragmentView);
        }
        
        // A reused view can still be attached to its old container, and Android refuses to add a
        // child that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup)fragmentView.getParent();
        if (null != parent) {
            parent.removeView(fragmentView);
        }
        
        return fragmentView;
    }
	
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load is posted only once, while no adapter exists; the flag stays set until
        // onFailure clears it.
        if(isVisibleToUser && adapter == null && !firstLoadRequested){
        	firstLoadRequested = true;
        	baseHandler.sendEmptyMessageAtTime(6, updateTime);
	    }
    }
	
	
	@Override
	public void getData() {
		super.getData();
		// getData always restarts from page 1.
		getMeetListList(true);
	}

	private void getMeetListList(boolean isInit) {
		MeetListParam meetListParam = new MeetListParam();
        meetListParam.setPage_size(20);
        int page = 1;

        if (isInit || adapter==null ) {
            page = 1;
        } else {
            // The next page follows from the row count: 40 rows gives ceil(2.0)+1 = 3, and 45 rows
            // gives ceil(2.25)+1 = 4.
            page = (int) Math.ceil((adapter.getCount() * 1.0 / 20)) + 1;
        }

        // Page 1 empties the list before the request because showUI appends results rather than
        // replacing them.
        if (page == 1) {
            if (adapter != null && adapter.getCount() > 0) {
                adapter.getMeetList().clear();
                adapter.notifyDataSetChanged();
            }
        }

        meetListParam.setPage(page);
        //1未完成
        meetListParam.setFinish_status(1);
        requestData("URL_GET_LAWYER_MEET_LIST", meetListParam, MeetListResult.class, this, false, null);
	}
	
	
	@Override
	public <T extends BaseResult> void showUI(T resultData) {
		if (resultData != null) {
            MeetListResult meetResult = (MeetListResult) resultData;
            if (adapter == null) {
                adapter = new MeetNoCompleteAdapter(this);
                adapter.setType(2);
                adapter.setReceiveOrderClick(new View.OnClickListener() {
	            	@Override
	            	public void onClick(View v) {
	            		postionReceiveOrder = (int) v.getTag(R.id.tag_1);
	            		MeetVO vo = (MeetVO) v.getTag(R.id.tag_2);
	            		receiveOrderDialog(vo);
	            	}
	            });
                
                adapter.setServiceFinishClick(new View.OnClickListener() {
	            	@Override
	            	public void onClick(View v) {
	            		postionServiceFinish = (int) v.getTag(R.id.tag_1);
	            		MeetVO vo = (MeetVO) v.getTag(R.id.tag_2);
	            		complateDialog(vo);
	            	}
	            });
                listView.setAdapter(adapter);
                // Load-more stays off until a response shows that more rows remain.
                listView.setPullLoadEnable(false);
                listView.setXListViewListener(new BaseListView.IXListViewListener() {
                    @Override
                    public void onRefresh() {
                    	//停止计时器
                    	adapter.clearAllTimer();
                        getMeetListList(true);
                    }

                    @Override
                    public void onLoadMore() {
                        getMeetListList(false);
                    }
                });
            }

            // The first page becomes the adapter's list when it has none; later pages are appended
            // to it.
            if (adapter.getMeetList() != null) {
                adapter.getMeetList().addAll(meetResult.getMeetList());
            } else {
                adapter.setMeetList(meetResult.getMeetList());
            }
            
            // 配置计时器
            configTimeData();
            
            // The redraw comes after configTimeData so the rows see the rebuilt countdown list.
            adapter.notifyDataSetChanged();
            // For example, with a total of 45 and 40 rows shown, load-more is enabled; at 45 rows
            // it is disabled.
            if (adapter.getCount() >= meetResult.getTotalCount()) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }

            StaticConstant.getInstance().updateUserRemind();
        }

        // The pull indicators are stopped even when the result is null.
        listView.stopLoadMore();
        listView.stopRefresh();

        super.showUI(resultData);
	}
	
	/**
	 * 服务完成
	 */
	private void complateDialog(final MeetVO vo) {
		// The completion request is sent from cancleOnclick; the other two callbacks do nothing.
		MyDialog dialog = new MyDialog(mContext) {
            @Override
            public void middleOnclick() {

            }

            @Override
            public void cancleOnclick() {

                AffirmPrepaidParam affirmPrepaidParam = new AffirmPrepaidParam();
                // Both the completion request and the accept request send order_info 8 with the
                // item's prepaid_log_id.
                affirmPrepaidParam.setOrder_info(8);
                affirmPrepaidParam.setPrepaid_log_id(vo.getPrepaid_log_id());
                requestData("URL_LAWYER_AFFIRM_PREPAID", affirmPrepaidParam, BaseResult.class, MeetServiceNoCompleteFragment.this, true, null);
            }

            @Override
            public void ensureOnclick() {

            }

            @Override
            public void initData(TextView content, TextView title, TextView leftText, TextView rightText) {
            	content.setText("请确保您已为当事人完成服务，确认【服务完成】后，服务费将在24小时内转入到您的收益账户。");
            	rightText.setText("确定");
            	title.setText("取消");
            }
        };

        dialog.showDialog(true, 2);
	}

	/**
	 * 接单
	 */
	private void receiveOrderDialog(final MeetVO vo) {
		// The dialog and its left button are created once and reused; the content and the
		// right-button listener are set again on every call because they depend on the item.
		if (receiveOrderDialog == null) {
	    	  receiveOrderDialog = new NormalDialog();
	    	  receiveOrderDialog.setLeftText("否");
	    	  receiveOrderDialog.setLeftTextClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					receiveOrderDialog.dismiss();
				}
			});
	    	  receiveOrderDialog.setRightText("确认接单");
	    }
	    
	    // For other flow_path values, a general prompt is shown.
	    receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
	    // Only flow_path 1 or 7 can get the waiting-time text.
	    if (vo.getFlow_path() == 1 || vo.getFlow_path()== 7) {
		  if (vo.getSurplus_receive_time() < 0) {
		    	// The wait is the total receive time plus how far the remaining time has gone past
		    	// zero: total 300 and remaining -75 give 375 s, shown as 6 min 15 s.
		    	int time = vo.getTotal_receive_time() + Math.abs(vo.getSurplus_receive_time());
			    int min =  time/60;
			    int second = time%60;
			    receiveOrderDialog.setContent("是否接单？用户已等待"+min+"分钟"+second+"秒，接单后请尽快与当事人沟通，提供服务。");
		  }else {
			    // Uses the remaining time from the countdown entry with the same meet_id. If
			    // nothing matches, the general prompt stays.
			    if (timeList != null) {
			    	// The loop does not stop at a match, so if several entries share the meet_id,
			    	// the last one sets the text.
			    	for (int i=0; i< timeList.size(); i++) {
				    	MeetVO  tempVO = timeList.get(i);
				    	if (tempVO.getMeet_id() == vo.getMeet_id()) {
				    		// The remaining time is read from the entry in timeList, which is the
				    		// list given to the countdown timer, not from the clicked item.
				    		int time = tempVO.getSurplus_receive_time();
				    		if (time  > 0) {
				    			// 有时间接单
				    			receiveOrderDialog.setContent("是否接单？接单后请尽快确认\n【预约时间】、【预约地点】。");
				    		}else {
				    			// At exactly 0 the wait equals the total: total 600 gives 10 min 0
				    			// s.
				    			time = vo.getTotal_receive_time() + Math.abs(time);
							    int min =  time/60;
							    int second = time%60;
							    receiveOrderDialog.setContent("是否接单？用户已等待"+min+"分钟"+second+"秒，接单后请尽快与当事人沟通，提供服务。");
				    		}
				    		
				    	}
				    	
				    }
			    }else {
			    	receiveOrderDialog.setContent("是否接单？接单后请尽快与当事人沟通，提供服务。");
			    }
		  }
		    
	  }
		 
	  // The listener is replaced on each call so that it captures the item just clicked.
	  receiveOrderDialog.setRightTextClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 接单
				receiveOrderDialog.dismiss();
				
				ReceivePrepaidParam receivePrepaidParam = new ReceivePrepaidParam();
				receivePrepaidParam.setOrder_info(8);
				receivePrepaidParam.setPrepaid_log_id(vo.getPrepaid_log_id());
				// The item is kept so that the accept response can update this same object; a
				// later accept overwrites it.
				receiveOrderVO = vo;
				requestData("URL_RECEIVE_PREPAID", receivePrepaidParam, BaseResult.class, MeetServiceNoCompleteFragment.this, true, null);
			
			}
		});
	    
	    receiveOrderDialog.show(getChildFragmentManager(), "");
	}

	
	/**
	 * 配置面谈计时器
	 */
	private void configTimeData() {
		
		// With no rows, timeList and any running timer are left unchanged.
		if (adapter !=null && adapter.getCount() > 0) {
			if (timeList ==null) {
				timeList = new ArrayList<MeetVO>();
			}
			// The list is cleared and refilled in place, so the adapter and the timer keep working
			// on the same list object.
			timeList.clear();
			// 找到需要配置时间的item
			for (MeetVO vo : adapter.getMeetList()) {
				// Only items with a positive remaining time are counted down.
				if (vo.getSurplus_receive_time() > 0) {
					// 配置接单时间
					timeList.add(vo);
				}
			}
			
			// 设置计时器引用
			adapter.setTimeList(timeList);;
			
			//停止上个计时器
			if (countDownList != null) {
				// The old timer is cancelled before a new one is created, so at most one runs.
				countDownList.cancel();
				countDownList = null;
			}
			// 创建面谈列表计时器
			countDownList = new UtilCountDownMeetList(86400000, 1000, timeList);
			//开始计时
			if (timeList.size() > 0) {
				countDownList.start();
			}else {
				// With nothing to count down, the new timer is never started.
				countDownList.cancel();
			}
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 停止计时器资源
		if (adapter != null) {
			// Both the adapter's timers and the list timer are stopped so that they do not keep
			// ticking after the fragment is destroyed.
			adapter.clearAllTimer();
		}
		
		// 停止倒计时器
		if (countDownList != null) {
			countDownList.cancel();
		}
		
	}
	
	
	@Override
	public void onSuccess(final BaseResult resultData, String urlTAG) {
		super.onSuccess(resultData, urlTAG);
		Activity activity = getActivity();
		// A response can arrive after the fragment has left its activity; it is ignored then.
		if (activity == null) {
			return;
		}
		if ("URL_GET_LAWYER_MEET_LIST".equals(urlTAG)) {
            // The callback thread is not assumed to be the UI thread, so list and adapter work is
            // posted to it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUI(resultData);
                }
            });

        }else if ("URL_RECEIVE_PREPAID".equals(urlTAG)) {
        	activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	// Uses the item saved when the accept was sent and marks it as flow_path 2 locally.
                	// It then opens the detail screen with request code 1.
                	receiveOrderVO.setFlow_path(2);
                	adapter.notifyDataSetChanged();
                	
                	Bundle bundle = new Bundle();
                	bundle.putSerializable("meetVO",receiveOrderVO);
                    // Request code 1 is handled in onActivityResult, which reloads the list on
                    // RESULT_OK.
                    toOtherActivityForResult(MeetWaitDealWithDetailActivity.class, bundle, 1);
                }
            });
		}else if ("URL_LAWYER_AFFIRM_PREPAID".equals(urlTAG)) {
			// 服务完成
			activity.runOnUiThread(new Runnable() {
			                @Override
			                public void run() {
			                    // 获取有效队列
			                	getMeetListList(true);
			                }
			  });
		 }
	}
	
	@Override
	public void onFailure(BaseResult resultData, String url) {
			super.onFailure(resultData, url);
        // Any failure clears the flag, so the next time the fragment becomes visible it can
        // request the first load again.
        firstLoadRequested = false;
        if ("URL_GET_LAWYER_MEET_LIST".equals(url)) {
            runOnUiThread(new ICallBack() {
                @Override
                public void run() {
                    listView.stopLoadMore();
                    listView.stopRefresh();
                }
            });
        }
        // The server's status text, when present, is shown as a toast.
        if (resultData != null && !StrUtil.isEmpty(resultData.getStatusCodeInfo())) {
            showToastInThread(resultData.getStatusCodeInfo());
        }
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 reloads only on RESULT_OK, while code 2 reloads for any result code.
		if (requestCode == 1) {
			if (Activity.RESULT_OK == resultCode) {
				// 获取有效队列
				getMeetListList(true);
			}
		}else if (requestCode == 2) {
			// 获取有效队列
			getMeetListList(true);
		}
		
	}
}
