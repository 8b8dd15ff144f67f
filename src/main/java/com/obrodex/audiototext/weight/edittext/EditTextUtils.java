/*
 * Static helpers that switch an EditText's key input, ellipsizing and focusability, block text
 * selection, and test whether a touch lies outside a view. The only shared state is one plain key
 * listener, which turns auto-capitalization off.
 */
package com.obrodex.audiototext.weight.edittext;

import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class EditTextUtils {

    private static final TextKeyListener plainKeyListener = new TextKeyListener(TextKeyListener.Capitalize.NONE, false);

    /**
     * Passing true clears the key listener, so keys no longer edit the text, and ellipsizes
     * overflow at the end; passing false installs the shared plain listener and turns ellipsizing
     * off.
     */
    public static void setEditable(EditText editText, boolean editable) {
        if (editable) {
            editText.setKeyListener(null);
            editText.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            editText.setEllipsize(null);
            editText.setKeyListener(plainKeyListener);
        }
    }

    public static void setTouchFocusable(EditText editText, boolean value) {
        if (value) {
            editText.setFocusableInTouchMode(true);
        } else {
            // On Android, setFocusable(false) also clears focusability in touch mode.
            editText.setFocusable(false);
        }
    }

    public static void disableSelection(EditText editText) {
        if (editText != null) {
            // Returning true consumes the long press.
            editText.setOnLongClickListener(v -> true);
            editText.setLongClickable(false);
            editText.setTextIsSelectable(false);
            editText.setCustomSelectionActionModeCallback(new NoSelectionActionModeCallback());
        }
    }

    public static void setFocusEnabled(EditText editText, boolean isEnable) {
        if (isEnable) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        } else {
            editText.setFocusable(false);
        }
    }

    /**
     * The bounds are exclusive, so a touch exactly on an edge counts as outside; a null view
     * always gives false.
     */
    public static boolean isTouchOutside(View view, MotionEvent ev) {
        if (null != view) {
            int[] location ={0,0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }
}
