/*
 * Counts down from a fixed number of seconds on an RxJava interval and delivers each tick and the
 * finish on the Android main thread. start() subscribes and keeps the subscription's Disposable in
 * a shared field, which pause() and cancel() dispose to stop the stream. Subclasses supply onTick,
 * which receives the remaining time in milliseconds, and onFinish, which runs when the stream
 * completes or fails but not when it is disposed.
 */
package com.obrodex.audiototext.weight.countdown;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.obrodex.audiototext.util.AppLogger;

import java.util.concurrent.TimeUnit;

public abstract class RxCountDownTimer {

    /**
     * The constructor always overwrites this default.
     */
    private long countdownSeconds = 60;
    /**
     * Set in onSubscribe; pause() disposes it but keeps it, so a later start() passes the guard
     * and begins again from the full duration.
     */
    private Disposable disposable = null;

    public RxCountDownTimer(long countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public void start() {

        //调用start()多次之后不会对之前的倒计时造成影响
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }

        //设置倒计时总时长与时间单位
        Observable.intervalRange(0, countdownSeconds + 2, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        RxCountDownTimer.this.disposable = disposable;
                        AppLogger.log("RxCountDownTimer", "onSubscribe");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        //倒计时的具体实现
                        AppLogger.log("RxCountDownTimer", "onNext " + aLong);
                        // Skips the extra last value, where the remainder would be -1; for 60,
                        // value 15 gives 45 s, passed on as 45000 ms.
                        if ((countdownSeconds - aLong) >= 0) {
                            onTick(TimeUnit.SECONDS.toMillis(countdownSeconds - aLong));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.log("RxCountDownTimer", "onError " + throwable.getMessage());
                        onFinish();
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        AppLogger.log("RxCountDownTimer", "onComplete ");
                        onFinish();
                        if (disposable != null) {
                            disposable.dispose();
                        }
                    }
                });
    }

    public void pause() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Clearing the field as well as disposing it makes the next start() begin a fresh countdown.
     */
    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
