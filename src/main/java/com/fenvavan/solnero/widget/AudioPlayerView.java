/*
 * Wraps a VirtualAudio player in a play button, a seek bar and two time labels, and reports
 * playback changes to an optional AudioPlayerListener. The constructor inflates the layout and
 * wires the player's position callback; onFinishInflate then looks up the child views and hooks
 * the button and seek bar. A caller supplies tracks through setup, which builds the player and
 * shows the total time. It may also register the view with a lifecycle owner so that it pauses on
 * pause and releases the player on destroy. Callers use milliseconds, the player works in seconds,
 * and seek bar progress is mapped onto 0 to 10000 of the total.
 */
package com.fenvavan.solnero.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fenvavan.R;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.exception.InvalidArgumentException;

import java.util.List;

/**
 * 音乐播放器
 */

public class AudioPlayerView extends FrameLayout implements DefaultLifecycleObserver {


    private ImageButton mPlayButton;
    private TextView mCurrentTime;
    private TextView mTotalTime;
    private SeekBar mSeekBar;
    /**
     * Tracks from the latest setup call, in the order given; null until setup runs.
     */
    private Music[] mMusicArray;

    private VirtualAudio mVirtualAudio;
    /**
     * True while the user drags the seek bar; during the drag the position callback stops moving
     * the bar and time label so they do not fight the finger.
     */
    private boolean mProgressTouching;

    /**
     * Optional; every notification checks it for null first.
     */
    private AudioPlayerListener mPlayerListener;

