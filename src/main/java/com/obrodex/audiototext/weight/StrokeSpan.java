/*
 * Makes text look bolder by drawing each glyph filled and outlined with a stroke given in dp. The
 * factory methods wrap a whole string in one span; the span itself changes only the paint's style
 * and stroke width when the text is drawn.
 */
package com.obrodex.audiototext.weight;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.obrodex.audiototext.util.DensityUtil;

public class StrokeSpan extends CharacterStyle {

    private float strokeWidth;

    public StrokeSpan(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public static SpannableString createStroked(String content) {
        // Uses a 0.4 dp stroke.
        return createStrokedSpannable(content, 0.4f);
    }

    public static SpannableString createStrokedSpannable(String content, float strokeWidth) {
        // Null content gives an empty string with no span.
        if (content == null) {
            return new SpannableString("");
        }

        SpannableString stroke = new SpannableString(content);
        // The span covers the whole content, from 0 to its length.
        stroke.setSpan(new StrokeSpan(strokeWidth), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return stroke;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // FILL_AND_STROKE adds an outline around each filled glyph; the dp width is converted to
        // pixels by DensityUtil.dp2px each time the text is drawn.
        ds.setStyle(Paint.Style.FILL_AND_STROKE);
        ds.setStrokeWidth(DensityUtil.dp2px(strokeWidth));
    }

}
