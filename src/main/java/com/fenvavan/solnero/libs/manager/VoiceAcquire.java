/*
 * Extracts a track from an audio file in up to three chained exports: an optional conversion to
 * mp3, a separation run by AccompanimentManager, and an optional noise and volume pass that writes
 * the final file. setDataSource must run before execute, because it prepares the conversion input,
 * the Audio handed to the manager and the progress budget _Max. Each stage's end listener starts
 * the next stage, sharing _SourcePath, _TmpPath and _Progress, and a finishing stage reports
 * through VoiceAcquireCallback and then calls clear(). stop() sets _isStop so the exporting
 * callbacks return false, and cancels both the exporter and the manager.
 */
package com.fenvavan.solnero.libs.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.IListener.IExportListener;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.fenvavan.solnero.manager.accompaniment.AccompanimentManager;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.List;

/**
 *
 * <p>Description:音轨分离</p>
 *
 * <p> 主要区分音走，1、音轨，2、音乐。 </p>
 **/
@SuppressWarnings("unused")
public class VoiceAcquire {
    private final String TAG = "VoiceAcquire:";

    private VirtualAudio _VirtualAudio;
    private final Context _Context;

    /**
     * Progress of the stages already finished; every listener reports _Progress plus the current
     * export's progress, so the callback sees one rising count across all stages.
     */
    private int _Progress;
    /**
     * Progress budget set by setDataSource: 1000 for the mp3 conversion when it is needed plus
     * 1100 for the rest, so 2100 for a non-mp3 source and 1100 for an mp3 source.
     */
    private int _Max;

    /**
     * Cache path reused for two outputs: the mp3 conversion target from setDataSource and, later,
     * the noise pass output from RunVirtualAudio. It is null when the source is already mp3.
     */
    private String _SourcePath;
    /**
     * Path of the separated track given to the noise pass; it is deleted once the noise output has
     * been moved to _OutPath.
     */
    private String _TmpPath;
    private String _OutPath;

    private final Handler handler = new Handler(Looper.myLooper());

    private int _Channel = 2;
    private int _Sample = 44100;
    private int _BitRate = 128000;


    private int _NoiseLevel = 100;
    /**
     * Gain in dB written into the FFmpeg volume filter, e.g. 3 gives
     * "volume=volume=3dB:precision=float"; like _NoiseLevel it is applied only in MODE_VOICE.
     */
    private int _Volume = 3;


    private VoiceAcquireCallback _VoiceAcquireCallback;

    private AccompanimentManager _Manager;

    private final Audio _Audio = new Audio();
    private int _Mode = MODE_VOICE;

    /**
     * When true a noise pass follows separation; when false the separated path is reported as the
     * result directly.
     */
    private boolean _IsNoise = true;

    private boolean _isStop = false;

    public VoiceAcquire(Context context) {
        _Context = context;
        onInit();
    }

    private void onInit() {
    }

