/*
 * Hosts the app's main tabs in a FragmentTabHost backed by the child fragment manager. It
 * registers four fragment classes under tags "0" to "3" and switches between them from three
 * bottom menu items. pageIndex records the last selected tab and is kept on the fragment, so
 * initView reselects that tab whenever the view is rebuilt. A back-stack listener logs the child
 * fragment list to System.err; it is added in initView and removed in onDestroyView, so each view
 * lifetime has exactly one.
 */
package com.ixrofen.lawyer.client.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 
 * @ClassName: MainFragment
 */
public class MainFragment extends AiFabaseFragment {

	@ViewInject( R.id.tabhost )
	private FragmentTabHost mTabHost;

	@ViewInject( R.id.mainfragment_menu_main )
	private LinearLayout menuMainLayout;
	@ViewInject( R.id.mainfragment_menu_information )
	private LinearLayout menuInformationLayout;
	@ViewInject( R.id.mainfragment_menu_mine )
	private LinearLayout menuMineLayout;

	/**
	 * Holds 0, 1 or 3, the tabs the menu handlers select; initView switches on it.
	 */
	private int pageIndex = 0;


	private FragmentManager fragmentManager;
	private FragmentManager.OnBackStackChangedListener backStackChangedListener;
	/**
	 * The array position is the tab index and tag. The menu maps main to 0, information to 1 and
	 * mine to 3, so no handler here selects index 2.
	 */
	private final Class[] fragments = 
		new Class[] {
				MainHomeFragment.class,
				MainNewsFragment.class,
				MainFindFragment.class,
				MainMineFragment.class
			};

	@Override
	public void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );

	}

	@Override
	public View onCreateView( LayoutInflater layoutInflater , ViewGroup container , Bundle savedInstanceState ) {

		fragmentView = layoutInflater.inflate( R.layout.aifa_mainfragment_layout , container , false );
		ViewUtils.inject( this , fragmentView );

		initView();

		return fragmentView;
	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onDestroyView() {

		// Removes the listener added in initView; otherwise each view recreation would add another
		// and logging would repeat.
		if ( fragmentManager != null && backStackChangedListener != null ) {
			fragmentManager.removeOnBackStackChangedListener( backStackChangedListener );
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	private void initView() {

		// Fragment事务管理器的初始化
		fragmentManager = getChildFragmentManager();
		// 回退栈变化时打印fragment列表
		backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {

			public void onBackStackChanged() {
				seeFragmentList();
			}

		};
		fragmentManager.addOnBackStackChangedListener( backStackChangedListener );

		// setup之前宿主Activity必须存在，就是setContentView已经完成。
		mTabHost.setup( mContext , fragmentManager , R.id.mainfragment_realtabcontent );
		int fragmentCount = fragments.length;
		for ( int i = 0 ; i < fragmentCount ; i++ ) {
			TabHost.TabSpec spec = mTabHost.newTabSpec( "" + i ).setIndicator( "" + i );
			mTabHost.addTab( spec , fragments[ i ] , null );
		}

		// Restores the last tab after the view is recreated. A value with no case leaves the tab
		// host's default selection.
		switch ( pageIndex ) {
		case 0:
			
			toHomePage( menuMainLayout );
			
			break;
		case 1:
			toNewsPage( menuInformationLayout );
			break;
		case 3:
			toMinePage( menuMineLayout );
			break;
		default:
			break;
		}
	}

	/**
	 * 显示fragmentMnager中fragment信息
	 */
	private void seeFragmentList() {
		// getFragments can contain null slots, and these are printed as "null" rather than
		// dereferenced.
		List< Fragment > fragmentList = fragmentManager.getFragments();
		for ( int i = 0 ; i < fragmentList.size() ; i++ ) {
			if ( fragmentList.get( i ) != null )
				System.err.println( "第" + i + "个fragment：" + fragmentList.get( i ).getClass().getName() );
			else
				System.err.println( "第" + i + "个fragment：" + "null" );
		}
	}

	@OnClick( R.id.mainfragment_menu_main )
	private void toHomePage( View view ) {
		// Each handler switches the tab, updates the menu highlight and records pageIndex for the
		// next view recreation.
		mTabHost.setCurrentTab( 0 );
		updateMenuStatus( 0 );
		pageIndex = 0;

	}

	@OnClick( R.id.mainfragment_menu_information )
	private void toNewsPage( View view ) {
		mTabHost.setCurrentTab( 1 );
		updateMenuStatus( 1 );
		pageIndex = 1;

	}

	@OnClick( R.id.mainfragment_menu_mine )
	private void toMinePage( View view ) {

		mTabHost.setCurrentTab( 3 );
		updateMenuStatus( 3 );
		pageIndex = 3;

	}

	/**
	 * Marks exactly one menu item selected for tabs 0, 1 and 3. Case 2 clears all three because
	 * that tab has no menu item; other values change nothing.
	 */
	private void updateMenuStatus( int pageIndex ) {

		switch ( pageIndex ) {
		case 0:
			menuMainLayout.setSelected( true );
			menuInformationLayout.setSelected( false );
			menuMineLayout.setSelected( false );
			break;
		case 1:
			menuMainLayout.setSelected( false );
			menuInformationLayout.setSelected( true );
			menuMineLayout.setSelected( false );
			break;
		case 2:
			menuMainLayout.setSelected( false );
			menuInformationLayout.setSelected( false );
			menuMineLayout.setSelected( false );
			break;
		case 3:
			menuMainLayout.setSelected( false );
			menuInformationLayout.setSelected( false );
			menuMineLayout.setSelected( true );
			break;
		default:
			break;
		}

	}

}
