/*
 * Static, mutable globals shared by the whole app: channel and product tags, state flags, local
 * folder paths, a default case-type table as JSON, and a default address table that urlMap builds
 * from two key lists. Static fields initialise in the order they are written, so SERVER and ROOT
 * are ready before the paths and tables built from them, and API_KEYS and PAGE_KEYS are ready
 * before URL_MAP_DEF calls urlMap. Derived values are computed once at class load, so reassigning
 * a public field later does not update any value built from it.
 */
package com.ixrofen.client.constant;

import android.os.Environment;

/**
 * 应用全局数据：接口地址表、本地目录、状态开关
 * <p>
 * The server's address comes from the setting lawyer.server (a system property), by default
 * this machine. The local folders sit on the external storage.
 */
public class AppData {

	/**
	 * Read once at class load, so setting the property afterwards changes neither SERVER nor
	 * anything built from it. urlMap pastes the value into JSON text without escaping, so it must
	 * not contain a double quote or backslash.
	 */
	private static final String SERVER = System.getProperty("lawyer.server", "http://127.0.0.1:8686");

	/**
	 * Computed once at class load; for example, if storageRoot returns /sdcard, ROOT is
	 * /sdcard/aifa_lawyer/. Every folder value below ends with a slash, so file names can be
	 * appended directly.
	 */
	private static final String ROOT = storageRoot() + "/aifa_lawyer/";

	/**
	 * Like the other public static fields below, this one is non-final, so any caller can reassign
	 * it at run time.
	 */
	public static boolean RELEASE = true;
	/** 渠道 */
	public static String APPID = "official";
	/** 产品标识，随请求及分享链接发出 */
	public static String PRODUCT = "lawyer_android";

	/** 服务端下发的接口地址表 */
	public static String URL_MAP_WEB = SERVER + "/api/address";
	/** false: the next manager request loads the address table from URL_MAP_WEB again */
	public static boolean URL_HASGET = false;
	/**
	 * Starts false. This class never changes it, nor UMENG_TOKEN, which starts null.
	 */
	public static boolean hasGetUserInfo = false;
	public static String UMENG_TOKEN = null;

	public static String filePath = ROOT + "data/";
	public static String cacheFilePath = ROOT + "cache/";
	public static String fileBody = ROOT + "data/body.af";
	public static String userImageFile = ROOT + "image/";
	/**
	 * Joined from userImageFile at class load; reassigning userImageFile later does not move this
	 * path.
	 */
	public static String userImagePath = userImageFile + "touxiang.jpg";
	public static String zip_pic_push_lawyer_circle = ROOT + "circle_pic/";
	public static String path_legal_instruments = ROOT + "instruments/";
	public static String AifaPicUpload = ROOT + "pictures/";

	/** 业务类型（案件类型）默认值，启动后由服务端数据替换 */
	public static String LAWY_CASE_TYPE_DEF = "{\"statusCode\":\"success\",\"caseTypeVOList\":["
			+ "{\"case_type_id\":1,\"case_type_name\":\"民事\",\"caseTypeVOList\":["
			+ "{\"case_type_id\":11,\"case_type_name\":\"婚姻家庭\"},{\"case_type_id\":12,\"case_type_name\":\"合同纠纷\"},"
			+ "{\"case_type_id\":13,\"case_type_name\":\"债权债务\"},{\"case_type_id\":14,\"case_type_name\":\"房产纠纷\"}]},"
			+ "{\"case_type_id\":2,\"case_type_name\":\"刑事\",\"caseTypeVOList\":["
			+ "{\"case_type_id\":21,\"case_type_name\":\"刑事辩护\"},{\"case_type_id\":22,\"case_type_name\":\"取保候审\"}]},"
			+ "{\"case_type_id\":3,\"case_type_name\":\"劳动\",\"caseTypeVOList\":["
			+ "{\"case_type_id\":31,\"case_type_name\":\"劳动争议\"},{\"case_type_id\":32,\"case_type_name\":\"工伤赔偿\"}]},"
			+ "{\"case_type_id\":4,\"case_type_name\":\"其他\",\"caseTypeVOList\":["
			+ "{\"case_type_id\":41,\"case_type_name\":\"其他\"}]}]}";

