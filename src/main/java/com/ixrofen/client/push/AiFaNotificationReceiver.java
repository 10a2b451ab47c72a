/*
 * Turns a push broadcast into the launch of an app screen chosen by the integer "type" in its
 * extras. For each handled type, the static appIsOpen flag picks the path. When it is false the
 * user is sent to WelcomeActivity; when it is true the type's own activity opens with NEW_TASK and
 * usually CLEAR_TOP and SINGLE_TOP. Some types build extras for the target: a NewsVO for 1 and 4,
 * a BidVO for 6 and 20, an int "cardtype" for 14, 26 and 27, and a "lawyerID" for 11. Type 1
 * always opens NewsNormalActivity, and type 2 does nothing while the app is open.
 */
package com.ixrofen.client.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ixrofen.base.vo.bid.BidVO;
import com.ixrofen.base.vo.news.NewsVO;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.lawyer.client.ui.BidLawyerActivity;
import com.ixrofen.lawyer.client.ui.LawyerAnswerActivity;
import com.ixrofen.lawyer.client.ui.LawyerEvaluateListActivity;
import com.ixrofen.lawyer.client.ui.LawyerLetterActivity;
import com.ixrofen.lawyer.client.ui.LawyerServiceSwitchActivity;
import com.ixrofen.lawyer.client.ui.MainActivity;
import com.ixrofen.lawyer.client.ui.MeetServiceActivity;
import com.ixrofen.lawyer.client.ui.MyPushBidDetailActivity;
import com.ixrofen.lawyer.client.ui.NewsInfoActivity;
import com.ixrofen.lawyer.client.ui.NewsNormalActivity;
import com.ixrofen.lawyer.client.ui.OrderActivity;
import com.ixrofen.lawyer.client.ui.PayLawyerCostActivity;
import com.ixrofen.lawyer.client.ui.PlatformOnlineActivity;
import com.ixrofen.lawyer.client.ui.RewardDetailListActivity;
import com.ixrofen.lawyer.client.ui.UserBidInfoActivity;
import com.ixrofen.lawyer.client.ui.WelcomeActivity;
import com.ixrofen.lawyer.client.ui.WritServiceActivity;

