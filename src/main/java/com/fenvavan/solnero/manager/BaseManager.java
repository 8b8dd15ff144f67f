/*
 * Gives manager subclasses two toast helpers that take text from the application context and pass
 * it to ToastUtil, anchored on a parent view.
 */
package com.fenvavan.solnero.manager;

import android.view.View;

import com.fenvavan.solnero.utils.ToastUtil;
import com.fenvavan.util.ContextUtl;

public class BaseManager {

    protected void onToast(int resId, View parentView) {
        onToast(ContextUtl.getContext().getString(resId), parentView);
    }

    protected void onToast(String content, View parentView) {
        ToastUtil.toast(ContextUtl.getContext(), content, parentView);
    }
}
