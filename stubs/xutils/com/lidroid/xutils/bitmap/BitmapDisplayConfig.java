/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.bitmap.BitmapDisplayConfig): not the vendor's code;
 * written from this app's calls. Only named as a parameter of BitmapLoadCallBack.onLoadCompleted.
 */
package com.lidroid.xutils.bitmap;

public class BitmapDisplayConfig {
}