public class AiFaNotificationReceiver extends BroadcastReceiver {
    /**
     * Only read in this class, and it starts false. While it stays false, every handled type
     * except 1 launches WelcomeActivity instead of its own screen.
     */
    public static boolean appIsOpen = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        // getExtras gives null when the broadcast carries no extras; then nothing is launched at
        // all.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            // Marks the extras as coming from a push. The mark only reaches an activity in the
            // branches that attach this bundle: types 1 and 4, and the open-app branch of type 11.
            bundle.putBoolean("isPush", true);
            // push type sent with the notification
            int what = bundle.getInt("type");
            // Types with no case below, such as 12, 13 or 21, reach default and are dropped
            // without launching anything.
            switch (what) {

                case 0:
                    // With the app closed, only WelcomeActivity starts, and without the push
                    // extras. NEW_TASK is needed because a receiver's context is not an activity.
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        Intent intent1 = new Intent(context, MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP removes activities above an existing
                        // MainActivity in its task and reuses that instance, so repeated taps do
                        // not stack copies.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }

                    break;
                case 2:
                    // Type 2 acts only when the app is closed. With the app open, the push is
                    // consumed without opening any screen.
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    }
                    break;

                case 8:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Types 8 and 9 open the same PlatformOnlineActivity; type 8 passes no
                        // "flag" extra.
                        Intent intent1 = new Intent(context, PlatformOnlineActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                    break;
                case 5:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Types 5 and 3 both target LawyerAnswerActivity; they differ only in
                        // launch flags.
                        Intent intent1 = new Intent(context, LawyerAnswerActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                    break;
                case 3:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // SINGLE_TOP is left out here, so under a standard launch mode an existing
                        // LawyerAnswerActivity is finished and recreated rather than reused as in
                        // type 5.
                        Intent intent1 = new Intent(context, LawyerAnswerActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                    break;
                case 4: {
                    // The push's "title" becomes the subheading and its "link" the content; either
                    // is null when missing from the extras.
                    NewsVO newsVO = new NewsVO();
                    newsVO.setSubheading(bundle.getString("title"));
                    newsVO.setContent(bundle.getString("link"));
                    // Put into the same bundle, so the target finds "NewsVO" next to isPush, title
                    // and link.
                    bundle.putSerializable("NewsVO", newsVO);
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Unlike the other types, the closed-app path here forwards the extras,
                        // NewsVO included, to WelcomeActivity.
                        mMainActIntent.putExtras(bundle);
                        context.startActivity(mMainActIntent);
                    } else {
                        Intent intent1 = new Intent(context, NewsInfoActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtras(bundle);
                        context.startActivity(intent1);
                    }
                    break;
                }

                case 1: {
                    NewsVO newsVO = new NewsVO();
                    newsVO.setSubheading(bundle.getString("title"));
                    newsVO.setContent(bundle.getString("link"));
                    bundle.putSerializable("NewsVO", newsVO);
                    if (!appIsOpen) {
                        // This marker is the only difference between the closed and open states
                        // for type 1. Both states open NewsNormalActivity with just NEW_TASK and
                        // the full bundle.
                        bundle.putSerializable("open_top", "open_top");
                    }
                    Intent intenta = new Intent(context, NewsNormalActivity.class);
                    intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intenta.putExtras(bundle);
                    context.startActivity(intenta);

                    break;
                }
                case 7:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Same closed/open split as type 0, targeting OrderActivity.
                        Intent intent1 = new Intent(context, OrderActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                    break;
                case 6:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        Intent intent1 = new Intent(context, UserBidInfoActivity.class);
                        // Only the bid id is forwarded. bundle2 holds just a BidVO built from the
                        // push's int "bid_id", which is 0 when absent, so isPush and the other
                        // push extras do not reach UserBidInfoActivity.
                        BidVO bidVO = new BidVO();
                        bidVO.setBid_id(bundle.getInt("bid_id"));
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("BidVO", bidVO);
                        intent1.putExtras(bundle2);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                    break;
                case 9:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Reaches the same screen as type 8, plus a "flag" extra of
                        // "PhoneConsultation" that type 8 lacks.
                        Intent i = new Intent();
                        i.putExtra("flag", "PhoneConsultation");
                        i.setClass(context, PlatformOnlineActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                    break;
                case 10:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Opens PayLawyerCostActivity with no extras.
                        Intent intent1 = new Intent(context, PayLawyerCostActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                    break;
                case 11:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        // addFlags on a fresh Intent has the same effect as setFlags in the other
                        // cases, since no flags are set yet.
                        mMainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // 准备参数
                        bundle.putInt("lawyerID",
                                StaticConstant.getUserInfoResult().getUserInfo().getUser_id());
                        // lawyerID is taken from the user info held by StaticConstant, not from
                        // the push. The whole bundle, with lawyerID and isPush, goes to
                        // LawyerEvaluateListActivity.
                        Intent intent1 = new Intent(context, LawyerEvaluateListActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtras(bundle);
                        context.startActivity(intent1);
                    }
                    break;

                case 18:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Carries the same "PhoneConsultation" flag as type 9, but to
                        // BidLawyerActivity.
                        Intent i = new Intent();
                        i.putExtra("flag", "PhoneConsultation");
                        i.setClass(context, BidLawyerActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }
                    break;

                case 19:

                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Opens RewardDetailListActivity with no extras.
                        Intent i = new Intent();
                        i.setClass(context, RewardDetailListActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);
                    }

                    break;
                case 20:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {

                        // bid_id must arrive as an int. If it was sent as a string, getInt returns
                        // 0 and the detail screen gets bid id 0.
                        int bid_id = bundle.getInt("bid_id");

                        BidVO bidVO = new BidVO();
                        bidVO.setBid_id(bid_id);

                        // As in type 6, a fresh bundle carries only the BidVO to
                        // MyPushBidDetailActivity.
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("BidVO", bidVO);
                        Intent i = new Intent();
                        i.setClass(context, MyPushBidDetailActivity.class);
                        i.putExtras(bundle2);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(i);

                    }
                    break;

                case 26:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // 准备参数
                        Intent intent1 = new Intent(context, WritServiceActivity.class);
                        // card_type must be a decimal string: "3" becomes cardtype 3. A null or
                        // non-numeric value such as "a" makes Integer.parseInt throw
                        // NumberFormatException out of onReceive.
                        String card_type = bundle.getString("card_type");
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("cardtype", Integer.parseInt(card_type));
                        // NEW_TASK and CLEAR_TOP without SINGLE_TOP, the same as types 14, 27 and
                        // 28.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtras(bundle1);

                        context.startActivity(intent1);
                    }
                    break;
                case 27:
                    // 律师函
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // 准备参数
                        Intent intent1 = new Intent(context, LawyerLetterActivity.class);
                        // Same card_type handling as type 26, targeting LawyerLetterActivity; the
                        // same decimal-string requirement applies.
                        String card_type = bundle.getString("card_type");
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("cardtype", Integer.parseInt(card_type));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtras(bundle1);
                        context.startActivity(intent1);
                    }
                    break;

                case 14:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // 准备参数
                        Intent intent1 = new Intent(context, MeetServiceActivity.class);
                        // Same card_type handling as types 26 and 27, targeting
                        // MeetServiceActivity.
                        String card_type = bundle.getString("card_type");
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("cardtype", Integer.parseInt(card_type));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtras(bundle1);

                        context.startActivity(intent1);
                    }
                    break;

                case 28:
                    if (!appIsOpen) {
                        Log.d("TAG", "用户点击打开了通知打开应用");
                        Intent mMainActIntent = new Intent(context, WelcomeActivity.class);
                        mMainActIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mMainActIntent);
                    } else {
                        // Opens LawyerServiceSwitchActivity with no extras and without SINGLE_TOP.
                        Intent intent1 = new Intent(context, LawyerServiceSwitchActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }
                    break;

                default:
                    break;
            }

        }

    }

}
