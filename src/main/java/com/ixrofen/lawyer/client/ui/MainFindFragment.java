/*
 * Shows a paged list of nearby lawyers, fetched through URL_NEARBY_LAWYER_Controller for the
 * current location. getData waits until the application has a nonzero position, then
 * searchNearbyLawyer starts a LocationClient if onBaiduLocation has not yet delivered a point.
 * Until a point arrives, it posts handler message 6 again after 3 seconds. Results come back
 * through showUI, which either creates the adapter with pull-to-refresh and load-more callbacks or
 * merges the new page into it. Pages hold 20 items, and load-more stays on only while the item
 * count is a nonzero multiple of 20.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.search.NearbyLawyerParam;
import com.ixrofen.base.vo.search.NearbyLawyerResult;
import com.ixrofen.client.controller.URL_NEARBY_LAWYER_Controller;
import com.ixrofen.client.javavo.BaiDuLocationPoint;
import com.ixrofen.client.view.BaseListView;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.BaiduLocationListener;
import com.ixrofen.lawyer.client.ui.adapter.NearbyLawyerListAdapter;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 律师发现里的附近律师列表
 * @ClassName: MainFindFragment
 *
 */
public class MainFindFragment extends AiFabaseFragment implements BaiduLocationListener{
	
	@ViewInject( R.id.base_listview )
	private BaseListView listView;
	
	private NearbyLawyerListAdapter lawyerListAdapter;
	private URL_NEARBY_LAWYER_Controller controller;
	/**
	 * Filled only by onBaiduLocation and cleared in onDestroyView; a null value sends searches
	 * down the start-location-and-retry path.
	 */
	private BaiDuLocationPoint baiDuLocationPoint;
	
