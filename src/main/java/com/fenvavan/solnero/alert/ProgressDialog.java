/*
 * Modal progress dialog with a title, tip text, a progress view, a percent label and a cancel
 * button. Callers set a maximum with setMaxCount and then call setProgress; the label shows
 * progress divided by maxProgress as a percentage. Cancel calls onCancel and then dismisses, while
 * setFinish calls onFinish and then dismisses. Each dismiss posts a reset to 0 and "0%" on a
 * handler bound to the constructing thread.
 */
package com.fenvavan.solnero.alert;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.solnero.manager.SdkInitManager;
import com.fenvavan.solnero.utils.CommonUtils;
import com.fenvavan.solnero.utils.ThemeUtil;
import com.fenvavan.solnero.widget.ProgressView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProgressDialog extends Dialog {

    private String mDialogTitle;
    private View contentView;
    private TextView mTvDialogProgressNum;
    private String mDialogProgressNum = "0%";
    private ProgressView progressView;
    private TextView mTvDialogTitle;
    private TextView mTvDialogTips;
    private String mDialogTips;
    private Context mContext;
    /**
     * Denominator for the percent label, kept as an int beside the progress view's own float
     * maximum; dismiss sets it to 0.
     */
    private int maxProgress = 100;

    // 进度条监听
    private OnProgressListener mListener;

    /**
     * Applies the SDK's configured style to the context before the layout is inflated in initView.
     */
    public ProgressDialog(Context context, OnProgressListener onProgressListener) {
        super(context, R.style.dialogStyle);
        ThemeUtil.setBaseTheme(context,
                SdkInitManager.getInstance().getSdkConfiguration().getStyleId());
        this.mContext = context;
        mListener = onProgressListener;
        initView();
    }

    private Handler handler;

    /**
     * 初始化布局
     */
    private void initView() {
        // Binds to the constructing thread's Looper, so the constructor needs to run on a thread
        // that has one, normally the main thread.
        handler = new Handler(Looper.myLooper());
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.alert_processing_dlg, null);
        this.addContentView(contentView, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        CommonUtils.setDialogHeightAndWidth(this, mContext, 0.72, 0.4);

        progressView = contentView.findViewById(R.id.dialog_progress);
        mTvDialogTitle = contentView.findViewById(R.id.tv_dialog_title);
        mTvDialogTips = contentView.findViewById(R.id.dialog_progress_tips);
        mTvDialogProgressNum = contentView.findViewById(R.id.dialog_progress_num);

        // Neither a touch outside nor back closes the dialog; only cancel, setFinish or dismiss
        // do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // With the default maxProgress of 100, this shows "0%".
        setProgress(0);

        //取消按钮
        contentView.findViewById(R.id.btn_no).setOnClickListener(view -> onCancelButtonClicked(view));
        // Posted, so this reset runs after the constructor returns, on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressView.setCurrentCount(0);
                setDialogProgressNum("0%");
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Callers that reuse the dialog call setMaxCount again before setProgress. Otherwise the
        // label divides by zero in double arithmetic: progress 0 shows "0%", and any other value
        // shows a huge number.
        maxProgress = 0;

        handler.post(new Runnable() {
            @Override
            public void run() {
                progressView.setCurrentCount(0);
                setDialogProgressNum("0%");
            }
        });
    }

    @SensorsDataInstrumented
    private void onCancelButtonClicked(View view) {
        // The listener is optional, and the dialog is dismissed in either case.
        if (mListener != null) {
            mListener.onCancel();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Falls back to 0 only if the layout lacks the progress view.
     */
    public float getMaxCount() {
        if (progressView != null) {
            return progressView.getMaxCount();
        }
        return 0f;
    }

    public float getProgress() {
        if (progressView != null) {
            return progressView.getCurrentCount();
        }
        return 0f;
    }

    public void setDialogProgressNum(String dialogProgressNum) {
        this.mDialogProgressNum = dialogProgressNum;
        if (mTvDialogProgressNum != null)
            mTvDialogProgressNum.setText(mDialogProgressNum);
    }

    public ProgressDialog setDialogTips(String dialogTips) {
        this.mDialogTips = dialogTips;
        if (mTvDialogTips != null)
            mTvDialogTips.setText(mDialogTips);
        return this;
    }

    public ProgressDialog setDialogTitle(String title) {
        this.mDialogTitle = title;
        if (mTvDialogTitle != null)
            mTvDialogTitle.setText(mDialogTitle);
        return this;
    }

    public void setFinish() {
        if (mListener != null) {
            mListener.onFinish();
        }
        dismiss();
    }

    public void setMaxCount(float maxCount) {
        // Truncated for the label: 99.9 becomes 99, while the view receives the float unchanged.
        maxProgress = (int) maxCount;
        if (progressView != null) {
            progressView.setMaxCount(maxCount);
        }
    }

    public void setProgress(int precent) {
        if (progressView != null) {
            progressView.setCurrentCount(precent);
            // For example, progress 45 with a max of 200 gives 45/200*100 = 22.5, which rounds to
            // 23 and shows "23%".
            setDialogProgressNum(Math.round(((double) precent / (double) maxProgress) * 100.0) + "%");
        }
    }

    /**
     * Unlike setDialogTitle, this does not store the title and assumes the title view was found.
     */
    public void setProgressTitle(String title) {
        mTvDialogTitle.setText(title);
    }

    /**
     * onFinish is reported by setFinish and onCancel by the cancel button, in each case before the
     * dialog dismisses.
     */
    public interface OnProgressListener {
        void onFinish();

        void onCancel();
    }
}
