/*
 * Returns coloured copies of a string as a SpannableString. One overload searches for every
 * occurrence of a key, optionally within a range. The other colours one clamped range with span
 * flags chosen by the caller. Both treat null text as empty and parse the colour with
 * Color.parseColor, so color must be in a form it accepts.
 */
package com.zalmetix.saas.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * 文字高亮工具.
 */
public class SpannableUtils {

    /**
     * Colours every occurrence of key in text (ignoring case). When end is greater than start,
     * only occurrences inside [start, end) are coloured; 0, 0 means the whole text.
     */
    public static SpannableString highlight(Context context, String text, String key, String color, int start, int end) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
            return spannable;
        }
        int from = 0;
        int to = text.length();
        // Only a real range limits the search. With start 2 and end 5 on a 10-character text, a
        // match must start at 2 or later and end by 5. A reversed or empty range such as 5, 2
        // searches the whole text.
        if (end > start) {
            from = Math.max(0, start);
            to = Math.min(text.length(), end);
        }
        // Both sides are lowercased with the root locale so that matches ignore case.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKey = key.toLowerCase(Locale.ROOT);
        int colorInt = Color.parseColor(color);
        int index = lowerText.indexOf(lowerKey, from);
        // Matches don't overlap, because the next search begins after the end of the previous
        // match: key "aa" in "aaaa" colours 0–2 and 2–4. The loop stops at the first match that
        // runs past the end of the range.
        while (index >= 0 && index + lowerKey.length() <= to) {
            spannable.setSpan(new ForegroundColorSpan(colorInt), index, index + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerText.indexOf(lowerKey, index + lowerKey.length());
        }
        return spannable;
    }

    /** Colours the characters from start to end of text with the given span flags. */
    public static SpannableString highlight(String text, String color, int start, int end, int flags) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int length = spannable.length();
        // Both ends are clamped into the text, and end is kept no lower than start. Start -3 and
        // end 50 on a 10-character text colour 0–10, while start 7 and end 4 colour nothing.
        int from = Math.max(0, Math.min(start, length));
        int to = Math.max(from, Math.min(end, length));
        if (to > from) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), from, to, flags);
        }
        return spannable;
    }
}
