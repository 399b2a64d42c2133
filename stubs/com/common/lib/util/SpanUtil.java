package com.common.lib.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Replacement for the outside utility library's span helper: colours (and for a highlight also
 * bolds) the characters from start to end, both clamped to the text.
 */
public class SpanUtil {
    public static SpannableStringBuilder colorText(Context context, String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder highlightText(Context context, String text, int start, int end, int color) {
        SpannableStringBuilder builder = colorText(context, text, start, end, color);
        start = Math.max(0, Math.min(start, text.length()));
        end = Math.max(start, Math.min(end, text.length()));
        if (end > start) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
