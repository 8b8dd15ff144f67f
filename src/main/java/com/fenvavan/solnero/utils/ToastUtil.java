/*
 * Shows a short text message as a full-screen popup centered over a view, and replaces any popup
 * still on screen. Both onToast overloads call toast, which waits briefly, dismisses the popup
 * held in the shared static field, inflates the text layout into a new PopupWindow and shows it. A
 * background thread then sleeps 1.5 seconds and posts the dismissal to the static handler, which
 * dismisses only if the field still holds that same popup.
 */
package com.fenvavan.solnero.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.api.BaseActivity;

/**
 * 显示文字提示
 */
@SuppressLint("InflateParams")
public class ToastUtil {

    private static PopupWindow popupWindow = null;
    /**
     * Bound to the looper of the thread that first loads this class, so the delayed dismissal runs
     * on that thread.
     */
    private static final Handler handler = new Handler(Looper.myLooper());

    public static void onToast(final Context context, final int t, View parent) {
        // t is a string resource id, resolved to text before delegating.
        toast(context, context.getString(t), parent);
    }

    public static void onToast(Context context, final String title, View view) {
        toast(context, title, view);
    }

    public static void toast(final Context context, final String text, View parent) {
        try {
            //延时后再关闭上一个popupWindow
            Thread.sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(null);
        View layout_toast;
        layout_toast = LayoutInflater.from(context).inflate(R.layout.layout_toast_text, null, false);
        TextView tv = layout_toast.findViewById(R.id.tv);
        tv.setText(text);
        popupWindow.setContentView(layout_toast);

        if (parent == null) {
            // With no parent given, the view from BaseActivity.getView() anchors the popup.
            parent = BaseActivity.getView();
        }
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Captured so that this toast's timer cannot dismiss a newer toast that has since replaced
        // popupWindow.
        final PopupWindow shown = popupWindow;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: toast A is shown, then toast B 1 s later; when A's timer
                            // fires, popupWindow is B, so B stays up until its own timer runs out.
                            if (popupWindow == shown) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

}