    /**
     * Starts the noise stage on the separated file: it reuses or creates the exporter, picks a
     * fresh cache mp3 as output and exports with the given listener, whose end callback finishes
     * the run. On InvalidArgumentException the trace is printed and no export starts.
     */
    private void RunVirtualAudio(String path, ExportListener Listener) {
        _TmpPath = path;
        try {
            if (_VirtualAudio != null) {
                _VirtualAudio.cleanUp();
            } else {
                _VirtualAudio = new VirtualAudio(_Context);
            }
            String extension = ".mp3";
            // Overwriting _SourcePath is possible because _VoiceListener has already deleted the
            // conversion output before calling this method.
            _SourcePath = FilesUtils.CreateCacheFile(_Context, FilesUtils.DefaultFileName(extension, -1, false)).getAbsolutePath();
            Music music = _VirtualAudio.addMusic(path);
            // In MODE_MUSIC the separated track is exported into the new file with no filters.
            if (_Mode == MODE_VOICE) {
                //去噪音
                music.setMusicNsLevel(_NoiseLevel);
                //音量
                music.setFFmpegFilter("volume=volume=" + _Volume + "dB:precision=float");
            }
            _VirtualAudio.export(_Context, _SourcePath, getAudioConfig(), Listener);
            _VirtualAudio.start();

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    public static final int STEREO = 2;
    public static final int MONO = 1;

    public static final int MODE_VOICE = 1;
    public static final int MODE_MUSIC = 2;


    private AudioConfig getAudioConfig() {
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(_Channel, _Sample, _BitRate);
        return config;
    }

    /**
     * Ends the mp3 conversion: on success it adds the 1000 conversion units to _Progress and hands
     * _Audio, whose url is the converted file, to separation.
     */
    private final ExportListener _FormatListener = new ExportListener() {
        @Override
        public void onExportEnd(int result, int what, String outputPath) {
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                _Progress += 1000;
                if (_Manager != null)
                    _Manager.doVoiceSeparate(_Audio);
            }
        }

        @Override
        public void onExportStart() {
            if (_VoiceAcquireCallback != null)
                _VoiceAcquireCallback.onStart(VoiceAcquire.this, _Max);
        }

        @Override
        public boolean onExporting(int progress, int max) {
            if (_VoiceAcquireCallback != null)
                _VoiceAcquireCallback.onProgress(VoiceAcquire.this, _Progress + progress);
            // Returning !_isStop is how stop() ends an export from inside the progress callback.
            return !_isStop;
        }
    };

    /**
     * Receives the separation result from AccompanimentManager and either starts the noise pass or
     * reports the separated path.
     */
    private final IExportListener _VoiceListener = new IExportListener() {

        @Override
        public void onExportStart(int maxProgress) {
            if (_VoiceAcquireCallback != null)
                _VoiceAcquireCallback.onStart(VoiceAcquire.this, _Max);
        }

        @Override
        public void onExporting(int progress, int maxProgress) {
            if (_VoiceAcquireCallback != null)
                _VoiceAcquireCallback.onProgress(VoiceAcquire.this, _Progress + progress);
        }

        @Override
        public void onExportEnd(boolean succeed, List<String> paths, ResultStatus status) {
            if (succeed) {
                // Adds 100 for the finished separation, e.g. 1000 becomes 1100 after a conversion
                // and 0 becomes 100 for an mp3 source.
                if (_Progress == 0)
                    _Progress = 100;
                else
                    _Progress += 100;
                // The conversion output is no longer needed once separation has produced its own
                // files.
                FilesUtils.DeleteFile(_SourcePath);
                //去噪
                if (_IsNoise) {
                    // Only the first separated path is used as the noise pass input.
                    RunVirtualAudio(paths.get(0), _NoiseListener);
                } else {
                    if (_VoiceAcquireCallback != null) {
                        _VoiceAcquireCallback.onEnd(VoiceAcquire.this, _Max);
                        _VoiceAcquireCallback.onResult(VoiceAcquire.this, paths.get(0), status);
                    }
                    clear();
                }
            } else {
                if (_VoiceAcquireCallback != null) {
                    _VoiceAcquireCallback.onEnd(VoiceAcquire.this, _Max);
                    // On failure an empty path is reported together with the manager's status.
                    _VoiceAcquireCallback.onResult(VoiceAcquire.this, "", status);
                }
                clear();
            }
        }
    };

    /**
     * Ends the noise pass: on success the filtered file replaces the output path and both
     * intermediate files are removed before reporting.
     */
    private final ExportListener _NoiseListener = new ExportListener() {
        @Override
        public void onExportEnd(int result, int what, String outputPath) {
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                FilesUtils.MoveFile(_SourcePath, _OutPath);
                FilesUtils.DeleteFile(_SourcePath);
                FilesUtils.DeleteFile(_TmpPath);
                if (_VoiceAcquireCallback != null) {
                    _VoiceAcquireCallback.onEnd(VoiceAcquire.this, _Max);
                    // onResult receives _OutPath, while the ResultStatus carries the exporter's
                    // own outputPath.
                    _VoiceAcquireCallback.onResult(VoiceAcquire.this, _OutPath, new ResultStatus(result, true, outputPath));
                }
                clear();
            }
        }

        @Override
        public void onExportStart() {
            if (_VoiceAcquireCallback != null)
                _VoiceAcquireCallback.onStart(VoiceAcquire.this, _Max);
        }

        @Override
        public boolean onExporting(int progress, int max) {
            if (_VoiceAcquireCallback != null)
                _VoiceAcquireCallback.onProgress(VoiceAcquire.this, _Progress + progress);
            return !_isStop;
        }
    };

    public VoiceAcquire addCallback(VoiceAcquireCallback callback) {
        this._VoiceAcquireCallback = callback;
        return this;
    }

    /**
     * Stops any work, then cleans up the exporter and deletes both intermediate files; the deletes
     * run only when an exporter exists, which is after a conversion or a noise pass.
     */
    public void clear() {
        stop();
        if (_VirtualAudio != null) {
            _VirtualAudio.cleanUp();
            FilesUtils.DeleteFile(_SourcePath);
            FilesUtils.DeleteFile(_TmpPath);
        }
    }