	private LocationClient 				mLocationClient;
	private LocationClientOption.LocationMode 				tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	private String 						tempcoor = "gcj02";
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		
		super.onCreate( savedInstanceState );
		
		
	}

	@Override
	public View onCreateView( LayoutInflater layoutInflater , ViewGroup container , Bundle savedInstanceState ) {
		shouldClear = false;
		fragmentView = layoutInflater.inflate( R.layout.aifa_base_listivew_fragment_layout , container , false );
		ViewUtils.inject( this , fragmentView );
		
		// Queues message 6 after the base class's updateTime delay. The retry paths below post the
		// same message after 3000 ms.
		baseHandler.sendEmptyMessageDelayed( 6 ,updateTime );
		
		return fragmentView;
	}

	@Override
	public void onDestroyView() {
		// Drops any pending message 6 so no retry runs against a destroyed view.
		baseHandler.removeMessages( 6 );
		
		AiFaApplication.getInstance().setLocationListener( null );
		
		// The list is emptied before the adapter is dropped, so the list view never points at
		// stale rows.
		if( lawyerListAdapter != null && lawyerListAdapter.getCount() > 0 ) {
			lawyerListAdapter.getLawyerVOs().clear();
			lawyerListAdapter.notifyDataSetChanged();
		}
		
		lawyerListAdapter = null;
		
		baiDuLocationPoint = null;
		
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		
		if ( mLocationClient != null ) {
			mLocationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void getData() {
		
		// The application's coordinates being both exactly 0.0 is treated as no fix yet. The
		// request is skipped, and message 6 is scheduled again after 3 s.
		if ( AiFaApplication.getInstance().gdLatitude == 0.0 && AiFaApplication.getInstance().gdLongitude == 0.0 ) {
			
			showToast( "定位中，请稍后..." );
			
			baseHandler.sendEmptyMessageDelayed( 6 , 3000 );
			
			return;
		}
		searchNearbyLawyer( true );
		
		super.getData();
	}

	/**
	 * isFirstPage true requests page 1 and clears the current rows; false asks for the page after
	 * those already shown.
	 */
	private void searchNearbyLawyer( boolean isFirstPage ) {
		
		if(baiDuLocationPoint == null) {
			
			// The client is created once, lazily, and then reused. start() is called on each
			// attempt while no point has arrived.
			if ( mLocationClient == null ) {
				mLocationClient = new LocationClient( getActivity().getApplicationContext() );
				InitLocation();
			}
			mLocationClient.start();
			showToast( "定位中，请稍后..." );
			
            baseHandler.sendEmptyMessageDelayed( 6 , 3000 );
			return;
		}
		
		NearbyLawyerParam param = new NearbyLawyerParam();
		
		param.setLatitude( baiDuLocationPoint.getLatitude() );
		param.setLongitude( baiDuLocationPoint.getLongitude() );
		
		// A missing adapter forces page 1 even for a load-more request, because there is no count
		// to page from.
		if ( isFirstPage || lawyerListAdapter == null  ) {
			listView.setPullLoadEnable( false);
			int pageNo = 1;
			param.setPage( pageNo );
		}
		else {
			double size = lawyerListAdapter.getCount();
			// The next page is ceil(count / 20) + 1. With 40 rows, ceil(2.0) + 1 gives page 3;
			// with 25 rows, ceil(1.25) + 1 also gives 3.
			int pageNo = (int) ( Math.ceil( size*1.0/20.0 ) + 1.0 );
			param.setPage( pageNo );
		}
		
		// Old rows are cleared before the page-1 request goes out, so a refresh replaces the list
		// rather than appending to it.
		if ( param.getPage() == 1 && lawyerListAdapter != null && lawyerListAdapter.getCount() > 0 ) {
			lawyerListAdapter.getLawyerVOs().clear();
			lawyerListAdapter.notifyDataSetChanged();
		}
		
		// This must match the 20 used in the page formula and in showUI's load-more test.
		param.setPage_size( 20 );
		
		if ( controller == null ) {
			controller = new URL_NEARBY_LAWYER_Controller( this );
		}
		controller.getNearbyLawyers( param );
	}

	@Override
	public <T extends BaseResult> void showUI( T result ) {
		NearbyLawyerResult nearbyLawyerResult = (NearbyLawyerResult) result;
		// The cast runs before the null check, which is harmless because casting null yields null.
		// The refresh and load-more spinners are still stopped so the list does not stay in a
		// loading state.
		if ( result == null ) {
			
			listView.stopLoadMore();
			listView.stopRefresh();
			
			return;
		}

		// On the first response the adapter and listeners are created with load-more disabled.
		// Later responses go through the else branch.
		if ( lawyerListAdapter == null ) {
			lawyerListAdapter = new NearbyLawyerListAdapter( this );
			lawyerListAdapter.setLawyerVOs( nearbyLawyerResult.getLawyerList() );
			listView.setAdapter( lawyerListAdapter );
			listView.setPullRefreshEnable( true );
			listView.setPullLoadEnable(false);
			listView.setXListViewListener( new BaseListView.IXListViewListener() {
				
				@Override
				public void onRefresh() {
					searchNearbyLawyer( true );
				}
				
				@Override
				public void onLoadMore() {
					searchNearbyLawyer( false );
				}
			} );
		}
		else {
			// Appends to a non-empty list (load-more), and replaces an empty one (first page after
			// a refresh cleared it).
			if ( lawyerListAdapter.getCount() > 0 ) {
				lawyerListAdapter.getLawyerVOs().addAll( nearbyLawyerResult.getLawyerList() );
			}
			else {
				lawyerListAdapter.setLawyerVOs( nearbyLawyerResult.getLawyerList() );
			}
			lawyerListAdapter.notifyDataSetChanged();

			// Load-more is enabled only for a nonzero multiple of 20. For example, 40 rows enables
			// it; 35 rows or 0 rows means the last page was short, so it is disabled.
			if ( lawyerListAdapter.getCount()  == 0 || lawyerListAdapter.getCount()  % 20 != 0 ) {
				listView.setPullLoadEnable( false );
			}
			else {
				listView.setPullLoadEnable( true );
			}
		}

		listView.stopLoadMore();
		listView.stopRefresh();
		
		super.showUI( result );
	}

	private void InitLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Requests bd09ll coordinates and a fix every 3500 ms, with address and device direction
		// included.
		option.setCoorType( "bd09ll" ); // 设置坐标类型
		option.setScanSpan( 3500 );   //设置间隔位3.5s
		option.setIsNeedAddress( true ); //显示地址
		option.setNeedDeviceDirect( true );
		mLocationClient.setLocOption( option );
	}

	@Override
	public void onBaiduLocation(BaiDuLocationPoint baiDuLocationPoint){
		// Only stores the point. The next searchNearbyLawyer call, not this callback, triggers the
		// query.
		this.baiDuLocationPoint = baiDuLocationPoint;
	}
}
