/*
 * Colors the first occurrence of a keyword in a string and shows the result in a TextView.
 */
package com.lordatia.audiototext.ui.videoselector.highlight;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class HighlightUtil {

    public static void highlight(String text, String keyword, int color, TextView tv) {
        int index = text.indexOf(keyword);
        int end = keyword.length() + index;
        // An empty keyword gives index 0 and end 0 and is skipped. If the keyword is missing the
        // TextView is left unchanged. For example, text "abcde" with keyword "cd" colors index 2
        // to 4.
        if (end != 0 && index != -1) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannableStringBuilder.setSpan(foregroundColorSpan, index, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableStringBuilder);
        }
    }

}
