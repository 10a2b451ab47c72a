package com.ixrofen.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrofen.lawyer.client.R;

/**
 * Toast with the app's own text view. It is reused: setText replaces the text of the one view.
 */
public class MyToast extends Toast {
    private TextView tv_toast;

    public MyToast(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.aifa_my_toast_layout, null);
        tv_toast = (TextView) view.findViewById(R.id.tv_toast);
        setView(view);
    }

    @Override
    public void setText(CharSequence s) {
        tv_toast.setText(s);
    }

    @Override
    public void setText(int resId) {
        tv_toast.setText(resId);
    }
}