    /**
     * Starts the chain and writes the final file to outPath; setDataSource must have run first.
     */
    public VoiceAcquire execute(String outPath) {
        _OutPath = outPath;
        _isStop = false;
        // A non-empty _SourcePath here means setDataSource queued an mp3 conversion; otherwise
        // separation starts at once on the original path.
        if (_VirtualAudio != null && !TextUtils.isEmpty(_SourcePath)) {
            _VirtualAudio.export(_Context, _SourcePath, getAudioConfig(), _FormatListener);
            _VirtualAudio.start();
        } else if (_Manager != null) {
            _Manager.doVoiceSeparate(_Audio);
        }
        return this;
    }

    public int getMaxProgress() {
        return _Max;
    }

    /**
     * 输出路径
     */
    public String getOutputPath() {
        // File.length() returns 0 for a missing file, so a missing or empty output gives "".
        return new File(_OutPath).length() < 1 ? "" : _OutPath;
    }

    public boolean isStop() {
        return _isStop;
    }

    /**
     * Stops and clears, then drops the exporter so the next conversion or noise pass creates a new
     * one.
     */
    public void release() {
        stop();
        clear();
        _VirtualAudio = null;
        System.gc();
    }

    public void reset() {
        stop();
        if (_VirtualAudio != null) {
            _VirtualAudio.reset();
        }
    }

    public VoiceAcquire setAudioConfig(int channels, int rate, int bitrate) {
        this._Channel = channels;
        this._Sample = rate;
        this._BitRate = bitrate;
        return this;
    }

    public VoiceAcquire setBitRate(int bitrate) {
        _BitRate = bitrate;
        return this;
    }

    public VoiceAcquire setChannels(int channels) {
        this._Channel = channels;
        return this;
    }

    @Deprecated
    public VoiceAcquire setDataSource(Audio audio) throws InvalidArgumentException {
        return setDataSource(audio.getUrl());
    }

    /**
     * Resets progress, queues a conversion to a cache mp3 when the format is not mp3, sets the
     * budget and creates a new AccompanimentManager bound to _VoiceListener.
     */
    public VoiceAcquire setDataSource(String path) throws InvalidArgumentException {
        _Max = 0;
        _Progress = 0;
        _SourcePath = null;
        String format = FilesUtils.FileFormat(path);
        //不为mp3转换成mp3
        if (!format.contains("mp3")) {
            _Max += 1000;
            String extension = ".mp3";
            _SourcePath = FilesUtils.CreateCacheFile(_Context, FilesUtils.DefaultFileName(extension, -1, false)).getAbsolutePath();
            if (_VirtualAudio != null) {
                _VirtualAudio.cleanUp();
            } else {
                _VirtualAudio = new VirtualAudio(_Context);
            }
            _VirtualAudio.addMusic(path);
        }
        // 1100 covers the separation and noise stages, on top of any 1000 added for conversion.
        _Max += 1100;

        // Separation reads the converted file when a conversion is queued, else the original path.
        _Audio.setUrl(TextUtils.isEmpty(_SourcePath) ? path : _SourcePath);
        _Manager = new AccompanimentManager(_Context, _VoiceListener);
        _Manager.setLimitSize(50); //分离音轨的压缩大小
        return this;
    }

    public VoiceAcquire setDataSource(Uri uri) throws InvalidArgumentException {
        return setDataSource(FilesUtils.getFileUrl(_Context, uri));
    }

    public VoiceAcquire setIsNoise(boolean isNoise) {
        this._IsNoise = isNoise;
        return this;
    }

    public VoiceAcquire setMode(int mode) {
        this._Mode = mode;
        return this;
    }

    public VoiceAcquire setNoiseLevel(int noiseLevel) {
        this._NoiseLevel = noiseLevel;
        return this;
    }

    public VoiceAcquire setSampleRate(int sampleRate) {
        _Sample = sampleRate;
        return this;
    }

    public VoiceAcquire setVolume(int volume) {
        this._Volume = volume;
        return this;
    }

    /**
     * onStart is called at the start of every stage with _Max, onProgress with the cumulative
     * count, and onEnd followed by onResult when the run finishes.
     */
    public interface VoiceAcquireCallback {
        //开始
        void onStart(VoiceAcquire manager, int max);

        //进行中
        void onProgress(VoiceAcquire manager, int progress);

        //结束
        void onEnd(VoiceAcquire manager, int max);

        //结果
        void onResult(VoiceAcquire manager, String outPath, ResultStatus status);
    }

    /**
     * _isStop is set only when an exporter exists; the manager is cancelled either way.
     */
    public void stop() {
        if (_VirtualAudio != null) {
            this._isStop = true;
            _VirtualAudio.cancelExport();
            _VirtualAudio.stop();
        }
        if (_Manager != null) {
            _Manager.canCelAccompaniment();
        }
    }

}