	/** Request keys the app sends; each maps to SERVER + "/api/" + key. */
	private static final String[] API_KEYS = {
			"ADD_PRESERVATION", "URL_ADD_CASH_LOG", "URL_ADD_COUPON", "URL_ADD_DYNAMIC",
			"URL_ADD_DYNAMIC_COMMENT", "URL_ADD_DYNAMIC_COMMENT_PRAISE", "URL_ADD_DYNAMIC_COMMENT_REPLY",
			"URL_ADD_DYNAMIC_FAVORITE", "URL_ADD_DYNAMIC_PRAISE", "URL_ADD_DYNAMIC_REPORT",
			"URL_ADD_DYNAMIC_TRANSMIT", "URL_ADD_EVALUATE", "URL_ADD_NEWS_COMMENT", "URL_ADD_QUESTION",
			"URL_ADD_REPORT", "URL_ADD_SOLUTION", "URL_ADD_SOLUTION_REPLY", "URL_ALIPAY", "URL_BALANCE_PAY",
			"URL_BID_INIT_SET", "URL_CONSULT_INFO", "URL_CONTRACT_AUTO_COMPLETE",
			"URL_DELETE_DYNAMIC_FAVORITE", "URL_DYNAMIC_TRANSMIT_LIST", "URL_FAST_LOGIN", "URL_FIND_PASSWORD",
			"URL_FIND_PAY_PASSWORD", "URL_GER_USER_FAVORITE", "URL_GET_APPSET", "URL_GET_BID_LIST",
			"URL_GET_CALLBACK_LIST", "URL_GET_CASE_CLUE_LIST", "URL_GET_CASE_TYPE", "URL_GET_CASH_LOG",
			"URL_GET_COMPETITIVE_BID_LIST", "URL_GET_CONTRACT_INFO", "URL_GET_CONTRACT_LIST",
			"URL_GET_DYNAMIC_COMMENT_LIST", "URL_GET_DYNAMIC_INFO", "URL_GET_DYNAMIC_LIST",
			"URL_GET_DYNAMIC_LOVE_LIST", "URL_GET_DYNAMIC_PRAISE_LIST", "URL_GET_EVALUATE_INFO",
			"URL_GET_EVALUATE_LIST", "URL_GET_FAQ_LIST", "URL_GET_FAVORITE_DYNAMIC_LIST",
			"URL_GET_FAVORITE_NEWS_LIST", "URL_GET_HOT_WORD", "URL_GET_IEDETAIL_INFO", "URL_GET_IEDETAIL_LIST",
			"URL_GET_LAWYER_CONSULT_LOG_LIST", "URL_GET_LAWYER_COUPON_LIST", "URL_GET_LAWYER_INFO",
			"URL_GET_LAWYER_JUDGEMENT_LIST", "URL_GET_LAWYER_LETTER_LIST", "URL_GET_LAWYER_MEET_LIST",
			"URL_GET_LAWYER_RANK_INFO", "URL_GET_LAWYER_WIN_LAWSUIT", "URL_GET_LAWYER_WRIT_LIST",
			"URL_GET_LETTER_INFO", "URL_GET_LOVE_LIST", "URL_GET_MEET_INFO", "URL_GET_MESSAGE_LIST",
			"URL_GET_NEWS_COMMENT_LIST", "URL_GET_NEWS_INFO", "URL_GET_NEWS_LIST", "URL_GET_NOTICE_LIST",
			"URL_GET_QUESTION_LIST", "URL_GET_RECOMMEND_APP_LIST", "URL_GET_SOLUTION_LIST", "URL_GET_SPLASH",
			"URL_GET_USERINFO", "URL_GET_USER_CONTRACT_LIST", "URL_GET_USER_IM_INFO", "URL_GET_USER_PREPAID",
			"URL_GET_USER_REFERRER_LIST", "URL_GET_USER_REMIND", "URL_GET_VERSION_INFO", "URL_GET_WRIT_INFO",
			"URL_INDEX_2_3_0", "URL_INSERT_BID", "URL_INSERT_BID_MESSAGE", "URL_INSERT_COMPETITIVE_BID",
			"URL_INSERT_LEGAL_AID", "URL_INSERT_MEET_MESSAGE", "URL_INSERT_USER_BEHAVIOR_LOG",
			"URL_LAWYER_AFFIRM_PREPAID", "URL_LAWYER_CALLBACK", "URL_LAWYER_COMPETITIVE", "URL_LAWYER_CONSULT",
			"URL_NEARBY_LAWYER", "URL_PRAISE_SOLUTION", "URL_QUESTION_BY_LAWYER", "URL_QUESTION_PAY_APPLY",
			"URL_QUESTION_PAY_APPLY_SELF", "URL_RECEIVE_PREPAID", "URL_REFUND", "URL_REMIND_PAY_BID",
			"URL_SEARCH_LAWYER", "URL_SEND_SMS", "URL_UPDATE_CALLBACK", "URL_UPDATE_COMPETITIVE_BID",
			"URL_UPDATE_COMPETITIVE_BID_PAYMENT", "URL_UPDATE_CONSULT_LOG", "URL_UPDATE_DYNAMIC",
			"URL_UPDATE_DYNAMIC_COMMENT", "URL_UPDATE_EASEMOB", "URL_UPDATE_LAWYER_AFFIRM_INFO",
			"URL_UPDATE_LAWYER_AFFIRM_LETTER", "URL_UPDATE_LAWYER_AFFIRM_WRIT", "URL_UPDATE_MESSAGE",
			"URL_UPDATE_NEWS_FAVORITE", "URL_UPDATE_PAY_PASSWORD", "URL_UPDATE_USER_FAVORITE",
			"URL_UPDATE_USER_INFO", "URL_UPDATE_USER_REMIND", "URL_UPLOAD_AVATAR", "URL_USER_CONSULT",
			"URL_USER_LOGIN", "URL_USER_LOGIN_OUT", "URL_USER_REGISTER", "URL_WXPAY", "URL_WXPAY_CALLBACK" };

