/*
 * Renders several altered copies of one source track one after another, each faster than the last
 * and with a random custom filter, and in merge mode mixes them into a single group file.
 * setDataSource loads the track into the shared VirtualAudio; execute then starts a chain where
 * ToneListener's end callback launches the next tone until _Count tones exist, then either reports
 * the tone list or calls RunGroup, whose GroupListener reports the group path. _ToneNext, _Min and
 * _TonePath are shared across these callbacks, and _ToneNext stays above -1 while a run is active,
 * until reset() sets it back. Progress is budgeted at 1000 units per export.
 */
package com.fenvavan.solnero.libs.manager;

import android.content.Context;
import android.net.Uri;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.MusicFilterType;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>Description: 音调</p>
 * <p>
 * <p> 音调管理类,如果资源充足和需要可以做音乐频率和播放速度变化后，合并成一首音频，可以批量创建属于你的音乐。 </p>
 **/
@SuppressWarnings("unused")
public class VoiceTone {
    private String TAG = "VoiceChange::";

    /**
     * Number of tones to render; the constructor stores count + 1, while setCount stores its value
     * as given.
     */
    private int _Count = 1;
    /**
     * -1 when idle; incremented at the start of each tone export, so in the end callback it equals
     * the number of tones started.
     */
    private int _ToneNext = -1;
    private int _Channel = 2;
    private int _Sample = 44100;
    private int _BitRate = 128000;
    /**
     * _Max is the whole run's budget; _Min is the progress of exports already finished, added to
     * the current export's progress.
     */
    private int _Max, _Min;
    private VoiceToneCallback _VoiceToneCallback;


    private int _Mode;
    private boolean _IsStop = false;
    private String _GroupPath;
    private String _outPath;
    /**
     * Tone file paths in export order; they are the inputs of the merge and are deleted after it.
     */
    private final List<String> _TonePath = new LinkedList<>();

    private Context _Context;
    /**
     * Raised by 0.005 before each tone and never reset, so the first tone uses 1.025, the second
     * 1.030, and a later run continues from there.
     */
    private float _Speed = 1.02f;
    /**
     * Track loaded by setDataSource; RunTone changes its speed and mix factor in place for each
     * tone.
     */
    private Music music;

    private VirtualAudio _VirtualAudio;

    public static final int EXECUTE_MODE_NONE = 0;
    public static final int EXECUTE_MODE_MERGE = 1;

    public static final int STEREO = 2;
    public static final int MONO = 1;

    public VoiceTone(Context context) {
        this(context, 1);
    }

    public VoiceTone(Context context, int count) {
        _Context = context;
        onInit();
        // E.g. the default count 1 gives _Count 2, so two tones are rendered.
        this._Count = count + 1;
        _VirtualAudio = new VirtualAudio(_Context);
    }

    private void onInit() {
    }

    /**
     * Replaces the exporter's content with every tone file at full length and exports the mix to
     * file.
     */
    private void RunGroup(File file) {
        if (_VirtualAudio != null)
            _VirtualAudio.cleanUp();
        try {
            for (int i = 0; i < _TonePath.size(); i++) {
                Music music = _VirtualAudio.createMusic(_TonePath.get(i));
                music.setTimelineRange(0, music.getDuration());
                _VirtualAudio.addMusic(music);
            }
        } catch (InvalidArgumentException e) {
            // a failed track is skipped; the rest is still merged
        } finally {
            // Runs even after createMusic throws; the loop stops at the track that threw, so only
            // the tracks added before it are merged.
            _GroupPath = file.getAbsolutePath();
            _VirtualAudio.export(getContext(), _GroupPath, getAudioConfig(), GroupListener);
            _VirtualAudio.start();
        }
    }

