/*
 * Base fragment that ties the Android lifecycle to shared app services: page analytics on resume
 * and pause, a user-info refresh on resume, and a reusable progress dialog and toast. Work from
 * other threads reaches the UI through baseHandler's numbered messages or through runOnUiThread on
 * a main-looper handler. requestData keeps one BaseDao per method name so a repeated request for
 * the same method can be dropped, and onSuccess and onFailure both close the dialog. isLoging,
 * isRealLawyer and isBanTalk chain as gates that show feedback or navigate when a check fails,
 * while getData, setPrice, showUI and the broadcast methods are empty hooks.
 */
package com.ixrofen.lawyer.client.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.Util.ICallBack;
import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserInfoParam;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.controller.URL_GET_USERINFO_Controller;
import com.ixrofen.client.dao.BaseDao;
import com.ixrofen.client.dao.CacheConfig;
import com.ixrofen.client.dao.DataResponseListener;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.view.LoaddingDialog;
import com.ixrofen.client.view.MyToast;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.ui.RegisterActivity;
import com.umeng.analytics.MobclickAgent;

public class AiFabaseFragment extends Fragment implements DataResponseListener
{
	/**
	 * Uses the runtime class, so log lines carry the concrete subclass name.
	 */
	public String TAG = getClass().getName();
	public LayoutInflater mInflater;
	public Context mContext;
	public boolean hadData = false;
	/**
	 * False from onCreateView and onResume, true from onDestroyView on; it tracks whether the view
	 * has been torn down.
	 */
	public boolean shouldClear;
	/**
	 * Fallback sizes, replaced in onAttach by the default display's width and height in pixels.
	 */
	public int diaplayWidth = 480;
	public int diaplayHeight = 720;
	public long updateTime = 600;
	public LoaddingDialog mProgressDialog;
	private String mProgressMessage;
	private MyToast toast;
	public View fragmentView;
	/**
	 * Keyed by request method name; built in onCreate, set to null in onDestroy and rebuilt on
	 * demand by requestData.
	 */
	private ArrayMap<String, BaseDao> daoHashMap;
	protected Unbinder unbinder;
	private URL_GET_USERINFO_Controller userinfo_Controller;
	private Handler mainHandler;

