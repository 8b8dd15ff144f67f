/*
 * Fetches anchor voice data with a POST to the user API host. It parses the raw JSON body into an
 * AuchorVoiceBean with Gson and hands either the bean or an error message to the
 * AnchorVoiceCallback on the Android main thread. Each loadAnchorVoice call builds its own
 * Retrofit client and RetryWithDelay, so retry counts are not shared between calls.
 */
package com.obrodex.audiototext.network.api2;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.obrodex.audiototext.network.beans.speaker.AuchorVoiceBean;
import com.obrodex.audiototext.network.RetrofitFactory;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.retry.RetryWithDelay;
import com.obrodex.audiototext.util.AppLogger;

import retrofit2.Retrofit;
import retrofit2.http.POST;

public class AnchorVoiceRequest extends BaseRequest {
    
    /**
     * The endpoint is declared as Observable<String>, so the body arrives unparsed and is decoded
     * by parseAnchorVoice.
     */
    private interface AnchorVoiceApi {
        @POST("v1/alivoice/anchorvoice")
        Observable<String> fetchAnchorVoice();
    }

    public interface AnchorVoiceCallback {
        void onVoiceLoaded(AuchorVoiceBean bean);
        void onVoiceError(String msg);
    }

    private final AnchorVoiceCallback callback;

    public AnchorVoiceRequest(AnchorVoiceCallback callback) {
        this.callback = callback;
    }

    private AuchorVoiceBean parseAnchorVoice(String jsonString) throws Exception {
        AppLogger.d("AuchorVoiceReq", "apply " + jsonString);
        Gson internalGson = new Gson();
        return internalGson.fromJson(jsonString, AuchorVoiceBean.class);
    }

    public void loadAnchorVoice() {
        String userApiUrl = AppUrls.getUserApiUrl();
        Retrofit client = RetrofitFactory.createRetrofit(userApiUrl);
        
        // retryWhen sits after map, so a Gson parse failure is retried just like a network
        // failure: up to three more attempts, 500 ms apart, before onError runs.
        client.create(AnchorVoiceApi.class)
            .fetchAnchorVoice()
            .map(response -> parseAnchorVoice(response))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(new RetryWithDelay(3, 500L, "AuchorVoiceReq"))
            .subscribe(new Observer<AuchorVoiceBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onError(Throwable throwable) {
                    // The message of the final error is passed on as is and may be null.
                    String errorCode = throwable.getMessage();
                    callback.onVoiceError(errorCode);
                    AppLogger.e("AuchorVoiceReq", " onError " + throwable.toString());
                }

                @Override
                public void onComplete() {
                    AppLogger.i("AuchorVoiceReq", " onComplete ");
                }

                @Override
                public void onNext(AuchorVoiceBean result) {
                    // Runs on the main thread because of observeOn.
                    callback.onVoiceLoaded(result);
                }
            });
    }
}