    /**
     * Records the output path, speeds up the shared music and exports one tone to file with
     * ToneListener.
     */
    private void RunTone(File file) {
        _TonePath.add(file.getAbsolutePath());
        //音乐的混音权重  越大 音乐声音越大
        music.setMixFactor(49);
        _Speed += 0.005F;
        music.setSpeed(_Speed);
        // If the first random value is above 0.5 the filter value is 1.0; otherwise it is a second
        // random value in [0,1) plus 0.5, giving a value in [0.5,1.5).
        _VirtualAudio.setMusicFilter(MusicFilterType.MUSIC_FILTER_CUSTOM, (float) (((Math.random() > 0.5) ? 0.5 : Math.random()) + 0.5f));
        _VirtualAudio.export(getContext(), file.getAbsolutePath(), getAudioConfig(), ToneListener);
        _VirtualAudio.start();
    }

    private void RunVirtualAudio(int index) {
        // Guard that stops the chain once index reaches _Count.
        if (_Count == index) {
            return;
        }
        String extension = ".mp3";
        File fileCache = FilesUtils.CreateCacheFile(getContext(), FilesUtils.DefaultFileName(extension, -1, false));
        RunTone(fileCache);
    }

    private AudioConfig getAudioConfig() {
        AudioConfig config = new AudioConfig();
        config.setAudioEncodingParameters(_Channel, _Sample, _BitRate);
        return config;
    }

    private Context getContext() {
        return _Context;
    }

    private final ExportListener ToneListener = new ExportListener() {

        @Override
        public void onExportEnd(int result, int what, String outputPath) {
            if (result > BaseVirtual.RESULT_SUCCESS) {
                // Trace with _Count 2: the first tone ends with _ToneNext 1 and starts tone two
                // with _Min 1000; the second ends with _ToneNext 2, so the run finishes.
                if (_ToneNext != _Count) {
                    _Min += 1000;
                    RunVirtualAudio(_ToneNext);
                } else {
                    if (_Mode == EXECUTE_MODE_NONE && _VoiceToneCallback != null) {
                        _VoiceToneCallback.onEnd(VoiceTone.this, _Max);
                        _VoiceToneCallback.onResult(VoiceTone.this, _TonePath, new ResultStatus(result, true, outputPath));
                    }
                    // In merge mode the tones are mixed into one group file, which is then reported.
                    if (_Mode == EXECUTE_MODE_MERGE) {
                        File file = FilesUtils.CreateCacheFile(getContext(), FilesUtils.DefaultFileName(".mp3", -1, false));
                        RunGroup(file);
                    }
                }
            }
        }

        @Override
        public void onExportStart() {
            // Counting at start makes onStart receive the 1-based number of the tone being
            // rendered.
            _ToneNext++;
            if (_VoiceToneCallback != null)
                _VoiceToneCallback.onStart(VoiceTone.this, _ToneNext, _Max);
        }

        @Override
        public boolean onExporting(int progress, int max) {
            if (_VoiceToneCallback != null)
                _VoiceToneCallback.onProgress(VoiceTone.this, _Min + progress);
            return !_IsStop;
        }
    };

    private final ExportListener GroupListener = new ExportListener() {
        @Override
        public void onExportEnd(int result, int what, String outputPath) {
            // The tone files are deleted because the group file now holds their mix.
            if (result > BaseVirtual.RESULT_SUCCESS) {
                for (String str : _TonePath) {
                    FilesUtils.DeleteFile(str);
                }
                if (_VoiceToneCallback != null) {
                    _VoiceToneCallback.onEnd(VoiceTone.this, _Max);
                    _VoiceToneCallback.onResult(VoiceTone.this, new LinkedList<String>() {{
                        add(_GroupPath);
                    }}, new ResultStatus(result, true, outputPath));
                }
            }
        }

        @Override
        public void onExportStart() {
            // The merge is reported as a single stage, with count 1.
            if (_VoiceToneCallback != null)
                _VoiceToneCallback.onStart(VoiceTone.this, 1, _Max);
        }

        @Override
        public boolean onExporting(int progress, int max) {
            if (_VoiceToneCallback != null) {
                // On the final tick the full max is added to _Min so later progress builds on it.
                if (progress == max) {
                    _Min += max;
                    _VoiceToneCallback.onProgress(VoiceTone.this, _Min);
                } else
                    _VoiceToneCallback.onProgress(VoiceTone.this, _Min + progress);
            }
            return !_IsStop;
        }
    };

