/*
 * Binds one row of an audio mixing list: file name, crop start and end labels, a volume slider
 * with a percent label, a play button, a crop range view and a waveform bar. The adapter passes an
 * Audio for display and, separately, an AudioWrap that receives edits. Volume moves always update
 * the slider and label, but reach the wrap and its Music only once a wrap is set. Range handle
 * moves write crop times in the same unit as the audio duration. Drag start and stop are published
 * through the shared LiveData, paired with the wrap being dragged.
 */
package com.fenvavan.solnero.adapter.viewHolder;

import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.widget.OnSeekBarChangeListenerStub;
import com.fenvavan.view.scopeview.ScopeView;
import com.fenvavan.view.scopeview.ScopeViewListener;
import com.fenvavan.view.soundview.AudioWaveDataUtils;
import com.fenvavan.view.soundview.MusicSpectrumBar;
import com.alvaza.Music;

public class AudioMixingViewHolder extends BaseViewHolder {
    @NonNull
    private final TextView mAudioName;
    @NonNull
    private final TextView mAudioStartTime;
    @NonNull
    private final TextView mAudioEndTime;
    @NonNull
    private final TextView mVolumeFractionText;
    @NonNull
    private final ImageView mPlayButton;
    @NonNull
    private final SeekBar mVolumeSeekBar;
    @NonNull
    private final ScopeView mScopeView;
    /**
     * Set through setAudioWrap and null until then; the range and drag callbacks do nothing while
     * it is null.
     */
    @Nullable
    private AudioWrap mAudioWrap;
    @NonNull
    private final MusicSpectrumBar mMusicSpectrumBar;

    /**
     * Supplied by the caller; each value pairs the dragging flag with the AudioWrap whose range
     * handles are being dragged.
     */
    private final MutableLiveData<Pair<Boolean, AudioWrap>> mDraggingObserver;

    public AudioMixingViewHolder(@NonNull View itemView, @NonNull MutableLiveData<Pair<Boolean, AudioWrap>> draggingObserver) {
        super(itemView);
        mAudioName = getView(R.id.audio_mixing_item_tv_file_name);
        mAudioStartTime = getView(R.id.audio_mixing_tv_start_time);
        mAudioEndTime = getView(R.id.audio_mixing_tv_export_duration);
        mVolumeFractionText = getView(R.id.audio_mixing_item_tv_volume_fraction);
        mPlayButton = getView(R.id.audio_mixing_item_iv_play);
        mVolumeSeekBar = getView(R.id.audio_mixing_item_sb_volume);
        mScopeView = getView(R.id.audio_mixing_item_sv);
        mMusicSpectrumBar = getView(R.id.audio_mixing_item_volume_bar);
        mDraggingObserver = draggingObserver;

        // Runs for user drags and for setProgress calls, including the one inside updateVolume;
        // that nested call passes the same value, so it does not trigger another round.
        mVolumeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerStub() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updateVolume also runs for user drags so that the percent label follows the
                // thumb.
                updateVolume(progress);
                updateMusicMixFactor(progress);
            }
        });

        mScopeView.setListener(new ScopeViewListener() {
            @Override
            public void onLeftProgressChanged(float left) {
                if (mAudioWrap != null) {
                    // left is a fraction of the track width. For example, 0.25 of a 200000
                    // duration gives a crop start of 50000, and the label shows that value cast to
                    // long.
                    float at = left * mAudioWrap.getNativeAudio().getDurations();
                    mAudioWrap.setCropStartTime(at);
                    mAudioStartTime.setText(DateFormatUtil.formatAudioTime((long) at));
                }
            }

            @Override
            public void onRightProgressChanged(float right) {
                if (mAudioWrap != null) {
                    // Same mapping for the end handle: 0.5 of a 200000 duration gives a crop end
                    // of 100000.
                    float at = right * mAudioWrap.getNativeAudio().getDurations();
                    mAudioWrap.setCropEndTime(at);
                    mAudioEndTime.setText(DateFormatUtil.formatAudioTime((long) at));
                }
            }

            @Override
            public void onPlayProgressChanged(float progress) {

            }

            @Override
            public void onDurationChanged(long duration) {

            }

            @Override
            public void onDraggingStateChanged(boolean isDragging) {
                // Skipped when no wrap is set, so observers never receive a pair with a null
                // AudioWrap.
                if (mAudioWrap != null) {
                    mDraggingObserver.setValue(new Pair<>(isDragging, mAudioWrap));
                }
            }
        });
    }

    /**
     * 更新音量配比
     */
    private void updateMusicMixFactor(int volume) {
        // Stores the slider value on the wrap and, when a Music is attached, also as its mix
        // factor; without a wrap nothing is stored.
        if (mAudioWrap != null) {
            mAudioWrap.setVolume(volume);
            Music music = mAudioWrap.getMusic();
            if (music != null) {
                music.setMixFactor(volume);
            }
        }
    }

    /**
     * 加载音频list item的内容
     *
     * @param audio
     */
    public void setAudioInfo(@NonNull Audio audio) {
        // Shows the full duration as the end label; the start label is not reset here.
        mAudioName.setText(audio.getDisplay_name());
        mAudioEndTime.setText(DateFormatUtil.formatAudioTime(audio.getDurations()));
    }

    /**
     * Call this before edits should be recorded; passing null detaches the row, so later slider
     * and range moves only change the views.
     */
    public void setAudioWrap(@Nullable AudioWrap audioWrap) {
        mAudioWrap = audioWrap;
    }

    public void updatePlayState(boolean isPlaying) {
        // Reflects the play state through the button's selected flag.
        mPlayButton.setSelected(isPlaying);
    }

    public void updateVolume(int volume) {
        // The label is built from the raw progress, so a progress of 80 shows "80%".
        mVolumeSeekBar.setProgress(volume);
        mVolumeFractionText.setText(volume + "%");
    }

    public void updateWave(@NonNull Audio audio) {
        // Waveform data is delivered through the callback, which passes it straight to the
        // spectrum bar's setDatas.
        AudioWaveDataUtils.getWave(audio.getUrl(), audio.getDurations(), mMusicSpectrumBar::setDatas);
        // Sets the minimum handle gap as a fraction of the track: with a 200000 duration,
        // 1000f/200000 = 0.005, which keeps the handles 1000 duration units apart. A zero duration
        // gives an infinite float.
        mScopeView.setMinProgressDiff(1000f/audio.getDurations());
    }
}
