/*
 * A full-screen, non-cancelable loading dialog with an endlessly spinning image, a message and an
 * optional cancel button. Callers set the message id, the cancel-button flag and the callback
 * before show(). show() lets the base class create the view binding in onCreate, then starts the
 * spin and applies the stored flag and text. setContent also refreshes the text while the dialog
 * is showing. The cancel button closes the dialog and notifies the callback, but only when a
 * callback is set.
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.fenvavan.R;
import com.obrodex.audiototext.binding.LoadingDialogBinding;
import com.obrodex.audiototext.v120.util.AppBuildConfig;
import com.obrodex.audiototext.util.AppLogger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbImportProgressDialog extends ProgressDialog {
    private final String tag = "ImportProgressDialog";

    /**
     * String resource id of the message; show() puts it into the text view, and setContent does so
     * at once while the dialog is showing.
     */
    private int mContent;

    private LoadingDialogBinding mBinding;

    private ImportCallback mCallback;

    // 默认需要显示取消按钮
    private boolean mShowCancelBtn = true;

    // 默认需要显示文案
    private final boolean mShowContent = true;

    /**
     * Built once in the constructor and restarted on the loading image at every show().
     */
    private final RotateAnimation mRotateAnimation;

    public LbImportProgressDialog(Context context) {
        super(context, R.style.FullScreenProgressDialog);

        mRotateAnimation = initAnimation();
    }

    public interface ImportCallback {
        void onCancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private RotateAnimation initAnimation() {
        // Rotates the image about its own centre (pivot at 0.5 of its width and height), one pass
        // per 800 ms at constant speed, repeated without end.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 359f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        return rotateAnimation;
    }

    public ImportCallback getCallback() {
        return mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppBuildConfig.enableHdLog) {
            AppLogger.log(tag, "onCreate");
        }

        // The back key and outside touches cannot close the dialog; it ends only through
        // dismiss(), which the cancel button calls.
        setCancelable(false);

        setCanceledOnTouchOutside(false);

        // Stretches the window to fill the screen over a tinted background and, from Android P,
        // lets it lay out into the display cutout and under the status bar.
        setFullScreen();

        mBinding = LoadingDialogBinding.inflateDefault(getLayoutInflater());

        setContentView(mBinding.getRoot());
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

    public void setCallback(ImportCallback callback) {
        mCallback = callback;
    }

    public LbImportProgressDialog setContent(int contentId) {
        mContent = contentId;
        // Before the dialog is showing the id is only stored, and show() applies it later; while
        // showing, the text changes at once.
        if (isShowing()) {
            if (mBinding != null) {
                mBinding.contentText.setText(mContent);
            }
        }

        return this;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        mShowCancelBtn = showCancelBtn;
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so mBinding exists before the steps below
        // use it.
        super.show();
        AppLogger.log(tag,"show");

        if (mBinding != null) {
            mBinding.loadingImage.startAnimation(mRotateAnimation);
        }

        showCancelBtn();

        showContent();
    }

    private void showContent() {
        if (mBinding != null) {
            mBinding.contentText.setText(mContent);
            mBinding.contentText.setVisibility(View.VISIBLE);
        }
    }

    private void showCancelBtn() {
        if (mBinding != null) {
            // The listener is attached again on each show(); with the flag false the button is
            // INVISIBLE and still keeps its place in the layout.
            if (mShowCancelBtn) {
                mBinding.cancelButton.setVisibility(View.VISIBLE);
                mBinding.cancelButton.setOnClickListener(
                        view -> {
                            onCancelClicked(view);
                        }
                );
            } else {
                mBinding.cancelButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SensorsDataInstrumented
    private void onCancelClicked(View view) {
        // Without a callback the click is only reported to analytics; with one, the dialog closes
        // first and then onCancel runs.
        if (mCallback != null) {
            dismiss();

            mCallback.onCancel();
        }

        // Reports the click to the Sensors Data analytics SDK, matching the
        // @SensorsDataInstrumented mark on this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
