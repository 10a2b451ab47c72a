/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.ShareAction): not the vendor's code;
 * written from this app's calls (new ShareAction(activity).withMedia(web).setCallback(l)
 * .setPlatform(p).share()). Sharing is done by the platform's own app: when it is installed the
 * link card is sent to it as a text share; when it is not, the listener gets onError.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private UMWeb web;
    private UMShareListener listener;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (platform == null) {
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            if (activity == null) {
                throw new IllegalStateException("no activity to share from");
            }
            String pkg = platform.getClientPackage();
            try {
                activity.getPackageManager().getPackageInfo(pkg, 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(platform + ": app " + pkg + " is not installed");
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(pkg);
            // The link goes out as plain text without the thumbnail, unlike the Umeng SDK's web
            // card.
            intent.setType("text/plain");
            if (web != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                StringBuilder text = new StringBuilder();
                if (web.getTitle() != null) {
                    text.append(web.getTitle()).append('\n');
                }
                if (web.getDescription() != null) {
                    text.append(web.getDescription()).append('\n');
                }
                text.append(web.toUrl());
                intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // onResult comes as soon as the platform's app starts, and onCancel is never called; the
        // Umeng SDK instead reports the outcome when the platform returns.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
