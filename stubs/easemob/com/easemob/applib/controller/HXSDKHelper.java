/*
 * Stand-in for the Easemob demo library (com.easemob.applib.controller.HXSDKHelper): not the
 * vendor's code; written from this app's calls (getInstance().getModel()). The one helper is the
 * DemoHXSDKHelper.
 */
package com.easemob.applib.controller;

import com.easemob.applib.model.HXSDKModel;
import com.easemob.chatuidemo.DemoHXSDKHelper;

public abstract class HXSDKHelper {

    private final HXSDKModel model = new HXSDKModel();

    protected HXSDKHelper() {
    }

    public static HXSDKHelper getInstance() {
        return DemoHXSDKHelper.getInstance();
    }

    public HXSDKModel getModel() {
        return model;
    }
}
