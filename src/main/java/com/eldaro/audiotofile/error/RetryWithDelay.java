/*
 * retryWhen passes in the stream of errors, and each error is mapped to one of two results. A
 * one-shot timer's emission makes retryWhen resubscribe, while a returned error ends the retries.
 */
package com.eldaro.audiotofile.error;

import android.util.Log;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * For retryWhen: resubscribes after delayMillis, up to maxRetries times in all for one instance,
 * then passes the error on.
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long delayMillis;
    private final String label;
    private int retryCount;

    public RetryWithDelay(int maxRetries, long delayMillis, String label) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.label = label;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> errors) {
        return errors.flatMap(err -> {
            // With maxRetries 2, the first and second errors each wait delayMillis and
            // resubscribe, and the third is passed on.
            if (++retryCount <= maxRetries) {
                Log.i("RetryWithDelay", label + " retry " + retryCount + " after " + err);
                return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(err);
        });
    }
}
