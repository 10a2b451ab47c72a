/*
 * Posts an UpdateMeetParam to URL_UPDATE_LAWYER_AFFIRM_INFO and returns the outcome to the
 * fragment given at construction. ensureMeet hands the request to ActionController.postDate with a
 * new EnsureMeetListener. That listener shows a progress dialog on start and passes the BaseResult
 * to showUI on success.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.meet.UpdateMeetParam;
import com.ixrofen.client.manager.URL_UPDATE_LAWYER_AFFIRM_INFO;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

public class URL_UPDATE_LAWYER_AFFIRM_INFO_Controller {

    private AiFabaseFragment aifabaseFragment;

    public URL_UPDATE_LAWYER_AFFIRM_INFO_Controller(AiFabaseFragment aifabaseFragment) {
        this.aifabaseFragment = aifabaseFragment;
    }

    public void ensureMeet(UpdateMeetParam params) {
        ActionController.postDate(aifabaseFragment, URL_UPDATE_LAWYER_AFFIRM_INFO.class,
                params, new EnsureMeetListener(aifabaseFragment));
    }

    private class EnsureMeetListener extends BaseResultListener {

        public EnsureMeetListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aifabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object obj) {
            aifabaseFragment.showUI((BaseResult) obj);
            super.onSuccess(obj);
        }

        /**
         * The fragment gets nothing on failure, because showUI is not called here; only the base
         * listener's failure handling runs.
         */
        @Override
        public void onFailure(String result) {

            super.onFailure(result);
        }
    }
}
