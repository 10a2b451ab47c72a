package com.ixrofen.client.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;

/**
 * Number formats and styled text for TextViews.
 */
public class TextViewUtil {

    /**
     * The value rounded to scale decimals, always showing them: (3.456, 2) gives "3.46",
     * (70, 2) gives "70.00".
     */
    public static String formatDouble2Str(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A price with at most two decimals and no trailing zeros.
     */
    public static String formatPrice(double price) {
        return StrUtil.formatPrice(price);
    }

    /**
     * The text with every occurrence of target in the colour (e.g. "#37b0fe"); spans already
     * on the text are kept.
     */
    public static SpannableStringBuilder highlightText(CharSequence text, String target, String color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (target == null || target.length() == 0) {
            return builder;
        }
        int rgb = Color.parseColor(color);
        String plain = text.toString();
        int index = plain.indexOf(target);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(rgb), index, index + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = plain.indexOf(target, index + target.length());
        }
        return builder;
    }

    /**
     * The text with every occurrence of target drawn at proportion times the text size.
     */
    public static SpannableStringBuilder changeTargetStrSize2(String text, float proportion, String target) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (target == null || target.length() == 0) {
            return builder;
        }
        int index = text.indexOf(target);
        while (index >= 0) {
            builder.setSpan(new RelativeSizeSpan(proportion), index, index + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(target, index + target.length());
        }
        return builder;
    }
}
