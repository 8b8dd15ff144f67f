/*
 * An EditText that reads android:maxLength from its XML attributes and enforces that limit with
 * its own input filter, which tells a listener whenever input is cut short or refused. The limit
 * only takes effect once setMaxLengthEditTextListener is called, and that call replaces every
 * filter already on the view.
 */
package com.obrodex.audiototext.weight.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.obrodex.audiototext.util.AppLogger;

public class LbMaxLengthEditText extends AppCompatEditText {

    /**
     * Stays at this value, which in practice means no limit, unless the XML gives a non-negative
     * maxLength.
     */
    private int maxLength = Integer.MAX_VALUE - 1;

    public LbMaxLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        readMaxLengthAttribute(attrs);
    }

    private void readMaxLengthAttribute(AttributeSet attrs) {
        int maxLengthAttribute = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength",
                -1);
        if (maxLengthAttribute >= 0) {
            maxLength = maxLengthAttribute;
        }
    }

    public void setMaxLengthEditTextListener(MaxLengthListener listener) {
        // Always true, because maxLength starts positive and is only ever replaced by values of 0
        // or more.
        if (maxLength > -1) {
            setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength, listener)});
        }
    }

    public interface MaxLengthListener {
        void onMaxLengthReached(int maxLength);
    }

    static class MaxLengthInputFilter implements InputFilter {
        private final int maxLength;
        private final MaxLengthListener listener;

        public MaxLengthInputFilter(int maxLength, MaxLengthListener listener) {
            this.maxLength = maxLength;
            this.listener = listener;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed: with a limit of 10, 8 characters
            // present and 1 being replaced, keep = 10 - 7 = 3.
            int keep = maxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                // The listener is called without a null check, so a listener must be set before
                // the limit is reached.
                listener.onMaxLengthReached(maxLength);

                AppLogger.log("MaxLengthEditTextListener", "filter A " + keep);
                return "";
            } else if (keep >= end - start) {
                AppLogger.log("MaxLengthEditTextListener", "filter B " + " " + keep);
                // The whole insertion fits, and the listener is not notified.
                return null; // keep original
            } else {
                AppLogger.log("MaxLengthEditTextListener", "filter C " + keep);
                listener.onMaxLengthReached(maxLength);
                // Cuts the insertion to keep characters: with keep 3 and source "abcdef" from
                // index 0, the result is "abc". A high surrogate at the cut is dropped so that no
                // pair is split, and if nothing is left the result is empty.
                keep += start;
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }

}
