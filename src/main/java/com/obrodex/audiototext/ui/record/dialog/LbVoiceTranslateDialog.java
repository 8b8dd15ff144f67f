/*
 * Full-screen prompt with a buy button and a close icon that forwards the user's choice to a
 * VoiceTranslateCallback before dismissing. Buy maps to onConfirm and close maps to onCancel. A
 * touch outside the window also calls onCancel. mHasShow records that show() has run.
 */
package com.obrodex.audiototext.ui.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.obrodex.audiototext.binding.DialogVoiceTranslateBinding;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbVoiceTranslateDialog extends LbBaseDialog {
    private static final String TAG = LbVoiceTranslateDialog.class.getSimpleName();
    private VoiceTranslateCallback mCallback;

    private boolean mHasShow = false;

    private DialogVoiceTranslateBinding mBinding;

    public LbVoiceTranslateDialog(Activity activity) {
        this(activity, R.style.dialog);
        mContext = activity;
    }

    public LbVoiceTranslateDialog(Activity activity, int sysId) {
        super(activity, sysId);
        mContext = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenProgressDialog();

        mBinding = DialogVoiceTranslateBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        if (mCallback != null) {
            mCallback.onConfirm();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An outside touch calls onCancel, but this method does not call dismiss(). Any closing
        // comes from the base class handling.
        if (ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            if (mCallback != null) {
                mCallback.onCancel();
            }
        }
        return super.onTouchEvent(ev);
    }

    public boolean isHasShow() {
        return mHasShow;
    }

    public void setHasShow(boolean mHasShow) {
        // Takes effect only while the flag is already true, so it can clear the flag but cannot
        // set it. Only show() sets it to true.
        if (this.mHasShow) {
            this.mHasShow = mHasShow;
        }
    }

    public LbVoiceTranslateDialog addCallback(VoiceTranslateCallback callback) {
        this.mCallback = callback;
        return this;
    }

    @Override
    public void show() {
        super.show();
        mHasShow = true;
        // Listeners are attached here rather than in onCreate. The binding exists by now because
        // the first super.show() runs onCreate, and later shows simply replace the listeners.
        mBinding.btnBuy.setOnClickListener(this::onConfirmClick);
        mBinding.ivClose.setOnClickListener(this::onCancelClick);
    }
}
