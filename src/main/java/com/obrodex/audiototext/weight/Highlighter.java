/*
 * Builds a SpannableString of the text in which every case-insensitive occurrence of a search
 * string is colored. Both strings are lowercased char by char, matches are found as literal text
 * in the lowercased copy, and their offsets become spans on the unchanged original.
 */
package com.obrodex.audiototext.weight;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Highlighter {

    public static SpannableString highlight(int highlightColor, String text, String highlight) {

        // Null or empty text yields an empty string; an empty highlight yields the text with no
        // spans.
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        if (TextUtils.isEmpty(highlight)) {
            return new SpannableString(text);
        }
        // Lowercasing char by char keeps it independent of the device locale. Offsets found in the
        // lower-cased copy are applied to the original text, so both must have the same length.
        String lowerFull = lowerSameLength(text);
        SpannableString spannableString = new SpannableString(text);
        SpannableString lowerString = new SpannableString(lowerFull);

        highlight = lowerSameLength(highlight);
        if (!TextUtils.isEmpty(highlight) && highlight.contains(".")){
            highlight = highlight.replace("\\.", "\\\\.");
        }
        // Pattern.quote makes regex metacharacters in the search string match literally.
        Pattern compile = Pattern.compile(Pattern.quote(highlight));
        Matcher matcher = compile.matcher(lowerString);
        // find() resumes at the end of the previous match, so matches never overlap: for text
        // "Hello hello" and highlight "HELLO" the spans are 0–5 and 6–11, while "aaa" with "aa"
        // colors only 0–2.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
            spannableString.setSpan(
                    foregroundColorSpan, start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private static String lowerSameLength(String s) {
        // Character.toLowerCase(char) maps each char to exactly one char, whereas
        // String.toLowerCase can lengthen some text, so here the output length always equals the
        // input length.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

}
