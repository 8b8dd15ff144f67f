/*
 * Supplies a reusable transformer, applied with compose(), that runs an Observable's subscription
 * on the IO scheduler and delivers its items on the Android main thread.
 */
package com.eldaro.audiotofile.rx.transformer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * @Description 线程切换工具
 */

public class IoMainTransformer {

    /**
     * Each call builds a new stateless anonymous transformer, so one result can be shared across
     * many streams.
     */
    public static <T> ObservableTransformer<T, T> ioToMain() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscription happens on Schedulers.io(); items reach downstream on AndroidSchedulers.mainThread(). The
                // element type is unchanged.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
