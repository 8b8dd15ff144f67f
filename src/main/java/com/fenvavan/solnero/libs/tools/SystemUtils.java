package com.fenvavan.solnero.libs.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Sizes and placement of the tools' code-built views. */
public final class SystemUtils {
    /** Width of the design the DP values are taken from. */
    private static final float DESIGN_WIDTH = 1080f;

    private SystemUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** A length of the 1080-wide design, in pixels of this screen's width. */
    public static int DP(int designPx) {
        return Math.round(designPx * metrics().widthPixels / DESIGN_WIDTH);
    }

    /** Density-independent pixels to pixels. */
    public static int PX(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    /** Sets the view's gravity inside its FrameLayout or LinearLayout parent. */
    public static void Rank(View view, int gravity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = gravity;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = gravity;
        }
        view.setLayoutParams(lp);
    }

    /** Sets the view's margins (design lengths, see DP). */
    public static void Outer(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(DP(left), DP(top), DP(right), DP(bottom));
            view.setLayoutParams(lp);
        }
    }

    /** Scales the text of the view and of all text views inside it to `percent` of their size. */
    public static void Scale(View view, int percent) {
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * percent / 100f);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) Scale(g.getChildAt(i), percent);
        }
    }

    /** Sets the view's size to width x height pixels. */
    public static void Size(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }
}
