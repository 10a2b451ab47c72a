/*
 * Base for managers that post a BaseParam to a named server endpoint and report the outcome
 * through an IResultListener. executePrivate stores the fragment, parameter and listener in
 * fields, then calls the subclass's onExecute, which uses getResultWeb or the local cache helpers.
 * getResultWeb resolves the endpoint through a lazily built static URL map, posts the request,
 * parses the reply and turns its status code into a Handler message. baseHandler then calls the
 * listener on its own thread. The fields and the inRequesting flag are shared by all calls, so an
 * overlapping getResultWeb call gets an ERROR_IN_REQUESTING result instead of a request.
 */
package com.ixrofen.lawyer.client.base.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.init.ApiAddressResult;
import com.ixrofen.base.vo.init.ApiAddressVO;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.UtilFileManage;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.UtilHttp;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.base.listener.IResultListener;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseManager extends BaseAbstractManager {

	/**
	 * Set by executePrivate on each run and read when a message is handled, so a later execute
	 * replaces the listener for messages still queued.
	 */
	public IResultListener resultListener;
	public BaseParam param;
	public String url_map_action;
	/**
	 * True while getResultWebPrviate runs; getResultWeb checks it to refuse overlapping requests.
	 */
	private boolean inRequesting = false;
	public AiFabaseFragment baseFragment;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the manager and delivers callbacks there.
	 */
	private Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages arriving after the fragment is gone or flagged shouldClear are dropped, but
			// a fragment that is still present has its progress dialog dismissed.
			if (BaseManager.this.baseFragment == null || BaseManager.this.baseFragment.shouldClear) {
				if (BaseManager.this.baseFragment != null)
					BaseManager.this.baseFragment.removeProgressDialog();
				return;
			}
			Bundle data = msg.getData();
			// 100 and 250 carry a result for onSuccess, 200 a message string, 300 an invalid user,
			// 400 and 700 connection errors, and 600 a parse error.
			switch (msg.what) {
			case 100:
				resultListener.onSuccess(data.getSerializable("data"));
				break;
			case 200:
				resultListener.onFailure(data.getString("data"));
				break;
			case 250:
				resultListener.onSuccess(data.getSerializable("data"));
				break;
			case 300:
				resultListener.onUserInvalid();
				break;
			case 400:
				resultListener.onConnectionError();
				break;
			case 600:
				// local data parse error: nothing to report
				break;
			case 700:
				resultListener.onConnectionError();
				break;
			// Any other code, such as the 404 posted for an unknown endpoint, reaches the base
			// Handler and triggers no callback.
			default:
				super.handleMessage(msg);
			}
			return;
		}
	};

	@Override
	public void executePrivate(AiFabaseFragment baseFragment,BaseParam param,IResultListener resultListener) {
		// An exception from onExecute is caught here and dropped, so the listener gets no callback
		// for it.
		try {
			this.resultListener = resultListener;
			this.baseFragment = baseFragment;
			// With no listener given, a BaseResultListener on the fragment supplies the default
			// toast and dialog handling.
			if (resultListener == null) {
				this.resultListener = new BaseResultListener(baseFragment);
			}
			this.param = param;
			onExecute();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Parses the JSON cached under techName in AppData.filePath, or in the per-user subfolder when
	 * isAdd_User_id is true; returns null when param is null or parsing throws.
	 */
	protected <T extends BaseResult> T getResultLocal(String techName, Class<T> clazz, boolean isAdd_User_id) {
		if (param == null) {
			return null;
		}
		String uid = "";
		if (isAdd_User_id) {
			uid = param.getBaseInfo().getUser_id();
			// uid is reused: first it holds the user id, then the file contents.
			uid = UtilFileManage.readSDData(AppData.filePath + uid, techName);
		} else {
			uid = UtilFileManage.readSDData(AppData.filePath, techName);
		}
		T bResult = null;
		try {
			bResult = UtilGsonTransform.fromJson(uid, clazz);
		} catch (Exception e) {
			// baseHandler ignores 600, so a bad cache only yields null.
			baseHandler.sendEmptyMessage(600);
		}
		return bResult;
	}

	/**
	 * Writes to the same place getResultLocal reads. Null JSON is skipped, and the per-user path
	 * needs param to be set.
	 */
	public void setResultLocal(String techName, String resultJsonString, boolean isAdd_User_id) {
		if (resultJsonString == null)
			return;
		if (isAdd_User_id) {
			UtilFileManage.writeSDData(AppData.filePath + param.getBaseInfo().getUser_id(), techName, resultJsonString);
		} else {
			UtilFileManage.writeSDData(AppData.filePath, techName, resultJsonString);
		}
	}

	/**
	 * Posts code 250, which baseHandler routes to onSuccess; a null bResult leaves the bundle
	 * empty, so onSuccess receives null.
	 */
	public void sendRegistFailure(BaseResult bResult) {
		Message msg = new Message();
		msg.what = 250;
		Bundle data = new Bundle();
		if (bResult != null)
			data.putSerializable("data", bResult);
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}
	
	/**
	 * Runs the request on the calling thread and never returns null; the matching callback arrives
	 * later through baseHandler.
	 */
	public <T extends BaseResult> T getResultWeb(String techName, Class<T> clazz) {
		// The JSON round trip converts the BaseResult into an instance of clazz.
		if (inRequesting) {
			BaseResult bResultNull = new BaseResult();
			bResultNull.setStatusCode("ERROR_IN_REQUESTING");
			bResultNull.setStatusCodeInfo("正在处理，请稍后...");
			String json = UtilGsonTransform.toJSON(bResultNull);
			return UtilGsonTransform.fromJson(json, clazz);
		}
		inRequesting = true;
		BaseResult bResult = getResultWebPrviate(techName, clazz);
		inRequesting = false;
		// A null result (no param, no URL, or JSON that fails to parse) becomes a new clazz
		// instance marked sys_error with systemTime 0.
		if (bResult == null) {
			try {
				bResult = (BaseResult) clazz.newInstance();
			} catch (InstantiationException e) {
				bResult = new BaseResult();
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				bResult = new BaseResult();
				e.printStackTrace();
			}
			//result不可以为空
			bResult.setStatusCode("sys_error");
			bResult.setSystemTime(0);
		}
		return (T) bResult;
	}

	/**
	 * Posts param to the endpoint for techName and queues at most one outcome message, chosen by
	 * the parsed status code.
	 */
	private BaseResult getResultWebPrviate(String techName,Class clazz) {
		if (param == null) {
			return null;
		}
		String url = getUrl(techName);
		if (url == null) {
			baseHandler.sendEmptyMessage(404);
			return null;
		}
		String retStr = null;
		// When offline no request is sent; a synthetic not_connection reply takes the normal
		// dispatch path to code 700.
		if (isConnection()) {
			retStr = UtilHttp.postData(url, param);
		} else {
			retStr = "{\"statusCode\":\"" + "not_connection" + "\"," + "\"statusCodeInfo\":" + "\"没有开启网络连接\"," + "\"systemTime\":0}";
		}
		BaseResult result = null;
		try {
			// A body under 10 characters, including null, is replaced by a sys_error reply, which
			// then posts code 200 with its info text.
			if (retStr == null || retStr.length() < 10) {
				retStr = "{\"statusCode\":\"" + "sys_error" + "\"," + "\"statusCodeInfo\":" + "\"网络异常\"," + "\"systemTime\":0}";
			}
			result = UtilGsonTransform.fromJson(retStr, clazz);
		} catch (Exception e) {
			baseHandler.sendEmptyMessage(600);
		}
		// success posts nothing here; onSuccess fires only when the subclass calls sendDataSuccess
		// or sendRegistFailure.
		if (result != null) {
			if ("sys_error".equals(result.getStatusCode())) {
				Message msg = new Message();
				msg.what = 200;
				Bundle data = new Bundle();
				data.putSerializable("data", result.getStatusCodeInfo());
				msg.setData(data);
				baseHandler.sendMessage(msg);
			} else if ("userInvalid".equals(result.getStatusCode())) {
				baseHandler.sendEmptyMessage(300);
			} else if ("net_error".equals(result.getStatusCode())) {
				baseHandler.sendEmptyMessage(400);
				result.setStatusCode("net_error");
				result.setSystemTime(0);
			} else if ("failure".equals(result.getStatusCode())) {
				sendDataFailure(result);
			} else if ("not_connection".equals(result.getStatusCode())) {
				baseHandler.sendEmptyMessage(700);
			} else if (!"success".equals(result.getStatusCode())) {
				Message msg = new Message();
				msg.what = 200;
				Bundle data = new Bundle();
				if ("pay_password_error".equals(result.getStatusCode())) {
					data.putSerializable("data", result.getStatusCodeInfo()+"pay_password_error");
				} else if ("pay_password_locked".equals(result.getStatusCode())) {
					data.putSerializable("data", result.getStatusCodeInfo()+"pay_password_locked");
				} else {
					data.putSerializable("data", result.getStatusCodeInfo());
				}
				msg.setData(data);
				baseHandler.sendMessage(msg);
			}
		}
		return result;
	}

	public void sendDataSuccess(BaseResult bResult) {
		Message msg = new Message();
		msg.what = 100;
		Bundle data = new Bundle();
		data.putSerializable("data", bResult);
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}

	public void sendDataFailure(BaseResult bResult) {
		Message msg = new Message();
		msg.what = 200;
		Bundle data = new Bundle();
		data.putString("data", bResult.getStatusCodeInfo());
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}

	/**
	 * Posts code 400; baseHandler only calls onConnectionError and never reads the action or param
	 * in the bundle.
	 */
	public void sendNetError(String action,BaseParam param) {
		Message msg = new Message();
		msg.what = 400;
		Bundle data = new Bundle();
		data.putString("action", action);
		data.putSerializable("param", param);
		msg.setData(data);
		baseHandler.sendMessage(msg);
	}

	/**
	 * bResult is not used; the message carries only code 700.
	 */
	public void sendConnectionError(BaseResult bResult) {
		Message msg = new Message();
		msg.what = 700;
		baseHandler.sendMessage(msg);
	}

	/**
	 * Maps techName to a path through the static UrlMap, building the map when it is null or
	 * URL_HASGET is false; returns null for an unknown name.
	 */
	private static String getUrl(String techName) {
		if (StaticConstant.UrlMap == null || !AppData.URL_HASGET) {
			// The flag is set before fetching, so the map is not fetched again while UrlMap stays
			// non-null.
			AppData.URL_HASGET = true;
			BaseParam paramVO = new BaseParam();
			paramVO.setBaseInfo(StaticConstant.getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
			String retStr = null;
			if (isConnection())
				retStr = UtilHttp.postData(AppData.URL_MAP_WEB, paramVO);
			ApiAddressResult bResult = null;
			try {
				bResult = UtilGsonTransform.fromJson(retStr, ApiAddressResult.class);
				// Sources in order: the server reply, then the saved getApiAddress copy, then the
				// built-in URL_MAP_DEF; only a successful server reply overwrites the saved copy.
				if (bResult == null || !"success".equals(bResult.getStatusCode())) {
					bResult = UtilGsonTransform.fromJson(UtilFileManage.readSDData(AppData.filePath, "getApiAddress"),ApiAddressResult.class);
				} else
					UtilFileManage.writeSDData(AppData.filePath,"getApiAddress", retStr);
				if (bResult == null || !"success".equals(bResult.getStatusCode())) {
					bResult = UtilGsonTransform.fromJson(AppData.URL_MAP_DEF,ApiAddressResult.class);
				}
			} catch (Exception E) {
				bResult = UtilGsonTransform.fromJson(AppData.URL_MAP_DEF,ApiAddressResult.class);
			}
			Map<String, String> map = new HashMap<String, String>();
			// Titles map to paths; if a title repeats, the later entry wins.
			for (ApiAddressVO addr : bResult.getApiAddressList()) {
				map.put(addr.getTitle(), addr.getPath());
			}
			StaticConstant.UrlMap = map;
		}
		return StaticConstant.UrlMap.get(techName);
	}

	/**
	 * An Exception from the lookup leaves the result true, while any other Throwable makes it
	 * false.
	 */
	private static boolean isConnection() {
		boolean bisConnFlag = true;
		try {
			ConnectivityManager conn_manager = (ConnectivityManager) AiFaApplication.getInstance().getSystemService(
					Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = conn_manager.getActiveNetworkInfo();
			if (network != null) {
				bisConnFlag = network.isAvailable();
			} else {
				bisConnFlag = false;
			}
		} catch (Exception e) {
		} catch (Throwable e) {
			bisConnFlag = false;
		}
		return bisConnFlag;
	}

	/**
	 * Static variant: posts bp directly and returns the parsed reply with no handler messages,
	 * inRequesting check or status dispatch; short or null bodies become sys_error.
	 */
	public static BaseResult getDataWithConfig_Sync(String techName,BaseParam bp,Class<? extends BaseResult> clazz) {
		String retStr = UtilHttp.postData(getUrl(techName), bp);
		if (retStr == null || retStr.length() < 10) {
			retStr = "{\"statusCode\":\"" + "sys_error" + "\"," + "\"statusCodeInfo\":" + "\"系统错误\"," + "\"systemTime\":0}";
		}
		return UtilGsonTransform.fromJson(retStr, clazz);
	}
}