	/**
	 * Handler() binds to the looper of the thread that builds the fragment; codes are 0 toast of
	 * the "Msg" extra, 1 show dialog, 2 close dialog, 6 getData, 7 finish a live activity, -5
	 * setPrice with "type" and "price"; any other code is ignored.
	 */
	public Handler baseHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case 0:
					showToast(msg.getData().getString("Msg"));
					break;
				case 1:
					showProgressDialog(false);
					break;
				case 2:
					removeProgressDialog();
					break;
				case 6:
					getData();
					break;
				case 7:
					if(getActivity() != null && !getActivity().isFinishing()) getActivity().finish();
					break;
				case -5:
					String type = msg.getData().getString("type");
					String price = msg.getData().getString("price");
					setPrice(type, price);
					break;
			}
		}
	};

	/**
	 * A null callback is ignored; otherwise the callback is always posted, so it runs later even
	 * when called on the main thread.
	 */
	protected void runOnUiThread(final ICallBack callBack)
	{
		if(callBack != null)
		{
			getMainHandler().post(new Runnable()
			{
				@Override
				public void run()
				{
					callBack.run();
				}
			});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		Log.e(TAG, "onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity)
	{
		System.out.println("----------------onAttach---------------------");
		super.onAttach(activity);
		// The activity itself serves as the context for toasts, dialogs and intents.
		mContext = activity;
		mInflater = LayoutInflater.from(activity);
		Log.e(TAG, "onAttach");
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		diaplayWidth = display.getWidth();
		diaplayHeight = display.getHeight();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.e(TAG, "onCreate");
		registerBroadCast();
		daoHashMap = new ArrayMap<>();
	}

	@Override
	public View onCreateView(
		LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.e(TAG, "onCreateView");
		shouldClear = false;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Empty hook, run when message 6 arrives on baseHandler.
	 */
	public void getData()
	{

	}

	@Override
	public View getView()
	{
		Log.e(TAG, "getView");
		return super.getView();
	}

	@Override
	public void onStart()
	{
		System.out.println("----------------onStart---------------------");
		Log.e(TAG, "onStart");
		super.onStart();
	}

	@Override
	public void onResume()
	{
		Log.e(TAG, "onResume");
		shouldClear = false;
		// Set on each resume, so it names the fragment resumed most recently.
		StaticConstant.currentFragment = this;
		getUserInfo();
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause()
	{
		Log.e(TAG, "onPause");
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	@Override
	public void onStop()
	{
		Log.e(TAG, "onStop");
		super.onStop();
	}

	@Override
	public void onDestroyView()
	{
		shouldClear = true;
		removeProgressDialog();
		// Clearing the flag lets getUserInfo send again on a later resume.
		if(null != userinfo_Controller) userinfo_Controller.setHasUpdate(false);
		Log.e(TAG, "onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDestroy()
	{
		Log.e(TAG, "onDestroy");
		super.onDestroy();
		unRegisterBroadCast();
		// A later requestData call rebuilds the map, so requests after onDestroy do not hit a null
		// map.
		if(daoHashMap != null) daoHashMap = null;
	}

	@Override
	public void onDetach()
	{
		Log.e(TAG, "onDetach");
		super.onDetach();
	}

	public void registerBroadCast()
	{

	}

	public void unRegisterBroadCast()
	{

	}

	/**
	 * One MyToast is built on first use and reused after; its text is always updated, but it is
	 * shown only for a non-null, non-empty string.
	 */
	public void showToast(String strToast)
	{
		if(toast == null)
		{
			toast = new MyToast(mContext);
			toast.setText(strToast);
			toast.setDuration(1);
		}
		else
		{
			toast.setText(strToast);
		}
		if(strToast != null && strToast.length() > 0)
		{
			toast.show();
		}
	}

	public void showToast(int resId)
	{
		showToast(getResources().getText(resId).toString());
	}

	/**
	 * Routes through message 0 so the toast is shown on baseHandler's thread rather than the
	 * caller's.
	 */
	public void showToastInThread(int reid)
	{
		Message msg = baseHandler.obtainMessage(0);
		Bundle bundle = new Bundle();
		bundle.putString("Msg", getResources().getString(reid));
		msg.setData(bundle);
		baseHandler.sendMessage(msg);
	}

	public void showToastInThread(String msg1)
	{
		Message msg = baseHandler.obtainMessage(0);
		Bundle bundle = new Bundle();
		bundle.putString("Msg", msg1);
		msg.setData(bundle);
		baseHandler.sendMessage(msg);
	}

	public void showProgressDialog(boolean canCancel)
	{
		showProgressDialog("爱法，您的贴身好律师", canCancel);
	}

	public Handler getMainHandler()
	{
		if(mainHandler == null)
		{
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}

	/**
	 * Returns without a dialog when the activity is gone or finishing; an empty str leaves
	 * mProgressMessage unchanged but is still passed to setMessage.
	 */
	public void showProgressDialog(String str, boolean canCancel)
	{
		// Does nothing once the host activity is detached or finishing.
		if(getActivity() == null || getActivity().isFinishing())
		{
			return;
		}
		if(!StrUtil.isEmpty(str))
		{
			mProgressMessage = str;
		}
		if(mProgressDialog == null)
		{
			// Created once and reused for later calls, so only one dialog exists per fragment.
			mProgressDialog = new LoaddingDialog(mContext, R.style.loadProgressDialog);
		}
		mProgressDialog.setMessage(str);
		mProgressDialog.setCanceledOnTouchOutside(canCancel);
		mProgressDialog.show();
	}

	public void removeProgressDialog()
	{
		if(mProgressDialog != null)
		{
			mProgressDialog.cancel();
		}
	}

	/**
	 * The id is sent as a plain baseHandler code, so 2 closes the dialog while, for example, 1
	 * would show it.
	 */
	public void removeDialogInThread(int id)
	{
		baseHandler.sendEmptyMessage(id);
	}

	/**
	 * 跳转到其它页面
	 * 
	 * @param cls
	 *            : 类class
	 * @param bundles
	 *            : 传输的参数
	 */
	public void toOtherActivity(Class<?> cls, Bundle bundles)
	{
		Intent intent = new Intent(mContext, cls);
		// With CLEAR_TOP and SINGLE_TOP, a target already in the task has the activities above it
		// closed and receives the intent instead of a new instance being made.
		intent.addFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if(bundles != null)
		{
			intent.putExtras(bundles);
		}
		mContext.startActivity(intent);
		getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
	}

	/**
	 * 跳转到其它页面
	 * 
	 * @param cls
	 *            : 类class
	 * @param bundles
	 *            : 传输的参数
	 */
	public void toOtherActivityForResult(Class<?> cls, Bundle bundles, int requestCode)
	{
		Intent intent = new Intent(mContext, cls);
		intent.addFlags(
			Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		if(bundles != null)
		{
			intent.putExtras(bundles);
		}
		// The fragment's own startActivityForResult sends the result back to this fragment rather
		// than only to the activity.
		startActivityForResult(intent, requestCode);
		getActivity().overridePendingTransition(R.anim.aifa_push_right_in, R.anim.aifa_push_no_anim);
	}

	/** 获取用户信息 */
	private void getUserInfo()
	{
		// Sends only when the global flag is unset, no update is marked on the controller, a
		// logged-in user exists, and either a location point or a push token is present.
		if(!AppData.hasGetUserInfo
			&& ((userinfo_Controller == null || !userinfo_Controller.isHasUpdate()))
			&& StaticConstant.getUserInfoResult() != null
			&& StaticConstant.getUserInfoResult().getUserInfo() != null
			&& (StaticConstant.getLocationPoint() != null || !StrUtil.isEmpty(AppData.UMENG_TOKEN)))
		{
			UserInfoParam param = new UserInfoParam();
			param.setPush_token(AppData.UMENG_TOKEN);
			try
			{
				// Coordinates are added only when both are nonzero; an exception here is logged
				// and the request goes on without them.
				if(AiFaApplication.getInstance().gdLatitude != 0.0
					&& AiFaApplication.getInstance().gdLongitude != 0.0)
				{
					param.setLatitude(AiFaApplication.getInstance().gdLatitude);
					param.setLongitude(AiFaApplication.getInstance().gdLongitude);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The controller is made once and marked as updating only at creation; onDestroyView
			// clears that mark.
			if(userinfo_Controller == null)
			{
				userinfo_Controller = new URL_GET_USERINFO_Controller(this);
				userinfo_Controller.setHasUpdate(true);
			}
			userinfo_Controller.getUserInfo(param);
		}
	}

	/**
	 * 请求数据（请求数据之前先将数据的接受器注册好）
	 * 
	 * @param method
	 *            :请求方法名
	 * @param param
	 *            :入参，需要继承BaseParam
	 * @param cls
	 *            ：返回数据的类的class，需要继承BaseResult
	 */
	public void requestData(String method, BaseParam param, Class<? extends BaseResult> cls,
		AiFabaseFragment listener, boolean isCancel, CacheConfig cacheConfig)
	{
		if(daoHashMap == null) daoHashMap = new ArrayMap<String, BaseDao>();
		if(daoHashMap.get(method) == null)
		{
			daoHashMap.put(method, new BaseDao());
		}
		BaseDao dao = daoHashMap.get(method);
		// When the dao for this method reports getRequest() true, the call returns before any
		// dialog or request, so a repeat for the same method is dropped.
		if(dao.getRequest())
		{
			return;
		}
		// isCancel true posts code 1, which shows a dialog that cannot be cancelled by an outside
		// touch.
		if(isCancel)
		{
			baseHandler.sendEmptyMessage(1);
		}
		dao.setCacheConfig(cacheConfig);
		// param must be non-null; base info is attached to every request before it is sent.
		param.setBaseInfo(StaticConstant.getInstance().getBaseInfo(mContext));
		dao.requestFromFragment(method, param, cls, listener);
	}

	/** 解析数据错误 */
	public void failure()
	{
	}

	@Override
	public void onSuccess(BaseResult result, String src)
	{
		// Overrides that skip super leave the dialog open, since this message is what closes it.
		baseHandler.sendEmptyMessage(2);
	}

	@Override
	public void onFailure(BaseResult result, String src)
	{
		baseHandler.sendEmptyMessage(2);
	}

	protected void setPrice(String type, String price)
	{

	}

	/**
	 * The result travels under the "data" key with what set to type, for the given handler to
	 * read.
	 */
	public void sendHandler(Handler handler, BaseResult result, int type)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", result);
		Message msg = handler.obtainMessage();
		msg.what = type;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	/**
	 * Has a side effect: when no user is stored it opens RegisterActivity before returning false.
	 */
	public boolean isLoging()
	{
		if(StaticConstant.getUserInfoResult() == null
			|| StaticConstant.getUserInfoResult().getUserInfo() == null)
		{
			toOtherActivity(RegisterActivity.class, null);
			return false;
		}
		else
			return true;
	}

	public boolean isRealLawyer()
	{
		if(isLoging())
		{
			UserVO user = StaticConstant.getUserInfoResult().getUserInfo();
			// Passes for lawyer type 2, or when the official map holds a non-empty string for the
			// user id; otherwise a toast is shown.
			if(user.getLawyer_type() == 2 || !StrUtil.isEmpty((String) StaticConstant.appSetResult
				.getOfficial_map().get(user.getUser_id())))
			{
				return true;
			}
			else
			{
				showToastInThread("您还未通过认证");
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	public boolean isBanTalk()
	{
		if(isRealLawyer())
		{
			UserVO user = StaticConstant.getUserInfoResult().getUserInfo();
			// Returns true only for ban status 1; any other status shows a toast and returns
			// false, and a failed isRealLawyer returns false without this toast.
			if(user.getBan_status() == 1)
			{
				return true;
			}
			else
			{
				showToastInThread("您已被禁言");
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	public <T extends BaseResult> void showUI(T result)
	{
	}

	public void weiXinCallBack(BaseResult result)
	{

	};
}
