/*
 * Requests an SMS authorization code and reports the outcome through an optional callback.
 * getAuthCode posts the parameters via ActionController.postDate with a new SMSResultListener.
 * That listener shows a progress dialog on start and, when a callback is set, calls SMSOnSuccess
 * or SMSOnFailure before the base listener's handling. The callback field is read when the reply
 * arrives, so setCallback may be called after getAuthCode as long as it runs before the reply.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.sms.SmsParam;
import com.ixrofen.client.manager.URL_SEND_SMS;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_SEND_SMS_Controller {

    private AiFabaseFragment aiFabaseFragment;
    /**
     * Null until setCallback is called; the listener checks for null before each callback call.
     */
    private SMSCallback callback;

    public interface SMSCallback {
        void SMSOnSuccess();

        void SMSOnFailure(String errMsg);
    }

    public URL_SEND_SMS_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    public void getAuthCode(SmsParam params) {
        ActionController.postDate(aiFabaseFragment,
                URL_SEND_SMS.class,
                params,
                new SMSResultListener(aiFabaseFragment));
    }

    private class SMSResultListener extends BaseResultListener {

        public SMSResultListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            if (callback != null) {
                callback.SMSOnSuccess();
            }
            super.onSuccess(obj);
        }

        @Override
        public void onNetError() {
            super.onNetError();
        }

        @Override
        public void onFailure(String result) {
            if (callback != null) {
                callback.SMSOnFailure(result);
            }
            super.onFailure(result);
        }
    }

    public void setCallback(SMSCallback callback) {
        this.callback = callback;
    }
}
