/*
 * Runs one configured HTTP POST on a background thread and reports the outcome to up to two
 * listeners. A caller sets the URL, parameter object and result class, either directly or through
 * a URL key. It then registers an IResponseListener or a DataResponseListener, optionally adds a
 * CacheConfig, and calls request(). The worker thread first replays any cached JSON as a success.
 * Then, if a connection exists, it posts the parameters, parses the reply into the result class
 * and dispatches success or failure. When there is no connection, or the reply is missing or too
 * short, it builds a net_error or sys_error result instead and reports that as a failure.
 */
package com.ixrofen.client.dao;

import android.util.Log;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilFileManage;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.UtilHttp;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;

/**
 * 基础请求处理,DAO层
 * 
 */
public class BaseDao {

	/**
	 * 请求路径URL
	 */
	private String			url;
	/**
	 * 请求参数类
	 */
	private BaseParam		param;
	/**
	 * 返回结果类
	 */
	private Class<? extends BaseResult>	resultClass;
	/**
	 * 返回监听
	 */
	private IResponseListener    responseListener;
	/**
	 * Second listener style, which receives the result together with mUrlKey. requestFromFragment
	 * sets it, and it has no start callback.
	 */
	private DataResponseListener newResponseListener;

	/**
	 * 错误类
	 */
	private ResponseError   error;
	
	/**
	 * The raw key given to configRequestWithUrlKey before it is resolved into url. It is echoed
	 * back to DataResponseListener callbacks. configRequest leaves it unchanged, so a key from an
	 * earlier call stays.
	 */
	private String          mUrlKey;
	
	// 缓存信息
	private CacheConfig		cacheConfig;
	// 是否在请求中
	private boolean			isRequest = false;

	private RefreshStrategy refreshStrategy;
	
	public BaseDao(){}
	
	/**
	 * 网络请求配置
	 * 
	 * @param url
	 * @param param
	 * @param resultClass
	 */
	public void configRequest(String url, BaseParam param, Class<? extends BaseResult> resultClass) {
		// Uses url exactly as given, with no key lookup.
		setUrl(url);
		setParam(param);
		setResultClass(resultClass);
	}
	
	public void configRequestWithUrlKey(String url,BaseParam param, Class<? extends BaseResult> resultClass){
	    mUrlKey = url;
	    // Resolves the key through StaticConstant.getUrl. If that yields null, request() later
	    // throws.
	    setUrl(StaticConstant.getUrl(url));
        setParam(param);
        setResultClass(resultClass);
	}
	
	public void requestFromFragment(String url, BaseParam param, Class<? extends BaseResult> resultClass,
	                                AiFabaseFragment fragment){
	    // The fragment is registered as the DataResponseListener, replacing any earlier one.
	    configRequestWithUrlKey(url, param, resultClass);
	    setNewResponseListener(fragment);
	    try {
            request();
        } catch (Exception e) {
            // Validation exceptions from request() stop here: they are printed and the flag is
            // cleared, so the caller sees no exception and the listener gets no callback.
            isRequest = false;
            e.printStackTrace();
        }
	}

	/**
	 * 监听Request请求
	 * 
	 * @param listener
	 */
	public void onRequestResult(IResponseListener listener) {
		setResponseListener(listener);
	}

