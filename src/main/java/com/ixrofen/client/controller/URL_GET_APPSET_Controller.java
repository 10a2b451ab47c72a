/*
 * Fetches app setup values by posting a BaseParam under URL_GET_APPSET through ActionController.
 * The response is an AppSetResult, which goes to the fragment's showUI. Failures are shown to the
 * user as a toast.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.base.vo.init.AppSetResult;
import com.ixrofen.client.manager.URL_GET_APPSET;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 获取初始化参数
 */
public class URL_GET_APPSET_Controller {
    private AiFabaseFragment consultationLawyerFragment;

    public URL_GET_APPSET_Controller(AiFabaseFragment fragment) {
        this.consultationLawyerFragment = fragment;
    }

    public void getAppSet(BaseParam initParam) {
        ActionController.postDate(consultationLawyerFragment, URL_GET_APPSET.class, initParam, new AppSetListener(consultationLawyerFragment));
    }

    private class AppSetListener extends BaseResultListener {

        public AppSetListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            // Starting the request opens no progress dialog; only the base listener's start
            // handling runs.
            super.onStart();
        }

        @Override
        public void onSuccess(Object object) {
            consultationLawyerFragment.showUI((AppSetResult) object);
            super.onSuccess(object);
        }

        @Override
        public void onFailure(String message) {
            // The toast comes before the base listener's failure handling.
            consultationLawyerFragment.showToast(message);
            super.onFailure(message);
        }
    }
}
