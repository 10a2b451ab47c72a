/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize.Config): not the vendor's code; written
 * from this app's calls (Config.DEBUG = true). DEBUG turns on utils.Log output.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