	/**
	 * 开始请求
	 */
	public void request() throws Exception{
		// The flag is set before validation, so a thrown exception leaves it true unless the
		// caller clears it, as requestFromFragment does.
		isRequest = true;
		
		if (this.getUrl() == null) {
			throw new Exception("Http请求URL不能为空");
		}

		if (this.getParam() == null) {
			throw new Exception("Http请求参数不能为空");
		}

		// With neither listener registered, only a warning is logged and nothing is sent.
		if (this.getResponseListener() == null && newResponseListener == null) {
            Log.w("BaseDaoRequest", "未注册监听事件onRequestResult");
			return;
		}

		// onStart runs on the calling thread before the worker starts. Every later callback runs
		// on the worker thread, so listeners that touch Android views need to post to the main
		// thread.
		if (responseListener != null) {
			responseListener.onStart();
		}
		
		new Thread() {
			@Override
			public void run() {

				// 是否需要缓存
				if (cacheConfig != null && cacheConfig.getPath() != null && cacheConfig.getFileName() != null) {
					// The cached reply is delivered as a success before the network step, and both
					// steps run. With a cache file present, a listener can therefore get onSuccess
					// twice: once from the file and once from the server.
					String content = UtilFileManage.readSDData(cacheConfig.getPath(), cacheConfig.getFileName());
					if (content != null) {
						BaseResult result = UtilGsonTransform.fromJson(content, resultClass);
						if (result != null) {
						    if(responseListener != null)
						        responseListener.onSuccess(result);
						    if(newResponseListener != null)
						        newResponseListener.onSuccess(result, getmUrlKey());
						}
					}
				}
				if(!StaticConstant.isConnection()){//没有网络
				    // With no connection, a net_error result is built from this literal and
				    // classified by ResponseError as NetworkError, with its statusCodeInfo as the
				    // prompt. The thread then ends without posting.
				    BaseResult result = UtilGsonTransform.fromJson("{\"statusCode\":\"net_error\",\"statusCodeInfo\":\"网络异常\",\"systemTime\":0}", BaseResult.class);
                    getError().handleErrorResult(result);

                    if (responseListener != null) {
						responseListener.onFailure(getError());
					}
				    if(newResponseListener != null)
				        newResponseListener.onFailure(result, getmUrlKey());
					return;
				}
				String json = UtilHttp.postData(url, param);
				// A reply that is null or shorter than 10 characters, such as "{}" of length 2,
				// falls through to the sys_error branch below.
				if (json != null && json.length() >= 10) {
					// The raw reply is printed only in non-release builds, and only for
					// URL_MAP_WEB.
					if (!AppData.RELEASE && AppData.URL_MAP_WEB.equals(url)) {
						System.out.println("API=" + json);
					}
					
					BaseResult result = UtilGsonTransform.fromJson(json, resultClass);

					if (result != null) {
						// Only the exact status code "success" counts; any other code, empty
						// included, takes the failure branch.
						if (!StrUtil.isEmpty(result.getStatusCode()) && "success".equals(result.getStatusCode())) {
							// 是否需要缓存
							if (cacheConfig != null && cacheConfig.getPath() != null && cacheConfig.getFileName() != null) {
								// The raw reply text overwrites the cache file, so the next
								// request replays it first.
								UtilFileManage.writeSDData(cacheConfig.getPath(), cacheConfig.getFileName(), json);
							}
							if (responseListener != null) {
								responseListener.onSuccess(result);
							}
							if(newResponseListener != null)
								newResponseListener.onSuccess(result, getmUrlKey());
						} else {
						    // The shared error is updated before the listeners run, so
						    // onFailure(getError()) sees this result's classification.
						    getError().handleErrorResult(result);
							if (responseListener != null) {
								responseListener.onFailure(getError());
							}
							if(newResponseListener != null)
								newResponseListener.onFailure(result, getmUrlKey());
						}

					} else {// 返回结果为空，json出错
						// The parse produced nothing: both listeners receive a null result, and
						// the shared error is not updated.
						if (responseListener != null) {
							responseListener.onFailure(result);
						}
						if(newResponseListener != null)
							newResponseListener.onFailure(result, getmUrlKey());
					}
					isRequest = false;
					super.run();
					return;
				}
				
				//网络失败
				BaseResult result = UtilGsonTransform.fromJson("{\"statusCode\":\"sys_error\",\"statusCodeInfo\":\"系统错误\",\"systemTime\":0}", BaseResult.class);
				getError().handleErrorResult(result);
				if (responseListener != null) {
					responseListener.onFailure(getError());
				}
				
				if(newResponseListener != null)
					newResponseListener.onFailure(result, getmUrlKey());
			}
		}.start();
	}

	// ------------------------------------------
	// Getters and Setters
	// ------------------------------------------
	public Class<? extends BaseResult> getResultClass() {
		return resultClass;
	}

	public void setResultClass(Class<? extends BaseResult> resultClass) {
		this.resultClass = resultClass;
	}

	public IResponseListener getResponseListener() {
		return responseListener;
	}

	public void setResponseListener(IResponseListener responseListener) {
		this.responseListener = responseListener;
	}
	
    public void setNewResponseListener(DataResponseListener responseListener) {
        this.newResponseListener = responseListener;
    }

	public BaseParam getParam() {
		return param;
	}

	public boolean getRequest() {
		return isRequest;
	}

	public void setParam(BaseParam param) {
		this.param = param;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getmUrlKey() {
        return mUrlKey;
    }

    public void setmUrlKey(String mUrlKey) {
        this.mUrlKey = mUrlKey;
    }

    /**
     * Created lazily and reused by every request on this instance, so each failure overwrites the
     * previous type and prompt.
     */
    public ResponseError getError(){
	    if(error == null){
	        setError(new ResponseError());
	    }
        return error;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }

    public CacheConfig getCacheConfig() {
		return cacheConfig;
	}

	public void setCacheConfig(CacheConfig cacheConfig) {
		this.cacheConfig = cacheConfig;
	}
	
	public RefreshStrategy getRefreshStrategy() {
		return refreshStrategy;
	}

	public void setRefreshStrategy(RefreshStrategy refreshStrategy) {
		this.refreshStrategy = refreshStrategy;
	}
	
}
