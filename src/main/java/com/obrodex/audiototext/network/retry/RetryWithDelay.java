/*
 * An RxJava retryWhen handler that resubscribes the source after a fixed delay for up to
 * maxRetries errors, then lets the next error through.
 */
package com.obrodex.audiototext.network.retry;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import com.obrodex.audiototext.util.AppLogger;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

    private final int maxRetries;
    private final long delayMillis;
    private String label = "";
    private int retryCount = 0;
    private final String tag = RetryWithDelay.class.getSimpleName();

    public RetryWithDelay(int retryCount, long delayMillis, String label) {
        this.maxRetries = retryCount;
        this.delayMillis = delayMillis;
        this.label = label;
    }

    private Observable retryOnError(Throwable info) throws Exception {
        AppLogger.i(tag, label + " " + retryCount );
        // The counter lives on the instance and is never reset. With 3 retries, errors one to
        // three each start a timer whose tick resubscribes, and the fourth error ends the stream,
        // for four attempts in all.
        if (++retryCount <= maxRetries) {
            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
        } else {
            return Observable.error(info);
        }
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> throwableObservable) throws Exception {
        return throwableObservable.flatMap(err -> {
            return retryOnError(err);
        });
    }
}
