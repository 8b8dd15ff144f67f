/*
 * Settings are gathered through chained setters, then start builds a new Dialog on the Activity
 * found behind the view's context or the constructor's context. Progress mode shows a horizontal
 * bar with a percentage or fixed text, and the other modes show the tips and error texts. Each key
 * dismisses the dialog before calling the callback. Progress updates and close may come from any
 * thread and are run on the main thread.
 */
package com.fenvavan.solnero.libs.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * The tools' state box over the screen: a progress box (mode -654613) with a cancel key, a tips box
 * (-323042) with one key, a question box (-654663) and an error box (any other mode) with two keys.
 * close() ends it with onComplete; the left key ends it with onCancel, the right key with onConfirm.
 */
public class StateTipsBox {
    public static final int MODE_PROGRESS = -654613;
    public static final int MODE_TIPS = -323042;
    public static final int MODE_QUESTION = -654663;

    public interface ProgressBoxCallback {
        void onCancel(StateTipsBox box);

        void onConfirm(StateTipsBox box);

        void onComplete(StateTipsBox box);
    }

    private final Context context;
    private View anchor;
    private int mode = MODE_TIPS;
    private ProgressBoxCallback callback;
    private Object tag;
    /**
     * errorText stays null, and is left out of the box, until one of the setErrorText calls gives
     * it a value.
     */
    private String title = "", tipsText = "", progressText = "", errorText;
    private String leftText = "取消", rightText = "确定";
    /**
     * Both keys show by default, though start always drops the left key in tips mode.
     */
    private boolean leftKey = true, rightKey = true, showTips = true;
    private int rightColor = 0xFF0084FF;
    private int maxProgress = 100, currentProgress;
    private Dialog dialog;
    private ProgressBar bar;
    private TextView progressView;

    public StateTipsBox(Context context) {
        this.context = context;
    }

    public StateTipsBox(View anchor) {
        this(anchor.getContext());
        this.anchor = anchor;
    }

    public StateTipsBox(Context context, int mode) {
        this(context);
        this.mode = mode;
    }

