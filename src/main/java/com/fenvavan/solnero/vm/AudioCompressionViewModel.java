/*
 * Drives the audio compression screen. onCreate reads the audio's media info into the VideoConfig,
 * derives a minimum compression value and whether compression is allowed, and publishes a
 * BaseAudioViewModel. Slider moves update a preview of the estimated size and percentage.
 * Compression runs through CompressionUseCase with the strategy for function type 20005, and
 * results are read from the use case's LiveData. onCreate must run before compression so that the
 * audio observer is set, and onDestroy releases the use case.
 */
package com.fenvavan.solnero.vm;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.domain.CompressionUseCase;
import com.alvaza.VirtualVideo;
import com.alvaza.models.VideoConfig;

/**
 * 音视频压缩ViewModel
 */
public class AudioCompressionViewModel extends BaseViewModel implements DefaultLifecycleObserver {
    /**
     * Bitrates below this value get the fixed minimum of 10000.
     */
    public static final int MIN_BITRATE = 32_000;
    private final MutableLiveData<BaseAudioViewModel> mAudioObserver = new MutableLiveData<>();
    private final MutableLiveData<CompressionPreview> mCompressionPreview = new MutableLiveData<>();
    private final MutableLiveData<Integer> mFunctionFailedObserver = new MutableLiveData<>();
    private final CompressionUseCase mCompressionUseCase;
    private final Audio mAudio;
    private final VideoConfig mVideoConfig;
    private int mMinValueCompression;
    private boolean isCancel = false;

    public AudioCompressionViewModel(@NonNull Application application, Audio audio, VideoConfig videoConfig) {
        super(application);
        this.mAudio = audio;
        this.mVideoConfig = videoConfig;
        mCompressionUseCase = new CompressionUseCase(getApplication());
        setProgressUiViewModel(new ProgressUiViewModel());
    }

    /**
     * Returns 10000 below MIN_BITRATE; otherwise returns 320,000,000 divided by the bitrate, with
     * a floor of 100. Example: a bitrate of 128,000 gives 2500, and 3,200,000 or more gives 100.
     */
    private int calculateCompression() {
        int minValue;
        if (mVideoConfig.getAudioBitrate() < MIN_BITRATE) {
            minValue = 10_000;
        } else {
            minValue = 320_000_000 / mVideoConfig.getAudioBitrate();
            minValue = Math.max(minValue, 100);
        }
        return minValue;
    }

    @SuppressLint("DefaultLocale")
    private String formatSize(long size) {
        // Converts bytes to mebibytes with two decimals; for example, 5,242,880 becomes "5.00M".
        return String.format("%.2fM", size / 1024.0F / 1024.0F);
    }

    /**
     * 根据压缩比率更新预估的文件大小
     *
     * @param progress 滑动进度
     */
    public void calculateResultSize(float progress) {
        // The progress fraction is rounded to a whole percent first, so the size and the label
        // agree. Example: progress 0.456 gives percent 46 and ratio 0.46, so a 10,485,760-byte
        // file previews as "4.60M" and "46%".
        final int percent = Math.round(progress * 100);
        final float ratio = (float) percent / 100;
        long size = (long) (ratio * mAudio.getSize());
        String ratioText = percent + "%";
        mCompressionPreview.setValue(new CompressionPreview(formatSize(size), ratioText));
    }

    /**
     * 音频压缩 取消任务
     */
    public void cancelCompression() {
        if (mCompressionUseCase != null) {
            mCompressionUseCase.cancelTask();
            // Set after asking the use case to cancel, so callers can read isCancel to tell a
            // cancelled result from a failure.
            this.isCancel = true;
        }
    }

    /**
     * 音频压缩功能
     *
     * @param progress seekBar滑动进度
     */
    public void compression(float progress) {
        // Refused with a toast if onCreate has not yet published the audio, or if its bitrate is
        // at or below MIN_BITRATE.
        if (mAudioObserver.getValue() != null && mAudioObserver.getValue().isEnableCompression()) {
            // The shared progress holder is attached before each run so the use case can report
            // progress into it.
            mCompressionUseCase.addProgressUiViewModel(getProgressUiViewModel());
            mCompressionUseCase.compression(mAudio, progress, getStrategy(20005));
        } else {
            getToastObserver().setValue(getApplication().getString(R.string.audio_compression_file_disable));
        }
    }

    public MutableLiveData<BaseAudioViewModel> getAudioObserver() {
        return mAudioObserver;
    }

    public MutableLiveData<CompressionPreview> getCompressionPreview() {
        return mCompressionPreview;
    }

    public MutableLiveData<DataResult<EditorResult>> getCompressionResult() {
        return mCompressionUseCase.compressionResult;
    }

    public MutableLiveData<Integer> getFunctionFailedObserver() {
        return mFunctionFailedObserver;
    }

    public int getMinValueCompression() {
        return mMinValueCompression;
    }

    public boolean isCancel() {
        return isCancel;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Fills mVideoConfig from the file; the bitrate checks below depend on this call running
        // first.
        VirtualVideo.getMediaInfo(mAudio.getUrl(), mVideoConfig, true);
        mMinValueCompression = calculateCompression();
        String display_name = mAudio.getDisplay_name();
        String formatSize = formatSize(mAudio.getSize());
        String path = mAudio.getUrl();
        long duration = mAudio.getDurations();
        // A bitrate of exactly MIN_BITRATE counts as disabled here, while calculateCompression
        // handles it in its division branch.
        boolean isEnable = mVideoConfig.getAudioBitrate() > MIN_BITRATE;
        mAudioObserver.setValue(new BaseAudioViewModel(display_name, duration, formatSize, path, isEnable));
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (mCompressionUseCase != null) {
            mCompressionUseCase.release();
        }
    }

    public static class AudioCompressionViewModelFactory implements ViewModelProvider.Factory {

        private final Application mApplication;
        private final Audio mAudio;
        private final VideoConfig mVideoConfig;

        public AudioCompressionViewModelFactory(Application application, Audio audio, VideoConfig videoConfig) {
            this.mAudio = audio;
            this.mVideoConfig = videoConfig;
            this.mApplication = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds an AudioCompressionViewModel from the stored
            // arguments.
            return (T) new AudioCompressionViewModel(mApplication, mAudio, mVideoConfig);
        }
    }

    /**
     * Read-only display data for the selected audio, with the size already formatted.
     */
    public static class BaseAudioViewModel {
        private final String mFileName;
        private final String mFileSize;
        private final String mUrl;
        private final long mDuration;
        private final boolean mEnableCompression;

        BaseAudioViewModel(String fileName, long duration, String fileSize, String url, boolean enableCompression) {
            this.mFileName = fileName;
            this.mDuration = duration;
            this.mFileSize = fileSize;
            this.mUrl = url;
            this.mEnableCompression = enableCompression;
        }

        public long getDuration() {
            return mDuration;
        }

        public String getFileName() {
            return mFileName;
        }

        public String getFileSize() {
            return mFileSize;
        }

        public String getUrl() {
            return mUrl;
        }

        public boolean isEnableCompression() {
            return mEnableCompression;
        }
    }

    /**
     * Formatted estimated size and percentage label for the slider preview.
     */
    public static class CompressionPreview {
        private final String mSize;
        private final String mFraction;

        public CompressionPreview(String size, String fraction) {
            this.mSize = size;
            this.mFraction = fraction;
        }

        public String getFraction() {
            return mFraction;
        }

        public String getSize() {
            return mSize;
        }
    }
}
