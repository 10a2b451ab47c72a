package com.ixrofen.lawyer.client.base.controller;

import android.os.Handler;
import android.os.Looper;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.client.constant.StaticConstant;
import com.ixrofen.lawyer.client.base.AiFaApplication;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.IResultListener;
import com.ixrofen.lawyer.client.base.manager.BaseManager;

/**
 * Runs one request manager (client.manager.URL_X) for a fragment. The manager is built on the
 * main thread, so its Handler brings the listener callbacks back there; the manager's own
 * onExecute does the network work on a thread of its own.
 */
public class ActionController {

    private static Handler mainHandler;

    public static void postDate(final AiFabaseFragment fragment, final Class<? extends BaseManager> managerClass,
                                final BaseParam param, final IResultListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    postDate(fragment, managerClass, param, listener);
                }
            });
            return;
        }
        BaseManager manager;
        try {
            manager = managerClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        // every request carries the device and the signed-in user (managers read baseInfo.user_id)
        if (param != null) {
            param.setBaseInfo(StaticConstant.getBaseInfo(AiFaApplication.getInstance().getApplicationContext()));
        }
        manager.execute(fragment, param, listener);
    }
}
