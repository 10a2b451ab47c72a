/*
 * Receives push messages delivered through the Umeng SDK and reads the JSON "custom" payload. It
 * turns each message into a tray notification whose tap sends the
 * "aifa_lawyer_client.notification.CLICK" broadcast carrying the message data. onMessage
 * dispatches on the numeric "type" inside "custom_content": some types first send a broadcast or
 * start AifaLawyerService, then parseMessage or parseLink builds a PendingIntent keyed by that
 * type. showNotification checks whether the app is in the foreground, and sendNotification posts
 * under one of two fixed IDs. viberateAndPlayTone is called only from parseMessage and plays
 * vibration and sound, gated by the chat SDK's settings and a one-second throttle.
 */
package com.ixrofen.client.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ixrofen.client.constant.AppData;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.service.AifaLawyerService;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.client.utils.UtilJsonParse;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送服务
 */
public class MyUmengPushIntentService extends UmengBaseIntentService {

	private static final String TAG = MyUmengPushIntentService.class.getName();

	/**
	 * Every background notification is posted under this one ID, so a new background push replaces
	 * the previous one in the tray instead of stacking.
	 */
	protected static int notifyID = 341;
	/**
	 * Separate ID for the foreground path, so posting or cancelling it never touches the
	 * background notification held under notifyID.
	 */
	protected static int foregroundNotifyID = 365;
	protected AudioManager audioManager;
	protected Vibrator vibrator;
	/**
	 * Time in milliseconds of the last sound or vibration attempt, checked against a 1000 ms
	 * window. It starts at 0, so the first message always passes the throttle.
	 */
	private long lastNotifiyTime;
	/** 声音 */
	private Ringtone ringtone;
	/** 管理栏上的通知 */
	private NotificationManager manager;

	public Notification notification;

	public MyUmengPushIntentService() {
	}

	/**
	 * Audio and vibrator services are fetched before dispatch because viberateAndPlayTone uses
	 * both without null checks.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);

		if (audioManager == null) {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		}
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}

		/** 刷新用户提醒 */
		StaticConstant.getInstance().updateUserRemind();

		try {
			String message = intent.getStringExtra("body");
			// The "body" extra must be the full message JSON; a missing or malformed body throws
			// and lands in the outer catch, so nothing is shown.
			UMessage msg = new UMessage(new JSONObject(message));

			String customStr = msg.custom;

			Log.d(TAG, "message=" + message); // 消息体
			Log.d(TAG, "custom=" + msg.custom); // 自定义消息的内容

			// An empty custom string means no notification and no side effects. The custom string
			// must parse to an object holding a "custom_content" object, otherwise the inner catch
			// prints the error and the message is dropped.
			if (!TextUtils.isEmpty(customStr)) {
				try {
					JSONObject messageJson = new JSONObject(customStr);
					int type = UtilJsonParse.getInt(
							messageJson.getJSONObject("custom_content"), "type");
					// Types 6–11, 18 and 20 only notify. Types 5, 14 and 19 do extra work before
					// notifying. Type 23 refreshes user info and shows nothing. Type 1 goes
					// through parseLink, which gets no vibration or sound.
					switch (type) {
					case 1: // 链接
						parseLink(context, type, messageJson, msg);
						break;
					case 5:
						String title5 = UtilJsonParse.getString(messageJson,
								"title");
						// The reward broadcast fires only when the title equals this exact string;
						// any other type-5 title just notifies.
						if ("回答被采纳".equals(title5)) {
							Intent i5 = new Intent();
							i5.setAction("popup.reward.broadcast");
							AiFaApplication.getInstance().sendBroadcast(i5);
						}
						parseMessage(context, type, messageJson, msg);
						break;
					case 6:
						parseMessage(context, type, messageJson, msg);
						break;
					case 7:
						parseMessage(context, type, messageJson, msg);
						break;
					case 8:
						parseMessage(context, type, messageJson, msg);
						break;
					case 9:
						parseMessage(context, type, messageJson, msg);
						break;
					case 10:
						parseMessage(context, type, messageJson, msg);
						break;
					case 11:
						parseMessage(context, type, messageJson, msg);
						break;
					case 14: // 线下约见
						String title14 = UtilJsonParse.getString(messageJson,
								"title");
						// The service receives the "newMeet" marker plus the push title as
						// "content" before the notification is built.
						Intent intent14 = new Intent(AiFaApplication
								.getInstance().getApplicationContext(),
								AifaLawyerService.class);
						intent14.putExtra("newMeet", "newMeet");
						intent14.putExtra("content", title14);
						AiFaApplication.getInstance().startService(intent14);

						parseMessage(context, type, messageJson, msg);
						break;
					case 18:
						parseMessage(context, type, messageJson, msg);
						break;
					case 19:
						// 圈子赏金，交给本地服务处理
						String circleRewardDescription = UtilJsonParse
								.getString(messageJson, "description");
						// The service receives the "pushCircleReward" marker plus the push
						// description as "content" before the notification is built.
						Intent intentcc = new Intent(AiFaApplication
								.getInstance().getApplicationContext(),
								AifaLawyerService.class);
						intentcc.putExtra("pushCircleReward", "pushCircleReward");
						intentcc.putExtra("content", circleRewardDescription);
						AiFaApplication.getInstance().startService(intentcc);
						
						parseMessage(context, type, messageJson, msg);
						break;
					case 20:
						parseMessage(context, type, messageJson, msg);
						break;
					case 23:// 刷新所有的数据
						StaticConstant.getInstance().updateUserInfo();
						break;
					default:
						// Unknown types are remapped to 0. For example, type 42 and type 99 then
						// share PendingIntent request code 0 and click extra type 0.
						type = 0;
						parseMessage(context, type, messageJson, msg);
					}
				} catch (Exception e) {
					System.err.println(e.toString());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, String.valueOf(e.getMessage()));
		}
	}

