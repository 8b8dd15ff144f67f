/*
 * Detects the soft keyboard appearing or disappearing by checking the window's visible height on
 * every global layout of the activity's decor view, and reports large jumps to a listener.
 * attachListener builds a watcher and sets its listener, and the layout callback registered in the
 * constructor keeps the watcher reachable. previousHeight holds the last accepted height,
 * initialHeight the first measured decor height, and lastFocusedView lets a focus move be reported
 * while the keyboard stays up.
 */
package com.obrodex.audiototext.runc.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class SoftKeyboardStateWatcher {
    private OnSoftKeyboardListener listener;
    private View decorView;
    int previousHeight;
    private int initialHeight = 0;
    private View lastFocusedView = null;

    public SoftKeyboardStateWatcher(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            this.checkKeyboardState(activity);
        });
    }

    private void checkKeyboardState(Activity activity) {
        if (this.initialHeight == 0) {
            this.initialHeight = this.decorView.getMeasuredHeight();
        }

        Rect visibleFrame = new Rect();
        this.decorView.getWindowVisibleDisplayFrame(visibleFrame);
        int visibleFrameHeight = visibleFrame.height();
        // Height changes smaller than this are not treated as the keyboard showing or hiding
        int ignoreCount = 200 * visibleFrameHeight / 960;
        // The first layout only records the baseline height, and no event fires.
        if (this.previousHeight == 0) {
            this.previousHeight = visibleFrameHeight;
        } else if (this.previousHeight == visibleFrameHeight) {
            View focusedView = activity.getCurrentFocus();
            boolean focusedViewChanged = focusedView != this.lastFocusedView;
            if (focusedViewChanged) {
                this.lastFocusedView = focusedView;
            }
            // An unchanged height together with a decor height well above the visible height means
            // the keyboard is still open, so a move to a new focus target is reported.
            if (this.initialHeight - this.previousHeight > ignoreCount && focusedViewChanged
                    && this.listener != null) {
                this.listener.onSoftKeyBoardShowByFocusedChange(activity.getCurrentFocus());
            }

        } else {
            this.lastFocusedView = activity.getCurrentFocus();
            // With a 1920 pixel frame the threshold is 400; a drop from 1920 to 1200 is 720, so
            // show is reported with 720 and 1200 becomes the new baseline.
            if (this.previousHeight - visibleFrameHeight > ignoreCount) {
                if (this.listener != null) {
                    this.listener.onSoftKeyBoardShow(this.previousHeight - visibleFrameHeight);
                }
                this.previousHeight = visibleFrameHeight;
            } else if (visibleFrameHeight - this.previousHeight > ignoreCount) {
                if (this.listener != null) {
                    this.listener.onSoftKeyBoardHide(visibleFrameHeight - this.previousHeight);
                }
                this.previousHeight = visibleFrameHeight;
            }

        }
    }

    private void setListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    public static void attachListener(Activity activity, OnSoftKeyboardListener listener) {
        SoftKeyboardStateWatcher watcher = new SoftKeyboardStateWatcher(activity);
        watcher.setListener(listener);
    }

    public interface OnSoftKeyboardListener {
        void onSoftKeyBoardShow(int keyboardHeight);

        void onSoftKeyBoardHide(int keyboardHeight);

        void onSoftKeyBoardShowByFocusedChange(View focusedView);
    }
}
