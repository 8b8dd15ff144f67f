/*
 * Runs a recognition job as one RxJava chain: create a server task, upload the audio, query its
 * state, fetch a download URL, then download the subtitle text into a local .srt file. start
 * prepares the target file and launches the chain. Each step reports a fixed progress number to
 * RecognizeListener and checks isCancelled before going on. The task created in the first step
 * reaches later requests through a shared one-slot array. Success delivers the download
 * parameters, and an error in any step ends the chain at the listener's error callback.
 */
package com.eldaro.audiotofile.recognize;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableEmitter;

import android.util.Log;

import com.eldaro.audiotofile.error.ApiException2;
import com.eldaro.audiotofile.error.RequestException;
import com.eldaro.audiotofile.config.ServiceInfo;
import com.eldaro.audiotofile.media.StoragePaths;
import com.eldaro.audiotofile.model.AddTaskBean;
import com.eldaro.audiotofile.model.DownloadUrlTaskBean2;
import com.eldaro.audiotofile.model.UploadResponse;
import com.eldaro.audiotofile.model.options.Language;
import com.eldaro.audiotofile.network.beans.RecordAudioInfo;
import com.eldaro.audiotofile.network.request.download.DownloadParams;
import com.eldaro.audiotofile.network.request.download.UrlDownloadRequest;
import com.eldaro.audiotofile.network.request.task.TaskResponse2;
import com.eldaro.audiotofile.network.request.srt.AddVoiceToSrtRequest;
import com.eldaro.audiotofile.network.request.srt.AudioUploader;
import com.eldaro.audiotofile.network.request.srt.GetTaskResultRequest;
import com.eldaro.audiotofile.network.request.srt.LibraryInitializer;
import com.eldaro.audiotofile.network.request.srt.TaskStateRequest;
import com.eldaro.audiotofile.rx.transformer.IoMainTransformer;

import java.io.File;
import java.io.IOException;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 识别任务
 */
public class RecognizeTask {
    private AddVoiceToSrtRequest createTaskApi;
    private AudioUploader uploadApi;
    private TaskStateRequest statusApi;
    private GetTaskResultRequest downloadApi;
    private RecognizeListener listener;
    private Disposable disposable = null;

    public RecognizeTask(AddVoiceToSrtRequest createTaskApi, AudioUploader uploadApi,
                         TaskStateRequest statusApi, GetTaskResultRequest downloadApi,
                         RecognizeListener listener) {
        new LibraryInitializer();
        this.createTaskApi = createTaskApi;
        this.uploadApi = uploadApi;
        this.statusApi = statusApi;
        this.downloadApi = downloadApi;
        this.listener = listener;
    }

