/*
 * Bottom-sheet dialog that asks which language to translate into, offering Chinese, English and
 * cancel. Each language choice reports the matching language to the listener given at construction
 * and then dismisses, while cancel only dismisses. The VIP markers on both options follow a flag
 * from setShowVip that is applied in show(), so the flag must be set before show() to take effect.
 */
package com.obrodex.audiototext.ui.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrodex.audiototext.binding.DialogTranslateToLanguageBinding;
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;
import com.obrodex.audiototext.ui.listener.LanguageSelectListener;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @file LbTranslateToLanguageDialog
 *
 * 待转语言选择控件
 */
public class LbTranslateToLanguageDialog extends LbBaseDialog {
    private DialogTranslateToLanguageBinding mBinding;

    /**
     * Read only in show(). Changing it while the dialog is visible has no effect until the dialog
     * is shown again.
     */
    private boolean mShowVip = false;

    private final LanguageSelectListener mCallback;

    public LbTranslateToLanguageDialog(Context context, LanguageSelectListener callback) {
        super(context, R.style.dialog);
        mCallback = callback;
    }

    /**
     * Called from onCreate once the binding is inflated, because the views do not exist before
     * then.
     */
    private void onClickListeners() {
        mBinding.chineseLayout.setOnClickListener(this::onClickToChineseBtn);
        mBinding.englishLayout.setOnClickListener(this::onClickToEnglishBtn);
        mBinding.cancelButton.setOnClickListener(this::onClickCancel);
    }

    @SensorsDataInstrumented
    public void onClickCancel(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickToChineseBtn(View v) {
        // A null listener is allowed: the dialog still dismisses but reports no choice.
        if (mCallback != null) {
            mCallback.onLanguageSelected(EnRecognizeLanguage.ZH);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public void onClickToEnglishBtn(View v) {
        if (mCallback != null) {
            mCallback.onLanguageSelected(EnRecognizeLanguage.EN);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();

        mBinding = DialogTranslateToLanguageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setBottomDialog();
        onClickListeners();
    }

    /**
     * Returns this so the flag can be chained before show().
     */
    public LbTranslateToLanguageDialog setShowVip(boolean isShow) {
        mShowVip = isShow;
        return this;
    }

    @Override
    public void show() {
        // The binding is created in onCreate, which the dialog runs during the first super.show(),
        // so the views are touched only after that call.
        super.show();
        if (mShowVip) {
            mBinding.chineseVipIcon.setVisibility(View.VISIBLE);
            mBinding.englishVipIcon.setVisibility(View.VISIBLE);
        } else {
            mBinding.chineseVipIcon.setVisibility(View.GONE);
            mBinding.englishVipIcon.setVisibility(View.GONE);
        }
    }

}
