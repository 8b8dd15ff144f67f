/*
 * Separates a local audio file into accompaniment or voice and reports progress and outcome to an
 * IExportListener. A request first checks the file against a megabyte limit. It then fetches the
 * server's UTC time on an IO thread and stores the offset between the server and device clocks in
 * Global. On the main thread it starts VoiceExtractionHelper's extraction and forwards each
 * progress emission. The isCancel flag is shared by every stage: each stage checks it, the two
 * start methods reset it, and canCelAccompaniment sets it, tells the helper and disposes the
 * running extraction subscription.
 */
package com.fenvavan.solnero.manager.accompaniment;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableEmitter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.manager.BaseManager;
import com.fenvavan.solnero.manager.accompaniment.enttity.ServerTimeBean;
import com.fenvavan.solnero.manager.accompaniment.repository.RetrofitManager;
import com.fenvavan.solnero.manager.accompaniment.repository.ServerTimeInterface;
import com.fenvavan.solnero.manager.accompaniment.repository.VoiceExtractionHelper;
import com.fenvavan.solnero.manager.accompaniment.utils.Global;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AccompanimentManager extends BaseManager {

    public static View _View;

    private RetrofitManager retrofitManager;
    /**
     * Timeouts in seconds, read only by getServerTimeRetrofit; they do not affect the
     * RetrofitManager client built in the constructor.
     */
    private long readTimeOut = 60;
    private long writeTimeOut = 60;
    private long connectedTimeout = 60;
    private boolean retryOnConnectFailure =  false;

    private VoiceExtractionHelper voiceExtractionHelper;
    private Disposable mDisposable;

    private Context mContext;

    private IExportListener mExportListener;
    private final MutableLiveData<Integer> mProgressObserver = new MutableLiveData<>();

    /**
     * Size limit in whole megabytes for fileSizeEnable, default 20, changed through setLimitSize.
     */
    private int _FileSize = 20;

    /**
     * Checked before each listener callback so that nothing is reported after a cancel; reset to
     * false by each start method.
     */
    private boolean isCancel;

    public AccompanimentManager(Context context, IExportListener listener) {
        super();
        mContext = context;
        mExportListener = listener;
        isCancel = false;

        // RetrofitManager.instance() is shared, so each new manager appends one more interceptor
        // to its list and rebuilds it.
        retrofitManager = RetrofitManager.instance();
        // With debug off, build uses the base URL set next and ignores any test URL.
        retrofitManager.setDebug(false);
        retrofitManager.setBaseUrl(Global.INSTANCE.getAUDIO_BASE_URL());
        retrofitManager.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.addHeader("Connection", "close");
                return chain.proceed(requestBuilder.build());
            }
        });

        // Must come after setBaseUrl and addInterceptor, because build reads both when it creates
        // the Retrofit.
        retrofitManager.build();

        voiceExtractionHelper = VoiceExtractionHelper.with(mContext);
    }

    /**
     * Integer division truncates before the comparison. A file of 20.9 MB (21,915,238 bytes)
     * becomes 21401 KB and then 20 MB, so it passes a limit of 20; a 21 MB file fails. A missing
     * file returns false.
     */
    private boolean fileSizeEnable(String filePath) {
        File file = new File(filePath);
        return file.exists() && file.length() / 1024 / 1024 <= _FileSize;
    }

    /**
     * Builds a new client and Retrofit on every call against Global's BASE_URL, with Gson and
     * RxJava3 adapters and no extra interceptors.
     */
    private Retrofit getServerTimeRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(connectedTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(retryOnConnectFailure);


        OkHttpClient mOkHttpClient = builder.build();
        Retrofit mRetrofit = new Retrofit.Builder().baseUrl(Global.INSTANCE.getBASE_URL())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();

        return mRetrofit;
    }

    /**
     * Forwards each emission's progress as a value out of 100. When the state reaches COMPLETE, it
     * ends the export with a one-element list holding the save path. An error ends it with status
     * -1 and an empty list. While cancelled, both paths stay silent.
     */
    private void toDoSeparate(String path, int _separateType) {
        if (isCancel) return;
        Disposable disposable =voiceExtractionHelper.processExtraction(path,_separateType)
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<VoiceExtractionProcessInfo>() {
                    @Override
                    public void accept(VoiceExtractionProcessInfo voiceExtractionProcessInfo) throws Exception {
                        if (!isCancel) {
                            mExportListener.onExporting(voiceExtractionProcessInfo.getProgress(), 100);
                            if (voiceExtractionProcessInfo.getState() == ProcessState.COMPLETE) {
                                ResultStatus resultStatus = new ResultStatus(1, true, "处理成功");
                                List<String> pathlist=new ArrayList<>();
                                pathlist.add(voiceExtractionProcessInfo.getSavePath());
                                mExportListener.onExportEnd(true, pathlist, resultStatus);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isCancel) {
                            throwable.printStackTrace();
                            ResultStatus resultStatus = new ResultStatus(-1, false, "处理错误");
                            mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
                        }
                    }
                });

        new CompositeDisposable().add(disposable);
        // Kept so that a later cancel can dispose this run; only the most recent run is reachable
        // from here.
        mDisposable=disposable;
    }

    /**
     * 取消伴奏提取
     */
    public void canCelAccompaniment(){
        // The flag is set before dispose, so any callback that still runs sees it and reports
        // nothing.
        isCancel = true;
        Log.e("yccs", "canCelAccompaniment>>>  取消 》》");
        voiceExtractionHelper.setCancel(true);
        if (mDisposable!=null) mDisposable.dispose();
    }

    /**
     * 执行伴奏分离
     */
    public void doAccompanimentSeparate(Audio selectedAudio) {
        if (! fileSizeEnable(selectedAudio.getUrl())) {
            // Casts mContext to Activity to find the toast's view, so this path needs an Activity
            // context.
            onToast(mContext.getString(com.fenvavan.R.string.limit_file_size),((Activity)mContext).getWindow().getDecorView());
            return;
        }
        // Clears any earlier cancel so that this new run can proceed; separate type 1 is passed on
        // to the extraction.
        isCancel =false;
        getServerTime(selectedAudio,1);
    }

    public void doVoiceSeparate(Audio selectedAudio) {
        if (! fileSizeEnable(selectedAudio.getUrl())) {
            // Unlike doAccompanimentSeparate, it passes a null view and so needs no Activity cast.
            onToast(mContext.getString(com.fenvavan.R.string.limit_file_size),null);
            return;
        }
        isCancel =false;

        getServerTime(selectedAudio,0);
    }
    public MutableLiveData<Integer> getProgressObserver() {
        return mProgressObserver;
    }
    public void getServerTime(Audio selectedAudio, int separateType){

        mExportListener.onExportStart(0);
        Retrofit mRetrofit=getServerTimeRetrofit();
        Observable.create(new ObservableOnSubscribe<ServerTimeBean>() {
                    @Override
                    public void subscribe(ObservableEmitter<ServerTimeBean> emitter) throws Throwable {
                        // Runs on the IO scheduler because of subscribeOn, so this progress
                        // callback is not on the main thread.
                        mExportListener.onExporting(1, 100);
                        if (!isCancel) {
                            ServerTimeInterface mServerTimeInterface = mRetrofit.create(ServerTimeInterface.class);
                            Call<ServerTimeBean> call = mServerTimeInterface.getServiceTime();
                            // The asynchronous callback is what feeds the emitter. A null body
                            // becomes an IOException that carries the HTTP status code.
                            call.enqueue(new Callback<ServerTimeBean>() {
                                @Override
                                public void onResponse(Call<ServerTimeBean> call, Response<ServerTimeBean> response) {
                                    if (response.body() == null) {
                                        emitter.onError(new IOException("HTTP " + response.code()));
                                        return;
                                    }
                                    if (response.body().getCode().equals("10000")) {
                                        emitter.onNext(response.body());
                                    } else {
                                        emitter.onError(new ApiException(response.body().getCode()));
                                    }
                                }

                                @Override
                                public void onFailure(Call<ServerTimeBean> call, Throwable t) {
                                    emitter.onError(t);
                                }
                            });

                            try {
                                // Sends the same request a second time, synchronously on the IO
                                // thread, and drops the body; only the enqueued call above emits.
                                call.clone().execute().body();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A cancel before the request arrives in onError below and is reported
                            // as a processing error, not as a cancel.
                            emitter.onError(new Throwable());
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ServerTimeBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ServerTimeBean serverTimeBean) {
                        if (!isCancel) {
                            mExportListener.onExporting(2, 100);
                            // Offset in seconds between server and device. For example, a utctime
                            // of 1005 and a device clock of 1,002,400 ms (1002 s) store 3.
                            Global.INSTANCE.setTimeDifference(serverTimeBean.getUtctime() -(System.currentTimeMillis() / 1000));
                            Log.e("yccs", ">>>  伴奏提取开始服务器返回时间 》》"+selectedAudio.getUrl());
                            toDoSeparate(selectedAudio.getUrl(),separateType);
                        } else {
                            // A cancel that lands while the request is in flight is reported here
                            // with a failure status once the response arrives.
                            ResultStatus resultStatus = new ResultStatus(-1, false, "取消");
                            mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResultStatus resultStatus = new ResultStatus(-1, false, "处理错误");
                        mExportListener.onExportEnd(false, new ArrayList<>(), resultStatus);
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Takes effect at the next size check; the value is in megabytes.
     */
    public void setLimitSize(int size) {
        _FileSize =size;
    }
}
