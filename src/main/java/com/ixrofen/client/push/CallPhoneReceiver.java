/*
 * Watches the call state after an outgoing call is dialled and announces the call's end with an
 * app-wide broadcast. onReceive reacts only to NEW_OUTGOING_CALL: it saves the application context
 * and the TelephonyManager, then registers listener for call-state changes. The listener lets the
 * first IDLE pass. On the next IDLE it stops listening and sends "aifa.call" or "aifa.buy.call",
 * chosen by the static flag1.
 */
package com.ixrofen.client.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.ui.PhoneConsultationNoCallFragment;
import com.ixrofen.lawyer.client.ui.PlatFormNoCallFragment;
import com.ixrofen.lawyer.client.ui.PlatformOnlineActivity;

public class CallPhoneReceiver extends BroadcastReceiver {
    private int flag = 0;

    private PlatformOnlineActivity platformOnlineActivity;
    private PlatFormNoCallFragment platFormNoCallFragment;
    private PhoneConsultationNoCallFragment phoneConsultationNoCallFragment;
    private AiFabaseFragment aifabaseFragment;
    private Context appContext;
    private TelephonyManager telephonyManager;

    /**
     * Static, so the value last set by the AiFabaseFragment constructor applies to every instance.
     * The other constructors leave it unchanged. A value other than "platFromNoCall" or
     * "phoneConsultation" makes the listener stop without broadcasting.
     */
    public static String flag1 = "";
    public static int CALLTIME = 0;

    public CallPhoneReceiver(PlatFormNoCallFragment platFormNoCallFragment) {
        this.platFormNoCallFragment = platFormNoCallFragment;
    }

    public CallPhoneReceiver(
            PhoneConsultationNoCallFragment phoneConsultationNoCallFragment) {
        this.phoneConsultationNoCallFragment = phoneConsultationNoCallFragment;
    }

    /**
     * Only this constructor sets platformOnlineActivity. The listener sends its broadcasts
     * through the application context taken in onReceive.
     */
    public CallPhoneReceiver(PlatformOnlineActivity platformOnlineActivity) {
        this.platformOnlineActivity = platformOnlineActivity;
    }

    public CallPhoneReceiver(AiFabaseFragment aifabaseFragment,
                             String flg) {
        this.aifabaseFragment = aifabaseFragment;
        flag1 = flg;
    }

    PhoneStateListener listener = new PhoneStateListener() {
        private long startTime;
        private long endTime;
        // Counts IDLE callbacks for one registration. Trace: IDLE sets it to 1, OFFHOOK leaves it
        // alone, and the next IDLE resets it to 0, unregisters the listener and broadcasts.
        private int interNum = 0;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    System.out.println("no+++++++++++++++++++++++");
                    // every second idle state means a call has just ended
                    if (interNum == 1) {
                        interNum = 0;
                        // Unregistering first means IDLE states from later calls are ignored until
                        // the next outgoing call registers the listener again.
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                        if ("platFromNoCall".equals(flag1)) {
                            Intent intent = new Intent();
                            intent.setAction("aifa.call");
                            appContext
                                    .sendBroadcast(intent);
                        } else if ("phoneConsultation".equals(flag1)) {
                            Intent intent = new Intent();
                            intent.setAction("aifa.buy.call");
                            appContext
                                    .sendBroadcast(intent);
                        }

                    } else {
                        interNum++;
                    }

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("ing++++++++++++++++++++++++++++");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("响铃+++++++++++++++++++++++++++");
                    break;
                default:
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        // onReceive assigns appContext and telephonyManager before it calls listen, so the
        // callback finds both set when it broadcasts or unregisters.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            appContext = context.getApplicationContext();
            TelephonyManager tel = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager = tel;
            tel.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
