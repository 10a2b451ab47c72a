/*
 * Collects a payment password of up to six digits from a three-column number pad built on a
 * GridView. Each tap goes through onKey, which edits the password buffer and redraws the six dot
 * cells. When a digit brings the buffer to six, onKey also calls the finish listener. Callers read
 * the digits with getStrPassword and reset them with cleanPassword. The title, hint and submit
 * views are handed out so the caller can change them.
 */
package com.ixrofen.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrofen.lawyer.client.R;
import com.ixrofen.lawyer.client.base.listener.OnPasswordInputFinish;

/**
 * Six-digit payment password entry with its own number pad. Each digit shows as a dot; when the
 * sixth digit is typed the OnPasswordInputFinish listener is called and getStrPassword returns
 * the digits. The "not the same" hint and the submit button start hidden.
 */
public class PasswordView extends LinearLayout {
    private static final int LENGTH = 6;
    /**
     * These are twelve keys in pad order, read row by row in three columns. The empty key at index
     * 9 is a blank, disabled cell, and "删除" removes the last digit.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private TextView[] passViews;
    private TextView tv_password_title;
    private TextView tv_pw_no_same;
    private TextView tv_pw_submit;
    /**
     * This holds the typed digits and never grows past LENGTH.
     */
    private StringBuilder password = new StringBuilder();
    private OnPasswordInputFinish finishListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View v = LayoutInflater.from(context).inflate(R.layout.aifa_password_view_layout, this);
        tv_password_title = (TextView) v.findViewById(R.id.tv_password_title);
        tv_pw_no_same = (TextView) v.findViewById(R.id.tv_pw_no_same);
        tv_pw_submit = (TextView) v.findViewById(R.id.tv_pw_submit);
        passViews = new TextView[]{
                (TextView) v.findViewById(R.id.tv_pass1),
                (TextView) v.findViewById(R.id.tv_pass2),
                (TextView) v.findViewById(R.id.tv_pass3),
                (TextView) v.findViewById(R.id.tv_pass4),
                (TextView) v.findViewById(R.id.tv_pass5),
                (TextView) v.findViewById(R.id.tv_pass6)};
        GridView gv_keyboard = (GridView) v.findViewById(R.id.gv_keyboard);
        gv_keyboard.setNumColumns(3);
        gv_keyboard.setAdapter(new KeyAdapter());
        gv_keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes KEYS directly because the adapter shows KEYS in the same
                // order.
                onKey(KEYS[position]);
            }
        });
        tv_pw_no_same.setVisibility(View.GONE);
        tv_pw_submit.setVisibility(View.GONE);
    }

    private void onKey(String key) {
        // A delete on an empty password changes nothing, but the dots are still redrawn.
        if ("删除".equals(key)) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
            }
        } else if (key.length() > 0 && password.length() < LENGTH) {
            password.append(key);
        } else {
            return;
        }
        showDots();
        // The delete key has two characters, so only an added digit passes. The listener fires
        // when the sixth digit arrives and not again until a digit is deleted and typed again.
        if (key.length() == 1 && password.length() == LENGTH && finishListener != null) {
            finishListener.inputFinish();
        }
    }

    private void showDots() {
        for (int i = 0; i < LENGTH; i++) {
            // Cell i shows a dot while i is below the digit count. For example, with three digits,
            // cells 0 to 2 show dots and cells 3 to 5 are empty.
            passViews[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish listener) {
        this.finishListener = listener;
    }

    public String getStrPassword() {
        return password.toString();
    }

    public void cleanPassword() {
        // This empties the buffer and the dots without calling the finish listener.
        password.setLength(0);
        showDots();
    }

    public TextView getTextShow() {
        return tv_password_title;
    }

    public TextView getPwNoSame() {
        return tv_pw_no_same;
    }

    public TextView getPwSubmit() {
        return tv_pw_submit;
    }

    private class KeyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return KEYS.length;
        }

        @Override
        public Object getItem(int position) {
            return KEYS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // The blank cell is disabled, so a tap on it never reaches onKey.
            return KEYS[position].length() > 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled key view is reused; only a newly created one gets its gravity, text size
            // and height.
            TextView key = (TextView) convertView;
            if (key == null) {
                key = new TextView(parent.getContext());
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                // This is 52 dp in pixels; with density 3 a key is 156 px high.
                int h = (int) (parent.getResources().getDisplayMetrics().density * 52);
                key.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
            }
            key.setText(KEYS[position]);
            return key;
        }
    }
}
