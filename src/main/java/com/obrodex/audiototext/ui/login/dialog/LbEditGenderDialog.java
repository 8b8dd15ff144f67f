/*
 * Bottom dialog with two gender options and a cancel button that reports a newly chosen gender
 * through GenderCallback. show(EnGender, callback) stores the current gender, and show() uses it
 * to give the matching option the accent color and the other one gray. Tapping either option
 * dismisses the dialog but calls back only when that option differs from the stored gender, so
 * choosing the current one simply closes it.
 */
package com.obrodex.audiototext.ui.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obrodex.audiototext.binding.DialogEditGenderBinding;
import com.obrodex.audiototext.data.enums.EnGender;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbEditGenderDialog extends LbBaseDialog {
    private GenderCallback callback;
    /**
     * EnGender.NULL stands for no gender set; in that state both options are gray and a tap on
     * either one is reported.
     */
    private EnGender enGender = EnGender.NULL;
    private DialogEditGenderBinding mBinding;

    public LbEditGenderDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    private void initView() {
        mBinding.tvMan.setOnClickListener(this::onClickManBtn);
        mBinding.tvWoman.setOnClickListener(this::onClickWomanBtn);
        mBinding.tvCancel.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    public void onClickCancelBtn(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public void onClickManBtn(View view) {
        dismiss();
        // Compared against the gender passed to show(): with MAN stored, tapping the man option
        // fires no callback, while with NULL or WOMAN stored it fires onGenderSelected(MAN).
        if(this.enGender != EnGender.MAN) {
            if(callback != null) {
                callback.onGenderSelected(EnGender.MAN);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public void onClickWomanBtn(View view) {
        dismiss();
        if(this.enGender != EnGender.WOMAN) {
            if(callback != null) {
                callback.onGenderSelected(EnGender.WOMAN);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();

        // The binding is created only here, so the option views exist only after the dialog has
        // been shown once.
        mBinding = DialogEditGenderBinding.inflate(getLayoutInflater());
        View rootView = mBinding.getRoot();
        setContentView(rootView);
        setBottomDialog();
        initData();
        initView();
    }

    private void initData() {

    }

    public void show(EnGender enGender, GenderCallback callback) {
        this.callback = callback;
        this.enGender = enGender;
        show();
    }

    @Override
    public void show() {
        // Calls super.show() first so that on the first showing onCreate has inflated mBinding
        // before the text colors are set.
        super.show();
        if(enGender == EnGender.MAN) {
            mBinding.tvMan.setTextColor(ContextCompat.getColor(mContext, com.fenvavan.R.color.colorAccent));
            mBinding.tvWoman.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
        } else if(enGender == EnGender.WOMAN) {
            mBinding.tvMan.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
            mBinding.tvWoman.setTextColor(ContextCompat.getColor(mContext, com.fenvavan.R.color.colorAccent));
        } else {
            mBinding.tvMan.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
            mBinding.tvWoman.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGray));
        }
    }

    public interface GenderCallback {
        void onGenderSelected(EnGender enGender);
    }
}
