/*
 * Runs an audio separation job for one file as a single Flowable of VoiceExtractionProcessInfo:
 * chunked upload, task creation, status polling, then download of the chosen result. Task creation
 * and polling act only on items in UPLOAD_COMPLETE, and the download acts only on TASK_COMPLETE.
 * Every other item passes through unchanged, so earlier progress items reach the subscriber in
 * order. Progress uses bands: upload 0–30, task created 40, polling 41–50, download 50–100. Work
 * runs on the io scheduler and results arrive on the Android main thread; setCancel changes how
 * the download stage treats the file.
 */
package com.fenvavan.solnero.manager.accompaniment.repository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import android.content.Context;
import android.os.Build;

import com.fenvavan.solnero.data.repository.StoreRepository;
import com.fenvavan.solnero.manager.accompaniment.ApiException;
import com.fenvavan.solnero.manager.accompaniment.FileSaverFactory;
import com.fenvavan.solnero.manager.accompaniment.IFileSaver;
import com.fenvavan.solnero.manager.accompaniment.ProcessState;
import com.fenvavan.solnero.manager.accompaniment.VoiceExtractionProcessInfo;
import com.fenvavan.solnero.manager.accompaniment.enttity.DownloadProgress;
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskInfoResp;
import com.fenvavan.solnero.manager.accompaniment.enttity.TaskStateResp;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.util.FileUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class VoiceExtractionHelper {

    /**
     * Values for saveWhat: SAVE_VOICE downloads the task's video_url, and any other value
     * downloads cover_url.
     */
    public final static int SAVE_VOICE=0;
    public final static int SAVE_ACCOMPANIMENT=1;
    /**
     * Marker annotation on the saveWhat parameter; it has no members and does not limit which ints
     * are accepted.
     */
    public @interface SaveWhat{}

    private Context mContext;
    /**
     * Read on the io thread inside the download map and written by setCancel from any thread;
     * volatile makes the write visible there without locking.
     */
    private volatile boolean isCancel=false;
    /**
     * Base name for the temporary file in the non-voice branch.
     */
    private String defaultName = Configs.getAudioFileName(20009);

    private VoiceExtractionHelper(Context mContext){
        this.mContext =mContext;
    }

    /**
     * Creates a new helper on each call, so the cancel flag belongs to that instance and its
     * pipelines only.
     */
    public static VoiceExtractionHelper with(Context context){
        return new VoiceExtractionHelper(context);
    }

    /**
     * Builds the pipeline; nothing is uploaded until it is subscribed. fileSaver and the
     * one-element counter array are created per call and captured by the anonymous stages. The
     * counter is an array because captured locals must be effectively final, yet the poll count
     * has to change.
     */
    public Flowable<VoiceExtractionProcessInfo> processExtraction(String filePath,@SaveWhat int saveWhat) {
        IFileSaver fileSaver = FileSaverFactory.INSTANCE.getFileSaver(mContext);
        final int[] taskAskRepeatCount = {0};
        return new UploadAudioFile(new File(filePath))
                .toDoUploadFile()
                .map(new Function<VoiceExtractionProcessInfo, VoiceExtractionProcessInfo>() {
                    @Override
                    public VoiceExtractionProcessInfo apply(VoiceExtractionProcessInfo voiceExtractionProcessInfo) throws Throwable {
                        if (voiceExtractionProcessInfo != null) {
                            // Scales upload progress into 0–30: 50 after two of four chunks
                            // becomes 15, and 100 becomes 30.
                            voiceExtractionProcessInfo.setProgress((int)(voiceExtractionProcessInfo.getProgress()*0.3f));
                        } else {
                            // RxJava map must not return null, so a null result is replaced by a
                            // blank info object.
                            voiceExtractionProcessInfo = new VoiceExtractionProcessInfo();
                        }
                        return voiceExtractionProcessInfo;
                    }

                })
                .flatMap(new Function<VoiceExtractionProcessInfo, Publisher<VoiceExtractionProcessInfo>>() {
                    @Override
                    public Publisher<VoiceExtractionProcessInfo> apply(
                            VoiceExtractionProcessInfo uploadProgress) throws Exception {
                        // Only the successful item for the last chunk reaches task creation;
                        // uploading and error items pass through.
                        if (uploadProgress.getState() != ProcessState.UPLOAD_COMPLETE)
                            return Flowable.just(uploadProgress);
                        //创建音频分离任务
                        return AudioProcessRepository.INSTANCE
                                .createVoiceExtractionTask(uploadProgress.getUrl())
                                .map(new Function<TaskInfoResp, VoiceExtractionProcessInfo>() {
                                    @Override
                                    public VoiceExtractionProcessInfo apply(TaskInfoResp taskInfoResp)
                                            throws Exception {
                                        // The same item moves to 40 and gains the task id. Its
                                        // state stays UPLOAD_COMPLETE, so the polling stage below
                                        // picks it up.
                                        uploadProgress.setProgress(40);
                                        uploadProgress.setTask_id(taskInfoResp.getTask_id());
                                        return uploadProgress;
                                    }
                                });
                          }
                })
                .flatMap(new Function<VoiceExtractionProcessInfo, Publisher<VoiceExtractionProcessInfo>>() {
                    @Override
                    public Publisher<VoiceExtractionProcessInfo> apply(
                            VoiceExtractionProcessInfo processInfo) throws Exception {
                        if(processInfo.getState()!=ProcessState.UPLOAD_COMPLETE)
                            return Flowable.just(processInfo);
                        // Changes the state before polling so the item no longer looks like a
                        // finished upload. Only the map below moves it on, to TASK_COMPLETE.
                        processInfo.setState(ProcessState.TASK_CREATED);
                        //轮询查询任务状态是否完成
                        return Flowable.interval(0, 2500, TimeUnit.MILLISECONDS)
                                .flatMap(new Function<Long, Publisher<TaskStateResp>>() {
                                    // Fires immediately and then every 2500 ms, querying the state
                                    // of the task created above.
                                    @Override
                                    public Publisher<TaskStateResp> apply(Long aLong)
                                            throws Exception {
                                        return AudioProcessRepository.INSTANCE
                                                .queryTaskState(processInfo.getTask_id());
                                    }
                                })
                                .takeUntil(new Predicate<TaskStateResp>() {
                                    @Override
                                    public boolean test(TaskStateResp taskStateResp) throws Exception {
                                        // Counts every status reply for the progress below. Code
                                        // 100603 throws, ending the whole pipeline with an
                                        // ApiException error. takeUntil emits the first successful
                                        // reply and then stops the interval.
                                        taskAskRepeatCount[0]++;
                                        if(taskStateResp.getCode() == 100603){
                                            throw new ApiException("分离失败");
                                        }
                                      return taskStateResp.isSuccess();
                                }})
                                .map(new Function<TaskStateResp, VoiceExtractionProcessInfo>() {
                                    @Override
                                    public VoiceExtractionProcessInfo apply(
                                            TaskStateResp taskStateResp) throws Exception {
                                        if(taskStateResp.isSuccess()){
                                            // Only this branch sets TASK_COMPLETE, which is what
                                            // starts the download stage.
                                            processInfo.setState(ProcessState.TASK_COMPLETE);
                                            processInfo.setProgress(50);
                                            processInfo.setTaskStateResp(taskStateResp);
                                        }else{
                                           // While the task runs, progress rises one point per
                                           // reply starting at 41 and stops at 50: the third reply
                                           // shows 43, and the tenth and later replies show 50.
                                           processInfo.setProgress(Math.min(taskAskRepeatCount[0]+40,50));
                                        }
                                        return processInfo;
                                    }
                                });
                    }
                })
                .flatMap(new Function<VoiceExtractionProcessInfo, Publisher<VoiceExtractionProcessInfo>>() {
                          @Override
                          public Publisher<VoiceExtractionProcessInfo> apply(
                                  VoiceExtractionProcessInfo processInfo) throws Exception {

                              // Only the item that reached TASK_COMPLETE is downloaded; all
                              // others, including polling progress, pass through.
                              if(processInfo.getState()!=ProcessState.TASK_COMPLETE)
                                  return Flowable.just(processInfo);

                              //下载文件
                              String url;
                              String outPath;
                              if (saveWhat==SAVE_VOICE) {
                                  url = processInfo.getTaskStateResp().getVideo_url();
                                  // The extension is the text after the last '.' in the URL; with
                                  // no '.', lastIndexOf gives -1 and the whole URL is used.
                                  outPath = FileUtils.getTempFileNameForSdcard("voice_extract", url.substring(url.lastIndexOf(".") + 1));
                              } else {
                                  url = processInfo.getTaskStateResp().getCover_url();
                                  outPath = FileUtils.getTempFileNameForSdcard(defaultName, url.substring(url.lastIndexOf(".") + 1));
                              }
                              // Opens the saver before the download so its output stream receives
                              // all downloaded bytes; finish and close below rely on this.
                              fileSaver.open(outPath,"Music/ve");
                              String finalOutPath = outPath;
                              return AudioProcessRepository.INSTANCE.downloadFile(url, fileSaver.getOutputStream())
                                      .map(new Function<DownloadProgress, VoiceExtractionProcessInfo>() {
                                          @Override
                                          public VoiceExtractionProcessInfo apply(
                                                  DownloadProgress downloadProgress)
                                                  throws Exception {
                                              // Each progress event builds a new info object, so
                                              // fields set on processInfo in earlier stages are
                                              // not carried over.
                                              VoiceExtractionProcessInfo info = new VoiceExtractionProcessInfo();
                                              if (!isCancel) {
                                                  info.setState(ProcessState.DOWNLOADING);
                                                  // Maps downloaded bytes onto 50–100: 3 MB of 6 MB
                                                  // gives 75.
                                                  info.setProgress((int) (downloadProgress.getCurrent() * 50f / downloadProgress.getTotal() + 50f));
                                                  // Completion is detected when current equals total;
                                                  // only then is the saver finished and the result
                                                  // stored.
                                                  if (downloadProgress.getCurrent() == downloadProgress.getTotal()) {
                                                      info.setOutPath(finalOutPath);
                                                      info.setState(ProcessState.COMPLETE);
                                                      fileSaver.finish();
                                                      //入库
                                                      String path;
                                                      // On Android Q and later the saver's URI becomes the
                                                      // saved path. Older versions hand the temporary file
                                                      // to StoreRepository.storeAudio, use the path it
                                                      // returns, and delete the temporary file.
                                                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                          path = fileSaver.getUri();
                                                      }
                                                      else {
                                                          path=new StoreRepository().storeAudio(mContext, finalOutPath);
                                                          FileUtils.deleteFile(finalOutPath);
                                                      }
                                                      info.setSavePath(path);
                                                  }
                                              } else {
                                                  // After setCancel(true) the download keeps running;
                                                  // each later event deletes the temporary file and
                                                  // emits an info without a state.
                                                  FileUtils.deleteFile(finalOutPath);
                                              }

                                              return info;
                                          }
                                      })
                                      .doOnComplete(new Action() {
                                          @Override
                                          public void run() throws Exception {
                                              // Closes the saver on completion, error and
                                              // cancellation, so its stream is released on every
                                              // exit path.
                                              fileSaver.close();
                                          }
                                      })
                                      .doOnError(new Consumer<Throwable>() {
                                          @Override
                                          public void accept(Throwable throwable) throws Exception {
                                              // On error or cancellation the saver is closed
                                              // first, then any partial file at the temporary path
                                              // is removed.
                                              fileSaver.close();
                                              File boomFile = new File(finalOutPath);
                                              if (boomFile.exists()) {
                                                  boomFile.delete();
                                              }
                                          }
                                      })
                                      .doOnCancel(new Action() {
                                          @Override
                                          public void run() throws Exception {
                                              fileSaver.close();
                                              File boomFile = new File(finalOutPath);
                                              if (boomFile.exists()) {
                                                  boomFile.delete();
                                              }
                                          }
                                      });
                          }
                      })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sets the flag read by the download stage only; upload, polling and the subscription are not
     * stopped.
     */
    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }
}
