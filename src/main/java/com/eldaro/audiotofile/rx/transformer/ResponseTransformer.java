/*
 * Turns server responses with a failing status into stream errors. Each item is checked in
 * flatMap: a BaseResponse2 whose code is not 10000 becomes a CodedApiException carrying its
 * message and code, which ends the stream, while any other item passes through unchanged. Both
 * methods are instance methods, so a ResponseTransformer must be created to use them.
 */
package com.eldaro.audiotofile.rx.transformer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.ObservableSource;

import android.util.Log;

import com.eldaro.audiotofile.network.beans.BaseResponse2;
import com.eldaro.audiotofile.error.CodedApiException;

/**
 * @描述 网络请求错误处理
 */

public class ResponseTransformer {

    public <T> ObservableTransformer<T, T> handleErrors() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // This logs the upstream Observable itself once, at assembly time, not its items.
                Log.d("TransformerHelper","-----upstream-"+upstream);
                // flatMap lets one item be swapped for an error Observable: a response with code
                // 10000 is re-emitted through just, while code 401 yields
                // CodedApiException(message, 401).
                return upstream.flatMap(value -> {
                    Log.d("TransformerHelper","-----value-"+value);
                    if (value instanceof BaseResponse2) {
                        BaseResponse2 baseResponse = (BaseResponse2) value;
                        int statusCode = baseResponse.code;
                        String message = baseResponse.message;
                        Log.d("TransformerHelper","网络请求的错误处理-----message-"+message+"--statusCode--"+statusCode);
                        if (statusCode != 10000) {
                            return Observable.error(new CodedApiException(message, statusCode));
                        }
                    }
                    return Observable.just(value);
                });
            }
        };
    }


    public <T> ObservableTransformer<T, T> handleErrorsExcept(final int exceptCode) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.flatMap(value -> {
                    if (value instanceof BaseResponse2) {
                        BaseResponse2 baseResponse = (BaseResponse2) value;
                        int statusCode = baseResponse.code;
                        String message = baseResponse.message;
                        // A failing code equal to exceptCode also passes; with exceptCode 20001,
                        // codes 10000 and 20001 are re-emitted and 20002 becomes an error.
                        if (statusCode != 10000 && exceptCode != statusCode) {
                            return Observable.error(new CodedApiException(message, statusCode));
                        }
                    }
                    return Observable.just(value);
                });
            }
        };
    }
}
