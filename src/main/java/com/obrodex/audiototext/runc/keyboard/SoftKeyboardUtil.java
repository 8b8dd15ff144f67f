/*
 * Shows and hides the soft keyboard through InputMethodManager. showSoftKeyboard and
 * hideSoftKeyboardFromView post their work to the main thread through AppThreads and act on a
 * given view. hideSoftKeyboard runs on the calling thread and uses the activity's focused view.
 * Each returns at once on a null context and logs exceptions instead of throwing them.
 */
package com.obrodex.audiototext.runc.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obrodex.audiototext.runc.thread.AppThreads;
import com.obrodex.audiototext.util.AppLogger;

public class SoftKeyboardUtil {

    public static void showSoftKeyboard(final Context ctx, final View view) {
        if (ctx == null) {
            return;
        }

        AppThreads.runOnMain(() -> {
            try {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    // The view requests focus first because the input method shows only for the
                    // view that has focus.
                    view.requestFocus();
                    imm.showSoftInput(view, 0);
                }
            } catch (Exception e) {
                AppLogger.d("SoftKeyboardUtil", e.getMessage() + "");
            }

        });
    }

    public static void hideSoftKeyboard(final Activity context) {
        if (context == null) {
            return;
        }
        try {
            View view = context.getCurrentFocus();
            // With no focused view there is no window token to hide from, so nothing happens.
            if (view != null) {
                ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            AppLogger.d("SoftKeyboardUtil", "hideSoftKeyboard " + ex.getMessage());
        }
    }

    public static void hideSoftKeyboardFromView(final Context ctx, final View view) {
        if (ctx == null) {
            return;
        }

        AppThreads.runOnMain(() -> {
            try {
                InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && view != null) {
                    // Flag 0 hides the keyboard however it was shown, unlike HIDE_NOT_ALWAYS in
                    // hideSoftKeyboard, which keeps a keyboard that was forced open.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } catch (Exception e) {
                AppLogger.d("SoftKeyboardUtil", e.getMessage() + "");
            }

        });
    }
}
