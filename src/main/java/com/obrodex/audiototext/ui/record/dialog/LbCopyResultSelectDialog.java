/*
 * Bottom sheet that lets the user choose which text to copy: the recognition result, the
 * translation, or both. Each copy button forwards to the matching CopyResultCallback method when a
 * callback was supplied, then dismisses and records the click for analytics. Cancel only
 * dismisses. The overridden show() also hides the three VIP badge icons each time the dialog
 * appears.
 */
package com.obrodex.audiototext.ui.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrodex.audiototext.binding.CopyResultDialogBinding;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbCopyResultSelectDialog extends LbBaseDialog {


    public interface CopyResultCallback {
        void onCopyRecognizeResult(boolean isVip);

        void onCopyTranslateResult();

        void onCopyAllResult();
    }

    /**
     * Assigned in onCreate, so it is null until the dialog has been created. show() depends on
     * creation having happened first.
     */
    private CopyResultDialogBinding mBinding;
    private final CopyResultCallback mCallback;
    private final boolean mShowVip = false;

    public LbCopyResultSelectDialog(Context context, CopyResultCallback callback) {
        super(context, R.style.bottom_dialog);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();

        mBinding = CopyResultDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setBottomDialog();

        initClickListener();
    }

    private void initClickListener() {
        mBinding.btnCopyRecognizeResult.setOnClickListener(this::onClickCopyRecognizeResultBtn);
        mBinding.btnCopyTranslateResult.setOnClickListener(this::onClickCopyTranslateResultBtn);
        mBinding.btnCopyAllResult.setOnClickListener(this::onClickCopyAllResultBtn);
        mBinding.btnCancel.setOnClickListener(this::onClickCancel);
    }

    @SensorsDataInstrumented
    public void onClickCopyRecognizeResultBtn(View v) {
        // A null callback is tolerated: the dialog still dismisses and tracks the click.
        if (mCallback != null) {
            // This path always passes true as the isVip flag.
            mCallback.onCopyRecognizeResult(true);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickCopyTranslateResultBtn(View v) {
        if (mCallback != null) {
            mCallback.onCopyTranslateResult();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickCopyAllResultBtn(View v) {
        if (mCallback != null) {
            mCallback.onCopyAllResult();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickCancel(View v) {
        // Cancel skips the callback entirely.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();

        // These calls follow super.show() because Dialog.show() triggers onCreate on first
        // display, which is where mBinding is assigned. Placing them earlier on a fresh dialog
        // would dereference a null binding. They repeat on every show, so the badges are hidden
        // each time.
        mBinding.ivVipCopyRecognizeResult.setVisibility(View.GONE);
        mBinding.ivVipCopyTranslateResult.setVisibility(View.GONE);
        mBinding.ivVipCopyAllResult.setVisibility(View.GONE);
    }
}
