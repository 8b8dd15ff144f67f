/*
 * A full-screen, non-cancelable progress dialog with a numeric progress, an optional message and
 * an optional cancel button. Visibility flags and the message id are stored first and applied in
 * show(), after the base show() has created the binding in onCreate. updateProgress drives the
 * dialog in one call: below 100 it shows the dialog when needed and sets the value, and at 100 or
 * more it resets the value to 0 and closes. The cancel button only notifies the callback and
 * leaves closing to the caller.
 */
package com.obrodex.audiototext.weight.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenvavan.R;
import com.obrodex.audiototext.binding.DialogProgressBinding;
import com.obrodex.audiototext.util.AppLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbProgressDialogC extends ProgressDialog {
    private final String tag = "ProgressDialogC";

    private DialogProgressBinding mBinding;

    private boolean mProgressVisible = true;

    private ProgressCallback mCallback;

    /**
     * String resource id of the message; a value of 0 or below means no message, and the text view
     * then stays as the layout defines it.
     */
    private int mContent = 0;

    /**
     * This class's own copy of the last value passed to setProgress; getProgress returns it in
     * place of the base class's value.
     */
    private int mProgress = 0;

    // 默认需要显示取消按钮
    private boolean mShowCancelBtn = true;
    // 默认需要显示文案
    private boolean mShowContent = true;

    public LbProgressDialogC(Context context) {
        super(context,R.style.FullScreenProgressDialog);
    }

    public interface ProgressCallback {
        void onProgressDialogCCancel();
    }

    public ProgressCallback getCallback() {
        return mCallback;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    /**
     * 隐藏取消按钮、文案 还有 进度内容
     */
    public void hideAllContent(
            boolean showCancelBtn,
            boolean showContent,
            boolean progressVisible
    ) {
        // Each argument is a show flag, where true means visible, and none of them takes effect
        // until the next show().
        mShowCancelBtn = showCancelBtn;

        mShowContent = showContent;

        mProgressVisible = progressVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log(tag, "onCreate");

        // The back key and outside touches are ignored, so only the caller, usually from the
        // cancel callback, can end the dialog.
        setCancelable(false);

        setCanceledOnTouchOutside(false);

        setFullScreen();

        mBinding = DialogProgressBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());
    }

    public void setCallback(ProgressCallback callback) {
        mCallback = callback;
    }

    public LbProgressDialogC setContent(int contentId) {
        mContent = contentId;

        // An id of 0 or less is stored but not displayed; an id above 0 updates the text at once
        // if the view exists, whether or not the dialog is showing.
        if (mBinding != null && contentId > 0) {
            mBinding.tvContent.setText(mContent);
        }

        return this;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        AppLogger.log(tag, "setProgress " + progress);
        mProgress = progress;
        // The text view gets the plain integer, so 42 shows "42"; before onCreate the binding is
        // null and only mProgress is stored.
        if (mBinding != null) {
            mBinding.tvProgressNum.setText(String.valueOf(progress));
        }
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        mShowCancelBtn = showCancelBtn;
    }

    @Override
    public void show() {
        super.show();

        AppLogger.log(tag, "show");

        // Each of these helpers reads its own stored flag and relies on super.show() having run
        // onCreate, which sets mBinding.
        showCancelBtn();

        showProgressLayout();

        showContent();
    }

    private void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.dialog_background);

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            //适配刘海
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);

                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    private void showCancelBtn() {
        if (mBinding != null) {
            if (mShowCancelBtn) {
                mBinding.btnCancel.setVisibility(View.VISIBLE);
                // The listener is set again on every show(); an INVISIBLE button keeps its place
                // in the layout.
                mBinding.btnCancel.setOnClickListener(view -> {
                    onCancelClicked(view);
                });
            } else {
                mBinding.btnCancel.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SensorsDataInstrumented
    private void onCancelClicked(View view) {
        // The dialog is not dismissed here; whoever owns the callback must close it.
        if (mCallback != null) {
            mCallback.onProgressDialogCCancel();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showContent() {
        // With no message id, the mShowContent flag is not applied either.
        if (mBinding != null && mContent > 0) {
            mBinding.tvContent.setText(mContent);

            if (!mShowContent) {
                mBinding.tvContent.setVisibility(View.INVISIBLE);
            } else {
                mBinding.tvContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showProgressLayout() {
        if (mBinding != null) {
            if (!mProgressVisible) {
                mBinding.layoutProgress.setVisibility(View.INVISIBLE);
            } else {
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateProgress(int progress) {
        // Example: 45 shows the dialog if it is hidden and displays "45"; 100 or 130 sets the
        // value to 0 and dismisses, so a later show starts from 0.
        if (progress < 100) {
            if (!isShowing()) {
                show();
            }

            setProgress(progress);
        } else {
            setProgress(0);
            dismiss();
        }
    }
}
