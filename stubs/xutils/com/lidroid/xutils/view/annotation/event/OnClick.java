/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): not the vendor's code; written from this app's calls
 * (@OnClick(R.id.x), @OnClick({a, b}) on methods taking the clicked View, wired by ViewUtils.inject).
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
