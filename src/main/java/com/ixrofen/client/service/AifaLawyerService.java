/*
 * Turns a start intent into at most one dialog over the application's top activity, and only while
 * AiFaNotificationReceiver.appIsOpen is set. onStartCommand reads four string extras in a fixed
 * order into the shared key and content fields, so a later key overwrites an earlier one. The key
 * then picks one dialog builder. Each builder sets a layout and texts, then wires buttons that
 * dismiss the dialog and may start an activity with FLAG_ACTIVITY_NEW_TASK.
 */
package com.ixrofen.client.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.client.push.AiFaNotificationReceiver;
import com.ixrofen.client.utils.ScreenUtils;
import com.ixrofen.client.utils.StrUtil;
import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.ui.LawyerServiceSwitchActivity;
import com.ixrofen.lawyer.client.ui.MeetServiceActivity;
import com.ixrofen.lawyer.client.ui.RegisterActivity;
import com.ixrofen.lawyer.client.ui.RewardDetailListActivity;
import com.ixrofen.lawyer.client.ui.UserInfoActivity;

public class AifaLawyerService extends Service {
	/**
	 * The key and content are cleared on each start, so an intent carrying none of the four keys
	 * does not reuse the previous ones.
	 */
	private String stringExtra = "";
	private String content = "";
	/**
	 * Not reset on each start: it keeps the value from the last newMeet intent, or -1 if that
	 * intent had no meet_status, and is read when the meet dialog is confirmed.
	 */
	private int meet_status;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or an app not marked open, shows nothing.
		if (intent != null) {
			if (AiFaNotificationReceiver.appIsOpen) {
				stringExtra = "";
				content = "";
				// Each check overwrites stringExtra, so the last key present decides: shenheState
				// plus serviceState "toOpen" yields the open-service dialog.
				if (intent.getExtras() != null && !StrUtil.isEmpty(intent.getStringExtra("shenheState"))) {
					stringExtra = intent.getStringExtra("shenheState");
				}
				// The value, not just the key's presence, must equal "newMeet" for the meet dialog
				// to appear; content and meet_status are taken along with it.
				if (intent.getExtras() != null && !StrUtil.isEmpty(intent.getStringExtra("newMeet"))) {
					stringExtra = intent.getStringExtra("newMeet");
					content = intent.getStringExtra("content");
					meet_status = intent.getIntExtra("meet_status", -1);
				}
				// With both newMeet and pushCircleReward present, this overwrites content, so the
				// reward text is the one kept.
				if (intent.getExtras() != null && !StrUtil.isEmpty(intent.getStringExtra("pushCircleReward"))) {
					stringExtra = intent.getStringExtra("pushCircleReward");
					content = intent.getStringExtra("content");
				}
				if (intent.getExtras() != null && !StrUtil.isEmpty(intent.getStringExtra("serviceState"))) {
					stringExtra = intent.getStringExtra("serviceState");
				}
				// Only one dialog is shown. The profile-completion dialog is the fallback when no
				// key matched, user info is loaded and the avatar is empty.
				if ("shenheSuccess".equals(stringExtra)) {
					showSuccessDialog();
				} else if ("newMeet".equals(stringExtra)) {
					// Empty content shows no dialog at all, rather than falling back to the
					// profile prompt.
					if (!StrUtil.isEmpty(content)) {
						showNewMeetDialog(content);
					}
				} else if ("pushCircleReward".equals(stringExtra)) {
					if (!StrUtil.isEmpty(content)) {
						showrRewardDialog(content);
					}
				} else if ("toOpen".equals(stringExtra)) {
					showToOpenServiceDialog();
				} else if (StaticConstant.getUserInfoResult() != null
						&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
					// Also reached for an unrecognized key value, so the profile prompt can follow
					// any intent whose key matched nothing.
					if (StrUtil.isEmpty(StaticConstant.getUserInfoResult().getUserInfo().getAvatar())) {
						showDialog();
					}
				}
			}
		}
		// The inherited result lets the system restart the service, possibly with a null intent,
		// which the check above skips.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Asks the user to set up charging. Confirm opens LawyerServiceSwitchActivity unless
	 * MeetServiceActivity is on top, in which case it only closes.
	 */
	private void showToOpenServiceDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(AiFaApplication.getInstance().getTopActivity()).create();
		final View view = View.inflate(AiFaApplication.getInstance().getTopActivity(),
				R.layout.dialog_init_layout_cir_corner, null);
		dialog.setView(view);
		dialog.show();

