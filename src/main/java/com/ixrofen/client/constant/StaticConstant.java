/*
 * Holds the lawyer client's process-wide state and its shared request helpers, split between
 * static fields and a lazily created singleton that stores the logged-in user and the current chat
 * context. Most network methods follow one pattern: build a parameter object stamped with the
 * cached BaseInfo, lazily create a per-purpose BaseDao, attach a listener, configure the URL key
 * and fire the request, logging any exception thrown while starting it. Endpoint paths come from
 * UrlMap, which getUrl fills on first use from the server, an SD-card copy or built-in defaults,
 * and which updateUrlApi can refresh. User, app-setting and bid-setting results are saved to
 * SharedPreferences as JSON so that later reads or failed requests can restore them.
 */
package com.ixrofen.client.constant;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.ixrofen.base.vo.base.BaseInfo;
import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.bid.BidMessageParam;
import com.ixrofen.base.vo.init.ApiAddressResult;
import com.ixrofen.base.vo.init.ApiAddressVO;
import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.base.vo.init.BidInitSetResult;
import com.ixrofen.base.vo.meet.MeetMessageParam;
import com.ixrofen.base.vo.meet.MeetVO;
import com.ixrofen.base.vo.message.RemindResult;
import com.ixrofen.base.vo.message.UpdateMessageParam;
import com.ixrofen.base.vo.message.UpdateRemindParam;
import com.ixrofen.base.vo.news.NoticeListResult;
import com.ixrofen.base.vo.news.NoticeVO;
import com.ixrofen.base.vo.pay.AffirmPrepaidParam;
import com.ixrofen.base.vo.search.AddConsultMessageResult;
import com.ixrofen.base.vo.search.ConsultVO;
import com.ixrofen.base.vo.search.UpdateConsultParam;
import com.ixrofen.base.vo.user.RewardVO;
import com.ixrofen.base.vo.user.UserIMInfoParam;
import com.ixrofen.base.vo.user.UserIMInfoResult;
import com.ixrofen.base.vo.user.UserInfoParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.base.vo.user.UserVO;
import com.ixrofen.client.dao.BaseDao;
import com.ixrofen.client.dao.CacheConfig;
import com.ixrofen.client.dao.IResponseListener;
import com.ixrofen.client.javavo.BaiDuLocationPoint;
import com.ixrofen.client.javavo.EventBusAppPoint;
import com.ixrofen.client.mode.BaseDisplayMetrics;
import com.ixrofen.client.service.AifaLawyerService;
import com.ixrofen.client.utils.AppUtil;
import com.ixrofen.client.utils.SharedPreferencesUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilFileManage;
import com.ixrofen.client.utils.UtilGlobalData;
import com.ixrofen.client.utils.UtilGsonTransform;
import com.ixrofen.client.utils.UtilHttp;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.RewardActivity;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StaticConstant {
	/**
	 * Lazily filled reminder words; null means neither getRemindWord nor setRemindWord has
	 * supplied a value yet.
	 */
	private static String[] remind = null;
	/**
	 * Device and app description built once by getBaseInfo and attached to every request; only its
	 * user id changes after creation.
	 */
	private static BaseInfo baseInfo = null;
	public static final int SERVICE_TYPE_NOTE = 1000; // 图文咨询
	public static final int SERVICE_TYPE_PHONE = 1001; // 电话咨询
	public static final int SERVICE_TYPE_MEET = 1002; // 面谈咨询
	public static final int SERVICE_TYPE_LETTER = 1003; // 专属服务函
	public static final int SERVICE_TYPE_WRIT = 1004; // 律师代写
	
	public static final int AUTOCLOSE_TYPE_BY_TIME = 0;//GO TIME
	public static final int AUTOCLOSE_TYPE_BY_SECTION = 1;//GO SECTION
	/**
	 * Starts at -1, which matches neither AUTOCLOSE_TYPE constant, so no auto-close mode is
	 * selected until a caller assigns one.
	 */
	public static int AutoClosetype = -1;
	public static int AutoCloseByTimeValue = -1;
	public static int AutoCloseBySectionValue = -1;
	public static boolean IsAutoClose = false;
	//存储定时关闭字符串
	public static String[] colsebytiemSTR = {"10分钟后停止","20分钟后停止","30分钟后停止","60分钟后停止","90分钟后停止"};
	//存储章节关闭字符串
	public static String[] colsebysectionSTR = {"本章节播放完停止","2章节后停止","3章节后停止","4章节后停止","5章节后停止"};
	
	public static boolean isForceUpdate = false;
	public static final int IMTYPE_NOTE = 1;
	public static final int IMTYPE_MEET = 2;
	public static final int IMTYPE_BID = 3;
	public static final String QQ_APP_KEY="YOUR_QQ_APP_KEY";
	public static final String QQ_APP_ID="YOUR_QQ_APP_ID";
	public static final String WEIXIN_APP_ID="YOUR_WEIXIN_APP_ID";	
	public static final String WEIXIN_APP_SECRET ="YOUR_WEIXIN_APP_SECRET";	
	public static final boolean IsAcceptPush = true;
	public static final String sina_app_secret="YOUR_SINA_APP_SECRET";
	public static final String SINA_APP_KEY="YOUR_SINA_APP_KEY";
	
	//阿里百川API KEY
	public static final String ALI_BAICHUAN_APP_KEY = "YOUR_ALI_BAICHUAN_APP_KEY";
	
	//QQ微博key
	public static final String QQ_WEIBO_APP_KEY = "YOUR_QQ_WEIBO_APP_KEY";
	public static final String QQ_WEIBO_APP_SCRCET = "YOUR_QQ_WEIBO_APP_SECRET";
	/**
	 * Singleton created on first getInstance call; the per-user and per-chat fields below live on
	 * it rather than being static.
	 */
	private static StaticConstant instance;
	/**
	 * Current login result; null when logged out, which makes getBaseInfo send user id 0.
	 */
	private UserResult userInfoResult;

	private ConsultVO consultVO;
	private MeetVO meetVO;
	/**
	 * One of the IMTYPE constants, set by the chatBefor methods; it selects whether consultVO,
	 * meetVO or the bid ids describe the open chat.
	 */
	private int imType;
	private int bidId;
	private int competitiveBidId;
	private int replyId;
	private int reply;

	private static BaseDao requesIM = null;
	
	/** 是否启动应用的flag*/
	public static boolean startApp = true;
	
	/**
	 * Shared mutable map with no synchronization of its own; callers that touch it from several
	 * threads must coordinate access themselves.
	 */
	public static Map<Integer,Integer> downMap = new HashMap<Integer, Integer>();
	private BaseDao sendMessageCenterDao;
	private BaseDao sendUpdateRemindDao;
	private BaseDao sendChatMessageDao;
	private BaseDao sendMeetChatMessageDao;
	private static BaiDuLocationPoint locationPoint;
	private BaseDao ensureZiunDao;
	private BaseDao getUserInfoDao;
	private BaseDao getRemindDao;
	private BaseDao getHTMLDao;
	public static List<NoticeVO> noticeList;
	public static BidInitSetResult bidInitSetResult;
	private BaseDao getBidInitDao;
	
	private BaseDao sendBidChatMessageDao;
	private BaseDao getAppSetDao;
	private boolean isLoginAliIM = false;
	public static AppSetResult appSetResult;
	
	public static int icon_switch = 0;
	
	public static int year_icon_switch = 0;
	
	/**
	 * Stays at -1 until a successful getAppSet response copies the server's minimum cash value
	 * into it.
	 */
	public static double min_cash_price = -1;

	private BaseDao getIMNicknameDao;
	/**
	 * Written by both chatBefor methods just before a chat screen opens, so it always reflects the
	 * most recently configured chat.
	 */
	public static boolean imReplyBarHide;
	public static RemindResult remindResult;
	
	public static boolean needRefreshUserInfo;
	
	public static AiFabaseFragment currentFragment;
	public HashMap<Integer,Integer> newsHistoryMap;

	/**
	 * Falls back to MsgConstant.REMIND_WORD on first call, so the result is never null unless that
	 * constant is null.
	 */
	public static String[] getRemindWord() {
		if (remind == null) {
			remind = MsgConstant.REMIND_WORD;
		}
		return remind;
	}

	/**
	 * Copies the list into a fresh array in order; a null list leaves the previous words in place,
	 * and the current array is returned either way.
	 */
	public static String[] setRemindWord(List<String> s) {
		if (s != null) {
			String[] tem = new String[s.size()];
			for (int i = 0; i < s.size(); i++) {
				tem[i] = s.get(i);
			}
			remind = tem;
		}
		return remind;
	}

	/**
	 * Builds the shared BaseInfo only once, from device id, app version, model, screen size,
	 * channel, product, package and OS version, then refreshes just the user id on every call.
	 */
	public static BaseInfo getBaseInfo(Context context) {
		if (baseInfo == null) {
			baseInfo = new BaseInfo();
			baseInfo.setImei(AppUtil.getDeviceId(context));
			baseInfo.setVersion(Build.MANUFACTURER);
			baseInfo.setVersion(AppUtil.getVersion(context));
			baseInfo.setModel(Build.MODEL);
			BaseDisplayMetrics bq = AppUtil.getDisplayMetrics(context);
			baseInfo.setImageWidth(bq.widthPixels);
			baseInfo.setImageHeight(bq.heightPixels);
			baseInfo.setDevice("android");
			baseInfo.setChannel(AppData.APPID);
			baseInfo.setProduct(AppData.PRODUCT);
			baseInfo.setPackageName(AppUtil.getPackageName(context));
			baseInfo.setOs_version(AppUtil.getSystemVersion());
			
		}
		
		// Re-reading the user id here keeps requests in step with login and logout: a cleared
		// userInfoResult makes the next request carry 0.
		if(getInstance().userInfoResult!=null&&getInstance().userInfoResult.getUserInfo()!=null){
			baseInfo.setUser_id(getInstance().userInfoResult.getUserInfo().getUser_id());
		}else{
			baseInfo.setUser_id(0);
		}
		return baseInfo;
	}
	/**
	 * Returns the in-memory settings, or restores them from the JSON saved under
	 * json_appset_lawyer; returns null if neither exists.
	 */
	public static AppSetResult getAppSetResult(){
		if(appSetResult==null){
			String appsetResultJson =  SharedPreferencesUtils.getString(AiFaApplication.getInstance().getApplicationContext(), "json_appset_lawyer", "");
			if(!StrUtil.isEmpty(appsetResultJson)){
				appSetResult = (AppSetResult) UtilGsonTransform.fromJson2Object(appsetResultJson, AppSetResult.class);
			}
		}
		return appSetResult;
	}
	
	public static UserResult getUserInfoResult() {
		return getInstance().userInfoResult;
	}


	public static void setUserInfoResult(UserResult userInfoResult) {
		setUserInfoResult(userInfoResult, false);
	}

	/**
	 * Stores the user, persists it as JSON, tracks the lawyer review state across launches and may
	 * start AifaLawyerService or RewardActivity. isFireSticky set to true suppresses only the
	 * reward screen; passing null just clears the stored user.
	 */
	public static void setUserInfoResult(UserResult userInfoResult, boolean isFireSticky) {
		getInstance().userInfoResult = userInfoResult;
		if (userInfoResult != null && userInfoResult.getUserInfo() != null) {
			String jsonString = UtilGsonTransform.toJson(userInfoResult);
			SharedPreferencesUtils.saveString(AiFaApplication.getInstance().getApplicationContext(),
					"sp_user_info_result", jsonString);
			// Keeps an already built BaseInfo in step, so requests sent before the next
			// getBaseInfo call carry the new user id.
			if (baseInfo != null) {
				baseInfo.setUser_id(userInfoResult.getUserInfo().getUser_id());
			}
			// On the very first login the current lawyer_type is recorded as BeforeState, giving
			// the review check below a starting point.
			boolean isFirstLogin = SharedPreferencesUtils.getBoolean(AiFaApplication.getInstance()
					.getApplicationContext(), "FirstLogin", true);
			if (isFirstLogin) {
				SharedPreferencesUtils.saveBoolean(AiFaApplication.getInstance().getApplicationContext(), "FirstLogin",
						false);
				SharedPreferencesUtils.saveInt(AiFaApplication.getInstance().getApplicationContext(), "BeforeState",
						userInfoResult.getUserInfo().getLawyer_type());
			}
			
			// Example: first login with lawyer_type 1 stores BeforeState 1; a later refresh with
			// type 2 matches, starts the service with shenheSuccess and saves 2, so the next
			// refresh does not start it again.
			int beforeState = SharedPreferencesUtils.getInt(AiFaApplication.getInstance()
					.getApplicationContext(), "BeforeState", -1);
			// 审核通过：上次状态为审核中，当前为已通过
			if (userInfoResult.getUserInfo().getLawyer_type() == 2&& beforeState==1) {
				SharedPreferencesUtils.saveInt(AiFaApplication.getInstance().getApplicationContext(), "BeforeState",
						2);
				Intent intent = new Intent(AiFaApplication.getInstance()
						.getApplicationContext(), AifaLawyerService.class);
				intent.putExtra("shenheState", "shenheSuccess");
				AiFaApplication.getInstance()
				.startService(intent);
				
			}
			else if(userInfoResult.getUserInfo().getLawyer_type() == 2 
					&& userInfoResult.getUserInfo().getMeet_fee()==-2.0
					&& userInfoResult.getUserInfo().getLetter_fee()==-2.0
					&& userInfoResult.getUserInfo().getNote_fee()==-2.0
					&& userInfoResult.getUserInfo().getVoice_fee()==-2.0
					&& userInfoResult.getUserInfo().getWrit_fee()==-2.0){
				// Reached only when the review check above did not fire; a type-2 user whose five
				// service fees all equal -2.0 triggers the service with serviceState toOpen.
				Intent intent = new Intent(AiFaApplication.getInstance()
						.getApplicationContext(), AifaLawyerService.class);
				intent.putExtra("serviceState", "toOpen");
				AiFaApplication.getInstance()
				.startService(intent);
			}
			
		}
		// A pending reward opens RewardActivity at most once per UserResult object, because the
		// reward is cleared right after launch.
		if(userInfoResult!=null&&userInfoResult.getUserInfo()!=null&&userInfoResult.getUserInfo().getReward()!=null&&!isFireSticky){
			RewardVO reWard = userInfoResult.getUserInfo().getReward();
			Intent intent=new Intent(AiFaApplication.getInstance(),RewardActivity.class);
			intent.putExtra("reWardVO", reWard);
			// NEW_TASK is required because the activity is started from the Application context
			// rather than from an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AiFaApplication.getInstance().startActivity(intent);;
			// Clearing the reward means a later setUserInfoResult call with this same object will
			// not reopen the reward screen.
			userInfoResult.getUserInfo().setReward(null);
		}
		
	}

	/**
	 * Lazy creation without locking; it is meant to run on one thread, since two threads racing
	 * here could each create an instance.
	 */
	public static StaticConstant getInstance() {
		if (instance == null) {
			instance = new StaticConstant();
		}
		return instance;
	}

	/**
	 * Overwrites the saved user entry, clears the in-memory user so getBaseInfo falls back to user
	 * id 0, and then logs out of the chat SDK.
	 */
	public void logout() {
		SharedPreferencesUtils.saveString(AiFaApplication.getInstance().getApplicationContext(),
				"sp_user_info_result", "sp_user_info_result");
		StaticConstant.setUserInfoResult(null);
		EMChatManager.getInstance().logout();
	}


	/**
	 * Collects the ids of every chat conversation that has messages and, if there is at least one,
	 * asks the server for their IM profile data.
	 */
	public void getIMNicknameWithUserId() {
		ArrayList<Integer> str = getIMUsersId();
		if (str != null && str.size() >= 1) {
			UserIMInfoParam param = new UserIMInfoParam();
			param.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
			param.setUser_id(str);
			// The DAO, its cache file and its listener are set up only once; later calls reuse
			// them and change only the request parameters.
			if (getIMNicknameDao == null) {
				getIMNicknameDao = new BaseDao();
				CacheConfig cacheConfig = new CacheConfig();
				cacheConfig.setPath(AppData.cacheFilePath);
				cacheConfig.setFileName("sys_im_nm.af");
				getIMNicknameDao.setCacheConfig(cacheConfig);// 加入缓存机制
				getIMNicknameDao.onRequestResult(new IResponseListener() {

					@Override
					public void onSuccess(BaseResult result) {
						UtilGlobalData.getInstance().setUserIMInfoResult((UserIMInfoResult) result);
						Intent intent = new Intent();
						intent.setAction("im_user_info_updated");
						AiFaApplication.getInstance().sendBroadcast(intent);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(Object obj) {
					}
				});
			}
			// On success the shared UtilGlobalData copy is replaced and im_user_info_updated is
			// broadcast so listening screens can refresh.
			getIMNicknameDao.configRequest(getUrl("URL_GET_USER_IM_INFO"), param, UserIMInfoResult.class);
			try {
				getIMNicknameDao.request();
			} catch (Exception e) {
				Log.w("BaseDao", e.getMessage());
			}
		}

	}

	/**
	 * Fetches app settings and copies selected values into static fields, then saves the full
	 * result as JSON for getAppSetResult and for offline fallback.
	 */
	public void getAppSet() {
		BaseParam parm = new BaseParam();
		getInstance();
		parm.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
		if (getAppSetDao == null) {
			getAppSetDao = new BaseDao();
			getAppSetDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						AppSetResult appSetResult = (AppSetResult) result;
						// icon_switch takes the year_icon value while year_icon_switch takes
						// year_icon_switch; both come from the same response.
						icon_switch = appSetResult.getYear_icon();
						year_icon_switch = appSetResult.getYear_icon_switch();
						StaticConstant.appSetResult = appSetResult;
						min_cash_price = appSetResult.getMin_cash_price();
						String appSetJson = UtilGsonTransform.toJson(appSetResult);
						SharedPreferencesUtils.saveString(AiFaApplication.getInstance().getApplicationContext(),
								"json_appset_lawyer", appSetJson);
						
						
					}
				}

				@Override
				public void onFailure(Object obj) {
					// On failure the last saved JSON, if any, becomes the current settings, so a
					// past successful fetch still applies while offline.
					String appsetResultJson =  SharedPreferencesUtils.getString(AiFaApplication.getInstance().getApplicationContext(), "json_appset_lawyer", "");
					if(!StrUtil.isEmpty(appsetResultJson)){
						AppSetResult appsetresult = (AppSetResult) UtilGsonTransform.fromJson2Object(appsetResultJson, AppSetResult.class);
						StaticConstant.appSetResult = appsetresult;
					}
				}
			});
		}
		getAppSetDao.configRequestWithUrlKey("URL_GET_APPSET", parm, AppSetResult.class);
		try {
			getAppSetDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}
	
	public void loginAliIM(String userid){
		
	}

	/**
	 * 聊天页面之前进行的初始化
	 * 
	 * @param imtype
	 *            1 note 2 meet 3wentao
	 */
	public static void chatBeforConfigStaticIM(boolean imReplyBarHide,int imtype, Object data) {
		// Sets the chat context before a chat screen opens: type 1 stores a ConsultVO and type 2 a
		// MeetVO; for any other type data is ignored, so bid chats must use
		// chatBeforConfigStaticIMBid.
		StaticConstant.imReplyBarHide = imReplyBarHide;
		getInstance().setImType(imtype);
		if (imtype == IMTYPE_NOTE) {
			ConsultVO consultVO = (ConsultVO) data;
			getInstance().setConsultVO(consultVO);
		} else if (imtype == IMTYPE_MEET) {
			MeetVO meetVO = (MeetVO) data;
			getInstance().setMeetVO(meetVO);
		}

	}
	/**
	 * Stores the bid chat context: the bid, the competing bid and the reply id, which the chat
	 * screen reads back through the getters.
	 */
	public static void chatBeforConfigStaticIMBid(boolean imReplyBarHide,int imType,int bidId,int competitiveBidId,int replyId) {
		StaticConstant.imReplyBarHide = imReplyBarHide;
		getInstance().setImType(imType);
		getInstance().setBidId(bidId);
		getInstance().setCompetitiveBidId(competitiveBidId);
		getInstance().setReplyId(replyId);
	}
	/**
	 * Parses the leading yyyy-MM-dd part, then inserts the weekday name, in the device's default
	 * locale, in parentheses right after the first ten characters; unparsable input gives an empty
	 * string.
	 */
	public static String getDateWeek(String dateStr) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		try {
			date = sdf.parse(dateStr);
			SimpleDateFormat dateFm = new SimpleDateFormat("EEEE");
			String week = dateFm.format(date);
			// Whatever follows the first ten characters, such as a time part, is kept after the
			// parentheses unchanged.
			return dateStr.substring(0, 10) + "(" + week + ")" + dateStr.substring(10);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * Reports a message id and type to URL_UPDATE_MESSAGE; the response is ignored, so this is
	 * fire-and-forget.
	 */
	public void updateMessagePoint(int messageId, int msgType) {
		UpdateMessageParam parm = new UpdateMessageParam();
		parm.setMessage_id(messageId);
		parm.setMessage_type(msgType);
		parm.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
		// Works on the static singleton's DAO rather than on this, so the DAO is shared no matter
		// which object the method is called on.
		if (instance.sendMessageCenterDao == null) {
			instance.sendMessageCenterDao = new BaseDao();
			StaticConstant.instance.sendMessageCenterDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {
					
				}

				@Override
				public void onSuccess(BaseResult result) {
					
				}

				@Override
				public void onFailure(Object obj) {
					System.out.println();
					
				}
			});
		}
		instance.sendMessageCenterDao.configRequestWithUrlKey("URL_UPDATE_MESSAGE", parm, BaseResult.class);
		try {
			instance.sendMessageCenterDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	/**
	 * Builds a list of numeric user ids from the chat SDK's conversation table, skipping
	 * conversations without messages.
	 */
	public ArrayList<Integer> getIMUsersId() {
		ArrayList<Integer> userId = new ArrayList<Integer>();
		Hashtable<String, EMConversation> tem = EMChatManager.getInstance().getAllConversations();
		// Locking the Hashtable keeps SDK threads from changing it while its values are iterated.
		synchronized (tem) {
			for (EMConversation conversation : tem.values()) {
				if (conversation.getAllMessages().size() != 0) {
					// The first four characters of the conversation user name are dropped and the
					// rest parsed as an int; a remainder that is not a number throws
					// NumberFormatException and aborts the whole scan.
					String id = conversation.getUserName().substring(4);
					userId.add(Integer.parseInt(id));
				}
			}
		}
		return userId;
	}

	public void updateUserInfo() {
		updateUserInfo(null);
	}

	/**
	 * Refreshes the user from URL_GET_USERINFO, stores it through setUserInfoResult, posts it as a
	 * sticky EventBus event and then forwards every callback to the optional listener l.
	 */
	public void updateUserInfo(final IResponseListener l) {
		UserInfoParam parm = new UserInfoParam();
		// Coordinates are sent only when both are non-zero, so a device with no location fix sends
		// none at all.
		if (AiFaApplication.getInstance().gdLatitude != 0 && AiFaApplication.getInstance().gdLongitude != 0) {
			parm.setLatitude(AiFaApplication.getInstance().gdLatitude);
			parm.setLongitude(AiFaApplication.getInstance().gdLongitude);
		}
		parm.setPush_token(AppData.UMENG_TOKEN);
		parm.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
		if (getUserInfoDao == null) {
			getUserInfoDao = new BaseDao();
		}
		// The listener is replaced on every call, so only the latest caller's l receives callbacks
		// if two refreshes overlap.
		getUserInfoDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {
					if (l != null) {
						l.onStart();
					}
				}

				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						UserResult userInfo = (UserResult) result;
						// Storing before posting the sticky event lets subscribers that read
						// getUserInfoResult see the new user.
						StaticConstant.setUserInfoResult(userInfo);
						EventBus.getDefault().postSticky(userInfo);
					}
					if (l != null) {
						l.onSuccess(result);
					}
				}

				@Override
				public void onFailure(Object obj) {
					System.out.println();
					if (l != null) {
						l.onFailure(obj);
					}
				}
			});
		getUserInfoDao.configRequest(getUrl("URL_GET_USERINFO"), parm, UserResult.class);
		try {
			getUserInfoDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	/**
	 * Posts a meet chat message to URL_INSERT_MEET_MESSAGE; the listener registered on first use
	 * ignores the outcome.
	 */
	public void sendMeetChatMessage(int reply_user_id, String content, int meet_id) {
		MeetMessageParam parm = new MeetMessageParam();
		parm.setReply_user_id(reply_user_id);
		parm.setContent(content);
		parm.setMeet_id(meet_id);
		// Uses the cached baseInfo directly, so getBaseInfo must have run earlier for it to be
		// set; the user id is whatever that call last wrote.
		parm.setBaseInfo(baseInfo);
		if (sendMeetChatMessageDao == null) {
			sendMeetChatMessageDao = new BaseDao();
			sendMeetChatMessageDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						System.out.println("");
					}
				}

				@Override
				public void onFailure(Object obj) {
					System.err.println("");
				}
			});
		}
		sendMeetChatMessageDao.configRequestWithUrlKey("URL_INSERT_MEET_MESSAGE", parm, BaseResult.class);
		try {
			sendMeetChatMessageDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	/**
	 * Posts a consult text message with type 1; unlike the meet and bid senders, the caller's
	 * listener, for example a NoteResponseListener, gets the AddConsultMessageResult.
	 */
	public void sendChatMessage(int reply_user_id, String content, int consult_id, IResponseListener l) {
		UpdateConsultParam parm = new UpdateConsultParam();
		parm.setReply_user_id(reply_user_id);
		parm.setContent(content);
		parm.setType(1);
		parm.setConsult_id(consult_id);
		parm.setBaseInfo(baseInfo);
		if (sendChatMessageDao == null) {
			sendChatMessageDao = new BaseDao();
		}
		// The listener is swapped on every call, so overlapping sends report only to the most
		// recent caller.
		sendChatMessageDao.onRequestResult(l);
		sendChatMessageDao.configRequestWithUrlKey("URL_UPDATE_CONSULT_LOG", parm, AddConsultMessageResult.class);
		try {
			sendChatMessageDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	/**
	 * Posts a bid chat message to URL_INSERT_BID_MESSAGE using the cached baseInfo; outcomes are
	 * ignored.
	 */
	public void sendBidChatMessage(int competitive_bid_id, String content, int bid_id,int reply_user_id) {
		BidMessageParam parm = new BidMessageParam();
		parm.setBid_id(bid_id);
		parm.setCompetitive_bid_id(competitive_bid_id);
		parm.setReply_user_id(reply_user_id);
		parm.setContent(content);
		parm.setBaseInfo(baseInfo);
		if (sendBidChatMessageDao == null) {
			sendBidChatMessageDao = new BaseDao();
			sendBidChatMessageDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						System.out.println("");
					}
				}

				@Override
				public void onFailure(Object obj) {
					System.err.println("");
				}
			});
		}
		sendBidChatMessageDao.configRequestWithUrlKey("URL_INSERT_BID_MESSAGE", parm, BaseResult.class);
		try {
			sendBidChatMessageDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	/**
	 * Returns true only for an active network that reports available; an Exception while checking
	 * counts as connected, while any other Throwable counts as disconnected.
	 */
	public static boolean isConnection() {
		try {
			NetworkInfo ni = ((ConnectivityManager) AiFaApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (ni != null && ni.isAvailable()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return true;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * Returns the path for a URL key, building UrlMap on first use; this first build runs its HTTP
	 * post on the calling thread, and keys missing from the map return null.
	 */
	public static String getUrl(String urlName) {
		if (UrlMap == null) {
			// 执行加载url的请求
			BaseParam param = new BaseParam();
			param.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
			String json = null;
			// Without a connection json stays null, so parsing yields nothing and the SD-card copy
			// is tried instead.
			if (isConnection()) {
				json = UtilHttp.postData(AppData.URL_MAP_WEB, param);
				if (!StrUtil.isEmpty(json) && !AppData.RELEASE)
					System.out.println("**********" + json);
			}
			ApiAddressResult apiAddressResult = null;
			try {
				apiAddressResult = UtilGsonTransform.fromJson(json, ApiAddressResult.class);
				// Only a response whose status code is success is written to the SD card, so a
				// failed fetch never overwrites a good saved copy.
				if (apiAddressResult != null && "success".equals(apiAddressResult.getStatusCode())) {
					UtilFileManage.writeSDData(AppData.filePath, "getApiAddress", json);
				} else {
					json = UtilFileManage.readSDData(AppData.filePath, "getApiAddress");
					apiAddressResult = UtilGsonTransform.fromJson(json, ApiAddressResult.class);
					if (apiAddressResult == null || !"success".equals(apiAddressResult.getStatusCode())) {
						// Order of fallback: live response, then the SD-card copy, then the
						// built-in URL_MAP_DEF defaults.
						apiAddressResult = UtilGsonTransform.fromJson(AppData.URL_MAP_DEF, ApiAddressResult.class);
					}
				}
			} catch (Exception e) {
				// Any exception while parsing or reading the files also falls back to the built-in
				// defaults.
				apiAddressResult = UtilGsonTransform.fromJson(AppData.URL_MAP_DEF, ApiAddressResult.class);
			}
			Map<String, String> map = new HashMap<String, String>();
			// Titles become keys and paths values; if two entries share a title, the later one
			// wins.
			for (ApiAddressVO vo : apiAddressResult.getApiAddressList()) {
				map.put(vo.getTitle(), vo.getPath());
			}
			UrlMap = map;
		}
		return UrlMap.get(urlName);
	}

	public ConsultVO getConsultVO() {
		return consultVO;
	}

	public void setConsultVO(ConsultVO consultVO) {
		this.consultVO = consultVO;
	}

	public int getImType() {
		return imType;
	}

	public void setImType(int imType) {
		this.imType = imType;
	}

	public MeetVO getMeetVO() {
		return meetVO;
	}

	public void setMeetVO(MeetVO meetVO) {
		this.meetVO = meetVO;
	}

	public int getBidId() {
		return bidId;
	}

	public void setBidId(int bidId) {
		this.bidId = bidId;
	}

	public int getCompetitiveBidId() {
		return competitiveBidId;
	}

	public void setCompetitiveBidId(int competitiveBidId) {
		this.competitiveBidId = competitiveBidId;
	}

	public void setReply(int reply) {
		this.reply = reply;
		
	}
	
	/**
	 * Consult-message listener that, when the server returns a non-empty risk reminder, shows it
	 * to the user as a long Toast.
	 */
	public class NoteResponseListener implements IResponseListener{

		@Override
		public void onStart() {
			
		}

		@Override
		public void onSuccess(BaseResult result) {
			if (result != null) {
				final AddConsultMessageResult messageResult = (AddConsultMessageResult) result;
				if (!StrUtil.isEmpty(messageResult.getRisk_remind())) {
					// The Toast is posted to the application handler so it runs on that handler's
					// thread instead of the thread delivering the callback.
					AiFaApplication.getHandler().post(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(AiFaApplication.mContext, messageResult.getRisk_remind(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}

		@Override
		public void onFailure(Object obj) {
			System.out.println("");
		}
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public boolean isLoginAliIM() {
		return isLoginAliIM;
	}

	public void setLoginAliIM(boolean isLoginAliIM) {
		this.isLoginAliIM = isLoginAliIM;
	}
	/**
	 * Same state reset as logout, without the chat SDK logout.
	 */
	public void logoutAliIM(){
		SharedPreferencesUtils.saveString(AiFaApplication.getInstance().getApplicationContext(),
				"sp_user_info_result", "sp_user_info_result");
		StaticConstant.setUserInfoResult(null);
	}
	/**
	 * Asks URL_UPDATE_EASEMOB for chat credentials; on success the user is stored and loginIM is
	 * retried with the new data.
	 */
	private static void requesLoginIM(){
		BaseParam param = new BaseParam();
		getInstance();
		param.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
		if(requesIM == null){
			requesIM = new BaseDao();
			requesIM.onRequestResult(new IResponseListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onSuccess(BaseResult result) {
					if(result != null){
							UserResult userInfo = (UserResult) result;
							// Storing first is required, because loginIM reads the username and
							// phone from the stored user.
							StaticConstant.setUserInfoResult(userInfo);
							StaticConstant.loginIM();
					}
				}
				
				@Override
				public void onFailure(Object obj) {
					System.out.println();
				}
			});
		}
		requesIM.configRequestWithUrlKey("URL_UPDATE_EASEMOB", param, UserResult.class);
		try {
			requesIM.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}
	public static void logoutIM(){
		EMChatManager.getInstance().logout();
	}
	/**
	 * Logs into the chat SDK when a stored user with a positive id exists; it reads userInfoResult
	 * directly, so a user must already be set before calling.
	 */
	public static void loginIM() {
		if (getInstance().userInfoResult.getUserInfo().getUser_id() > 0) {
			
			// The account's phone number serves as the chat password and im_username as the login
			// name.
			final String password = getInstance().userInfoResult.getUserInfo().getPhone();
			final String username = getInstance().userInfoResult.getUserInfo().getIm_username();
			if (username != null && password != null) {
			EMChatManager.getInstance().login(username, password, new EMCallBack() {// 回调

						@Override
						public void onSuccess() {
							AiFaApplication.getInstance().setUserName(username);
							AiFaApplication.getInstance().setPassword(password);
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
						}

						@Override
						public void onProgress(int progress, String status) {
							System.err.println(status);
						}

						@Override
						public void onError(int code, String message) {
							System.err.println(message);
						}
					});

			} else {
				// Missing credentials trigger a server request whose success handler calls loginIM
				// again.
				requesLoginIM();
			}
		}
	}
	private void initListeners() {
		setMessageLifeCycleListener();
		
	}
	private void setMessageLifeCycleListener() {
	}
	public static BaiDuLocationPoint getLocationPoint() {
		return locationPoint;
	}
	public static void setLocationPoint(BaiDuLocationPoint locationPoint) {
		StaticConstant.locationPoint = locationPoint;
	}
	
	/**
	 * Confirms a prepaid order; interfaceCallBack gets the BaseResult on success, or the failure
	 * object otherwise, so callers must check the type.
	 */
	public void ensureZixun(int order_info,int prepaid_log_id,final InterfaceCallBack interfaceCallBack){
		AffirmPrepaidParam param = new AffirmPrepaidParam();
		param.setOrder_info(order_info);
		param.setPrepaid_log_id(prepaid_log_id);
		param.setBaseInfo(baseInfo);
		if(ensureZiunDao==null){
			ensureZiunDao = new BaseDao();
		}
		// Re-registered on every call so each confirmation reports to its own callback; a null
		// success result reaches no callback.
		ensureZiunDao.onRequestResult(new IResponseListener() {
				
				@Override
				public void onStart() {
					
				}
				
				@Override
				public void onSuccess(BaseResult result) {
					if(result!=null){
						interfaceCallBack.callBack(result);
					}
				}
				
				@Override
				public void onFailure(Object obj) {
					interfaceCallBack.callBack(obj);
				}
			});
		ensureZiunDao.configRequestWithUrlKey("URL_LAWYER_AFFIRM_PREPAID", param, BaseResult.class);
		try {
			ensureZiunDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}
	
	
	
	/**
	 * Single-method callback used by ensureZixun and getHTML to hand back a result or failure
	 * object.
	 */
	public interface InterfaceCallBack{
		void callBack(Object object);
		
	}
	/**
	 * True when any of eight text fields is empty or the speciality list is null; an empty list
	 * counts as filled.
	 */
	public static Boolean hasEmptyInfoForLawyer(UserVO userVO){
		if(  StrUtil.isEmpty(userVO.getAvatar()) ||
				StrUtil.isEmpty(userVO.getReal_name()) ||
				StrUtil.isEmpty(userVO.getSex()) ||
				StrUtil.isEmpty(userVO.getProvince()) ||
				userVO.getSpecialityList()==null ||
				StrUtil.isEmpty(userVO.getOrganization()) ||
				StrUtil.isEmpty(userVO.getCertificate_no()) ||
				StrUtil.isEmpty(userVO.getCertificate_img()) ||
				StrUtil.isEmpty(userVO.getInspect_img())
				){
			return true;
		}
		return false;
			}
	/**
	 * Fetches bid settings into the static bidInitSetResult with a file cache, and saves them as
	 * JSON under json_bidset for offline fallback.
	 */
	public void getBidInitSet() {
		BaseParam parm = new BaseParam();
		parm.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
		if (getBidInitDao == null) {
			getBidInitDao = new BaseDao();
			CacheConfig cacheConfig = new CacheConfig();
			// 使用缓存
			cacheConfig.setPath(AppData.cacheFilePath);
			cacheConfig.setFileName("bid.af");
			getBidInitDao.setCacheConfig(cacheConfig);// 加入缓存机制
			getBidInitDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						bidInitSetResult = (BidInitSetResult) result;
						String bidInitSetResultJson = UtilGsonTransform.toJson(bidInitSetResult);
						SharedPreferencesUtils.saveString(AiFaApplication.getInstance().getApplicationContext(), "json_bidset", bidInitSetResultJson);
					}
				}

				@Override
				public void onFailure(Object obj) {
					// On failure the last saved bid settings, if any, are restored into the static
					// field.
					String bidInitset = SharedPreferencesUtils.getString(AiFaApplication.getInstance().getApplicationContext(), "json_bidset", "");
					if(!StrUtil.isEmpty(bidInitset)){
						bidInitSetResult = (BidInitSetResult) UtilGsonTransform.fromJson2Object(bidInitset, BidInitSetResult.class);
					}
				}
			});
		}
		getBidInitDao.configRequestWithUrlKey("URL_BID_INIT_SET", parm, BidInitSetResult.class);
		try {
			getBidInitDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
		

	}
	/**
	 * Installs the built-in URL map at once so getUrl never blocks, then asks the server for a
	 * fresh map in the background.
	 */
	public static void updateUrlApi() {
		// 在构造url的map前加载默认的url
		Map<String, String> map = new HashMap<String, String>();
		ApiAddressResult apiAddressResult;
		apiAddressResult = UtilGsonTransform.fromJson(AppData.URL_MAP_DEF, ApiAddressResult.class);
		for (ApiAddressVO vo : apiAddressResult.getApiAddressList()) {
			map.put(vo.getTitle(), vo.getPath());
		}
		// Setting UrlMap here also means getUrl skips its own synchronous server fetch.
		UrlMap = map;
		// 缓存系统url机制
		BaseParam parm = new BaseParam();
		parm.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
		// 使用缓存
		CacheConfig cacheConfig = new CacheConfig();
		cacheConfig.setPath(AppData.filePath);
		cacheConfig.setFileName("sys_u_c.af");
		BaseDao ba = new BaseDao();
		ba.setCacheConfig(cacheConfig);// 加入缓存机制
		ba.configRequest(AppData.URL_MAP_WEB, parm, ApiAddressResult.class);
		ba.onRequestResult(new IResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(BaseResult result) {
				Map<String, String> map = new HashMap<String, String>();
				ApiAddressResult apiAddressResult = (ApiAddressResult) result;
				for (ApiAddressVO vo : apiAddressResult.getApiAddressList()) {
					map.put(vo.getTitle(), vo.getPath());
				}
				// A successful response replaces the whole map; a failed one leaves the defaults
				// in place.
				UrlMap = map;
			}

			@Override
			public void onFailure(Object obj) {
			}
		});
		try {
			ba.request();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches page 1 of notices with page size 3, stores them in the static noticeList and passes
	 * the list to the callback; failures never reach the callback.
	 */
	public void getHTML(final InterfaceCallBack interfaceCallBack) {
		BasePageParam parm = new BasePageParam();
		parm.setBaseInfo(baseInfo);
		parm.setPage_size(3);
		parm.setPage(1);
		if (getHTMLDao == null) {
			getHTMLDao = new BaseDao();
		}
		getHTMLDao.onRequestResult(new IResponseListener() {
				
				@Override
				public void onStart() {
					
					
				}
				
				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						NoticeListResult noticeResult = (NoticeListResult) result;
						// noticeList is replaced before the callback runs, so code reading the
						// static field sees the same list.
						noticeList = noticeResult.getNoticeList();
						interfaceCallBack.callBack(noticeList);
					}
					
				}
				
				@Override
				public void onFailure(Object obj) {
					System.err.println("");
					
				}
			});	
		getHTMLDao.configRequestWithUrlKey("URL_GET_NOTICE_LIST", parm, NoticeListResult.class);
		try {
			getHTMLDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	/**
	 * Marks a reminder as handled for an object id and type, then always refreshes the reminder
	 * counts.
	 */
	public void sendUpdateRemind(int objectId, int type) {
		UpdateRemindParam parm = new UpdateRemindParam();
		parm.setType(type);
		parm.setObject_id(objectId);
		parm.setBaseInfo(baseInfo);
		if (sendUpdateRemindDao == null) {
			sendUpdateRemindDao = new BaseDao();
			sendUpdateRemindDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(BaseResult result) {
					// Runs even when result is null, so the counts are refreshed after every
					// successful reply.
					StaticConstant.getInstance().updateUserRemind();
					if (result != null) {
						System.out.println("");
					}
				}

				@Override
				public void onFailure(Object obj) {
					System.err.println("");
				}
			});
		}
		sendUpdateRemindDao.configRequestWithUrlKey("URL_UPDATE_USER_REMIND", parm, BaseResult.class);
		try {
			sendUpdateRemindDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}
	}

	/**
	 * Broadcasts home.update.message so the home screen can refresh its unread indicator.
	 */
	public  void notifyHasUnreadMessage() {
		Intent intent = new Intent();
		intent.setAction("home.update.message");
		AiFaApplication.getInstance().getApplicationContext().sendBroadcast(intent);
	}

	/**
	 * Fetches reminder counts, hands them to UtilGlobalData, keeps them in remindResult, posts a
	 * sticky EventBusAppPoint and sends two broadcasts.
	 */
	public void updateUserRemind() {
		UserInfoParam parm = new UserInfoParam();
		if (AiFaApplication.getInstance().gdLatitude != 0 && AiFaApplication.getInstance().gdLongitude != 0) {
			parm.setLatitude(AiFaApplication.getInstance().gdLatitude);
			parm.setLongitude(AiFaApplication.getInstance().gdLongitude);
		}
		if (AppData.UMENG_TOKEN != null) {
			parm.setPush_token(AppData.UMENG_TOKEN);
		}
		parm.setBaseInfo(getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
		if (instance.getRemindDao == null) {
			instance.getRemindDao = new BaseDao();
			instance.getRemindDao.onRequestResult(new IResponseListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onSuccess(BaseResult result) {
					if (result != null) {
						// UtilGlobalData is updated before the event and broadcasts go out, so
						// receivers read the new counts.
						UtilGlobalData.getInstance().handleRemindData((RemindResult) result);
						remindResult = (RemindResult)result;
						EventBus.getDefault().postSticky(new EventBusAppPoint());
						Intent intent = new Intent("aifa_lawyer_client.notification.update_message");
						AiFaApplication.getInstance().sendBroadcast(intent);
						notifyHasUnreadMessage();
					}
				}

				@Override
				public void onFailure(Object obj) {
					System.out.println();
				}
			});
		}
		instance.getRemindDao.configRequest(getUrl("URL_GET_USER_REMIND"), parm, RemindResult.class);
		try {
			instance.getRemindDao.request();
		} catch (Exception e) {
			Log.w("BaseDao", e.getMessage());
		}

	}
	/**
	 * Maps URL keys to endpoint paths; null until getUrl or updateUrlApi fills it, and replaced as
	 * a whole map, never edited in place.
	 */
	public static Map<String, String> UrlMap;

}
