/*
 * Stand-in for the com.Util helper library (com.Util.ICallBack): not the vendor's code; written
 * from this app's calls (work handed to AiFabaseFragment.runOnUiThread(ICallBack)).
 */
package com.Util;

public interface ICallBack {
    void run();
}
