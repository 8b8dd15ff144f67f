/*
 * Subclasses supply a layout and an initView that fills it. The fragment inflates the layout,
 * keeps its root for getView lookups, and calls initView once the view exists. In onStart the
 * window is set to full width and content height at the subclass's gravity, with side padding.
 */
package com.fenvavan.solnero.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The picker's dialogs: the layout of getLayoutId, set up by initView, shown full width at the
 * getGravity edge with the getPaddingStart / getPaddingEnd side margins.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected View mRootView;

    /**
     * These abstract methods are package-private, so only subclasses in this package can implement
     * them.
     */
    abstract int getLayoutId();

    abstract void initView();

    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getPaddingStart() {
        return 0;
    }

    protected int getPaddingEnd() {
        return 0;
    }

    /**
     * Looks the view up in mRootView, so it can only be used once onCreateView has run.
     */
    public View getView(int id) {
        return mRootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the view the framework passed in, so initView and getView work on the view that is
        // actually shown.
        mRootView = view;
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, so the layout is applied to the dialog once the dialog is
        // shown.
        initWindow();
    }

    /** Places the dialog's window: full width at the getGravity edge, with the side margins. */
    protected void initWindow() {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) return;
        // With MATCH_PARENT width, this decor padding becomes the side margin; both margins
        // default to 0, which gives an edge-to-edge dialog.
        window.getDecorView().setPadding(getPaddingStart(), 0, getPaddingEnd(), 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = getGravity();
        window.setAttributes(lp);
    }
}
