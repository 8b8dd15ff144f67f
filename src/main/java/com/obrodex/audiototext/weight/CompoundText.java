/*
 * Shows text with colored and tappable ranges by keeping one SpannableString copy of the text,
 * adding spans to it and setting it back on the view. setCompoundText replaces that copy with a
 * half-width version of new text, and setColorSpan and setClickSpan add spans by character offset
 * into it. Text set later through plain setText does not replace the copy, so span offsets refer
 * to the copy, not to what is shown. Taps on clickable ranges reach the inner span through the
 * link movement method installed at construction; the span runs the caller's listener and reports
 * the click to the analytics helper.
 */
package com.obrodex.audiototext.weight;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// CompoundText 是一个继承自 AppCompatTextView 的文本视图，封装了对带 Span（样式/点击）的文本的渲染与点击处理。
// 主要特点：
// 使用 SpannableString 在文本上绑定 ForegroundColorSpan（颜色高亮）与 ClickSpan（可点击区域）。
// 提供 setColorSpan、setClickSpan 等 API，以及 setCompoundText 来设置文本内容（全角字符转为半角）。
// 在点击事件中兼容 Sensors/神策分析工具的埋点（SensorsDataAutoTrackHelper）。
public class CompoundText extends AppCompatTextView {

    /**
     * Copy that every span call writes into; it is created from getText() on the first span call
     * and replaced whenever setCompoundText runs.
     */
    private SpannableString spannedText;

    public CompoundText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    // 全角转半角
    public static String toHalfWidth(String src) {
        // Replacing characters in place in an array keeps the length unchanged, so offsets into
        // the result match offsets into the input; a null src throws.
        char[] chars = src.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The ideographic space U+3000 becomes an ASCII space.
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
                // Full-width forms U+FF01 to U+FF5E sit 65248 (0xFEE0) above ASCII 0x21 to 0x7E,
                // e.g. full-width 'Ａ' U+FF21 minus 0xFEE0 gives 0x41 'A'; every other character
                // passes through unchanged.
                chars[i] = (char) (chars[i] - 65248);
            }
        }
        return new String(chars);
    }

    private void initView() {
        // LinkMovementMethod routes touches on the text to ClickableSpan ranges; the focus and
        // click flags are cleared after it because installing a movement method turns them on.
        setMovementMethod(LinkMovementMethod.getInstance());
        setFocusable(false);
        setClickable(false);
        setLongClickable(false);
    }

    /**
     * 设置字体颜色
     */
    public void setColorSpan(int start, int end, int color) {
        if (spannedText == null) {
            spannedText = new SpannableString(getText());
        }
        // Offsets index into spannedText and must satisfy 0 <= start <= end <= length, otherwise
        // setSpan throws IndexOutOfBoundsException; spans added earlier stay in place.
        spannedText.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Setting the copy again is what makes the new span visible.
        setText(spannedText);
    }

    public void setClickSpan(int start, int end, int color, boolean underline, final View.OnClickListener clickListener) {
        if (spannedText == null) {
            spannedText = new SpannableString(getText());
        }
        // No setText is needed here because setColorSpan, called next, colors the same range and
        // sets the text.
        spannedText.setSpan(new ClickSpan(underline, clickListener), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setColorSpan(start, end, color);
    }

    /**
     * Click target for one range: it forwards taps to the caller's listener and draws the range in
     * the paint's link color, underlined only on request.
     */
    private class ClickSpan extends ClickableSpan {

        private View.OnClickListener listener;

        private boolean underline;

        public ClickSpan(boolean underline, View.OnClickListener listener) {
            this.listener = listener;
            this.underline = underline;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // A null listener is allowed; the click is still reported to the analytics helper.
            if (null != listener) {
                listener.onClick(widget);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(underline);
        }
    }

    public void setCompoundText(CharSequence info) {
        // The copy and the shown text both get the converted string, so earlier spans are dropped
        // and later span offsets line up with the displayed text; a null info throws.
        spannedText = new SpannableString(toHalfWidth(info.toString()));
        this.setText(toHalfWidth(info.toString()));
    }

}
