/*
 * Plays one media source inside a FrameLayout, using either the platform MediaPlayer
 * (MODE_SYSTEM_AUDIO, MODE_SYSTEM_VIDEO) or a VirtualAudio engine (MODE_ALVAZA), and keeps a
 * play/pause icon, a SeekBar, time labels and a ScopeView range selector in step with it. setMedia
 * picks the engine from _Mode, and every load first calls release, which nulls both engine fields.
 * MediaPlayer loads prepare asynchronously, so bar max, end labels and scope duration are set in
 * onPrepared; VirtualAudio loads set them at once. While a MediaPlayer plays, a background thread
 * running run() polls its position; VirtualAudio pushes position through _AlvazaListener. Scope
 * handle drags record times and, with linkage on, move the bar and seek the engine.
 */
package com.fenvavan.solnero.libs.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.libs.module.view.ScopeView.ScopeView;
import com.fenvavan.solnero.libs.module.view.ScopeView.ScopeViewListener;
import com.fenvavan.solnero.libs.tools.FilesUtils;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * The view is its own listener for clicks, SeekBar drags, MediaPlayer prepare and completion,
 * ScopeView handle moves and global layout, and its run() is the body of the position-polling
 * thread started in start().
 */
public class MediaPlayerView extends FrameLayout implements View.OnClickListener, Runnable, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, ScopeViewListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Both SYSTEM modes use MediaPlayer and differ only in whether AllInfo adds a video surface
     * and hides the mediaAudioType view; MODE_ALVAZA uses VirtualAudio and skips metadata
     * extraction.
     */
    public static final int MODE_SYSTEM_AUDIO = 0;
    public static final int MODE_SYSTEM_VIDEO = 1;
    public static final int MODE_ALVAZA = 2;

    private final String TAG = "MediaPlayerView::";
    /**
     * Bound to the looper of the constructing thread; run() posts its label text through it
     * because that loop runs on a worker thread.
     */
    private final Handler handler = new Handler(Looper.myLooper());
    /*添加回调*/
    private MediaPlayerCallback _MediaPlayerCallback;
    /*输出*/
    private VideoLive mediaVideo;
    private LinearLayout mediaVideoMain;
    /**
     * Only videoHeight gets the 554 initial value; videoWidth stays 0 until onGlobalLayout stores
     * the container's measured width, and both feed the surface size in VideoLive.surfaceCreated.
     */
    private int videoWidth, videoHeight = 554;
    /*播放--*/
    private MediaPlayer _MediaPlayer;
    /**
     * Read when a MediaPlayer is created (setLooping) and on each completion, where true restarts
     * playback after reset.
     */
    private boolean _Cycle = false;
    private int _Mode = MODE_ALVAZA;
    /**
     * Index 0 is shown while paused and index 1 while playing; the icon's Boolean tag mirrors
     * which one is current.
     */
    private final int[] _PlayIcon = {R.drawable.module_play_key, R.drawable.module_pause_key};
    /**
     * Set true once a load finishes its setup without the caught exception; for MediaPlayer this
     * is before onPrepared has run.
     */
    private boolean _IsLoads = false;
    private AudioManager _AudioManager;//系统音频控制
    /**
     * _InfoKeys holds the metadata key codes passed to MediaMetadataRetriever.extractMetadata.
     * _Info starts as a copy of them, and AllInfo overwrites each entry with the extracted String
     * or null on every load.
     */
    private final Map<String, Integer> _InfoKeys = new LinkedHashMap<String, Integer>() {{
        put("album", 1);
        put("album_artist", 13);
        put("album_title", 7);
        put("date", 5);
        put("duration", 9);
        put("mime", 12);
        put("sampling", 38);
        put("display_name", 1);
        put("year", 8);
        put("has_audio", 16);
        put("title", MediaMetadataRetriever.METADATA_KEY_TITLE);
    }};
    /**
     * Also receives file_name and file_format; in MODE_ALVAZA the metadata entries keep their
     * Integer key codes, which is why getMime and getTitle check for String.
     */
    private final Map<String, Object> _Info = new LinkedHashMap<String, Object>(_InfoKeys);
    private MediaMetadataRetriever _Retriever;
    /*微核-播放*/
    private VirtualAudio _VirtualAudio;
    private Music _Music;
    /**
     * Decides whether onStopTrackingTouch resumes playback after the user releases the SeekBar.
     */
    private boolean _IsMovePlay = true;//移动畅停播?真播放:停播放
    /**
     * When true, moving the left scope handle also moves the SeekBar and seeks the engine to that
     * point.
     */
    private boolean _Correlation = true;//联动
    private int _LeftTime = 0;
    private float _LeftProgress = 0f;
    /**
     * Set by the right handle callback and, for MediaPlayer, to the full duration in onPrepared;
     * in MODE_ALVAZA it stays 0 until the right handle moves.
     */
    private int _RightTime = 0;
    private float _RightProgress = 1f;
    /*播放-视图--*/
    private FrameLayout mediaScopeBox;
    private ScopeView mediaScope;
    private TextView mediaTitle;
    private ImageView mediaPlayerIcon;
    private TextView mediaPlayerStart;
    private TextView mediaPlayerEnd;
    private TextView mediaScopeStart;
    private TextView mediaScopeEnd;
    private SeekBar mediaPlayerBar;
    /*播放-事件*/
    private final PlayerControl.PlayerListener _AlvazaListener = new PlayerControl.PlayerListener() {
        @Override
        public void onPlayerCompletion() {
            // reset seeks to 0 and restores the play icon before an optional restart, so a cycle
            // always begins from the start.
            reset();
            if (_Cycle) start();
            if (_MediaPlayerCallback != null)
                _MediaPlayerCallback.onCompletion(MediaPlayerView.this, null, 0);
        }

        @Override
        public void onPlayerPrepared() {

        }

        @Override
        public void onGetCurrentPosition(final float currentPosition) {
            if (_VirtualAudio.isPlaying()) {
                // Scales the engine position to the bar: with bar max 200, position 50 and music
                // duration 200, progress becomes 200 × 0.25 = 50.
                mediaPlayerBar.setProgress((int) (mediaPlayerBar.getMax() * (currentPosition / _Music.getDuration())));
            }
        }
    };
    /*音频格式化└*/
    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

    public MediaPlayerView(Context context) {
        this(context, MODE_ALVAZA);
    }

    public MediaPlayerView(Context context, int mode) {
        super(context);
        _Mode = mode;
        // The mode is fixed before onInit, though it is only consulted later, when media is
        // loaded.
        onInit();
    }

    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        @SuppressLint("Recycle") TypedArray Attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MediaPlayerView);
        // The XML mode attribute defaults to MODE_ALVAZA; the array is recycled straight after
        // reading.
        _Mode = Attributes.getInt(R.styleable.MediaPlayerView_mode, MODE_ALVAZA);
        Attributes.recycle();
        // Only this constructor fetches the AudioManager up front; setMute fetches it lazily for
        // the others.
        _AudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        onInit();
    }

    /**
     * Fills _Info and the title from the Uri's display name, then in the SYSTEM modes reads every
     * key in _InfoKeys from _Retriever, which MediaPlayerInit must have set first.
     */
    private void AllInfo(Uri uri) {
        final String name = FilesUtils.getFileName(getContext(), uri);
        _Info.put("file_name", FileName(name));
        _Info.put("file_format", FileFormat(name));
        mediaTitle.setText(name);
        if (_Mode != MODE_ALVAZA) {
            for (Map.Entry<String, Integer> entry : _InfoKeys.entrySet()) {
                if (entry.getValue() instanceof Integer) {
                    // A NullPointerException on one key is logged and the loop continues with the
                    // next key.
                    try {
                        _Info.put(entry.getKey(), _Retriever.extractMetadata(entry.getValue()));
                    } catch (NullPointerException e) {
                        Log.e("MediaPlayerView::", "AllInfo::" + e.fillInStackTrace().toString());
                    }
                }
            }
            findViewById(R.id.mediaAudioType).setVisibility(_Mode == MODE_SYSTEM_VIDEO ? GONE : VISIBLE);
            if (_Mode == MODE_SYSTEM_VIDEO) {
                // -1 is MATCH_PARENT, so the video container spans the width at videoHeight
                // pixels.
                ModuleSize(mediaVideoMain, -1, videoHeight);
                // A fresh surface is created per load; release removes the previous one from
                // mediaVideoMain.
                mediaVideo = new VideoLive(getContext());
                mediaVideoMain.addView(mediaVideo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                removeView(this.mediaVideo);
            }
        }
    }

    /**
     * Mutates the view's existing LayoutParams, so the view must already have them, as views
     * inflated from the layout do.
     */
    private void ModuleSize(View mediaVideo, int width, int height) {
        ViewGroup.LayoutParams layoutParams = mediaVideo.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mediaVideo.setLayoutParams(layoutParams);
    }

    private String FileFormat(String fileName) {
        int linkIndex = fileName.lastIndexOf(".");
        // Returns text after the last dot: "song.mp3" gives "mp3"; a name with no dot gives null.
        return linkIndex != -1 ? fileName.substring(linkIndex + 1) : null;
    }

    private String FileName(String name) {
        int linkIndex = name.lastIndexOf("/");
        // Returns text after the last slash: "/music/a.mp3" gives "a.mp3"; a name with no slash
        // gives null.
        return linkIndex != -1 ? name.substring(linkIndex + 1) : null;
    }

    private float SeekToSize(int progress) {
        // Maps a scope or bar position to an engine position by its fraction of the scope
        // duration: engine duration 200, scope durations 100, progress 25 gives 200 × 0.25 = 50.
        return _VirtualAudio.getDuration() * ((float) progress / mediaScope.getDurations());
    }

    private void onInit() {
        /*时长按 UTC 格式化, 避免时区偏移影响分钟*/
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The layout is inflated unattached and then added, so every findViewById below searches
        // this view's own child tree.
        addView(inflate(getContext(), R.layout.media_player, null));
        mediaTitle = findViewById(R.id.mediaTitle);
        mediaScopeBox = findViewById(R.id.mediaScopeBox);
        mediaScope = findViewById(R.id.mediaScope);
        mediaScope.setMinProgressDiff(.3f);
        mediaScope.setListener(this);
        mediaPlayerBar = findViewById(R.id.mediaPlayerBar);
        mediaPlayerBar.setOnSeekBarChangeListener(this);
        mediaPlayerIcon = findViewById(R.id.mediaPlayerIcon);
        // The tag starts false to match the paused icon; onClick reads it to choose start or
        // pause.
        mediaPlayerIcon.setTag(false);
        mediaPlayerIcon.setOnClickListener(this);
        mediaPlayerStart = findViewById(R.id.mediaPlayerStart);
        mediaPlayerEnd = findViewById(R.id.mediaPlayerEnd);
        mediaScopeStart = findViewById(R.id.mediaScopeStart);
        mediaScopeEnd = findViewById(R.id.mediaScopeEnd);
        mediaVideoMain = findViewById(R.id.mediaVideoMain);
        // Registered so onGlobalLayout can read the container width after the first layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Prefers the VirtualAudio engine; with no VirtualAudio a MediaPlayer must exist, since it is
     * seeked unguarded.
     */
    private void reset() {
        if (_VirtualAudio != null)
            _VirtualAudio.seekTo(0);
        else
            _MediaPlayer.seekTo(0);

        mediaPlayerIcon.setImageResource(_PlayIcon[0]);
        mediaPlayerIcon.setTag(false);
        mediaPlayerBar.setProgress(0);
        // Uses the same hours:minutes:seconds shape that times produces.
        mediaPlayerStart.setText("00:00:00");
    }

    /**
     * Floats are read as seconds and Integers as milliseconds; any other type, including null,
     * gives "00:00".
     */
    private String times(Object time) {
        String startTime = "00:00";
        if (time instanceof Float) {
            int hours = (int) (((Float) time / 60) / 60);
            // Float 3725f: hours = 3725 / 60 / 60 = 1, Date of 3 725 000 ms formats as "02:05",
            // result "01:02:05".
            startTime = (hours < 10 ? "0" + hours : hours) + ":" + sdf.format(new Date((long) ((float) time * 1000)));
        }
        if (time instanceof Integer) {
            int hours = ((int) time / 1000 / 60) / 60;
            // Integer 3725000: hours = 3725000 / 1000 / 60 / 60 = 1, giving the same "01:02:05";
            // hours of 10 or more print without padding.
            startTime = (hours < 10 ? "0" + hours : hours) + ":" + sdf.format(new Date(Math.round((int) time)));
        }
        return startTime;
    }

    /*外部*/

    /**
     * 设置模块显示模块
     *
     * @param mode MODE_SYSTEM_AUDIO N , MODE_SYSTEM_VIDEO N , MODE_ALVAZA Y
     */
    public MediaPlayerView setMode(int mode) {
        // Only changes the field; the engine already loaded stays, while later calls such as
        // setSeekTo and getDuration branch on the new mode.
        this._Mode = mode;
        return this;
    }

    /**
     * 设置模块媒体资源
     *
     * @param audio Audio N
     * @deprecated use String or Uri
     */
    @Deprecated
    public MediaPlayerView setMedia(Audio audio) {
        return setMedia(audio.getUrl());
    }

    /**
     * 设置模块媒体资源
     *
     * @param video Video N
     * @deprecated use String or Uri
     */
    @Deprecated
    public MediaPlayerView setMedia(Video video) {
        return setMedia(video.getUrl());
    }

    /**
     * 设置模块媒体资源
     *
     * @param path String Y
     */
    public MediaPlayerView setMedia(String path) {
        // The path is turned into a Uri by FilesUtils and handled by the Uri overload.
        return setMedia(FilesUtils.getFileUri(getContext(), path));
    }

    /**
     * 设置模块媒体资源
     *
     * @param uri Uri Y
     */
    public MediaPlayerView setMedia(Uri uri) {
        // Returns null rather than this for a null Uri, so a chained call must check the result.
        if (uri == null) return null;
        if (_Mode != MODE_ALVAZA) {
            MediaPlayerInit(uri);
        } else {
            // VirtualAudio takes a String source, so the Uri is converted back to a URL through
            // FilesUtils.
            VirtualAudioInit(FilesUtils.getFileUrl(getContext(), uri));
        }
        return this;
    }

    /**
     * 设置模块媒体资源
     *
     * @param media Object -T=>Audio,Video,String,Uri
     */
    public MediaPlayerView setMedia(Object media) {
        // Dispatches on the runtime type; null or an unmatched type loads nothing and returns
        // this.
        MediaPlayerView view = this;
        if (media instanceof Audio) view = setMedia((Audio) media);
        if (media instanceof Video) view = setMedia((Video) media);
        if (media instanceof String) view = setMedia((String) media);
        if (media instanceof Uri) view = setMedia((Uri) media);
        return view;
    }

    /**
     * 添加模块事件管理
     *
     * @param _MediaPlayerCallback
     */
    public void addCallback(MediaPlayerCallback _MediaPlayerCallback) {
        // Holds one callback; a new call replaces the previous one and null turns callbacks off.
        this._MediaPlayerCallback = _MediaPlayerCallback;
    }

    /**
     * 指定播放器播放和暂停
     *
     * @param progress Y
     */
    public MediaPlayerView setSeekTo(int progress) {
        if (_Mode != MODE_ALVAZA) {
            // MediaPlayer positions are used as milliseconds directly, while VirtualAudio
            // positions go through SeekToSize; the bar moves even when no engine exists.
            if (_MediaPlayer != null) _MediaPlayer.seekTo(progress);
        } else {
            if (_VirtualAudio != null) _VirtualAudio.seekTo(SeekToSize(progress));
        }
        mediaPlayerBar.setProgress(progress);
        return this;
    }

    /**
     * 设置播放指定进度
     *
     * @param progress Y
     */
    public MediaPlayerView setProgress(int progress) {
        // Only acts on a MediaPlayer, pausing it before the seek; the SeekBar is not moved here.
        if (_MediaPlayer != null) {
            pause();
            _MediaPlayer.seekTo(progress);
        }
        return this;
    }

    /**
     * 设置声音大小
     *
     * @param leftVolume  Y
     * @param rightVolume Y
     */
    public void setVolumeSize(int leftVolume, int rightVolume) {
        // Needs a loaded MediaPlayer; there is none in MODE_ALVAZA.
        _MediaPlayer.setVolume(leftVolume, rightVolume);
    }

    /**
     * 设置标题
     *
     * @param isShowTitle Y
     */
    public MediaPlayerView setShowTitle(boolean isShowTitle) {
        mediaTitle.setVisibility(isShowTitle ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置媒体循环模式
     *
     * @param isCycle 默认false, setCycle(true)=>媒体循环播放; setCycle(false)=>媒体正常播放和结束;
     */
    public MediaPlayerView setCycle(boolean isCycle) {
        this._Cycle = isCycle;
        return this;
    }

    /**
     * 全局播放台静音, SeekBar无法控制
     *
     * @param isMute
     */
    public MediaPlayerView setMute(boolean isMute) {
        // Only acts once a MediaPlayer exists, and mutes the whole music stream through
        // AudioManager, not just this player.
        if (_MediaPlayer != null) {
            if (_AudioManager == null)
                _AudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            _AudioManager.setStreamMute(AudioManager.STREAM_MUSIC, isMute);
        }
        return this;
    }

    /**
     * 设置是否显示范围选择
     *
     * @param isScope
     */
    public MediaPlayerView setIsScope(boolean isScope) {
        // Showing the range selector clears the box background; hiding it puts the waveform
        // drawable back.
        mediaScopeBox.setBackgroundResource(isScope ? 0 : R.drawable.bg_audio_compression_waves);
        mediaScope.setVisibility(isScope ? VISIBLE : GONE);
        return this;
    }

    /**
     * 设置播放器控制模式
     *
     * @param isLinkage
     */
    public MediaPlayerView setLinkage(boolean isLinkage) {
        _Correlation = isLinkage;
        return this;
    }

    public MediaPlayerView setSeekBarEnabled(boolean enabled) {
        mediaPlayerBar.setEnabled(enabled);
        return this;
    }

    /**
     * 设置移动畅停播?真播放:停播放
     *
     * @param isMovePlay Y
     */
    public MediaPlayerView setMovePlay(boolean isMovePlay) {
        this._IsMovePlay = isMovePlay;
        return this;
    }

    /**
     * 设置视频输出尺寸
     *
     * @param width
     * @param height
     */
    public MediaPlayerView setVideoSize(int width, int height) {
        // Has effect only after a SYSTEM_VIDEO load has created the surface.
        if (mediaVideo != null) mediaVideo.setSize(width, height);
        return this;
    }

    /**
     * 获取左边媒体进度
     *
     * @return
     */
    public float getLeftProgress() {
        // Read live from the ScopeView, not from the _LeftProgress field kept by the callback.
        return mediaScope.getLeftProgress();
    }

    /**
     * 获取右边媒体进度
     *
     * @return
     */
    public float getRightProgress() {
        return mediaScope.getRightProgress();
    }

    /**
     * 获取左边播放时间
     *
     * @return
     */
    public int getLeftTime() {
        // Last time reported by the left handle, in the scope's units.
        return _LeftTime;
    }

    /**
     * 获取右边播放时间
     *
     * @return
     */
    public int getRightTime() {
        return _RightTime;
    }

    /**
     * 获取媒体加载状态
     *
     * @return MediaPlayer | Music => true | false
     */
    public boolean isLoads() {
        // Reports setup success, not readiness: a MediaPlayer may still be preparing.
        return _IsLoads;
    }

    /**
     * 获取媒体播放状态
     *
     * @return
     */
    public boolean isPlayer() {
        boolean bool = false;
        if (_VirtualAudio != null) bool = _VirtualAudio.isPlaying();
        // If both engines existed the MediaPlayer result would win; release nulls both on every
        // load, so normally only one is set.
        if (_MediaPlayer != null) bool = _MediaPlayer.isPlaying();
        return bool;
    }

    /**
     * 是否已创建 MediaPlayer
     *
     * @return
     */
    public boolean isMediaPlayer() {
        return _MediaPlayer != null;
    }

    /**
     * 是否已创建 VirtualAudio
     *
     * @return
     */
    public boolean isVirtualAudio() {
        return _VirtualAudio != null;
    }

    /**
     * 获取视频总时长
     *
     * @return
     */
    public int getDuration() {
        // Uses the engine for the current mode and needs that engine to exist.
        return _Mode == MODE_ALVAZA ? (int) _Music.getDuration() : _MediaPlayer.getDuration();
    }

    /**
     * 获取当前播放进度
     *
     * @return
     */
    public int getCurrentProgress() {
        // In bar units: milliseconds for MediaPlayer, the truncated engine duration scale for
        // VirtualAudio.
        return mediaPlayerBar.getProgress();
    }

    /**
     * 获取微核音频文件
     *
     * @return
     */
    public VirtualAudio getVirtualAudio() {
        return _VirtualAudio;
    }

    /**
     * 获取微核音频轨道文件
     *
     * @return
     */
    public Music getMusic() {
        return _Music;
    }

    /**
     * 获取媒体MIME
     *
     * @return 格式信息
     */
    public String getMime() {
        Object mime = _Info.get("mime");
        // Null until extraction has produced a String, and always null in MODE_ALVAZA.
        return mime instanceof String ? (String) mime : null;
    }

    /**
     * 获取媒体标题
     *
     * @return 标题
     */
    public String getTitle() {
        Object title = _Info.get("title");
        return title instanceof String ? (String) title : null;
    }

    /**
     * 开始播放音频文件
     */
    public void start() {
        /*开启系统播放*/
        if (_MediaPlayer != null) {
            if (mediaPlayerBar.getMax() < 1) return;//描述为没有加载成功
            if (!_MediaPlayer.isPlaying()) {
                _MediaPlayer.start();
                // Each resume spawns one polling thread, which ends when the player stops playing;
                // the isPlaying check prevents a second thread during playback.
                new Thread(this).start();
            }
        }
        /*开启微核播放*/
        if (_VirtualAudio != null) {
            if (!_VirtualAudio.isPlaying()) _VirtualAudio.start();
        }
        // The icon and tag switch to playing even when neither engine exists.
        mediaPlayerIcon.setImageResource(_PlayIcon[1]);
        mediaPlayerIcon.setTag(true);
    }

    /**
     * 暂停播放音频文件
     */
    public void pause() {
        // Each engine is paused only if it is playing, so repeated calls are harmless.
        if (_MediaPlayer != null)
            if (_MediaPlayer.isPlaying()) _MediaPlayer.pause();

        if (_VirtualAudio != null)
            if (_VirtualAudio.isPlaying()) _VirtualAudio.pause();
        mediaPlayerIcon.setImageResource(_PlayIcon[0]);
        mediaPlayerIcon.setTag(false);
    }

    /**
     * 静态MediaPlayerView调用
     *
     * @param uri
     */
    public void MediaPlayerInit(Uri uri) {
        try {
            // Releases both engines and the retriever first, so a previous source never keeps
            // playing.
            release();
            _MediaPlayer = null;
            _MediaPlayer = new MediaPlayer();
            // Listeners are set before prepareAsync so onPrepared is delivered for this load.
            _MediaPlayer.setOnCompletionListener(this);
            _MediaPlayer.setOnPreparedListener(this);
            // Looping is fixed at creation; a later setCycle only changes the completion restart.
            _MediaPlayer.setLooping(_Cycle);
            _MediaPlayer.setDataSource(getContext(), uri);
            _MediaPlayer.prepareAsync();
            // A separate retriever opens the same Uri for metadata; AllInfo reads from it.
            _Retriever = new MediaMetadataRetriever();
            _Retriever.setDataSource(getContext(), uri);
            AllInfo(uri);
            _IsLoads = true;
        } catch (IOException e) {
            _IsLoads = false;
        }
    }

    /**
     * 微核引擎调用
     *
     * @param src
     */
    public void VirtualAudioInit(String src) {
        try {
            release();
            _VirtualAudio = null;
            // The engine is built in order: create the music track, add it, build, then attach the
            // listener.
            _VirtualAudio = new VirtualAudio(getContext());
            _Music = _VirtualAudio.createMusic(src);
            _VirtualAudio.addMusic(_Music);
            _VirtualAudio.build();
            _VirtualAudio.setOnPlaybackListener(_AlvazaListener);

            // The duration is available synchronously here, so labels, bar and scope are set
            // without waiting for a prepare callback.
            String time = times(_VirtualAudio.getDuration());
            mediaScopeEnd.setText(time);
            mediaPlayerEnd.setText(time);

            // The bar max is the truncated engine duration, e.g. 183.7 becomes 183.
            int duration = (int) _VirtualAudio.getDuration();
            mediaPlayerBar.setMax(duration);

            mediaScope.setDuration(duration);

            _Info.put("file_name", FileName(src));
            _Info.put("file_format", FileFormat(src));
            mediaTitle.setText(FileName(src));
            _IsLoads = true;
        } catch (InvalidArgumentException e) {
            _IsLoads = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees players and the retriever when the view leaves the window; reattaching needs
        // another setMedia.
        release();
    }

    /*Media 播放器资源初始化*/
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // MediaPlayer duration is in milliseconds, so the bar, _RightTime and scope all use
        // millisecond units.
        int duration = mediaPlayer.getDuration();
        mediaPlayerBar.setMax(duration);
        _RightTime = duration;

        String time = times(duration);
        mediaScopeEnd.setText(time);
        mediaPlayerEnd.setText(time);

        mediaScope.setDuration(duration);

        // Puts the player at 0 with the play icon before the callback reports readiness.
        reset();
        if (_MediaPlayerCallback != null)
            _MediaPlayerCallback.onPrepared(this, mediaPlayer, mediaPlayer.getAudioSessionId());
    }

    /*释放资源*/
    @SuppressLint("NewApi")
    public void release() {
        if (_MediaPlayer != null) {
            if (_MediaPlayer.isPlaying()) _MediaPlayer.stop();
            _MediaPlayer.release();
            try {
                // NoSuchMethodError covers API levels without releaseDrm; a missing DRM scheme is
                // ignored.
                _MediaPlayer.releaseDrm();
            } catch (MediaPlayer.NoDrmSchemeException | NoSuchMethodError ignored) {
            }
            _MediaPlayer = null;
        }
        _MediaPlayer = null;

        if (_Retriever != null) {
            try {
                _Retriever.release();
                // MediaMetadataRetriever became AutoCloseable in API 29, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) _Retriever.close();
            } catch (Exception e) {
                // Any failure is rethrown unchanged without being wrapped.
                throw sneakyThrow(e);
            }
            _Retriever = null;
        }
        _Retriever = null;

        // The surface is detached from its container so the next load starts without an old
        // surface.
        if (mediaVideo != null) mediaVideoMain.removeView(mediaVideo);
        mediaVideo = null;

        if (_VirtualAudio != null) {
            // A playing VirtualAudio is reset before cleanUp.
            if (_VirtualAudio.isPlaying()) _VirtualAudio.reset();
            _VirtualAudio.cleanUp();
        }
        _VirtualAudio = null;
        // Only requests a collection; the runtime may ignore it.
        System.gc();
    }

    /*将受检异常原样抛出*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to a type parameter is erased, so the original checked exception is thrown as
        // is; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }

    /*播放完毕后状态*/
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // getDuration returns -1 when no duration is known, and such completions are ignored.
        if (mediaPlayer.getDuration() < 1) return;
        mediaPlayer.pause();
        pause();
        reset();
        if (_Cycle) start();
        if (_MediaPlayerCallback != null)
            _MediaPlayerCallback.onCompletion(this, mediaPlayer, mediaPlayer.getAudioSessionId());
    }

    /*实时更新音频进度条*/
    @Override
    public void run() {
        // A local copy keeps the loop on this player even after release replaces or nulls the
        // field.
        final MediaPlayer player = _MediaPlayer;
        if (player != null) {
            // Polls continuously while playing; playerIsPlaying turns an IllegalStateException
            // from a released player into false, ending the loop.
            while (playerIsPlaying(player)) {
                try {
                    /*实时获取音轨信息*/
                    final int Current = player.getCurrentPosition();
                    // The bar is updated from this worker thread; only the label text is posted to
                    // the handler.
                    mediaPlayerBar.setProgress(Current);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mediaPlayerStart.setText(times(Current));
                        }
                    });
                } catch (IllegalStateException e) {
                    break;
                }
            }
        }
    }

    private static boolean playerIsPlaying(MediaPlayer player) {
        try {
            return player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /*滑动SeekBar的触发*/
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and programmatic setProgress alike, so the elapsed label always
        // follows the bar.
        if (_Mode == MODE_ALVAZA) {
            float duration = 0;
            if (_VirtualAudio != null)
                duration = _VirtualAudio.getDuration() * ((float) progress / seekBar.getMax());
            mediaPlayerStart.setText(times(duration));
        } else {
            mediaPlayerStart.setText(times(progress));
        }
    }

    /*开始跟踪触的那一刻触发*/
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses as soon as a drag begins so playback does not fight the thumb.
        pause();
        if (_MediaPlayerCallback != null) _MediaPlayerCallback.onItemDrag(this, true);
    }

    /*当停止跟踪触摸的时候触发*/
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getMax() < 1) return;//描述为没有加载成功
        int progress = seekBar.getProgress();
        // Needs the engine of the current mode to exist; the other engine is not checked.
        if (_Mode == MODE_ALVAZA) _VirtualAudio.seekTo(SeekToSize(progress));
        else    //设置当前播放的位置
            _MediaPlayer.seekTo(progress);
        // Resumes only when _IsMovePlay is true; otherwise playback stays paused at the new spot.
        if (_IsMovePlay) start();
        if (_MediaPlayerCallback != null) _MediaPlayerCallback.onItemDrag(this, false);
    }

    /*开始拖动播放-视图控制器*/
    @Override
    public void onDraggingStateChanged(boolean isDragging) {
    }

    /*当播放时长百分比变更时，回调此方法*/
    @Override
    public void onDurationChanged(long duration) {

    }

    @Override
    public void onPlayProgressChanged(float progress) {
    }

    /*左边播放进度回调*/
    @Override
    public void onLeftProgressChanged(float progress, int time) {
        // Stores the raw values first, so getLeftTime reflects the handle even when linkage is
        // off.
        _LeftTime = time;
        _LeftProgress = progress;

        float duration;
        if (_Mode == MODE_ALVAZA) {
            // MODE_ALVAZA converts scope time to engine position; with linkage it pauses and seeks
            // there.
            duration = SeekToSize(time);
            mediaScopeStart.setText(times(duration));
            if (_Correlation) {
                mediaPlayerBar.setProgress(time);
                mediaPlayerStart.setText(times(duration));
                if (_VirtualAudio != null) {
                    pause();
                    _VirtualAudio.seekTo(duration);
                }
            }
        } else {
            // For MediaPlayer the scope time is used directly as milliseconds.
            mediaScopeStart.setText(times(time));
            if (_Correlation) {
                mediaPlayerBar.setProgress(time);
                mediaPlayerStart.setText(times(time));
                if (_MediaPlayer != null) {
                    pause();
                    _MediaPlayer.seekTo(time);
                }
            }
        }
    }

    /*右边播放进度回调*/
    @Override
    public void onRightProgressChanged(float progress, int time) {
        _RightTime = time;
        _RightProgress = progress;

        if (_Mode == MODE_ALVAZA) {
            // Fraction times scope duration: progress 0.5 with durations 240 gives 120, shown as
            // "00:02:00"; the right handle never seeks.
            mediaScopeEnd.setText(times(progress * mediaScope.getDurations()));
        } else {
            mediaScopeEnd.setText(times(time));
        }
    }

    /*播放-视图控制器*/
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mediaPlayerIcon) {
            // The tag reflects the current state: true pauses, false starts.
            boolean tag = (boolean) mediaPlayerIcon.getTag();
            if (tag) {
                pause();
            } else {
                start();
            }
            mediaPlayerIcon.setTag(!tag);
            if (_MediaPlayerCallback != null)
                _MediaPlayerCallback.onItemClick(this, view);
        }
    }

    /*播放控件-事件返回*/
    public interface MediaPlayerCallback {

        void onItemClick(MediaPlayerView playerView, View view);

        /**
         * For MediaPlayer completions the id is the player's audio session; MODE_ALVAZA
         * completions pass null and 0.
         */
        void onPrepared(MediaPlayerView playerView, MediaPlayer mediaPlayer, int sessionId);

        void onCompletion(MediaPlayerView playerView, MediaPlayer mediaPlayer, int sessionId);

        void onError(MediaPlayerView playerView);

        void onItemDrag(MediaPlayerView playerView, boolean isDrag);

    }

    /**
     * Inner class, so it reads the outer _MediaPlayer and the video size fields when its surface
     * is created.
     */
    class VideoLive extends SurfaceView implements SurfaceHolder.Callback {

        private SurfaceHolder _Holder;//输出保持
        private int surfaceWidth, surfaceHeight;

        public VideoLive(Context context) {
            super(context);
            onInit();
        }

        public VideoLive(Context context, AttributeSet attrs) {
            super(context, attrs);
            onInit();
        }

        private void onInit() {
            getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
            // Keeps the screen on while the surface is shown.
            getHolder().setKeepScreenOn(true);
            getHolder().addCallback(this);
        }

        private Size getSize() {
            return new Size(surfaceWidth, surfaceHeight);
        }

        /**
         * Applied to the holder only if the surface exists; surfaceCreated later recomputes and
         * overwrites these values.
         */
        private void setSize(int surfaceWidth, int surfaceHeight) {
            this.surfaceWidth = surfaceWidth;
            this.surfaceHeight = surfaceHeight;
            if (_Holder != null) _Holder.setFixedSize(surfaceWidth, surfaceHeight);
        }

        @SuppressLint("NewApi")
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            _Holder = holder;
            if (_MediaPlayer == null) return;
            // Unknown dimensions of 0 become 1 to avoid dividing by zero.
            int nVideoWidth = _MediaPlayer.getVideoWidth() == 0 ? 1 : _MediaPlayer.getVideoWidth();
            int nVideoHeight = _MediaPlayer.getVideoHeight() == 0 ? 1 : _MediaPlayer.getVideoHeight();
            // Video 1920×1080 with videoHeight 554 and videoWidth 1080 gives width 554 × 1920 /
            // 1080 = 984 and height 1080 × 1080 / 1920 = 607, truncated by integer division.
            surfaceWidth = videoHeight * nVideoWidth / nVideoHeight;
            surfaceHeight = videoWidth * nVideoHeight / nVideoWidth;
            holder.setFixedSize(surfaceWidth, surfaceHeight);
            if (_MediaPlayer != null) _MediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The display is detached from the player before the holder reference is dropped.
            if (_MediaPlayer != null) {
                _Holder.getSurface().release();
                _MediaPlayer.setDisplay(null);
            }
            _Holder = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removes itself so the width is captured once; if a video surface is created before this
        // runs, videoWidth is 0 and the surface height computes to 0.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        videoWidth = mediaVideoMain.getMeasuredWidth();
    }

}