		// Sized after show() so the dialog's own layout does not replace it; the width is the
		// screen width less 100 pixels, e.g. 1080 gives 980.
		int screenWidth = ScreenUtils.getScreenWidth(AiFaApplication.getInstance().getTopActivity()) - 100;
		dialog.getWindow().setLayout(screenWidth, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView = (TextView) view.findViewById(R.id.show_text);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		Button sure = (Button) view.findViewById(R.id.ok);

		textView.setText("你尚未开启收费设置");
		cancle.setText("取消");
		sure.setText("去设置");

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (!(AiFaApplication.getInstance().getTopActivity() instanceof MeetServiceActivity)) {
					Intent intent = new Intent(AiFaApplication.getInstance(), LawyerServiceSwitchActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AiFaApplication.getInstance().startActivity(intent);
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is refused; the service works only through start intents.
		return null;
	}

	/**
	 * Centered, wrap-content profile prompt. Either button clears StaticConstant.startApp, and
	 * confirm routes by whether user info is loaded.
	 */
	private void showDialog() {
		final Context context = AiFaApplication.getInstance().getTopActivity();
		final Dialog dialog = new Dialog(context, R.style.MyDialogStyleBottom);
		// Must come before show(), since window features cannot be requested once content exists.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window mWindow = dialog.getWindow();
		LayoutParams wl1 = mWindow.getAttributes();
		wl1.height = LayoutParams.WRAP_CONTENT;
		wl1.width = LayoutParams.WRAP_CONTENT;
		wl1.gravity = Gravity.CENTER;
		mWindow.setAttributes(wl1);
		// The layout goes straight onto the window, so views are looked up through mWindow.
		mWindow.setContentView(R.layout.show_dialog_wanshanziliao);
		TextView textView = (TextView) mWindow.findViewById(R.id.show_text);
		Button cancle = (Button) mWindow.findViewById(R.id.cancle);
		Button ok = (Button) mWindow.findViewById(R.id.ok);

		textView.setText("您的资料还未完善，先去完善吧");
		cancle.setText("稍后完善");
		ok.setText("现在完善");

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaticConstant.startApp = false;
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StaticConstant.startApp = false;
				// Checked again at click time: without loaded user info, the user is sent to
				// RegisterActivity instead of UserInfoActivity.
				if (StaticConstant.getUserInfoResult() != null
						&& StaticConstant.getUserInfoResult().getUserInfo() != null) {
					Intent intent = new Intent(context, UserInfoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// This is the service's own startActivity, which needs FLAG_ACTIVITY_NEW_TASK
					// because a service has no task.
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, RegisterActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Verification-success notice with one button that opens the charging settings. It uses no
	 * instance state, so it can be static.
	 */
	private static void showSuccessDialog() {
		final Dialog dialog = new Dialog(AiFaApplication.getInstance().getTopActivity(), R.style.MyDialogStyleBottom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		Window mWindow = dialog.getWindow();
		LayoutParams wl1 = mWindow.getAttributes();
		wl1.height = LayoutParams.WRAP_CONTENT;
		wl1.width = LayoutParams.WRAP_CONTENT;
		wl1.gravity = Gravity.CENTER;
		mWindow.setAttributes(wl1);
		mWindow.setContentView(R.layout.dialog_renzheng_success_layout);
		TextView textView = (TextView) mWindow.findViewById(R.id.show_text);
		Button ok = (Button) mWindow.findViewById(R.id.ok);
		ok.setText("去收费设置");
		textView.setText("恭喜您，您的资料已认证通过，当前的收费标准为默认收费标准，需要重新设置。");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AiFaApplication.getInstance(), LawyerServiceSwitchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AiFaApplication.getInstance().startActivity(intent);
				dialog.dismiss();
			}
		});

	}

	/**
	 * Shows the pushed meeting text. Confirm opens MeetServiceActivity with the stored meet_status
	 * unless that activity is already on top.
	 */
	private void showNewMeetDialog(String content) {
		final AlertDialog dialog = new AlertDialog.Builder(AiFaApplication.getInstance().getTopActivity()).create();
		final View view = View.inflate(AiFaApplication.getInstance().getApplicationContext(),
				R.layout.dialog_init_layout_cir_corner, null);
		dialog.setView(view);
		dialog.show();

		int screenWidth = ScreenUtils.getScreenWidth(AiFaApplication.getInstance().getTopActivity()) - 100;
		dialog.getWindow().setLayout(screenWidth, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView = (TextView) view.findViewById(R.id.show_text);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		Button sure = (Button) view.findViewById(R.id.ok);

		textView.setText(content);
		cancle.setText("稍后查看");
		sure.setText("立即查看");

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (!(AiFaApplication.getInstance().getTopActivity() instanceof MeetServiceActivity)) {
					Intent intent = new Intent(AiFaApplication.getInstance(), MeetServiceActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("meet_status", meet_status);
					AiFaApplication.getInstance().startActivity(intent);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Same layout and sizing as the meet dialog, but confirm always opens
	 * RewardDetailListActivity, without checking the top activity.
	 */
	private void showrRewardDialog(String content2) {

		final AlertDialog dialog = new AlertDialog.Builder(AiFaApplication.getInstance().getTopActivity()).create();
		final View view = View.inflate(AiFaApplication.getInstance().getApplicationContext(),
				R.layout.dialog_init_layout_cir_corner, null);
		dialog.setView(view);
		dialog.show();

		int screenWidth = ScreenUtils.getScreenWidth(AiFaApplication.getInstance().getTopActivity()) - 100;
		dialog.getWindow().setLayout(screenWidth, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		TextView textView = (TextView) view.findViewById(R.id.show_text);
		Button cancle = (Button) view.findViewById(R.id.cancle);
		Button sure = (Button) view.findViewById(R.id.ok);

		textView.setText(content2);
		cancle.setText("稍后查看");
		sure.setText("立即查看");

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(AiFaApplication.getInstance(), RewardDetailListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AiFaApplication.getInstance().startActivity(intent);
			}
		});
	}
}
