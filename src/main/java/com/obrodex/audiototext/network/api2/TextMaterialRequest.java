/*
 * Builds a cold Observable that POSTs for the text material list on the user API host and emits a
 * TextMaterialResult on the main thread. No request goes out until the caller subscribes, and each
 * call makes a new client and retry handler.
 */
package com.obrodex.audiototext.network.api2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import com.obrodex.audiototext.network.beans.text.TextMaterialResult;
import com.obrodex.audiototext.network.RetrofitFactory;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;

import retrofit2.Retrofit;
import retrofit2.http.POST;

public class TextMaterialRequest extends BaseRequest {
    
    private interface TextMaterialApi {
        @POST("v1/alivoice/textlist")
        Observable<TextMaterialResult> fetchList();
    }

    public Observable<TextMaterialResult> loadTextMaterials() {
        String userApiUrl = AppUrls.getUserApiUrl();
        Retrofit client = RetrofitFactory.createRetrofit(userApiUrl);
        // doOnError sits after retryWhen, so it logs only once the three delayed retries are used
        // up and the error is about to reach the subscriber.
        return client.create(TextMaterialApi.class)
            .fetchList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(new RetryWithDelay(3, 500L, "TextMaterialReq"))
            .doOnError(err -> {
                Log.d("TextMaterialReq", "initRequest error: " + err.getMessage());
            });
    }
}
