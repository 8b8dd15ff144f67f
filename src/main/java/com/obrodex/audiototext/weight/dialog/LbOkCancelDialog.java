/*
 * Shows a two-button confirm dialog with an optional close icon. Setters store the texts, colour,
 * callback and close-icon visibility, and show() copies them into the views after super.show() has
 * run onCreate. Left and right clicks notify the callback first and then dismiss, while the close
 * icon only dismisses. Outside touches do not cancel it.
 */
package com.obrodex.audiototext.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.binding.OkCancelDialogBinding;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.weight.StrokeSpan;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbOkCancelDialog extends LbBaseDialog {

    private String mTitleString;
    private String mContent;
    private String mLeftBtnText;
    private String mRightBtnText;
    /**
     * Holds a colour resource id, not a colour value. It is resolved through ContextCompat on
     * every show().
     */
    private int mRightBtnTextColor = R.color.dialog_btn_text_color_b;

    private LbOkCancelDialog.OkCancelListener mCallback;
    private OkCancelDialogBinding mBinding;

    /**
     * Read only once, in initView during onCreate, so it must be set before the first show to take
     * effect.
     */
    private int closeBtnVisible = View.GONE;

    public LbOkCancelDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public LbOkCancelDialog setTitle(String title) {
        this.mTitleString = title;
        return this;
    }

    public LbOkCancelDialog setContent(String data) {
        this.mContent = data;
        return this;
    }


    public LbOkCancelDialog setLeftBtnText(String text) {
        this.mLeftBtnText = text;
        return this;
    }


    public LbOkCancelDialog setRightBtnText(String text) {
        this.mRightBtnText = text;
        return this;
    }

    /**
     * Unlike the other setters, this returns nothing, so it cannot be chained. Call it before
     * show().
     */
    public void setRightBtnColor(@ColorRes int color){
        this.mRightBtnTextColor = color;
    }

    public LbOkCancelDialog setCallback(LbOkCancelDialog.OkCancelListener listener) {
        this.mCallback = listener;
        return this;
    }

    public LbOkCancelDialog setCloseBtnVisible(int visible){
        this.closeBtnVisible = visible;
        return this;
    }

    private void initView() {
        mBinding.leftButton.setVisibility(View.VISIBLE);
        mBinding.leftButton.setOnClickListener(this::onClickLeftBtn);
        mBinding.rightButton.setOnClickListener(this::onClickRightBtn);
        // The close icon gets a click handler only when it is made visible. With GONE or INVISIBLE
        // it is left without a listener.
        if(this.closeBtnVisible == View.VISIBLE){
            mBinding.closeIcon.setOnClickListener(this::onClickCloseBtn);
        }
        mBinding.closeIcon.setVisibility(this.closeBtnVisible);
    }

    public int getCloseBtnVisible() {
        return closeBtnVisible;
    }

    @SensorsDataInstrumented
    private void onClickLeftBtn(View v) {
        // The callback runs before dismiss, so it sees the dialog still showing. A null callback
        // just closes the dialog.
        if (mCallback != null) {
            mCallback.onClickOkCancelDialogLeftBtn();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickRightBtn(View view) {
        if (mCallback != null) {
            mCallback.onClickOkCancelDialogRightBtn();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickCloseBtn(View view) {
        // Closing through the icon reports nothing to the callback.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = OkCancelDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        super.show();
        AppLogger.info("OkCancelDialog", "show");
        // An empty title hides the view, and a set title is drawn through
        // StrokeSpan.createStroked. Empty content or button texts leave the layout defaults.
        if (TextUtils.isEmpty(mTitleString)) {
            mBinding.titleText.setVisibility(View.GONE);
        } else {
            mBinding.titleText.setText(StrokeSpan.createStroked(mTitleString));
            mBinding.titleText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mContent)) {
            mBinding.contentText.setText(mContent);
        }

        if (!TextUtils.isEmpty(mLeftBtnText)) {
            mBinding.leftButton.setText(mLeftBtnText);
        }

        if (!TextUtils.isEmpty(mRightBtnText)) {
            mBinding.rightButton.setText(mRightBtnText);
        }
        AppContext appContext = AppContext.INSTANCE;
        // Uses the application context from AppContext to resolve the stored colour resource. The
        // colour is applied even when no custom colour was set.
        mBinding.rightButton.setTextColor(ContextCompat.getColor(appContext.getContext(),mRightBtnTextColor));
    }

    public interface OkCancelListener {
        void onClickOkCancelDialogLeftBtn();

        void onClickOkCancelDialogRightBtn();
    }
}
