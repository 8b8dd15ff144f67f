/*
 * Builds a video from still images and an audio file with FFmpeg, reporting start, progress,
 * success, error and cancel through MergeListener. After a short delay, start makes sure the image
 * cache directory holds at least 30 files, copying 30 images from assets when it holds fewer. It
 * then checks the audio, converts it to a temporary WAV and encodes the images and WAV into the
 * output file. Each step calls the next from its completion callback, and the shared canceled flag
 * stops them reporting after cancel. A 15 second timer started near the end of encoding reports an
 * error if FFmpeg never finishes.
 */
package com.eldaro.audiotofile.recognize;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.ObservableEmitter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import com.solnero.mediakits.fftools.FFmpegCmd;
import com.eldaro.audiotofile.util.FileUtils2;
import com.eldaro.audiotofile.util.TimeFormatter;
import com.eldaro.audiotofile.media.FfmpegCommands;
import com.eldaro.audiotofile.media.FfmpegRunner;
import com.eldaro.audiotofile.media.StoragePaths;
import com.eldaro.audiotofile.media.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 合并视频
 */
public class VideoMerger {

    /**
     * Steps run in order: prepareImages, extractImages if needed, prepareAudio, extractAudio,
     * encodeVideo; start() resets the flags so an instance can be run again.
     */
    private String wavPath = "";
    private String durationText = "";
    private Long durationSeconds = 0L;
    private String audioPath = "";
    private String outputPath = "";
    private String imageDir = "";
    private Context context;
    private MergeListener listener;
    private boolean canceled = false; // 标记是否手动取消
    /**
     * Set when the encode step ends, whatever its result, so the timeout timer no longer reports
     * an error.
     */
    private boolean encodeDone = false;
    /**
     * Keeps the timeout timer from being started more than once per run; cleared by start and when
     * the timer finishes.
     */
    private boolean timerStarted = false;
    private CountDownTimer timeoutTimer;

    public interface MergeListener {
        void onMergeVideoVideoStart();

        void onMergeVideoVideoProgress(int progress);

        void onMergeVideoVideoSuccess(String videoPath);

        void onMergeVideoVideoError(String error);

        void onMergeVideoVideoCancel();
    }

