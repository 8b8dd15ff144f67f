/*
 * A compact, non-cancelable dialog that shows a numeric progress value and a message, sized to its
 * content. Content, progress and progress-layout visibility are kept in fields, so they can be set
 * before the dialog exists. show() creates the views through onCreate, and localSafeShow then
 * copies every stored value into them. While the dialog is showing, the setters also update their
 * views directly.
 */
package com.obrodex.audiototext.weight.progressbar;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obrodex.audiototext.binding.ProgressDialogBinding;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

public class LbProgressDialogB extends ProgressDialog {
    private final String tag = "ProgressDialogB";

    private ProgressDialogBinding mBinding;

    /**
     * Controls whether layoutProgress is visible; when false the layout is INVISIBLE and still
     * takes its space.
     */
    private boolean mProgressVisible = true;

    // 进度值
    private int mProgressValue = 0;

    // 文案ID
    private int mContentId = -1;

    // 文案
    private String mContent = "";

    public LbProgressDialogB(Context context) {
        super(context, R.style.ProgressDialogBStyle);
    }

    private void localSafeShow() {
        AppLogger.log(tag, "show");

        if (mBinding != null) {
            if (mProgressVisible) {
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
            } else {
                mBinding.layoutProgress.setVisibility(View.INVISIBLE);
            }

            // Example: setContent("Saving") leaves mContentId at -1, so the string branch shows
            // "Saving".
            if (mContentId > 0) {
                mBinding.tvContent.setText(mContentId);
            } else {
                mBinding.tvContent.setText(mContent);
            }

            // Shows the progress already stored by setProgress, so setProgress before show() is
            // kept.
            mBinding.tvProgressNum.setText(String.valueOf(mProgressValue));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.log(tag, "onCreate");

        setCancelable(false);

        setCanceledOnTouchOutside(false);

        mBinding = ProgressDialogBinding.inflate(getLayoutInflater());

        setContentView(mBinding.getRoot());

        // The window is set to wrap its content after setContentView, so the dialog is only as
        // large as its layout.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public LbProgressDialogB setContent(int contentId) {
        mContent = "";
        mContentId = contentId;

        if (isShowing()) {
            if (mBinding != null) {
                mBinding.tvContent.setText(contentId);
            }
        }

        return this;
    }

    public LbProgressDialogB setContent(String content) {
        mContent = content;
        mContentId = -1;

        if (isShowing()) {
            if (mBinding != null) {
                mBinding.tvContent.setText(content);
            }
        }

        return this;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        mProgressValue = progress;

        // Unlike the other setters, this one writes the text whenever the view exists, whether or
        // not the dialog is showing.
        if (mBinding != null) {
            mBinding.tvProgressNum.setText(String.valueOf(progress));
        }
    }

    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;

        if (mBinding == null) {
            return;
        }

        // Before show() only the flag is stored, and localSafeShow applies it.
        if (isShowing()) {
            if (mProgressVisible) {
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
            } else {
                mBinding.layoutProgress.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // Any exception thrown while filling the views is caught and dropped, so show() returns
        // with the dialog already on screen.
        try {
            localSafeShow();
        } catch (Exception e) {

        }
    }
}
