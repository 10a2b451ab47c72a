/*
 * Template for Context-based actions: execute passes the context, parameter and listener straight
 * to the subclass's executePrivate, and onExecute is also left for subclasses to define.
 */
package com.ixrofen.lawyer.client.base.controller;

import android.content.Context;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.lawyer.client.base.listener.IResultListener;

public abstract class BaseAbstractAction {
	public void execute(Context context,BaseParam param,IResultListener resultListener) {
		executePrivate(context,param,resultListener);

	};

	public abstract void executePrivate(Context context,BaseParam param,IResultListener resultListener);

	public abstract void onExecute(Context context,BaseParam param,IResultListener resultListener);
}
