/*
 * Touch handler for TextView links that fires a ClickableSpan only when the finger lifts within
 * 500 ms of the last press on a link. On a press or a lift, it turns the touch point into a
 * character offset and looks for clickable spans there. A press on a link records the time, and a
 * lift compares against it. Touches away from links clear the selection and go to
 * LinkMovementMethod. getInstance returns one shared instance, so every widget using it shares
 * lastClickTime.
 */
package com.obrodex.audiototext.ui.record.activity.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class DebouncedLinkMovementMethod extends LinkMovementMethod {
    private static DebouncedLinkMovementMethod instance;
    /**
     * Time in milliseconds of the latest press that landed on a link.
     */
    private long lastClickTime;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new DebouncedLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to text-layout coordinates. For example, a touch at x=50
            // with 10 px left padding and scrollX 0 gives layout x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Using the same start and end finds spans that cover this single offset. If several
            // overlap, only the first is clicked.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // 获取当前时间
                    long clickTime = System.currentTimeMillis();
                    // Example: a press at t=1000 and a lift at t=1300 gives 300, which is under
                    // 500, so the link fires. A lift at t=1600 gives 600, so nothing fires, but
                    // the touch is still consumed.
                    if (clickTime - lastClickTime < 500) {
                        // 按下后500毫秒内抬起，执行点击事件
                        ClickableSpan clickLink = link[0];
                        clickLink.onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // 在这里处理按下事件，记录按下时间
                    lastClickTime = System.currentTimeMillis();
                }

                // Returning true consumes both the press and the lift on a link, so
                // LinkMovementMethod never runs its own click for them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        // Moves, cancels and touches off a link fall through to the standard link handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
