/*
 * Receives Umeng push messages, parses their JSON body and turns the custom payload into a system
 * notification whose tap sends a broadcast back into this app. onMessage hands off to
 * oldOnMessage, which reads the integer "type" from "custom_content" and switches on it: type 1
 * goes to parseLink, most other types go to parseMessage, and types 14 and 19 first start
 * AifaLawyerService. Each parse helper packs type-specific extras into a broadcast PendingIntent
 * and calls showNotification, which has sendNotification post it in a foreground or background
 * style. parseMessage then calls viberateAndPlayTone, which shares the cached audio, vibrator and
 * ringtone fields and the last-alert timestamp across messages.
 */
package com.ixrofen.lawyer.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.service.AifaLawyerService;
import com.ixrofen.client.utils.UtilJsonParse;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.applib.model.HXSDKModel;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance caches its system services and ringtone in fields, while the notification ids are
 * static and so shared by every instance.
 */
public class MyUmengPushIntentService extends UmengMessageService {
    private static final String TAG = MyUmengPushIntentService.class.getName();
    protected static int notifyID = 341;
    /**
     * Fixed id that every notification posted while the app is in the foreground reuses.
     */
    protected static int foregroundNotifyID = 365;
    /**
     * Time in milliseconds of the last alert that passed the one-second throttle; it starts at 0,
     * so the first alert always passes that check.
     */
    private long lastNotifiyTime;
    /**
     * Filled lazily by showNotification and kept for later messages.
     */
    private NotificationManager manager;
    public Notification notification;

    protected AudioManager audioManager;
    protected Vibrator vibrator;
    private Ringtone ringtone;

