/*
 * Static helpers for screen and input chores: rounding a float to two decimals, hiding the
 * keyboard of the focused view, and sizing a dialog's window against the screen.
 */
package com.fenvavan.solnero.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class CommonUtils {
    private CommonUtils() {
    }

    /** The value rounded to two decimals. */
    public static float setScale2(Float value) {
        // HALF_UP sends ties upward, so 3.14159 gives 3.14; a null value throws on unboxing.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void softInputDismiss(Activity activity) {
        View v = activity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Sizes the dialog's window to the fractions of the screen's height and width. */
    public static void setDialogHeightAndWidth(Dialog dialog, Context context, double height, double width) {
        Window window = dialog.getWindow();
        if (window == null) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A fraction of zero or less keeps WRAP_CONTENT; 0.5 on a 1920-pixel-high screen gives 960
        // pixels, and the int cast truncates any remainder.
        lp.height = height <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * height);
        lp.width = width <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * width);
        window.setAttributes(lp);
    }
}
