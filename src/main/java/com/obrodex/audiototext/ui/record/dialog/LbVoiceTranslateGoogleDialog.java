/*
 * Full-screen purchase prompt with a centre image chosen by locale. Buy reports onConfirm and
 * close reports onCancel to the attached VoiceTranslateCallback, and each then dismisses. A touch
 * outside reports onCancel, but this class does not dismiss on it. show() sets mHasShow, picks the
 * image and binds the button listeners, so it needs the binding that onCreate creates during the
 * first super.show().
 */
package com.obrodex.audiototext.ui.record.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.obrodex.audiototext.binding.DialogVoiceTranslateGoogleBinding;
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbVoiceTranslateGoogleDialog extends LbBaseDialog {
    private static final String TAG = LbVoiceTranslateGoogleDialog.class.getSimpleName();
    private VoiceTranslateCallback mCallback;

    /**
     * Set to true only in show(). setHasShow can clear it but never sets it.
     */
    private boolean mHasShow = false;

    private DialogVoiceTranslateGoogleBinding mBinding;

    public LbVoiceTranslateGoogleDialog(Activity activity) {
        this(activity, R.style.dialog);
        this.mContext = activity;
    }

    public LbVoiceTranslateGoogleDialog(Activity activity, int sysId) {
        super(activity, sysId);
        this.mContext = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreenProgressDialog();

        mBinding = DialogVoiceTranslateGoogleBinding.inflate(getLayoutInflater());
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
        // Cancel is reported on an outside touch, while dismissal is left to the base class.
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
        if (this.mHasShow) {
            this.mHasShow = mHasShow;
        }
    }

    public LbVoiceTranslateGoogleDialog addCallback(VoiceTranslateCallback callback) {
        this.mCallback = callback;
        return this;
    }

    @Override
    public void show() {
        super.show();
        mHasShow = true;

        // Exactly one centre image is visible: the Chinese one when the locale check passes,
        // otherwise the English one. The check runs again on every show.
        if (GoogleBuildCheck.ChannelHelper.isChineseLocale()) {
            mBinding.ivCenterZh.setVisibility(View.VISIBLE);
            mBinding.ivCenterEn.setVisibility(View.GONE);
        } else {
            mBinding.ivCenterZh.setVisibility(View.GONE);
            mBinding.ivCenterEn.setVisibility(View.VISIBLE);
        }

        // Bound after super.show() because mBinding is created only in onCreate.
        mBinding.btnBuy.setOnClickListener(this::onConfirmClick);
        mBinding.ivClose.setOnClickListener(this::onCancelClick);
    }
}
