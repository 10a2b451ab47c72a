/*
 * Callbacks for a request's outcome: start, success data, failure message, network errors, invalid
 * user.
 */
package com.ixrofen.lawyer.client.base.listener;

public interface IResultListener {
	public void onStart();
	public void onSuccess(Object data);
	public void onFailure(String message);
	public void onNetError();
	public void onUserInvalid();
	public void onConnectionError();
}
