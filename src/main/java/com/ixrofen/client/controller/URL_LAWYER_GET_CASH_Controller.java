/*
 * Posts a UserAddCashParam to URL_ADD_CASH_LOG and reports the outcome on the
 * GetCashLawyerFragment given at construction. cash hands the request to ActionController.postDate
 * with a new CashListener. On success the listener shows the UserResult and toasts its status
 * text; on failure it toasts the failure text.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.user.UserAddCashParam;
import com.ixrofen.base.vo.user.UserResult;
import com.ixrofen.client.manager.URL_ADD_CASH_LOG;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;
import com.ixrofen.lawyer.client.ui.GetCashLawyerFragment;

public class URL_LAWYER_GET_CASH_Controller {

    /**
     * Typed as GetCashLawyerFragment rather than the base fragment, so this controller serves only
     * that screen; the listener still receives it as an AiFabaseFragment.
     */
    private GetCashLawyerFragment getCashFragment;

    public URL_LAWYER_GET_CASH_Controller(GetCashLawyerFragment getCashFragment) {
        this.getCashFragment = getCashFragment;
    }

    public void cash(UserAddCashParam params) {
        ActionController.postDate(getCashFragment,
                URL_ADD_CASH_LOG.class,
                params,
                new CashListener(getCashFragment));
    }

    private class CashListener extends BaseResultListener {

        public CashListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            getCashFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            // Both lines cast the same object to UserResult; the UI is updated first, then the
            // text from getStatusCodeInfo is toasted.
            getCashFragment.showUI((UserResult) obj);
            getCashFragment.showToast(((UserResult) obj).getStatusCodeInfo());
            super.onSuccess(obj);
        }

        @Override
        public void onFailure(String result) {
            // The raw failure string is shown to the user before the base listener handles it.
            getCashFragment.showToast(result);
            super.onFailure(result);
        }
    }
}
