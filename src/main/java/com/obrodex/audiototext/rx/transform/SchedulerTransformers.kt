/*
 * Supplies transformers that subscribe upstream on Schedulers.io() and deliver results on the
 * Android main thread, plus a variant that adds retries. The instance ioMain and Factory.ioMain
 * build the same chain from two separate singleton objects. Every method returns a shared instance
 * cast to the caller's type.
 */
package com.obrodex.audiototext.rx.transform

import io.reactivex.ObservableTransformer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.obrodex.audiototext.network.retry.RetryWithDelay

class SchedulerTransformers {

    /**
     * The unchecked cast relies on erasure: the transformer only changes schedulers and never
     * inspects the items.
     */
    fun <T> ioMain(): ObservableTransformer<T, T> = SchedulerIoMainTransformer as ObservableTransformer<T, T>

    companion object Factory {
        fun <T> ioMain(): ObservableTransformer<T, T> {
            return IoMainTransformer as ObservableTransformer<T, T>
        }

        // Use in place of ioMain when an upstream error should go to RetryWithDelay before it
        // reaches the subscriber.
        fun <T> ioMainWithRetry(): ObservableTransformer<T, T> {
            return IoMainRetryTransformer as ObservableTransformer<T, T>
        }

        private object IoMainTransformer : ObservableTransformer<Any, Any> {
            override fun apply(upstream: Observable<Any>): Observable<Any> {
                // Upstream work runs on Schedulers.io(), and results arrive on the Android main
                // thread.
                return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        }

        private object IoMainRetryTransformer : ObservableTransformer<Any, Any> {
            override fun apply(upstream: Observable<Any>): Observable<Any> {
                // retryWhen sits after observeOn, so RetryWithDelay sees errors on the main
                // thread. Each retry resubscribes the whole chain, so the work reruns on
                // Schedulers.io().
                return upstream
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(RetryWithDelay(3, 500, ""))
            }
        }
    }

    private object SchedulerIoMainTransformer : ObservableTransformer<Any, Any> {
        override fun apply(upstream: Observable<Any>): Observable<Any> {
            return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
