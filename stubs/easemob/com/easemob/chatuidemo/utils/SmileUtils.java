/*
 * Stand-in for the Easemob demo module (com.easemob.chatuidemo.utils.SmileUtils): not the vendor's
 * code; written from this app's calls (getSmiledText(context, text) for a message preview). Turns
 * the emoticon codes below into emoji characters.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmileUtils {

    private static final Map<String, String> EMOTICONS = new LinkedHashMap<String, String>();

    static {
        EMOTICONS.put("[):]", "\uD83D\uDE0A");
        EMOTICONS.put("[:D]", "\uD83D\uDE03");
        EMOTICONS.put("[;)]", "\uD83D\uDE09");
        EMOTICONS.put("[:-o]", "\uD83D\uDE2E");
        EMOTICONS.put("[:p]", "\uD83D\uDE1B");
        EMOTICONS.put("[(H)]", "\uD83D\uDE0E");
        EMOTICONS.put("[:@]", "\uD83D\uDE20");
        EMOTICONS.put("[:s]", "\uD83D\uDE15");
        EMOTICONS.put("[:$]", "\uD83D\uDE33");
        EMOTICONS.put("[:(]", "\uD83D\uDE1E");
        EMOTICONS.put("[:'(]", "\uD83D\uDE22");
        EMOTICONS.put("[:|]", "\uD83D\uDE10");
    }

    private SmileUtils() {
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        for (Map.Entry<String, String> e : EMOTICONS.entrySet()) {
            int start;
            while ((start = sb.toString().indexOf(e.getKey())) >= 0) {
                sb.replace(start, start + e.getKey().length(), e.getValue());
            }
        }
        return sb;
    }
}
