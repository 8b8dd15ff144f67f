/*
 * Static helpers for the over-scroll views: building a view from a class name, testing whether a
 * target can scroll further in either direction, and reading sizes in pixels. canScrollUp asks
 * about the positive vertical direction and canScrollDown about the negative one.
 */
package com.obrodex.audiototext.weight.scrollview;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Constructor;

public class ScrollViewUtils {
    /**
     * Needs a public constructor that takes a Context. A null or empty name, a missing class, a
     * missing constructor, a constructor that throws, or a result that is not a View all give
     * null.
     */
    static View createViewByName(Context context, String className) {
        if (!TextUtils.isEmpty(className)) {
            try {
                Class[] paramTypes = {Context.class};
                Constructor constructor = Class.forName(className, true, context.getClassLoader()).getConstructor(paramTypes);
                constructor.setAccessible(true);
                return (View) constructor.newInstance(context);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static boolean canScrollUp(View mTarget) {
        // Before Ice Cream Sandwich, lists are checked by child positions and other views also by
        // scrollY; later versions use only ViewCompat.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mTarget instanceof AbsListView) {
                AbsListView absListView = (AbsListView) mTarget;
                // True only when there is at least one child and either the last visible position
                // is before the last child index or the last child's bottom is greater than
                // paddingBottom.
                return absListView.getChildCount() > 0 && (absListView.getLastVisiblePosition() < absListView.getChildCount() + (-1) || absListView.getChildAt(absListView.getChildCount() + (-1)).getBottom() > absListView.getPaddingBottom());
            }
            return ViewCompat.canScrollVertically(mTarget, 1) || mTarget.getScrollY() < 0;
        }
        return ViewCompat.canScrollVertically(mTarget, 1);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the default display's metrics afresh on every call.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // The result is truncated: 10dp at density 2.75 gives 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static boolean canScrollDown(View mTarget) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mTarget instanceof AbsListView) {
                AbsListView absListView = (AbsListView) mTarget;
                // True only when there are children and either the list has scrolled past position
                // 0 or its first child's top sits above paddingTop.
                return absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView.getPaddingTop());
            }
            return ViewCompat.canScrollVertically(mTarget, -1) || mTarget.getScrollY() > 0;
        }
        return ViewCompat.canScrollVertically(mTarget, -1);
    }
}
