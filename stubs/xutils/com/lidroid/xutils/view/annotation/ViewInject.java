/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): not the vendor's code; written from this app's calls
 * (@ViewInject(R.id.x) / @ViewInject(value = R.id.x) on view fields, read by ViewUtils.inject).
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
