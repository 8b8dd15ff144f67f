/*
 * Bottom dialog for choosing a sort order. Each style button reports its SortStyle through
 * SelectCallback and dismisses, and cancel reports onCancelSelect. The caller sets the current
 * style with setmSortStyle before show, which hides every check mark and then shows the one for
 * that style. SortStyle maps each style to an integer and back, falling back to CREATE_TIME_DESC.
 */
package com.obrodex.audiototext.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrodex.audiototext.binding.SortStyleBinding;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbSortStyleSelectDialog extends LbBaseDialog {
    /**
     * Integer values 1 to 8 identify each style through getValue and fromValue; changing one
     * changes how existing numbers decode.
     */
    public enum SortStyle {
        CREATE_TIME_ASC(1),
        CREATE_TIME_DESC(2),
        AUDIO_LENGTH_ASC(3),
        AUDIO_LENGTH_DESC(4),
        FILE_SIZE_ASC(5),
        FILE_SIZE_DESC(6),
        NAME_ASC(7),
        NAME_DESC(8);
        
        private final int value;
        
        SortStyle(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return value;
        }
        
        /**
         * Unknown values fall back to CREATE_TIME_DESC. For example, fromValue(0) and fromValue(9)
         * both return it, so this never returns null.
         */
        public static SortStyle fromValue(int value) {
            if (value == CREATE_TIME_ASC.value) return CREATE_TIME_ASC;
            if (value == CREATE_TIME_DESC.value) return CREATE_TIME_DESC;
            if (value == AUDIO_LENGTH_ASC.value) return AUDIO_LENGTH_ASC;
            if (value == AUDIO_LENGTH_DESC.value) return AUDIO_LENGTH_DESC;
            if (value == FILE_SIZE_ASC.value) return FILE_SIZE_ASC;
            if (value == FILE_SIZE_DESC.value) return FILE_SIZE_DESC;
            if (value == NAME_ASC.value) return NAME_ASC;
            if (value == NAME_DESC.value) return NAME_DESC;
            return CREATE_TIME_DESC;
        }
    }

    /**
     * Supplied by the caller. Its methods run before dismiss, while the dialog is still showing.
     */
    public interface SelectCallback {
        void onFileSortStyleSelect(SortStyle style);

        void onCancelSelect();
    }

    private SortStyleBinding mBinding;
    /**
     * Decides which check mark show displays. It starts as CREATE_TIME_DESC, the same style
     * fromValue falls back to.
     */
    private SortStyle mSortStyle = SortStyle.CREATE_TIME_DESC;
    /**
     * Optional: when it is null, clicks only dismiss the dialog.
     */
    private SelectCallback mCallback;

    public LbSortStyleSelectDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void initClickListener() {
        // Six style buttons and cancel are wired here; no button reports NAME_ASC or NAME_DESC.
        mBinding.btnCreateTimeAsc.setOnClickListener(this::onClickCreateTimeAscBtn);
        mBinding.btnCreateTimeDesc.setOnClickListener(this::onClickCreateTimeDescBtn);
        mBinding.btnAudioLengthAsc.setOnClickListener(this::onClickAudioLengthAscBtn);
        mBinding.btnAudioLengthDesc.setOnClickListener(this::onClickAudioLengthDescBtn);
        mBinding.btnFileSizeAsc.setOnClickListener(this::onClickFileSizeAscBtn);
        mBinding.btnFileSizeDesc.setOnClickListener(this::onClickFileSizeDescBtn);
        mBinding.btnCancel.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    void onClickCreateTimeAscBtn(View view) {
        // The callback runs before dismiss; a null callback goes straight to closing.
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(SortStyle.CREATE_TIME_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickCreateTimeDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(SortStyle.CREATE_TIME_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(SortStyle.AUDIO_LENGTH_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickAudioLengthDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(SortStyle.AUDIO_LENGTH_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileSizeAscBtn(View view) {
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(SortStyle.FILE_SIZE_ASC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickFileSizeDescBtn(View view) {
        if (mCallback != null) {
            mCallback.onFileSortStyleSelect(SortStyle.FILE_SIZE_DESC);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickCancelBtn(View view) {
        // Cancel goes to onCancelSelect instead of onFileSortStyleSelect, so no style is reported.
        if (mCallback != null) {
            mCallback.onCancelSelect();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        mBinding = SortStyleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initClickListener();
    }

    public void setCallback(SelectCallback callback) {
        mCallback = callback;
    }

    /**
     * Affects only the check mark shown on the next show. A null style would make the switch in
     * show throw a NullPointerException.
     */
    public void setmSortStyle(SortStyle sortStyle) {
        mSortStyle = sortStyle;
    }

    @Override
    public void show() {
        // super.show creates the dialog on first display, so mBinding exists here. All four marks
        // are hidden first, so at most one is visible afterwards.
        super.show();
        mBinding.checkCreateTimeAsc.setVisibility(View.INVISIBLE);
        mBinding.checkCreateTimeDesc.setVisibility(View.INVISIBLE);
        mBinding.checkFileSizeAsc.setVisibility(View.INVISIBLE);
        mBinding.checkFileSizeDesc.setVisibility(View.INVISIBLE);

        // Example: setmSortStyle(FILE_SIZE_DESC) shows only checkFileSizeDesc. NAME_ASC and
        // NAME_DESC fall to the default branch and show the create-time-descending mark.
        switch (mSortStyle) {
            case CREATE_TIME_ASC:
                mBinding.checkCreateTimeAsc.setVisibility(View.VISIBLE);
                break;
            case AUDIO_LENGTH_ASC:
            case AUDIO_LENGTH_DESC:
                // sort_style has no check mark on the audio-length rows: show none rather than
                // the create-time mark of the default branch.
                break;
            case FILE_SIZE_DESC:
                mBinding.checkFileSizeDesc.setVisibility(View.VISIBLE);
                break;
            case FILE_SIZE_ASC:
                mBinding.checkFileSizeAsc.setVisibility(View.VISIBLE);
                break;
            default:
                mBinding.checkCreateTimeDesc.setVisibility(View.VISIBLE);
                break;
        }
    }
}
