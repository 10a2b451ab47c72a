/*
 * Requests a lawyer consult list for one fragment through ActionController.postDate and hands the
 * result to that fragment's showUI. The listener shows a progress dialog on start and leaves
 * failures to BaseResultListener.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.search.ConsultListParam;
import com.ixrofen.base.vo.search.LawyerConsultResult;
import com.ixrofen.client.manager.URL_USER_CONSULT;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 征询接口通信逻辑
 * <p/>
 * 如果需要处理UI逻辑， 在对应的fragment/activity覆写showUI即可
 */
public class URL_USER_CONSULT_Controller {

    private AiFabaseFragment aiFabaseFragment;

    public URL_USER_CONSULT_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    /**
     * 获取律师征询
     */
    public void getLawyerConsult(ConsultListParam consultListParam) {
        ActionController.postDate(aiFabaseFragment, URL_USER_CONSULT.class, consultListParam, new LawyerConsultListener(aiFabaseFragment));
    }

    /**
     * A new instance is built for each request, so requests in flight at the same time each have
     * their own listener, all reporting to the same fragment.
     */
    private class LawyerConsultListener extends BaseResultListener {

        public LawyerConsultListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object o) {
            // The cast requires a LawyerConsultResult; showUI runs before the base success
            // handling.
            aiFabaseFragment.showUI((LawyerConsultResult) o);
            super.onSuccess(o);
        }
    }

}