    public VoiceTone addCallback(VoiceToneCallback callback) {
        this._VoiceToneCallback = callback;
        return this;
    }

    public void execute() {
        execute(EXECUTE_MODE_MERGE);
    }

    public boolean isStop() {
        return _IsStop;
    }

    /**
     * Stops, deletes the tone files and the group file through reset, and drops the exporter; a
     * new setDataSource cannot load music afterwards because _VirtualAudio is null.
     */
    public void release() {
        stop();
        for (String str : _TonePath) {
            FilesUtils.DeleteFile(str);
        }
        reset();
        _TonePath.clear();
        if (_VirtualAudio != null) {
            _VirtualAudio.cleanUp();
        }
        _VirtualAudio = null;
        System.gc();
    }

    /**
     * stop() sets _IsStop, which is then cleared so the next run's onExporting does not abort;
     * setting _ToneNext back to -1 lets execute run again.
     */
    public void reset() {
        stop();
        _IsStop = false;
        FilesUtils.DeleteFile(_GroupPath);
        _TonePath.clear();
        _ToneNext = -1;
    }

    public VoiceTone setAudioConfig(int channels, int rate, int bitrate) {
        this._Channel = channels;
        this._Sample = rate;
        this._BitRate = bitrate;
        return this;
    }

    public VoiceTone setBitRate(int bitrate) {
        _BitRate = bitrate;
        return this;
    }

    public VoiceTone setChannels(int channels) {
        this._Channel = channels;
        return this;
    }

    /**
     * Unlike the constructor, no 1 is added: setCount(3) gives three tones, while a count of 3 in
     * the constructor gives four.
     */
    public VoiceTone setCount(int count) {
        this._Count = count;
        return this;
    }

    @Deprecated
    public VoiceTone setDataSource(Audio audio) {
        return setDataSource(audio.getUrl());
    }

    public VoiceTone setDataSource(Uri uri) {
        return setDataSource(FilesUtils.getFileUrl(getContext(), uri));
    }

    /**
     * This must run before execute because RunTone uses music. If addMusic fails, music is cleared
     * and execute does nothing.
     */
    public VoiceTone setDataSource(String path) {
        if (_VirtualAudio != null)
            _VirtualAudio.cleanUp();
        try {
            music = _VirtualAudio.addMusic(path);
        } catch (InvalidArgumentException e) {
            music = null;
            e.printStackTrace();
        }
        return this;
    }

    public VoiceTone setOutPath(String path) {
        this._outPath = path;
        return this;
    }

    public VoiceTone setSampleRate(int sampleRate) {
        _Sample = sampleRate;
        return this;
    }

    public interface VoiceToneCallback {
        //开始
        void onStart(VoiceTone manager, int count, int max);

        //进行中
        void onProgress(VoiceTone manager, int progress);

        //结束
        void onEnd(VoiceTone manager, int max);

        //结果
        void onResult(VoiceTone manager, List<String> path, ResultStatus status);
    }

    /**
     * Sets _IsStop first so any progress callback that still arrives returns false.
     */
    public void stop() {
        _IsStop = true;
        if (_VirtualAudio != null) {
            _VirtualAudio.stop();
            _VirtualAudio.cancelExport();
        }
    }

    public void execute(int mode) {
        // Ignored while a run is active or when setDataSource failed to load the track.
        if (_ToneNext != -1 || music == null)
            return;
        _ToneNext = 0;
        this._Mode = mode;
        switch (mode) {
            case EXECUTE_MODE_MERGE:
                // Merge mode adds one stage for the group, e.g. _Count 2 gives 3000, against 2000
                // in EXECUTE_MODE_NONE.
                _Max = (_Count + 1) * 1000;
                _Min = 0;
                break;
            case EXECUTE_MODE_NONE:
                _Max = _Count * 1000;
                _Min = 0;
                break;
            default:
                break;
        }
        RunVirtualAudio(0);
    }

}