    /**
     * Posts a notification with only a title and text and no content intent, so tapping it just
     * dismisses it because of auto-cancel.
     */
    public void getNotification(Context context,String mTitle,String mDescription,String custom){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the current time in seconds, so 1,700,000,000,500 ms gives 1,700,000,000; two
        // calls within the same second reuse the id, and the later notification replaces the
        // earlier one.
        int mId = (int) (System.currentTimeMillis() / 1000);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel notificationChannel = new NotificationChannel("channel_id", "通知"    ,NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null){
                notificationManager.createNotificationChannel(notificationChannel);
            }
            //创建Builder
            builder = new Notification.Builder (context,"channel_id");
            builder.setSmallIcon(R.drawable.icon_logo_user_lvshiduan)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(mTitle)
                    .setContentText(mDescription)
                    .setAutoCancel(true);
            Notification notification = builder.build();
            notificationManager.notify(mId,notification);
        } else {
            builder = new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.icon_logo_user_lvshiduan)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(mTitle)
                    .setContentText(mDescription)
                    .setAutoCancel(true);
            // Notification.Builder.build() exists only from API 16, so below that level nothing is
            // posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify(mId, builder.build());
            }
        }
    }
    @Override
    public void onMessage(Context context, final Intent intent) {
        oldOnMessage(context,intent);
    }

    private void oldOnMessage(Context context, Intent intent) {
        // These are fetched lazily here, before any parsing, because viberateAndPlayTone reads
        // both fields without checking for null.
        if(audioManager == null){
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }
        // Runs for every push before the body is read, even when parsing later fails.
        StaticConstant.getInstance().updateUserRemind();
        try {
            // The body must be JSON text; if it is missing or malformed, the constructor below
            // throws, the outer catch logs it, and no notification is shown.
            String message = intent.getStringExtra("body");
            UMessage msg = null;
            msg = new UMessage(new JSONObject(message));
            String custom = msg.custom;
            // A push with an empty custom field produces no notification and no alert.
            if (!TextUtils.isEmpty(custom)) {
                try {
                    JSONObject jsonObject = new JSONObject(custom);
                    // getJSONObject throws if "custom_content" is absent; the inner catch prints
                    // the error and the message is dropped.
                    JSONObject json = jsonObject
                            .getJSONObject("custom_content");
                    final int type = UtilJsonParse.getInt(json, "type");
                    // User info is refreshed only when cached user data already exists.
                    if(StaticConstant.getUserInfoResult() != null && StaticConstant.getUserInfoResult().getUserInfo() != null){
                        StaticConstant.getInstance().updateUserInfo();
                    }
                    // Cases 5–11, 18, 20 and 26–28 only call parseMessage; 1, 14, 19 and 23 are
                    // handled differently, and any other type falls to default.
                    switch (type) {

                        case 1: // 分享链接
                            parseLink(context, type, jsonObject, msg);
                            break;
                        case 5:
                            String title = UtilJsonParse.getString(jsonObject, "title");
                            if("回答被采纳".equals(title)){
                            }
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 6:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 7:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 8:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 9:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 10:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 11:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 14:
                             // Re-reads the same "custom_content" object; meet_status goes to the
                             // service as an int here, and parseMessage reads it again as a string
                             // for card_type.
                             json = jsonObject
                                    .getJSONObject("custom_content");
                             final int meet_status = UtilJsonParse.getInt(json, "meet_status");
                            String content = UtilJsonParse.getString(jsonObject, "description");
                            // The service is started through the application instance, not through
                            // this service's own context.
                            Intent push = new Intent(AiFaApplication.getInstance()
                                    .getApplicationContext(), AifaLawyerService.class);
                            push.putExtra("newMeet", "newMeet");
                            push.putExtra("content", content);
                            push.putExtra("meet_status",meet_status);
                            AiFaApplication.getInstance().startService(push);
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 23:
                            // Type 23 is consumed silently: no notification, no sound and no
                            // vibration.
                            break;
                        case 26:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 27:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 28:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 18:
                            parseMessage(context, type, jsonObject, msg);
                            break;

                        case 19:
                            String content1 = UtilJsonParse.getString(jsonObject, "description");
                            Intent push1 = new Intent(AiFaApplication.getInstance()
                                    .getApplicationContext(), AifaLawyerService.class);
                            push1.putExtra("pushCircleReward", "pushCircleReward");
                            push1.putExtra("content", content1);
                            AiFaApplication.getInstance().startService(push1);
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        case 20:
                            parseMessage(context, type, jsonObject, msg);
                            break;
                        default:
                            // Unknown types are passed on as 0, so the receiver sees type 0 and
                            // they all share request code 0 and therefore one PendingIntent.
                            parseMessage(context, 0, jsonObject, msg);
                            break;
                    }
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    // 显示详细式消息
    private void parseLink(Context context, int type, JSONObject jsonObject,
                           UMessage msg) {
        // Builds a tap intent carrying the "link" from custom_content; unlike parseMessage it
        // never calls viberateAndPlayTone, so link pushes are silent apart from the notification
        // itself.
        try {
            String title = UtilJsonParse.getString(jsonObject, "title");
            String description = UtilJsonParse
                    .getString(jsonObject, "description");

            JSONObject json = jsonObject.getJSONObject("custom_content");

            Intent intent = new Intent();

            if (msg != null) {
                // The raw Umeng message travels with the tap so the receiver can read the whole
                // push.
                intent.putExtra("EXTRA_KEY_MSG", msg.getRaw().toString());
            }

            Bundle bundle = new Bundle();

            bundle.putInt("type", type);
            bundle.putInt("text", 123);
            String link = UtilJsonParse.getString(json, "link");
            bundle.putString("link", link);
            intent.putExtras(bundle);
            // Setting the package limits the broadcast to receivers inside this app.
            intent.setAction("aifa_lawyer_client.notification.CLICK").setPackage(context.getPackageName());
            // The request code is the type, and FLAG_UPDATE_CURRENT overwrites the extras: two
            // type-1 pushes with links A then B share one PendingIntent, so both notifications
            // then open B.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            showNotification(context, type, pendingIntent, title, description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles most push types: it builds the tap broadcast with type-specific extras, posts the
     * notification, then plays the alert.
     */
    private void parseMessage(Context context, int type, JSONObject jsonObject,
                              UMessage msg) {
        try {
            String title = UtilJsonParse.getString(jsonObject, "title");
            String description = UtilJsonParse
                    .getString(jsonObject, "description");

            JSONObject json = jsonObject.getJSONObject("custom_content");
            System.out.println(json.toString());
            Intent intent = new Intent();
            if (msg != null) {
                intent.putExtra("EXTRA_KEY_MSG", msg.getRaw().toString());
            }
            Bundle bundle = new Bundle();
            // For types 14, 26 and 27, meet_status is copied as a string under "card_type"; every
            // other type gets no card_type.
            if (type == 14) {
                JSONObject jsonMsg = jsonObject.getJSONObject("custom_content");
                String meet_status = UtilJsonParse.getString(jsonMsg, "meet_status");
                bundle.putString("card_type", meet_status);
            }
            if (type == 27 || type == 26) {
                JSONObject jsonMsg = jsonObject.getJSONObject("custom_content");
                bundle.putString("card_type", UtilJsonParse.getString(jsonMsg, "meet_status"));
            }
            // Only types 6 and 20 carry a "bid_id".
            if(type == 6){
                bundle.putInt("bid_id",UtilJsonParse.getInt(json,"bid_id"));
            }
            if(type == 20){
                bundle.putInt("bid_id",UtilJsonParse.getInt(json,"bid_id"));
            }

            bundle.putInt("type", type);
            // The "content" field of custom_content is stored under the same key for every type.
            String link = UtilJsonParse.getString(json, "content");
            bundle.putString("content", link);
            intent.putExtras(bundle);
            intent.setAction("aifa_lawyer_client.notification.CLICK").setPackage(context.getPackageName());
            // Same sharing as in parseLink: messages of one type reuse one PendingIntent, and the
            // newest extras win.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Log.e(TAG, "bundle="+bundle.toString());
            showNotification(context, type, pendingIntent, title, description);

            // The alert runs only after posting; a JSONException earlier in this method skips both
            // the notification and the alert.
            viberateAndPlayTone();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the user's chosen vibration and sound for a push, and returns early when notifications
     * are off, within one second of the last alert, or in silent mode.
     */
    private void viberateAndPlayTone(){
        HXSDKModel settingsModel = HXSDKHelper.getInstance().getModel();
        // With message notification turned off in the HX settings, neither vibration nor sound
        // happens.
        if (!settingsModel.getSettingMsgNotification())
            return;
        // Throttle: pushes at t, t+400 ms and t+1200 ms alert at t and t+1200 only.
        if (System.currentTimeMillis() - lastNotifiyTime < 1000)
            return;

        try {
            // The timestamp is set before the silent-mode check, so an alert skipped for silent
            // mode still restarts the one-second window.
            lastNotifiyTime = System.currentTimeMillis();

            // 判断是否处于静音模式
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                EMLog.e(TAG, "in slient mode now");
                return;
            }
            if (settingsModel.getSettingMsgVibrate())
                //震动
                vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
            if (settingsModel.getSettingMsgSound()) {
                // 声音
                if (ringtone == null) {
                    Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(getApplicationContext(), notificationUri);
                    if (ringtone == null) {
                        EMLog.d(TAG, "cant find ringtone at:" + notificationUri.getPath());
                        return;
                    }
                }

                // A ringtone that is still playing is not restarted.
                if (!ringtone.isPlaying()){
                    String vendor = Build.MANUFACTURER;

                    ringtone.play();
                    // on samsung devices, stop the ringtone after 3s if it is still playing
                    if (vendor != null && vendor.toLowerCase().contains("samsung")){
                        Thread ctlThread = new Thread(){
                            public void run(){
                                try {
                                    Thread.sleep(3000);
                                    if (ringtone.isPlaying()){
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

    // 显示详细式消息
    private void parseLawyer(Context context, int type, JSONObject jsonObject,
                             UMessage msg) {

        // Builds a tap broadcast carrying "lawyer_id" from custom_content, with the same
        // request-code-per-type sharing as the other helpers.
        try {
            String title = UtilJsonParse.getString(jsonObject, "title");
            String description = UtilJsonParse
                    .getString(jsonObject, "description");

            JSONObject json = jsonObject.getJSONObject("custom_content");

            Intent intent = new Intent();

            if (msg != null) {
                intent.putExtra("EXTRA_KEY_MSG", msg.getRaw().toString());
            }
            Bundle bundle = new Bundle();

            bundle.putInt("type", type);
            int lawyer_id = UtilJsonParse.getInt(json, "lawyer_id");
            bundle.putInt("lawyer_id", lawyer_id);
            intent.putExtras(bundle);
            intent.setAction("aifa_lawyer_client.notification.CLICK");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            showNotification(context, type, pendingIntent, title, description);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 显示详细式消息
    private void parseNews(Context context, int type, JSONObject jsonObject,
                           UMessage msg) {
        // Like parseLink, but it also puts the title into the extras, so the receiver gets title,
        // type and link.
        try {
            String title = UtilJsonParse.getString(jsonObject, "title");
            String description = UtilJsonParse
                    .getString(jsonObject, "description");

            JSONObject json = jsonObject.getJSONObject("custom_content");

            Intent intent = new Intent();

            if (msg != null) {
                intent.putExtra("EXTRA_KEY_MSG", msg.getRaw().toString());
            }

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putInt("type", type);
            String link = UtilJsonParse.getString(json, "link");
            bundle.putString("link", link);
            intent.putExtras(bundle);
            intent.setAction("aifa_lawyer_client.notification.CLICK");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            showNotification(context, type, pendingIntent, title, description);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the posting style from whether the app is in the foreground; the type argument is
     * not used in choosing it.
     */
    private void showNotification(Context context, int type,
                                  PendingIntent pendingIntent, String title, String description) {

        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Background means the notification should stay in the shade; foreground uses the fixed-id
        // path in sendNotification.
        if (!EasyUtils.isAppRunningForeground(context)) {
            sendNotification(pendingIntent, title, description, false, context);
        } else {
            sendNotification(pendingIntent, title, description, true, context);
        }
    }

    /**
     * Builds one notification with the given tap intent and ticker text on the "channel_id"
     * channel (API 26+) or without a channel below that, then posts it.
     */
    private void sendNotification(PendingIntent pendingIntent, String title, String description, boolean isForeground, Context context) {
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Seconds-based id, so background notifications stack unless two arrive within the
            // same second, in which case the later one replaces the earlier.
            int mId = (int) (System.currentTimeMillis() / 1000);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //创建NotificationChannel
                NotificationChannel notificationChannel = new NotificationChannel("channel_id", "通知"    ,NotificationManager.IMPORTANCE_HIGH);
                if (manager != null){
                    manager.createNotificationChannel(notificationChannel);
                }
                //创建Builder
                builder = new Notification.Builder (context,"channel_id");
            } else {
                //创建Builder
                builder = new Notification.Builder (context);
            }
            builder.setSmallIcon(R.drawable.icon_logo_user_lvshiduan)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle(title)
                    .setContentText(description)
                    .setAutoCancel(true);
            // The ticker repeats the description.
            builder.setTicker(description);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // In the foreground the notification is posted under foregroundNotifyID and cancelled
            // at once, so nothing stays in the shade; in the background it stays until tapped, and
            // auto-cancel then removes it.
            if (isForeground) {
                manager.notify(foregroundNotifyID, notification);
                manager.cancel(foregroundNotifyID);
            } else {
                manager.notify(mId, notification);
            }
        }catch (Exception e){
            // Any failure while building or posting is only printed, so the caller still goes on
            // to viberateAndPlayTone.
            e.printStackTrace();
        }

    }





}
