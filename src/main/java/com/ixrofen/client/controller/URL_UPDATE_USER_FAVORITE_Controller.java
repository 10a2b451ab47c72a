/*
 * Sends follow and unfollow requests and the follow-list query for one fragment through
 * ActionController.postDate, each with its own private listener. Follow and unfollow use the same
 * request class. They differ only in whether the listener carries the lawyer id from the param,
 * which decides which onCallBack overload the registered UpdateFavoriteListener receives. The list
 * query ignores that listener and passes its result to the fragment's showUI. Both listeners show
 * the progress dialog on start and run their own handling before the base listener's.
 */
package com.ixrofen.client.controller;

import com.ixrofen.base.vo.base.BasePageParam;
import com.ixrofen.base.vo.base.BaseResult;
import com.ixrofen.base.vo.user.UserFavoriteParam;
import com.ixrofen.client.manager.URL_GER_USER_FAVORITE;
import com.ixrofen.client.manager.URL_UPDATE_USER_FAVORITE;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.controller.ActionController;
import com.ixrofen.lawyer.client.base.listener.BaseResultListener;

/**
 * 更新，查询用户的关注
 * <p/>
 * <p/>
 * 1. 如果需要处理更新列表， 设置更新的监听即可
 * 2. 如果需要处理UI逻辑， 在对应的fragment/activity覆写showUI即可
 */
public class URL_UPDATE_USER_FAVORITE_Controller {

    /**
     * Shared by every request and by both listeners, for the progress dialog and showUI.
     */
    private AiFabaseFragment aiFabaseFragment;
    /**
     * Read when a response arrives, not when the request is sent, so a listener set after the call
     * still gets the result; while null, no onCallBack calls are made.
     */
    private UpdateFavoriteListener favoriteListener;

    public void setFavoriteListener(UpdateFavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public URL_UPDATE_USER_FAVORITE_Controller(AiFabaseFragment aiFabaseFragment) {
        this.aiFabaseFragment = aiFabaseFragment;
    }

    /**
     * 更新关注
     */
    public void updateFavorite(UserFavoriteParam param) {
        ActionController.postDate(aiFabaseFragment, URL_UPDATE_USER_FAVORITE.class, param, new UpdateUserFavoriteListener(aiFabaseFragment));
    }

    /**
     * 取消关注
     */
    public void removeFavorite(UserFavoriteParam param) {
        // Uses the same request class as updateFavorite; passing the lawyer id is the only thing
        // that makes the listener use the two-argument onCallBack on success.
        ActionController.postDate(aiFabaseFragment, URL_UPDATE_USER_FAVORITE.class, param, new UpdateUserFavoriteListener(aiFabaseFragment, param.getLawyer_id()));
    }

    /**
     * 获取关注列表
     */
    public void getFavoritrList(BasePageParam param) {
        ActionController.postDate(aiFabaseFragment, URL_GER_USER_FAVORITE.class, param, new FavoriteListener(aiFabaseFragment));
    }

    private class UpdateUserFavoriteListener extends BaseResultListener {
        /**
         * -1 marks a follow; any other value is passed back with the result, so a real lawyer id
         * of -1 would be reported as a follow.
         */
        private int lawyerid = -1;

        public UpdateUserFavoriteListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        public UpdateUserFavoriteListener(AiFabaseFragment fragment, int lawyerid) {
            super(fragment);
            this.lawyerid = lawyerid;
        }



        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object o) {
            if (favoriteListener != null) {
                // Example: removeFavorite with lawyer_id 12 ends here in onCallBack(result, 12),
                // while updateFavorite leaves -1 and ends in onCallBack(result).
                if (lawyerid == -1)
                    favoriteListener.onCallBack((BaseResult) o);
                else
                    favoriteListener.onCallBack((BaseResult) o, lawyerid);
            }
            super.onSuccess(o);
        }

        @Override
        public void onFailure(String s) {
            // Every failure path calls the one-argument overload with null, even for an unfollow,
            // so the listener cannot tell which lawyer failed and has to treat a null result as
            // failure.
            if (favoriteListener != null) {
                favoriteListener.onCallBack(null);
            }
            super.onFailure(s);
        }

        @Override
        public void onNetError() {
            if (favoriteListener != null) {
                favoriteListener.onCallBack(null);
            }
            super.onNetError();
        }

        @Override
        public void onUserInvalid() {
            if (favoriteListener != null) {
                favoriteListener.onCallBack(null);
            }
            super.onUserInvalid();
        }

        @Override
        public void onConnectionError() {
            if (favoriteListener != null) {
                favoriteListener.onCallBack(null);
            }
            super.onConnectionError();
        }
    }

    /**
     * Only onStart and onSuccess are overridden, so failures are left entirely to
     * BaseResultListener and showUI is not called for them.
     */
    private class FavoriteListener extends BaseResultListener {
        public FavoriteListener(AiFabaseFragment fragment) {
            super(fragment);
        }

        @Override
        public void onStart() {
            aiFabaseFragment.showProgressDialog(false);
            super.onStart();
        }

        @Override
        public void onSuccess(Object o) {
            // The cast assumes the list response is a BaseResult or subclass; anything else throws
            // ClassCastException.
            aiFabaseFragment.showUI((BaseResult) o);
            super.onSuccess(o);
        }
    }

    /**
     * 关注回调
     */
    public interface UpdateFavoriteListener {
        /**
         * 关注
         */
        public void onCallBack(BaseResult result);

        /**
         * 取消关注
         */
        public void onCallBack(BaseResult result, int lawyid);
    }
}
