/*
 * A full-screen, non-cancelable loading dialog with a message and a progress number that is capped
 * at a maximum and can be stepped up by a timer. Setters store their values and update the views
 * once onCreate has made the binding. show() reapplies the visibility and message, then builds a
 * fresh RxCountDownTimer whose ticks add 1 while auto-increment is on. dismiss() and setMax both
 * cancel that timer.
 */
package com.obrodex.audiototext.weight.progressbar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fenvavan.R;
import com.obrodex.audiototext.binding.ProgressDialogBinding2;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.weight.countdown.RxCountDownTimer;

/**
 * 加载中进度条弹窗
 */
public class ProgressDialogD extends Dialog {
    private ProgressDialogBinding2 binding = null;

    // 文案
    private int messageId = R.string.null_string;

    private float progress = 0;

    /**
     * Upper bound for progress; updateProgress clamps every value to it.
     */
    private float max = 100;

    /**
     * Read on every tick, so turning it off stops the increments without cancelling the timer; a
     * timer is started only if this is true when show() runs.
     */
    private boolean autoIncrement = false;

    public float getProgress() {
        return progress;
    }

    private boolean progressVisible = true;

    // 进度条控制器
    private RxCountDownTimer timer = null;

    public ProgressDialogD(Context context) {
        super(context, R.style.FullScreenProgressDialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);

        setCanceledOnTouchOutside(false);

        binding = ProgressDialogBinding2.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
    }

    public ProgressDialogD setMessage(int message) {
        messageId = message;
        if (binding != null) {
            binding.contentText.setText(messageId);
        }

        return this;
    }

    public ProgressDialogD setProgress(float progress) {
        return updateProgress(progress, max);
    }

    public ProgressDialogD updateProgress(float progress, float max) {
        AppLogger.log("ProgressDialogD", "setProgress  progress:" + progress + " max:" + max);
        // Example: progress 130 with max 100 stores 100, and the text shows the float form
        // "100.0".
        this.progress = Math.min(progress, max);

        AppLogger.log("ProgressDialogD", "setProgress  mProgress:" + this.progress);
        if (binding != null) {
            binding.progressText.setText(String.valueOf(this.progress));
        }

        return this;
    }

    public ProgressDialogD setProgressVisible(boolean visible) {
        progressVisible = visible;
        if (binding != null) {
            if (visible) {
                binding.progressText.setVisibility(View.VISIBLE);
            } else {
                binding.progressText.setVisibility(View.INVISIBLE);
            }
        }

        return this;
    }

    public ProgressDialogD setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;

        return this;
    }

    /**
     * 更新最大进度
     *
     * @param max 最大进度
     * @return 当前弹窗
     */
    public ProgressDialogD setMax(float max) {
        this.max = max;

        // Re-clamps the current value to the new bound; for example, 80 becomes 50 when max drops
        // to 50.
        updateProgress(this.progress, this.max);

        if (timer != null) {
            // 停止自动更新
            timer.cancel();
        }

        return this;
    }

    @Override
    public void show() {
        super.show();
        AppLogger.log("ProgressDialogD", "show");

        setProgressVisible(progressVisible);

        if (binding != null) {
            binding.contentText.setText(messageId);
        }

        // Any timer from an earlier show() is cancelled first, so only one timer is ever counting.
        if (timer != null) {
            timer.cancel();
        }
        timer = new RxCountDownTimer(1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (autoIncrement) {
                    // getProgress() + 1 goes through updateProgress, so once auto-increment
                    // reaches max the value stays at max.
                    setProgress(getProgress() + 1);
                }
            }

            @Override
            public void onFinish() {
                // 不需要处理
            }
        };

        if (autoIncrement) {
            timer.start();
        }
    }
}
