/*
 * Drives a one-minute resend countdown on a TextView. start() stores the view weakly, stores the
 * enable rule, then creates or restarts a single RxCountDownTimer whose ticks disable the view and
 * show the remaining seconds before the resend text. When the timer ends, or cancel() forces its
 * end, the view shows the send-code text and is re-enabled as the provider decides. All state is
 * then reset, so the next start() builds a fresh timer.
 */
package com.obrodex.audiototext.countdown;

import android.content.Context;
import android.widget.TextView;

import com.obrodex.audiototext.util.time2.TimeUtil;
import com.obrodex.audiototext.weight.countdown.RxCountDownTimer;
import com.lordatia.audiototext.R;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * @desc 重新发送，显示时间倒计时
 */
public class ResendCountdown {

    /**
     * Set by start() and cleared by cancel() and onFinish. onTick ignores ticks while it is false,
     * so a stopped timer cannot overwrite the finished text.
     */
    private boolean running = false;

    private RxCountDownTimer countdownTimer;
    /**
     * Held weakly so the countdown does not keep the view alive. Each callback skips the view
     * update once the view has been collected.
     */
    private WeakReference<TextView> viewRef;
    private ResendEnabledProvider enabledProvider = null;

    public void start(final Context context, TextView textView, ResendEnabledProvider enabledProvider) {
        this.enabledProvider = enabledProvider;
        this.viewRef = new WeakReference<>(textView);
        this.running = true;

        final String resendString = context.getString(R.string.resend);

        // A timer that is still running is reused. Its callbacks keep the resend text captured
        // when it was first created, but they read the newest view and provider from the fields.
        if (countdownTimer == null) {
            // One minute converts to 60 seconds of countdown.
            countdownTimer = new RxCountDownTimer(TimeUnit.MINUTES.toSeconds(1)) {
                @Override
                public void onTick(long l) {
                    if (!running) return;
                    TextView textView = viewRef.get();
                    if (textView != null) {
                        textView.setEnabled(false);
                        textView.setText(TimeUtil.msToSec(l) + resendString);
                    }
                }

                @Override
                public void onFinish() {
                    TextView textView = viewRef.get();
                    if (textView != null) {
                        // With no provider, the view is simply re-enabled.
                        boolean enabled = ResendCountdown.this.enabledProvider != null
                                ? ResendCountdown.this.enabledProvider.isEnabled() : true;
                        textView.setEnabled(enabled);
                        textView.setText(R.string.login_send_msg_ver);
                    }

                    running = false;
                    // Clearing the timer and provider makes the next start() build a new timer and
                    // drops the provider reference.
                    countdownTimer = null;
                    ResendCountdown.this.enabledProvider = null;
                }
            };

        }
        countdownTimer.start();
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
        if (countdownTimer != null) {
            // Pausing first stops further ticks. Calling onFinish directly then restores the view
            // and resets the state, exactly as a natural finish would.
            countdownTimer.pause();
            countdownTimer.onFinish();
        }
    }

    public interface ResendEnabledProvider {
        public boolean isEnabled();
    }
}
