/*
 * Loads a page of the user's contract list for a fragment. getListData posts the BasePageParam
 * with a new BackMeListener, which hands a ContractListResult to the fragment's showUI on success
 * and toasts the message on failure. Other failures fall to BaseResultListener without reaching
 * showUI.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.contract.ContractListResult;
import com.ixrofen.client.manager.URL_GET_USER_CONTRACT_LIST;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_GET_USER_CONTRACT_LIST_Controller {

    private AiFabaseFragment aifabaseFragment;

    public URL_GET_USER_CONTRACT_LIST_Controller(AiFabaseFragment aifabaseFragment) {
        this.aifabaseFragment = aifabaseFragment;
    }

    public void getListData(BasePageParam param) {
        ActionController.postDate(aifabaseFragment, URL_GET_USER_CONTRACT_LIST.class, param,
                new BackMeListener(aifabaseFragment));
    }

    private class BackMeListener extends BaseResultListener {

        public BackMeListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // Defers to the base class only; no progress dialog is requested for this list.
            super.onStart();
        }

        @Override
        public void onSuccess(Object bean) {
            // Throws ClassCastException unless the result is a ContractListResult; showUI runs
            // before the base success handling.
            aifabaseFragment.showUI((ContractListResult) bean);
            super.onSuccess(bean);
        }

        @Override
        public void onFailure(String msg) {
            aifabaseFragment.showToast(msg);
            super.onFailure(msg);
        }
    }

}