	/** Keys opened as web pages; callers append "&name=value" to them. */
	private static final String[] PAGE_KEYS = { "URL_ANYOU", "URL_CALCULATE_FEE", "URL_ZUIMING" };

	/** 默认接口地址表（ApiAddressResult 的 JSON） */
	public static String URL_MAP_DEF = urlMap();

	/**
	 * Builds the fallback address table as JSON text with one title/path object per key, API keys
	 * first. URL_MAP_DEF, which calls this method, must stay below API_KEYS and PAGE_KEYS in the
	 * file; otherwise the loops meet null arrays and loading AppData fails.
	 */
	private static String urlMap() {
		// Opens the object and its array; the array and object are closed only after both loops
		// have run.
		StringBuilder sb = new StringBuilder("{\"statusCode\":\"success\",\"apiAddressList\":[");
		// Each API key yields title KEY and path SERVER + /api/KEY; for example, URL_SEND_SMS
		// yields SERVER + "/api/URL_SEND_SMS". Keys are inserted without JSON escaping, so they
		// must stay plain letters, digits and underscores.
		for (String key : API_KEYS) {
			sb.append("{\"title\":\"").append(key).append("\",\"path\":\"")
					.append(SERVER).append("/api/").append(key).append("\"},");
		}
		// Page keys go under /h5/ with ?from=app attached; for example, URL_ANYOU gives SERVER +
		// "/h5/URL_ANYOU?from=app". Because a query string is already open, the &name=value that
		// callers append stays a valid query.
		for (String key : PAGE_KEYS) {
			sb.append("{\"title\":\"").append(key).append("\",\"path\":\"")
					.append(SERVER).append("/h5/").append(key).append("?from=app\"},");
		}
		// Every entry ends with a comma, so cutting the last character removes the trailing one.
		// This needs at least one key in total, because with none the cut would remove the opening
		// bracket.
		sb.setLength(sb.length() - 1);
		// Closes the array and the object; the resulting string is built once, when URL_MAP_DEF
		// initialises.
		return sb.append("]}").toString();
	}

	/**
	 * Runs while ROOT initialises, so an error escaping here would stop AppData from loading.
	 * Catching Throwable rather than Exception also covers errors such as a missing Android class,
	 * and the temp folder then gives a ROOT like /tmp/aifa_lawyer/.
	 */
	private static String storageRoot() {
		try {
			return Environment.getExternalStorageDirectory().getPath();
		} catch (Throwable e) {
			// off the device (plain JVM: the backend stand-in, its tests) there is no Android storage
			return System.getProperty("java.io.tmpdir");
		}
	}
}