    public VideoMerger(Context context, MergeListener listener) {
        this.context = context;
        this.listener = listener;

        canceled = false;
        encodeDone = false;
        timerStarted = false;

        // 超时计时器：编码进度接近结束时启动，15秒后仍未完成编码则通知错误
        this.timeoutTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timerStarted = false;
                if (!encodeDone) { // 如果还没有成功完成编码
                    notifyError(); // 通知错误
                }
            }
        };

        // wavPath is fixed once per instance, so every run of this object writes its temporary
        // audio to the same file.
        initPaths();
    }

    private void extractAudio() {
        try {
            String[] command = FfmpegCommands.buildExtractAudioArgs(audioPath, wavPath);
            FfmpegRunner.run(command
                    , new FFmpegCmd.OnCmdListener() {
                        @Override
                        public void onFfmpegHandlerBegin() {

                        }

                        @Override
                        public void onFfmpegHandlerEnd(int resultCode, String resultMsg) {
                            // After cancel, the end of the audio step neither continues nor
                            // reports.
                            if (canceled) {
                                return;
                            }
                            File tempWavFile = new File(wavPath);
                            // Success is judged by whether the WAV file now exists, and only then
                            // does encoding start.
                            if (tempWavFile.exists()) {
                                encodeVideo(tempWavFile.getPath());
                            } else {
                                notifyError();
                            }
                        }

                        @Override
                        public void onProgress(int current, int total) {
                            // Integer maths, e.g. current 30 and durationSeconds 60 give 50, then 12
                            // after the division by 4.
                            if (durationSeconds <= 0) {
                                return;
                            }
                            int percent = (int) (current * 100 / durationSeconds);
                            percent /= 4;
                            notifyProgress(percent);
                        }
                    });
        } catch (NoSuchMethodError error) {
        }
    }

    private void encodeVideo(String tempWavFile) {
        // FFmpeg image sequence pattern matching image0.png, image1.png and so on, the names that
        // extractImages writes.
        String fileList = imageDir + "/image%d.png";
        String[] command = FfmpegCommands.buildImageToVideoArgs(fileList, tempWavFile, durationText, outputPath);
        // The old output file is deleted first, so a file found at the end can only come from this
        // encode.
        FileUtils2.deleteFileSafely(new File(outputPath));

        FfmpegRunner.run(command
                , new FFmpegCmd.OnCmdListener() {
                    @Override
                    public void onFfmpegHandlerBegin() {

                    }

                    @Override
                    public void onFfmpegHandlerEnd(int resultCode, String outputPath) {
                        // The callback's own outputPath parameter hides the field, so the field is
                        // read through VideoMerger.this.
                        File file = new File(VideoMerger.this.outputPath);
                        // Marking the encode done and stopping the timer come first, so the
                        // timeout can no longer fire whatever the outcome.
                        encodeDone = true;
                        timeoutTimer.cancel(); // 编码完成后取消计时器

                        if (!canceled) {
                            if (file.exists()) {
                                notifySuccess();
                            } else {
                                notifyError();
                            }
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {
                        if (durationSeconds > 0 && listener != null && !canceled) {
                            // The timer is armed only once per run, when progress comes within 3
                            // of durationSeconds.
                            if (current >= durationSeconds - 3 && !timerStarted) {
                                timeoutTimer.start(); // 启动超时计时器
                                timerStarted = true;
                            }

                            // 音频转码占前四分之一进度，视频编码占剩余四分之三
                            long step = durationSeconds / 4 * 100 / durationSeconds + 1;
                            // With durationSeconds 60, step is 15*100/60+1 = 26; current 30 gives
                            // 50*3/4+26 = 63, and current 60 gives 75+26 = 101.
                            int percent = (int) (current * 100 / durationSeconds * 3 / 4 + step);

                            // Clamps anything above 100 to 99, so the 101 from current 60 shows as
                            // 99; values up to 100 pass unchanged.
                            if (percent > 100) {
                                percent = 99;
                            }

                            notifyProgress(percent);
                        }
                    }

                });
    }

    private void notifySuccess() {
        if (listener != null) {
            listener.onMergeVideoVideoSuccess(outputPath);
        }
    }

    private void prepareImages() {
        imageDir = StoragePaths.getImageCacheDirectory(context);
        File imageDirectory = new File(imageDir);
        // A missing image directory fails the run at once.
        if (!(imageDirectory.exists())) {
            notifyError();
            return;
        }
        notifyProgress(1);
        // Fewer than 30 files in the directory means the images are copied from assets first;
        // otherwise audio preparation follows directly.
        if (imageDirectory.listFiles().length < 30) {
            extractImages("merge/image");
        } else {
            prepareAudio();
        }
    }

    private void prepareAudio() {
        // An empty wavPath fails the run; otherwise any WAV left from an earlier run is deleted,
        // so the audio step's existence check reflects only this run.
        if (TextUtils.isEmpty(wavPath)) {
            notifyError();
            return;
        } else {
            FileUtils2.deleteFileSafely(new File(wavPath));
        }
        notifyProgress(2);
        // The source audio must exist before FFmpeg is asked to convert it.
        if (!(new File(audioPath).exists())) {
            notifyError();
            return;
        }
        extractAudio();
    }

    private void initPaths() {
        StoragePaths.createStorageDirectories(context);
        wavPath = StoragePaths.getCameraDirectory()
                + File.separator + "Temp_WAVAudio.wav";
    }

    private void extractImages(String mergeImages) {
        AssetManager assetManager = context.getAssets();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // 将assets中的图片复制到图片目录
                for (int i = 0; i < 30; ++i) {
                    String imagePath = imageDir + File.separator + "image" + i + ".png";
                    try (FileOutputStream fos = new FileOutputStream(imagePath);
                         InputStream inputStream = assetManager.open(mergeImages + i + ".png")) {

                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = inputStream.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }

                        fos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File imageDirectory = new File(imageDir);
                // Success is judged by counting the files in the directory again, not by how many
                // copies worked.
                if (imageDirectory.listFiles().length < 30) {
                    emitter.onNext(false);
                } else {
                    emitter.onNext(true);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        // Runs on the main thread after the copy on an IO thread; a cancel during
                        // copying stops the chain here without a report.
                        if (canceled) {
                            return;
                        }
                        if (!result) {
                            notifyError();
                        } else {
                            prepareAudio();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void notifyProgress(int progress) {
        if (listener != null) {
            listener.onMergeVideoVideoProgress(progress);
        }
    }

    private void notifyError() {
        if (listener != null) {
            // Every failure path sends the same fixed message, so the listener cannot tell which
            // step failed.
            listener.onMergeVideoVideoError("合成视频失败");
        }
    }

    public void start(String audioPath, long audioDuration, String outputPath) {
        encodeDone = false;
        timerStarted = false;
        canceled = false;

        // audioDuration feeds both the formatted duration text for the encode command and the
        // seconds count used by every progress calculation.
        this.durationText = TimeFormatter.formatDuration(audioDuration);
        durationSeconds = TimeUtils.msToSeconds(audioDuration);
        this.audioPath = audioPath;
        this.outputPath = outputPath;
        // new Handler() binds to the calling thread's Looper, so start must be called from a
        // thread that has one; after 100 ms the start callback and the first step run on that
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMergeVideoVideoStart();
                }
                prepareImages();
            }
        }, 100L);
    }

    public void cancel() {
        // The completion callbacks of the FFmpeg steps and of the image copy check canceled, so
        // they stop without reporting once this has run.
        FFmpegCmd.cancel(); // 停止FFmpeg
        canceled = true;

        if (listener != null) {
            listener.onMergeVideoVideoCancel();
        }

        if (timeoutTimer != null) {
            timeoutTimer.cancel(); // 取消计时器
        }
    }
}
