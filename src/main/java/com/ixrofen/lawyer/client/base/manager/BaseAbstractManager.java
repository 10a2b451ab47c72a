/*
 * Template for fragment-bound managers: execute passes the fragment, parameter and listener to
 * executePrivate, which BaseManager stores before running the subclass's onExecute.
 */
package com.ixrofen.lawyer.client.base.manager;

import com.ixrofen.base.vo.base.BaseParam;
import com.ixrofen.lawyer.client.base.AiFabaseFragment;
import com.ixrofen.lawyer.client.base.listener.IResultListener;

public abstract class BaseAbstractManager {
	public void execute(AiFabaseFragment baseFragment,BaseParam param,IResultListener resultListener) {
		executePrivate(baseFragment,param,resultListener);

	};

	public abstract void executePrivate(AiFabaseFragment baseFragment,BaseParam param,IResultListener resultListener);

	public abstract void onExecute();
}
