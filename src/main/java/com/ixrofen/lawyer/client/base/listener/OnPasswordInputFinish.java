/*
 * Single no-argument callback, inputFinish, signalling that password input has finished.
 */
package com.ixrofen.lawyer.client.base.listener;

public interface OnPasswordInputFinish
{
	public void inputFinish();
}
