/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.ViewUtils): not the vendor's code; written from this
 * app's calls, inject(handler, view) and inject(activity). Binds the @ViewInject fields and the
 * @OnClick methods declared in the handler's class by reflection.
 */
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View view) {
        if (handler == null || view == null) {
            return;
        }
        Class<?> cls = handler.getClass();
        for (Field field : cls.getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) {
                continue;
            }
            try {
                View found = view.findViewById(inject.value());
                if (found != null) {
                    field.setAccessible(true);
                    field.set(handler, found);
                }
            } catch (Throwable e) {
                Log.e(TAG, "cannot inject field " + field.getName(), e);
            }
        }
        for (final Method method : cls.getDeclaredMethods()) {
            OnClick onClick = method.getAnnotation(OnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            for (int id : onClick.value()) {
                try {
                    View target = view.findViewById(id);
                    if (target != null) {
                        target.setOnClickListener(new MethodClickListener(handler, method));
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "cannot bind click to " + method.getName(), e);
                }
            }
        }
    }

    private static class MethodClickListener implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        MethodClickListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                if (method.getParameterTypes().length == 0) {
                    method.invoke(handler);
                } else {
                    method.invoke(handler, v);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // what the handler itself throws unchecked propagates as from a plain listener
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                Log.e(TAG, "click handler " + method.getName() + " failed", cause);
            } catch (Throwable e) {
                Log.e(TAG, "cannot invoke " + method.getName(), e);
            }
        }
    }
}