    private void runRecognize(RecordAudioInfo recordInfo, File audioFile, String audioPath, Language language, File srtFile, ServiceInfo serviceInfo) {
        // One-element array, so the anonymous step functions, which may only capture effectively
        // final locals, can store the task from the first step and read it in the status and
        // result steps.
        AddTaskBean[] taskInfoHolder = new AddTaskBean[1];
        this.createTaskApi.uploadAudio(recordInfo, language, serviceInfo)
                .flatMap(new Function<AddTaskBean, ObservableSource<UploadResponse>>() {
                    @Override
                    public ObservableSource<UploadResponse> apply(AddTaskBean taskInfo) throws Exception {
                        Log.i("yccs", ("识别任务建立----->"));
                        // Progress rises through the chain: 21 here, then 30, 40, 50, 60, 80 and
                        // 90, after the 1 and 10 sent by start.
                        listener.doSrtIng(21);
                        // Returning Observable.error instead of throwing ends the chain and routes
                        // a RequestException to the observer's onError.
                        if (isCancelled()) {
                            return Observable.error(new RequestException());
                        }

                        Log.i("yccs", ("识别任务建立 成功----->\n" + taskInfo));
                        Log.i("yccs", ("待识别文件上传 ----->\n" + audioFile.getAbsolutePath()));
                        // uploadFile is called first, and getResultSubject is then returned, so
                        // the next step waits until that subject emits an UploadResponse.
                        uploadApi.uploadFile(recordInfo, taskInfo, audioFile);
                        // Must be set before the later steps read it; they run only after this
                        // function has returned.
                        taskInfoHolder[0] = taskInfo;
                        listener.doSrtIng(30);
                        return uploadApi.getResultSubject();
                    }
                })
                .flatMap(new Function<UploadResponse, ObservableSource<TaskResponse2>>() {
                    @Override
                    public ObservableSource<TaskResponse2> apply(UploadResponse uploadResponse) throws Exception {
                        if (isCancelled()) {
                            return Observable.error(new RequestException());
                        }
                        listener.doSrtIng(40);
                        Log.i("yccs", ("待识别文件 上传成功---查询识别状态-->\n" + uploadResponse));
                        return statusApi.queryTaskState(taskInfoHolder[0], serviceInfo);
                    }
                })
                .flatMap(new Function<TaskResponse2, ObservableSource<DownloadUrlTaskBean2>>() {
                    @Override
                    public ObservableSource<DownloadUrlTaskBean2> apply(TaskResponse2 taskResponse) throws Exception {
                        Log.i("yccs", ("查询识别状态  请求下载地址----->\n" + taskResponse));
                        if (isCancelled()) {
                            return Observable.error(new RequestException());
                        }
                        listener.doSrtIng(50);
                        Log.i("yccs", ("查询识别状态 识别成功 请求下载地址----->\n" + taskResponse));
                        return downloadApi.getTaskResult(taskInfoHolder[0], serviceInfo);
                    }
                })
                .flatMap(new Function<DownloadUrlTaskBean2, ObservableSource<DownloadParams>>() {
                    @Override
                    public ObservableSource<DownloadParams> apply(DownloadUrlTaskBean2 urlBean) throws Exception {
                        if (isCancelled()) {
                            return Observable.error(new RequestException());
                        }
                        listener.doSrtIng(60);
                        Log.i("yccs", ("成功获取到下载地址 请求下载地址----->\n" + urlBean));
                        // The download URL from the server is written to the absolute path of the
                        // srt file that start created or found.
                        UrlDownloadRequest request = new UrlDownloadRequest(urlBean.getDownloadUrl(),
                                srtFile.getAbsolutePath());
                        // Observable.create defers the blocking download until subscription, and
                        // the composed transformer decides its threads; a false result from
                        // download becomes an ApiException2 with code -1.
                        return Observable.create(new ObservableOnSubscribe<DownloadParams>() {
                            @Override
                            public void subscribe(ObservableEmitter<DownloadParams> emitter) throws Exception {
                                listener.doSrtIng(80);
                                if (request.download()) {
                                    listener.doSrtIng(90);
                                    emitter.onNext(request.getParams());
                                } else {
                                    emitter.onError(new ApiException2("下载错误", -1));
                                }
                            }
                        }).compose(IoMainTransformer.ioToMain());
                    }
                }).subscribe(new Observer<DownloadParams>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DownloadParams params) {
                        // Receives the params from the last step, the only value that reaches the
                        // listener as success.
                        listener.converSuccess(params);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("yccs", "错误----->\n" + e.toString());
                        // Gets every failure from the chain, including the RequestException sent
                        // when a step sees a cancellation.
                        listener.error(e);
                    }

                    @Override
                    public void onComplete() {

                    }


                });
    }

    private void cleanup() {
        // Called by start right after runRecognize has subscribed the chain; it asks the uploader
        // to cancel its upload.
        uploadApi.cancelUpload();
    }

    /**
     * A null disposable counts as not cancelled; otherwise the result follows its disposed state.
     */
    private boolean isCancelled() {
        return disposable != null ? disposable.isDisposed() : false;
    }

    public void start(RecordAudioInfo recordInfo, String audioPath, Language language, ServiceInfo serviceInfo) {
        listener.doSrtIng(1);
        File audioFile = new File(audioPath);
        // Takes the recording name up to its last dot, so "talk.final.m4a" gives "talk.final"; a
        // name with no dot makes lastIndexOf return -1, and substring then throws.
        String fileNameNoExtension = recordInfo.getName().substring(0, recordInfo.getName().lastIndexOf("."));
        File srtFile = new File(StoragePaths.getSrtDirectory() + File.separator + fileNameNoExtension + ".srt");
        Log.i("yccs", "开始识别 " + recordInfo.getPath());
        // A failure to create the srt file is only printed, and recognition starts anyway.
        if(!srtFile.exists()) {
            try {
                srtFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        listener.doSrtIng(10);
        runRecognize(recordInfo, audioFile, audioPath, language, srtFile, serviceInfo);
        cleanup();
    }

    /**
     * Callbacks used by the chain: doSrtIng gets the progress steps from 1 to 90, converSuccess
     * the downloaded file's params, and error any failure.
     */
    public interface RecognizeListener {
        void doSrtIng(int step);

        void converSuccess(DownloadParams params);

        void error(Throwable throwable);
    }
}
