package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that reports the keys pressed while the soft keyboard is up (onKeyPreIme), so the
 * screen can close its input bar on back before the keyboard swallows the key.
 */
public class BackEditText extends EditText {
    private BackListener listener;

    public interface BackListener {
        void back(int keyCode, KeyEvent event);
    }

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (listener != null && event.getAction() == KeyEvent.ACTION_UP) {
            listener.back(keyCode, event);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
