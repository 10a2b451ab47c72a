package com.ixrofen.client.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String checks and conversions.
 */
public class StrUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** a mobile number, a landline with area code, or a 400/800 service number inside a text */
    private static final Pattern TEL_IN_TEXT = Pattern.compile(
            "(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|[48]00-?\\d{3}-?\\d{4})(?!\\d)");

    private static final String[] QQ_WEIXIN_WORDS = {"qq", "微信", "weixin", "wechat"};

    /**
     * True for null and for a string of only blanks.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobileNo(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * True when the text holds a phone number.
     */
    public static boolean containsTEL(String str) {
        return str != null && TEL_IN_TEXT.matcher(str).find();
    }

    /**
     * True when the text names QQ or WeChat.
     */
    public static boolean containsQQ_WEIXIN(String str) {
        if (str == null) {
            return false;
        }
        String lower = str.toLowerCase(Locale.ROOT);
        for (String word : QQ_WEIXIN_WORDS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A whole amount without decimals (3.0 gives "3"), any other amount as it is (2.5 gives "2.5").
     */
    public static String double2Int(double value) {
        if (value == Math.rint(value) && !Double.isInfinite(value)) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * A price with at most two decimals and no trailing zeros: 100.0 gives "100", 9.5 gives "9.5",
     * 3.456 gives "3.46".
     */
    public static String formatPrice(double price) {
        BigDecimal value = new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP);
        value = value.stripTrailingZeros();
        if (value.scale() < 0) {
            value = value.setScale(0);
        }
        return value.toPlainString();
    }

    /**
     * Full-width characters to half-width (the ideographic space to a space).
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * Half-width characters to full-width (a space to the ideographic space), so mixed text
     * wraps evenly.
     */
    public static String half2full(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\u007F') {
                c[i] = (char) (c[i] + 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * Lets the field take an amount with at most two decimals: a leading point becomes "0.",
     * a leading zero must be followed by the point, and digits past the second decimal are
     * dropped.
     */
    public static void setEditextPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                String fixed = text;
                int point = fixed.indexOf('.');
                if (point >= 0 && fixed.length() - 1 - point > 2) {
                    fixed = fixed.substring(0, point + 3);
                }
                if (fixed.startsWith(".")) {
                    fixed = "0" + fixed;
                }
                if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
                    fixed = fixed.substring(1);
                }
                if (!fixed.equals(text)) {
                    editText.setText(fixed);
                    editText.setSelection(fixed.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Caps the field at maxLength characters and shows "count/maxLength" in lengthView.
     */
    public static void setEditextMaxlengthLimit(EditText editText, final TextView lengthView, final int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (lengthView != null) {
            lengthView.setText(editText.getText().length() + "/" + maxLength);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (lengthView != null) {
                    lengthView.setText(s.length() + "/" + maxLength);
                }
            }
        });
    }
}
