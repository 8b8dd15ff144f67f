/*
 * Static helpers for dialogs: clearing IME-related focus flags on a window, showing a
 * DefaultTipDialog with only content text and no title or listener, and dismissing without letting
 * exceptions escape.
 */
package com.obrodex.audiototext.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

public class DialogHelper {

    public static void clearImeFocusFlags(Window window) {
        if (window != null) {
            // Removing both flags lets the window take focus and interact with the soft keyboard.
            // A null window is ignored.
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static DefaultTipDialog showDefaultTip(Activity activity, String tip) {
        DefaultTipDialog dialog = new DefaultTipDialog(activity);
        dialog.setContent(tip);
        dialog.show();
        return dialog;
    }

    public static void dismissSafely(Dialog dialog) {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            // dismissing a dialog whose window is already gone is ignored
        }
    }
}