    /** Shows the box over the view's screen; cancelable lets a back press or outside tap close it. */
    public StateTipsBox start(View view, boolean cancelable) {
        start(view);
        if (dialog != null) {
            // Applied after start(view) has built the dialog non-cancelable, so boxes from the
            // other start calls can only be closed with their keys or close.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    public StateTipsBox(View anchor, int mode) {
        this(anchor);
        this.mode = mode;
    }

    public StateTipsBox addCallback(ProgressBoxCallback callback) {
        this.callback = callback;
        return this;
    }

    public StateTipsBox setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public StateTipsBox setTitle(String title) {
        this.title = title;
        return this;
    }

    public StateTipsBox setTipsText(String text) {
        this.tipsText = text;
        return this;
    }

    public StateTipsBox setProgressText(String text) {
        this.progressText = text;
        return this;
    }

    public StateTipsBox setShowTips(boolean show) {
        this.showTips = show;
        return this;
    }

    /** The error lines, one a line. */
    public StateTipsBox setErrorText(List<String> lines) {
        // A null list shows no error line; for example, ["a", "b"] becomes "a\nb".
        this.errorText = lines == null ? null : String.join("\n", lines);
        return this;
    }

    public StateTipsBox setErrorText(String text, int gravity, boolean bold) {
        this.errorText = text;
        // Only the text is kept; the gravity and bold arguments do not change the box.
        return this;
    }

    public StateTipsBox setLeftKey(boolean show) {
        this.leftKey = show;
        return this;
    }

    public StateTipsBox setLeftKey(String text) {
        this.leftKey = true;
        this.leftText = text;
        return this;
    }

    public StateTipsBox setRightKey(boolean show) {
        this.rightKey = show;
        return this;
    }

    public StateTipsBox setRightKey(String text) {
        this.rightKey = true;
        this.rightText = text;
        return this;
    }

    /**
     * Sets only the text colour of the right key, not whether it shows.
     */
    public StateTipsBox setRightKey(int color) {
        this.rightColor = color;
        return this;
    }

    public StateTipsBox setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public StateTipsBox setMaxProgress(int max) {
        // Kept at 1 or more, so the percentage in showProgress never divides by zero.
        this.maxProgress = Math.max(1, max);
        // Before start the bar is null and only the stored value changes; start reads that value
        // when it builds the bar.
        onMain(() -> {
            if (bar != null) bar.setMax(maxProgress);
            showProgress();
        });
        return this;
    }

    public StateTipsBox setCurrentProgress(int progress) {
        // Stored at once so a later start shows it, while the view update goes through onMain.
        this.currentProgress = progress;
        onMain(() -> {
            if (bar != null) bar.setProgress(progress);
            showProgress();
        });
        return this;
    }

    public StateTipsBox setCurrentProgress(int progress, int max) {
        // The max is set first, so this progress is shown against the new max; both updates run in
        // order on the main thread.
        setMaxProgress(max);
        return setCurrentProgress(progress);
    }

    private void showProgress() {
        if (progressView != null) {
            // An empty progressText shows a percentage capped at 100, so 45 of 180 gives "25%";
            // any other progressText is shown as set.
            progressView.setText(progressText.isEmpty()
                    ? Math.min(100, currentProgress * 100 / maxProgress) + "%" : progressText);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public StateTipsBox start() {
        return start(anchor);
    }

    /** Shows the box over the screen of the view. */
    public StateTipsBox start(View view) {
        // The view's context is used first, and if no Activity is found behind it, the
        // constructor's context is tried; failing both, the dialog uses the plain context.
        Context c = view != null ? view.getContext() : context;
        Activity a = activityOf(c);
        if (a == null) a = activityOf(context);
        // Each start creates a new Dialog and replaces the field; an earlier dialog is not
        // dismissed here.
        dialog = new Dialog(a != null ? a : c);
        // Not cancelable, so a back press does not close the box without a callback.
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(dialog.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(0xFFFFFFFF);
        addText(box, title, 0xFF333333);
        if (mode == MODE_PROGRESS) {
            bar = new ProgressBar(dialog.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(maxProgress);
            bar.setProgress(currentProgress);
            box.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            progressView = addText(box, "", 0xFF666666);
            showProgress();
        } else {
            if (showTips) addText(box, tipsText, 0xFF333333);
            if (errorText != null) addText(box, errorText, 0xFFFF5252);
        }
        LinearLayout keys = new LinearLayout(dialog.getContext());
        box.addView(keys);
        // Tips mode never shows the left key; every other mode follows leftKey.
        boolean left = mode == MODE_TIPS ? false : leftKey;
        // Taken together, tips mode always shows the right key and every other mode follows
        // rightKey.
        boolean right = mode == MODE_TIPS || (mode != MODE_PROGRESS && rightKey) || (mode == MODE_PROGRESS && rightKey);
        if (left) {
            TextView k = addText(keys, leftText, 0xFF999999);
            k.setOnClickListener(v -> {
                dismiss();
                if (callback != null) callback.onCancel(this);
            });
        }
        if (right) {
            // Tips mode uses its own fixed label instead of rightText.
            TextView k = addText(keys, mode == MODE_TIPS ? "知道了" : rightText, rightColor);
            k.setOnClickListener(v -> {
                dismiss();
                // In tips mode the key only closes the box and calls no callback.
                if (callback != null && mode != MODE_TIPS) callback.onConfirm(this);
            });
        }
        dialog.setContentView(box);
        dialog.show();
        return this;
    }

    /** Ends the box and reports onComplete. */
    public void close() {
        onMain(() -> {
            dismiss();
            // onComplete is called even if the dialog is already gone, for example after a key
            // press.
            if (callback != null) callback.onComplete(this);
        });
    }

    /** Tasks report progress and their end from worker threads; the views change on the main thread. */
    private static void onMain(Runnable r) {
        // Runs at once when already on the main thread, so such calls take effect before
        // returning; otherwise the work is posted there.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) r.run();
        else new android.os.Handler(android.os.Looper.getMainLooper()).post(r);
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private static TextView addText(LinearLayout parent, String text, int color) {
        TextView t = new TextView(parent.getContext());
        t.setText(text);
        t.setTextColor(color);
        t.setPadding(24, 12, 24, 12);
        parent.addView(t);
        return t;
    }

    private static Activity activityOf(Context c) {
        // Walks down the base contexts until an Activity is found, and returns null when the chain
        // holds none.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