    public AudioPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_audio_player, this);
        mVirtualAudio = new VirtualAudio(getContext());
        // The player reports positions in seconds; the handlers below convert them to
        // milliseconds.
        mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            /**
             * 播放回调
             *
             * @param currentPosition 当前播放时间，乘1000后为毫秒
             */
            @Override
            public void onGetCurrentPosition(float currentPosition) {
                if (mPlayerListener != null) {
                    // The listener hears every tick, even during a drag; only the on-screen update
                    // below is held back.
                    mPlayerListener.onProgressChanged(((int) (currentPosition * 1000)), getTotalDuration());
                }
                if (!mProgressTouching) {
                    int curPosition = (int) (currentPosition * 1000);
                    // Maps the position onto the 0 to 10000 bar scale: at 30.5 s of a 120 s total,
                    // 30500 / 120000 * 10000 gives 2541.
                    int value = (int) (1f * curPosition / getTotalDuration() * 10000);
                    mSeekBar.setProgress(value);
                    setPlayTimeText(curPosition);
                }
            }

            @Override
            public void onPlayerPrepared() {

            }

            @Override
            public void onPlayerCompletion() {
                // At the end the player is paused and rewound, which also resets the bar, before
                // onComplete fires, so the button shows play and the next play starts from zero.
                pause();
                seekTo(0);
                if (mPlayerListener != null) {
                    mPlayerListener.onComplete();
                }
            }
        });
    }

    public void setPlayerListener(AudioPlayerListener playerListener) {
        mPlayerListener = playerListener;
    }

    /**
     * Stops and cleans up the player, then drops the reference; onDestroy is the only caller.
     */
    private void release() {
        mVirtualAudio.stop();
        mVirtualAudio.cleanUp();
        mVirtualAudio = null;
    }

    /**
     * Updates only the current-time label; the total label is set by setup and
     * rebuildVirtualAudio.
     */
    private void setPlayTimeText(long millis) {
        String curTime = DateFormatUtil.formatAudioTime(millis);
        mCurrentTime.setText(curTime);
    }

    public VirtualAudio getVirtualAudio() {
        return mVirtualAudio;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Registering routes the owner's onPause and onDestroy to the overrides below.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     * 获取所有的音乐
     *
     * @return 返回所有的音乐
     */
    public Music[] getMusicArray() {
        return mMusicArray;
    }

    /**
     * Each path is added to the player and the returned Music is kept. build runs once, after all
     * tracks are added, and then the bar is enabled and the total is shown. If an add throws, the
     * remaining steps are skipped, only the stack trace is printed, and the array keeps nulls from
     * that index on.
     */
    public void setup(String... music) {
        mMusicArray = new Music[music.length];
        try {
            for (int i = 0; i < music.length; i++) {
                mMusicArray[i] = mVirtualAudio.addMusic(music[i]);
            }
            mVirtualAudio.build();
            mSeekBar.setEnabled(true);
            mTotalTime.setText(DateFormatUtil.formatAudioTime(getTotalDuration()));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the path version, except that the given Music objects are stored as they are
     * and then added.
     */
    public void setup(List<Music> musicList) {
        mMusicArray = new Music[musicList.size()];
        try {
            for (int i = 0; i < musicList.size(); i++) {
                mMusicArray[i] = musicList.get(i);
                mVirtualAudio.addMusic(mMusicArray[i]);
            }
            mVirtualAudio.build();
            mSeekBar.setEnabled(true);
            mTotalTime.setText(DateFormatUtil.formatAudioTime(getTotalDuration()));
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    public void rebuildVirtualAudio() {
        // The played fraction is taken before build and applied to the new duration: 30 s of 120 s
        // gives 0.25, so a rebuilt 80 s total seeks to 20000 ms, and both labels are refreshed.
        float progress = mVirtualAudio.getCurrentPosition() / mVirtualAudio.getDuration();
        mVirtualAudio.build();
        int position = (int) (progress * mVirtualAudio.getDuration() * 1000);
        seekTo(position);
        mCurrentTime.setText(DateFormatUtil.formatAudioTime(position));
        mTotalTime.setText(DateFormatUtil.formatAudioTime((long) (mVirtualAudio.getDuration() * 1000)));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPlayButton = findViewById(R.id.audio_player_btn_play);
        mCurrentTime = findViewById(R.id.audio_player_tv_current_time);
        mTotalTime = findViewById(R.id.audio_player_tv_total_time);
        mSeekBar = findViewById(R.id.audio_player_seekbar);
        // Button clicks go to togglePlayback.
        mPlayButton.setOnClickListener(this::togglePlayback);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the bar back to milliseconds: 5000 on a 120 s total gives 5000 / 10000 *
                // 120 * 1000 = 60000. This also runs for setProgress calls made in code, so the
                // label follows every change to the bar.
                int curPosition = (int) (seekBar.getProgress() * 1f / 10000 * mVirtualAudio.getDuration() * 1000);
                setPlayTimeText(curPosition);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mProgressTouching = true;
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Clearing the flag first lets the position callback drive the bar again. The
                // release point is then sought, playback starts and the listener gets the new
                // position.
                mProgressTouching = false;
                int curPosition = (int) (seekBar.getProgress() * 1f / 10000 * mVirtualAudio.getDuration() * 1000);
                seekTo(curPosition);
                play();
                if (mPlayerListener != null) {
                    mPlayerListener.onProgressChanged(curPosition, getTotalDuration());
                }
                // Reports the finished drag as a click to the Sensors Data analytics library.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    /**
     * Takes milliseconds, hands seconds to the player, then moves the bar itself. The division is
     * done in float because the duration is a float: 60000 ms in a 120 s total gives 0.5 * 10000 =
     * 5000.
     */
    public void seekTo(int millis) {
        mVirtualAudio.seekTo(millis / 1000f);
        int position = (int) ((millis / (mVirtualAudio.getDuration() * 1000)) * 10000);
        mSeekBar.setProgress(position);
    }

    /**
     * 重置音频
     */
    public void reset() {
        // After the player resets, seekTo(0) puts the bar back to 0, and that also updates the
        // time label through the bar listener.
        mVirtualAudio.reset();
        seekTo(0);
    }

    public void stop() {
        // stop, pause and play each act on the player, set the button's selected state to match
        // and then notify the listener; togglePlayback reads that selected state.
        mVirtualAudio.stop();
        mPlayButton.setSelected(false);
        if (mPlayerListener != null) {
            mPlayerListener.onStop();
        }
    }

    public void pause() {
        mVirtualAudio.pause();
        mPlayButton.setSelected(false);
        if (mPlayerListener != null) {
            mPlayerListener.onPause();
        }
    }

    public void play() {
        mVirtualAudio.start();
        mPlayButton.setSelected(true);
        if (mPlayerListener != null) {
            mPlayerListener.onStart();
        }
    }


    public boolean isPlaying() {
        return mVirtualAudio.isPlaying();
    }

    public int getTotalDuration() {
        // The duration is in seconds and is truncated here to whole milliseconds.
        return (int) (mVirtualAudio.getDuration() * 1000);
    }


    public int getCurrentPosition() {
        return (int) (mVirtualAudio.getCurrentPosition() * 1000);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // A lifecycle pause pauses playback, which also fires the listener's onPause.
        pause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    @SensorsDataInstrumented
    private void togglePlayback(View view) {
        // The button's selected state, not the player's isPlaying, decides which way the toggle
        // goes.
        if (mPlayButton.isSelected()) {
            pause();
        } else {
            play();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Every callback has an empty default, so an implementer overrides only the ones it needs.
     */
    public interface AudioPlayerListener {
        default void onStart() { AudioPlayerListenerDefaultsKt.$default$onStart(this); }

        default void onPause() { AudioPlayerListenerDefaultsKt.$default$onPause(this); }

        default void onStop() { AudioPlayerListenerDefaultsKt.$default$onStop(this); }

        default void onComplete() { AudioPlayerListenerDefaultsKt.$default$onComplete(this); }

        default void onProgressChanged(int progress, int totalDuration) {
            AudioPlayerListenerDefaultsKt.$default$onProgressChanged(this, progress, totalDuration);
        }
    }

    /**
     * Concrete class with all five callbacks empty, for subclassing.
     */
    public static class AudioPlayerListenerAdapter implements AudioPlayerListener {

        @Override
        public void onStart() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }


        @Override
        public void onComplete() {

        }


        @Override
        public void onProgressChanged(int progress, int totalDuration) {

        }
    }
}