	@Override   
	protected void onRegistered(Context context, String registrationId) {
		super.onRegistered(context, registrationId);
		// The token is read back from UmengRegistrar rather than taken from the registrationId
		// parameter. It is stored only when non-empty, so an earlier token survives an empty
		// result.
		final String device_token = UmengRegistrar.getRegistrationId(this);
		if (!StrUtil.isEmpty(device_token)) {
			AppData.UMENG_TOKEN = device_token;
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		super.onUnregistered(context, registrationId);
	}

	@Override
	protected void onError(Context context, String error) {
		super.onError(context, error);
	}

	/**
	 * 把收到的内容加上时间追加到日志缓存
	 */
	private void updateContent(Context context, String content) {
		Log.d(TAG, "updateContent");
		String text = "" + PushUtils.logStringCache;
		if (!text.equals("")) {
			text += "\n";
		}
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		String date = sDateFormat.format(new Date());
		text = text + date + ": ";
		PushUtils.logStringCache = text + content;

		Intent intent = new Intent();
	}

	/**
	 * 解析链接类型的推送并显示通知
	 * 
	 * @param context
	 * @param message
	 */
	private void parseLink(Context context, int type, JSONObject message,
			UMessage msg) {
		try {
			/** 解析好的 */
			String title = UtilJsonParse.getString(message, "title");
			String description = UtilJsonParse.getString(message,
					"description");

			JSONObject objs = message.getJSONObject("custom_content");

			Intent intentLink = new Intent();
			if (msg != null) {
				intentLink.putExtra("EXTRA_KEY_MSG", msg.getRaw().toString());
			}
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putInt("text", 123);
			bundle.putString("link", UtilJsonParse.getString(objs, "link"));
			intentLink.putExtras(bundle);

			intentLink.setAction("aifa_lawyer_client.notification.CLICK");
			PendingIntent pendingintent = PendingIntent.getBroadcast(context,
					type, intentLink, PendingIntent.FLAG_UPDATE_CURRENT);

			showNotification(context, type, pendingintent, title, description);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds type-specific extras to the click bundle: 14 adds meet_status as "card_type", and 6 and
	 * 20 add "bid_id". Every type adds "type" and "content". It then triggers vibration and sound,
	 * which parseLink does not.
	 */
	private void parseMessage(Context context, int type, JSONObject message,
			UMessage msg) {
		try {

			/** 解析好的 */
			String title = UtilJsonParse.getString(message, "title");
			String description = UtilJsonParse.getString(message,
					"description");

			JSONObject objs = message.getJSONObject("custom_content");

			System.out.println(objs.toString());

			Intent intentCommment = new Intent();
			if (msg != null) {
				intentCommment.putExtra("EXTRA_KEY_MSG", msg.getRaw()
						.toString());
			}
			Bundle bundle = new Bundle();
			if (type == 14) {
				JSONObject objs1 = message.getJSONObject("custom_content");
				String meet_card_type = UtilJsonParse.getString(objs1,
						"meet_status");
				bundle.putString("card_type", meet_card_type);
			}

			if (type == 6) {
				int bid_id = UtilJsonParse.getInt(objs, "bid_id");
				bundle.putInt("bid_id", bid_id);
			}

			if (type == 20) {
				int lawyerhelpBidID = UtilJsonParse.getInt(objs, "bid_id");
				bundle.putInt("bid_id", lawyerhelpBidID);
			}

			bundle.putInt("type", type);
			bundle.putString("content", UtilJsonParse.getString(objs, "content"));

			intentCommment.putExtras(bundle);

			intentCommment.setAction("aifa_lawyer_client.notification.CLICK");
			// Request code is the type, so with FLAG_UPDATE_CURRENT two pushes of the same type
			// share one PendingIntent and the newer extras win.
			PendingIntent pendingintent = PendingIntent.getBroadcast(context,
					type, intentCommment, PendingIntent.FLAG_UPDATE_CURRENT);
			showNotification(context, type, pendingintent, title, description);

			// Runs after the notification is built, so a failure building the notification skips
			// the sound as well.
			viberateAndPlayTone();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 收到消息后震动或者声音
	 */
	private void viberateAndPlayTone() {
		HXSDKModel model = HXSDKHelper.getInstance().getModel();
		// With the master notification switch off, this returns before the throttle timestamp is
		// updated.
		if (!model.getSettingMsgNotification()) {
			return;
		}
		if (System.currentTimeMillis() - lastNotifiyTime < 1000) {
			// received new messages within 1 second, skip play ringtone
			return;
		}

		try {
			// The timestamp is set before the silent-mode check, so a call made in silent mode
			// still restarts the one-second window.
			lastNotifiyTime = System.currentTimeMillis();

			// 判断是否处于静音模式
			if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				EMLog.e(TAG, "in slient mode now");
				return;
			}
			// Waits 0 ms, vibrates 180 ms, pauses 80 ms, then vibrates 120 ms; repeat index -1
			// plays the pattern once.
			long[] pattern = new long[] { 0, 180, 80, 120 };
			if (model.getSettingMsgVibrate()) {
				vibrator.vibrate(pattern, -1);
			}
			if (model.getSettingMsgSound()) {
				// The ringtone is cached after the first lookup. If the lookup fails, the field
				// stays null and the next call retries.
				if (ringtone == null) {
					Uri notificationUri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					ringtone = RingtoneManager.getRingtone(
							getApplicationContext(), notificationUri);
					if (ringtone == null) {
						EMLog.d(TAG, "cant find ringtone at:"
								+ notificationUri.getPath());
						return;
					}
				}

				// A ringtone that is still playing is not restarted.
				if (!ringtone.isPlaying()) {
					String vendor = Build.MANUFACTURER;

					ringtone.play();
					// on samsung devices, stop the ringtone after 3s if it
					// is still playing
					if (vendor != null && vendor.toLowerCase().contains("samsung")) {
						Thread ctlThread = new Thread() {
							public void run() {
								try {
									Thread.sleep(3000);
									if (ringtone.isPlaying()) {
										ringtone.stop();
									}
								} catch (Exception e) {
								}
							}
						};
						ctlThread.run();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析带律师 id 的推送并显示通知
	 * 
	 * @param context
	 * @param message
	 */
	private void parseLawyer(Context context, int type, JSONObject message,
			UMessage msg) {
		try {
			/** 解析好的 */
			String title = UtilJsonParse.getString(message, "title");
			String description = UtilJsonParse.getString(message,
					"description");

			/** 获取到custom_content，因为是对象，只能这么转换 */
			JSONObject objs = message.getJSONObject("custom_content");
			Intent intentLawyer = new Intent();
			if (msg != null) {
				intentLawyer.putExtra("EXTRA_KEY_MSG", msg.getRaw().toString());
			}
			Bundle bundle = new Bundle();
			bundle.putInt("type", type);
			bundle.putInt("lawyer_id", UtilJsonParse.getInt(objs, "lawyer_id"));

			intentLawyer.putExtras(bundle);

			intentLawyer.setAction("aifa_lawyer_client.notification.CLICK");
			PendingIntent pendingintent = PendingIntent.getBroadcast(context,
					type, intentLawyer, PendingIntent.FLAG_UPDATE_CURRENT);
			showNotification(context, type, pendingintent, title, description);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as parseLink except the bundle also carries the title and omits "text".
	 */
	private void parseNews(Context context, int type, JSONObject message,
			UMessage msg) {
		try {
			/** 解析好的 */
			String title = UtilJsonParse.getString(message, "title");
			String description = UtilJsonParse.getString(message,
					"description");

			JSONObject objs = message.getJSONObject("custom_content");
			Intent intentLink = new Intent();
			if (msg != null) {
				intentLink.putExtra("EXTRA_KEY_MSG", msg.getRaw().toString());
			}
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putInt("type", type);
			bundle.putString("link", UtilJsonParse.getString(objs, "link"));
			intentLink.putExtras(bundle);

			intentLink.setAction("aifa_lawyer_client.notification.CLICK");
			PendingIntent pendingintent = PendingIntent.getBroadcast(context,
					type, intentLink, PendingIntent.FLAG_UPDATE_CURRENT);

			showNotification(context, type, pendingintent, title, description);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示通知栏
	 */

	private void showNotification(Context context, int type,
			PendingIntent contentIntent, String title, String description) {
		// The manager is cached here, and sendNotification uses it without a check, so
		// sendNotification must be reached through this method.
		if (manager == null) {
			manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.aifa_notification_push);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		contentView.setTextViewText(R.id.notification_baidupush_title, title);
		contentView.setTextViewText(R.id.notification_baidupush_time, str);
		contentView.setTextViewText(R.id.notification_baidupush_message,
				description);
		// A background app gets a lasting tray entry under notifyID; a foreground app goes to
		// foregroundNotifyID instead.
		if (!EasyUtils.isAppRunningForeground(context)) {
			EMLog.d(TAG, "app is running in backgroud");
			sendNotification(contentIntent, title, description, false);
		} else {
			sendNotification(contentIntent, title, description, true);
		}

	}

	/**
	 * Builds an auto-cancelling notification with the app icon, the given title and text (also
	 * used as ticker), and the click PendingIntent. Exceptions are printed and the push is
	 * dropped.
	 */
	private void sendNotification(PendingIntent contentIntent, String title,
			String text, boolean isForeground) {
		try {
			// 获取应用程序信息
			PackageManager packageManager = getPackageManager();
			String appName = (String) packageManager
					.getApplicationLabel(getApplicationInfo());
			String packageName = getApplication().getPackageName();

			// 创建 Notification 的实例
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					getApplicationContext()).setSmallIcon(
					getApplicationInfo().icon).setWhen(
					System.currentTimeMillis()).setAutoCancel(true); // 点击后通知消失

			String notificationTitle;
			String notificationText;

			notificationTitle = title;
			notificationText = text;
			// 设置标题
			mBuilder.setContentTitle(notificationTitle);
			// 设置提示信息
			mBuilder.setTicker(text);
			// 设置内容
			mBuilder.setContentText(notificationText);

			mBuilder.setContentIntent(contentIntent);
			// 创建 Notification
			Notification notification = mBuilder.build();
			if (isForeground) {
				manager.notify(foregroundNotifyID, notification);
				// Posts and then cancels under foregroundNotifyID, so the foreground case leaves
				// no entry in the tray.
				manager.cancel(foregroundNotifyID);
			} else {
				manager.notify(notifyID, notification);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
